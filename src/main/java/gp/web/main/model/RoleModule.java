/*
 * Link bean pairing a role_id with a mod_id under its own id, the same shape as the
 * role_id-to-func_id bean; unset ids read 0.
 */
package gp.web.main.model;

import gp.common.Model;

import java.io.Serializable;

public class RoleModule extends Model implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private int role_id;
	private int mod_id;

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

	public int getMod_id() {
		return mod_id;
	}

	public void setMod_id(int mod_id) {
		this.mod_id = mod_id;
	}

}
