/*
 * Bean linking a pj_code to a user_code, an ou_code and a d_code, with pj_org_id as its own key;
 * the accessors only read and write fields.
 */
package gp.web.main.model;

import gp.common.Model;

import java.io.Serializable;

public class ProjectOrg extends Model implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * An int key, so an instance whose key was never set reports 0 rather than null.
	 */
	private int pj_org_id;
	private String pj_code;
	private String user_code;
	private String ou_code;
	private String d_code;

	public int getPj_org_id() {
		return pj_org_id;
	}

	public void setPj_org_id(int pj_org_id) {
		this.pj_org_id = pj_org_id;
	}

	public String getPj_code() {
		return pj_code;
	}

	public void setPj_code(String pj_code) {
		this.pj_code = pj_code;
	}

	public String getUser_code() {
		return user_code;
	}

	public void setUser_code(String user_code) {
		this.user_code = user_code;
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
}
