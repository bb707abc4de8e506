/*
 * Mutable bean of an int tpl_id and three strings, one of them tpl_xml; UlDgTask and
 * UlDgTaskDetail hold an int tpl_id of the same name.
 */
package gp.dc.grid.model;

public class DatagridTpl {
	private int tpl_id;
	private String code;
	private String name;
	private String tpl_xml;

	public int getTpl_id() {
		return tpl_id;
	}

	public void setTpl_id(int tpl_id) {
		this.tpl_id = tpl_id;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTpl_xml() {
		return tpl_xml;
	}

	public void setTpl_xml(String tpl_xml) {
		this.tpl_xml = tpl_xml;
	}
}
