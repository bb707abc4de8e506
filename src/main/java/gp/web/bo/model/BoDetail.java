/*
 * Extends BussnessObject with one extra field, bo_type_name, read and written through a plain
 * getter and setter.
 */
package gp.web.bo.model;

public class BoDetail extends BussnessObject {

	private static final long serialVersionUID = 1L;
	private String bo_type_name;

	public String getBo_type_name() {
		return bo_type_name;
	}
	public void setBo_type_name(String bo_type_name) {
		this.bo_type_name = bo_type_name;
	}
}
