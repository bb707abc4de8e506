/*
 * Link bean pairing a role_id with a func_id, plus its own id; all three are ints that read 0
 * until set.
 */
package gp.web.main.model;

import gp.common.Model;

import java.io.Serializable;

public class RoleFunc extends Model implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private int role_id;
	private int func_id;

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

	public int getFunc_id() {
		return func_id;
	}

	public void setFunc_id(int func_id) {
		this.func_id = func_id;
	}

}
