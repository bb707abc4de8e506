/*
 * Mutable name and value pair of strings tied to an int dg_id, as DatagridIndex also holds, each
 * with a plain getter and setter.
 */
package gp.dc.grid.model;

public class DgInstVar {
	private int dg_id;
	private String name;
	private String value;

	public int getDg_id() {
		return dg_id;
	}

	public void setDg_id(int dg_id) {
		this.dg_id = dg_id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
