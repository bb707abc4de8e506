/*
 * Records a visitor entry for a business object: its own id, the bo_def_id it belongs to, a name
 * and a visitor string. BOService.getBussnessObjectVistor returns lists of these.
 */
package gp.web.bo.model;

import gp.common.Model;

import java.io.Serializable;

public class BussnessObjectVistor extends Model implements Serializable {

	private static final long serialVersionUID = 1L;
	private int id;
	private int bo_def_id;
	private String name;
	private String visitor;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}

	public int getBo_def_id() {
		return bo_def_id;
	}
	public void setBo_def_id(int bo_def_id) {
		this.bo_def_id = bo_def_id;
	}

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}

	public String getVisitor() {
		return visitor;
	}
	public void setVisitor(String visitor) {
		this.visitor = visitor;
	}
}
