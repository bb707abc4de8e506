/*
 * Pairs an int eid with an int u_id under its own int id, through plain accessors; all three read
 * as 0 until set.
 */
package gp.web.main.model;

import gp.common.Model;

import java.io.Serializable;

public class EmpUser extends Model implements Serializable {

	private static final long serialVersionUID = 1L;

	private int eid;
	private int id;
	private int u_id;

	public int getEid() {
		return eid;
	}

	public void setEid(int eid) {
		this.eid = eid;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getU_id() {
		return u_id;
	}

	public void setU_id(int u_id) {
		this.u_id = u_id;
	}

}
