/*
 * Mutable bean of two strings, user_code and portlet_class, and two ints, row and col, which are 0
 * until set and checked against no range.
 */
package gp.ginyer.quanzi.model;

public class GyPortletConfig {
	private String user_code;
	private String portlet_class;
	private int row;
	private int col;

	public String getUser_code() {
		return user_code;
	}

	public void setUser_code(String user_code) {
		this.user_code = user_code;
	}

	public String getPortlet_class() {
		return portlet_class;
	}

	public void setPortlet_class(String portlet_class) {
		this.portlet_class = portlet_class;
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
}
