/*
 * Holds an int pc_id with code, name and description strings; ProcUnit and PortletList each
 * declare an int field with the same name.
 */
package gp.web.main.model;

import gp.common.Model;

import java.io.Serializable;

public class ProcCateDef extends Model implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * A primitive int, so it reads 0 until it is set.
	 */
	private int pc_id;
	private String pc_code;
	private String pc_name;
	private String description;

	public int getPc_id() {
		return pc_id;
	}

	public void setPc_id(int pc_id) {
		this.pc_id = pc_id;
	}

	public String getPc_code() {
		return pc_code;
	}

	public void setPc_code(String pc_code) {
		this.pc_code = pc_code;
	}

	public String getPc_name() {
		return pc_name;
	}

	public void setPc_name(String pc_name) {
		this.pc_name = pc_name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
