/*
 * Bean tying a func_id to a u_id within an ou_id, with id as its own key; every field is an int
 * and reads 0 when unset.
 */
package gp.web.main.model;

import gp.common.Model;

import java.io.Serializable;

public class UserFunc extends Model implements Serializable {

	private static final long serialVersionUID = 1L;

	private int u_id;
	private int ou_id;
	private int id;
	private int func_id;

	public int getU_id() {
		return u_id;
	}

	public void setU_id(int u_id) {
		this.u_id = u_id;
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

	public int getFunc_id() {
		return func_id;
	}

	public void setFunc_id(int func_id) {
		this.func_id = func_id;
	}

}
