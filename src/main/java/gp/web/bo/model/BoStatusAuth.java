/*
 * A serializable Model with an int id and sid, privilege and type strings, and five identifiers:
 * ou_code, d_code, role_id, pst_code and user_code. Each field is read and written through a plain
 * getter and setter with no checks.
 */
package gp.web.bo.model;

import gp.common.Model;

import java.io.Serializable;

public class BoStatusAuth extends Model implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * id, sid and role_id are ints, so unset values read 0 and cannot be told apart from a stored
	 * 0.
	 */
	private int id;
	private int sid;
	private String privilege;
	/**
	 * A free string; no set of allowed values is enforced here.
	 */
	private String type;
	private String ou_code;
	private String d_code;
	private int role_id;
	private String pst_code;
	private String user_code;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}

	public int getSid() {
		return sid;
	}
	public void setSid(int sid) {
		this.sid = sid;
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

	public int getRole_id() {
		return role_id;
	}
	public void setRole_id(int role_id) {
		this.role_id = role_id;
	}

	public String getPst_code() {
		return pst_code;
	}
	public void setPst_code(String pst_code) {
		this.pst_code = pst_code;
	}

	public String getUser_code() {
		return user_code;
	}
	public void setUser_code(String user_code) {
		this.user_code = user_code;
	}
}
