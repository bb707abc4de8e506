/*
 * Describes one placed item through class and type strings, four int layout values, an opaque
 * params string, an int pc_id and a user_code, all stored as given with no checks.
 */
package gp.web.main.model;

import gp.common.Model;

import java.io.Serializable;

public class PortletList extends Model implements Serializable {

	private static final long serialVersionUID = 1L;

	private String portlet_class;
	private String portlet_type;
	/**
	 * row, col, width and height are primitive ints with no range checks, so zero or negative
	 * values are kept as given and unset ones read 0.
	 */
	private int row;
	private int col;
	private int width;
	private int height;
	/**
	 * params is a single opaque string that this class never parses.
	 */
	private String params;
	/**
	 * Same name and int type as ProcCateDef.pc_id and ProcUnit.pc_id.
	 */
	private int pc_id;
	private String user_code;

	public String getPortlet_class() {
		return portlet_class;
	}

	public void setPortlet_class(String portlet_class) {
		this.portlet_class = portlet_class;
	}

	public String getPortlet_type() {
		return portlet_type;
	}

	public void setPortlet_type(String portlet_type) {
		this.portlet_type = portlet_type;
	}

	public int getRow() {
		return row;
	}

	public void setRow(int row) {
		this.row = row;
	}

	public int getCol() {
		return col;
	}

	public void setCol(int col) {
		this.col = col;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public String getParams() {
		return params;
	}

	public void setParams(String params) {
		this.params = params;
	}

	public int getPc_id() {
		return pc_id;
	}

	public void setPc_id(int pc_id) {
		this.pc_id = pc_id;
	}

	public String getUser_code() {
		return user_code;
	}

	public void setUser_code(String user_code) {
		this.user_code = user_code;
	}
}
