/*
 * Pairs an int id with name and type strings; it has no behaviour beyond its accessors, and an id
 * that was never set reads 0.
 */
package gp.web.main.model;

import gp.common.Model;

import java.io.Serializable;

public class GpTreeType extends Model implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private String type;
	private int id;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

}
