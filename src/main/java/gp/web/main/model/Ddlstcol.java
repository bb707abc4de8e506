/*
 * Describes one column with a col_code, a col_name, an int col_width and three string flags
 * isdatacol, isdispcol and issortcol, all held as plain fields.
 */
package gp.web.main.model;

import gp.common.Model;

import java.io.Serializable;

public class Ddlstcol extends Model implements Serializable {

	private static final long serialVersionUID = 1L;

	private String col_code;
	private String col_name;
	/**
	 * Primitive int with no range check, so zero or negative widths pass through as given.
	 */
	private int col_width;
	/**
	 * String flags rather than booleans; no accessor normalizes or validates their text.
	 */
	private String isdatacol;
	private String isdispcol;
	private String issortcol;

	public String getCol_code() {
		return col_code;
	}

	public void setCol_code(String col_code) {
		this.col_code = col_code;
	}

	public String getCol_name() {
		return col_name;
	}

	public void setCol_name(String col_name) {
		this.col_name = col_name;
	}

	public int getCol_width() {
		return col_width;
	}

	public void setCol_width(int col_width) {
		this.col_width = col_width;
	}

	public String getIsdatacol() {
		return isdatacol;
	}

	public void setIsdatacol(String isdatacol) {
		this.isdatacol = isdatacol;
	}

	public String getIsdispcol() {
		return isdispcol;
	}

	public void setIsdispcol(String isdispcol) {
		this.isdispcol = isdispcol;
	}

	public String getIssortcol() {
		return issortcol;
	}

	public void setIssortcol(String issortcol) {
		this.issortcol = issortcol;
	}
}
