/*
 * Bean for one role: a numeric role_id, role_name and role_code text, an is_admin flag and
 * create_ou, each held exactly as set.
 */
package gp.web.main.model;

import gp.common.Model;

import java.io.Serializable;

public class Role extends Model implements Serializable {

	private static final long serialVersionUID = 1L;

	private int role_id;
	private String role_name;
	private String role_code;
	/**
	 * A String flag, not a boolean; this class does not interpret it, so callers decide which
	 * texts count as set.
	 */
	private String is_admin;
	private String create_ou;

	public int getRole_id() {
		return role_id;
	}

	public void setRole_id(int role_id) {
		this.role_id = role_id;
	}

	public String getRole_name() {
		return role_name;
	}

	public void setRole_name(String role_name) {
		this.role_name = role_name;
	}

	public String getRole_code() {
		return role_code;
	}

	public void setRole_code(String role_code) {
		this.role_code = role_code;
	}

	public String getIs_admin() {
		return is_admin;
	}

	public void setIs_admin(String is_admin) {
		this.is_admin = is_admin;
	}

	public String getCreate_ou() {
		return create_ou;
	}

	public void setCreate_ou(String create_ou) {
		this.create_ou = create_ou;
	}

}
