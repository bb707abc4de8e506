/*
 * Bean linking a u_id to a pj_id, with auth_from as free text beside them; unlike most beans in
 * this package it has no separate id field.
 */
package gp.web.main.model;

import gp.common.Model;

import java.io.Serializable;

public class UserPrj extends Model implements Serializable {

	private static final long serialVersionUID = 1L;

	private int u_id;
	private int pj_id;
	private String auth_from;

	public int getU_id() {
		return u_id;
	}

	public void setU_id(int u_id) {
		this.u_id = u_id;
	}

	public int getPj_id() {
		return pj_id;
	}

	public void setPj_id(int pj_id) {
		this.pj_id = pj_id;
	}

	public String getAuth_from() {
		return auth_from;
	}

	public void setAuth_from(String auth_from) {
		this.auth_from = auth_from;
	}

}
