/*
 * Link bean tying a role_id to a srv_code string rather than to a numeric id, with id as the
 * link's own key.
 */
package gp.web.main.model;

import gp.common.Model;

import java.io.Serializable;

public class RoleService extends Model implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private int role_id;
	private String srv_code;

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

	public String getSrv_code() {
		return srv_code;
	}

	public void setSrv_code(String srv_code) {
		this.srv_code = srv_code;
	}

}
