/*
 * Bean tying a role_id to a u_id within an ou_id, with id as its own key; all four fields are ints
 * that read 0 until set.
 */
package gp.web.main.model;

import gp.common.Model;

import java.io.Serializable;

public class UserRole extends Model implements Serializable {

	private static final long serialVersionUID = 1L;

	private int u_id;
	private int role_id;
	private int ou_id;
	private int id;

	public int getU_id() {
		return u_id;
	}

	public void setU_id(int u_id) {
		this.u_id = u_id;
	}

	public int getRole_id() {
		return role_id;
	}

	public void setRole_id(int role_id) {
		this.role_id = role_id;
	}

	public int getOu_id() {
		return ou_id;
	}

	public void setOu_id(int ou_id) {
		this.ou_id = ou_id;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

}
