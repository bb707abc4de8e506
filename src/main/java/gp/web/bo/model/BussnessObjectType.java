/*
 * Pairs a bo_type code with a bo_type_name under a numeric id. BOService lists, inserts, updates
 * and deletes these, and checks whether a matching one exists.
 */
package gp.web.bo.model;

import gp.common.Model;

import java.io.Serializable;

public class BussnessObjectType extends Model implements Serializable {

	private static final long serialVersionUID = 1L;
	private int id;
	private String bo_type;
	private String bo_type_name;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}

	public String getBo_type() {
		return bo_type;
	}
	public void setBo_type(String bo_type) {
		this.bo_type = bo_type;
	}

	public String getBo_type_name() {
		return bo_type_name;
	}
	public void setBo_type_name(String bo_type_name) {
		this.bo_type_name = bo_type_name;
	}
}
