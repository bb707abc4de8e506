/*
 * Bean holding one configuration entry of a role: the role_id it belongs to, a cfg_code key and
 * its cfg_value text, with id as the entry's own key.
 */
package gp.web.main.model;

import gp.common.Model;

import java.io.Serializable;

public class RoleConfig extends Model implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private int role_id;
	private String cfg_code;
	/**
	 * Kept as free text; any typing or parsing is left to the caller.
	 */
	private String cfg_value;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getRole_id() {
		return role_id;
	}

	public void setRole_id(int role_id) {
		this.role_id = role_id;
	}

	public String getCfg_code() {
		return cfg_code;
	}

	public void setCfg_code(String cfg_code) {
		this.cfg_code = cfg_code;
	}

	public String getCfg_value() {
		return cfg_value;
	}

	public void setCfg_value(String cfg_value) {
		this.cfg_value = cfg_value;
	}

}
