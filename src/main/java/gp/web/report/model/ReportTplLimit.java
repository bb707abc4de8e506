/*
 * A serializable bean for a limit row keyed by limit_id and report_id. It names a sheet and
 * edt_area, a privilege and type, and the user_code, role_id, ou_code, d_code and pst_code it
 * applies to, plus an enable_op flag.
 */
package gp.web.report.model;

import gp.common.Model;

import java.io.Serializable;

public class ReportTplLimit extends Model implements Serializable {

	private static final long serialVersionUID = 1L;

	private String edt_area;
	private String privilege;
	private String type;
	private String user_code;
	private String ou_code;
	private String d_code;
	/**
	 * A primitive boolean, so it is false until set. Its getter is isEnable_op, the JavaBeans form
	 * for booleans that tools mapping properties by name look for.
	 */
	private boolean enable_op;
	private int limit_id;
	private int report_id;
	private String sheet;
	/**
	 * role_id is a String while limit_id and report_id are ints, so callers holding a numeric role
	 * key must turn it into text first.
	 */
	private String role_id;
	private String pst_code;

	public String getEdt_area() {
		return edt_area;
	}

	public void setEdt_area(String edt_area) {
		this.edt_area = edt_area;
	}

	public String getPrivilege() {
		return privilege;
	}

	public void setPrivilege(String privilege) {
		this.privilege = privilege;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getUser_code() {
		return user_code;
	}

	public void setUser_code(String user_code) {
		this.user_code = user_code;
	}

	public String getOu_code() {
		return ou_code;
	}

	public void setOu_code(String ou_code) {
		this.ou_code = ou_code;
	}

	public String getD_code() {
		return d_code;
	}

	public void setD_code(String d_code) {
		this.d_code = d_code;
	}

	public boolean isEnable_op() {
		return enable_op;
	}

	public void setEnable_op(boolean enable_op) {
		this.enable_op = enable_op;
	}

	public int getLimit_id() {
		return limit_id;
	}

	public void setLimit_id(int limit_id) {
		this.limit_id = limit_id;
	}

	public int getReport_id() {
		return report_id;
	}

	public void setReport_id(int report_id) {
		this.report_id = report_id;
	}

	public String getSheet() {
		return sheet;
	}

	public void setSheet(String sheet) {
		this.sheet = sheet;
	}

	public String getRole_id() {
		return role_id;
	}

	public void setRole_id(String role_id) {
		this.role_id = role_id;
	}

	public String getPst_code() {
		return pst_code;
	}

	public void setPst_code(String pst_code) {
		this.pst_code = pst_code;
	}
}
