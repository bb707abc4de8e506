package gp.web.main.model;

import gp.common.Model;

import java.io.Serializable;

public class EmpPosition extends Model implements Serializable {

	private static final long serialVersionUID = 1L;

	private int eid;
	private String ou_code;
	private String d_code;
	private String pst_code;
	private String type;
	private String login_id;
	private String firstname;
	private String lastname;

	public int getEid() {
		return eid;
	}

	public void setEid(int eid) {
		this.eid = eid;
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

	public String getPst_code() {
		return pst_code;
	}

	public void setPst_code(String pst_code) {
		this.pst_code = pst_code;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getLogin_id() {
		return login_id;
	}

	public void setLogin_id(String login_id) {
		this.login_id = login_id;
	}

	public String getFirstname() {
		return firstname;
	}

	public void setFirstname(String firstname) {
		this.firstname = firstname;
	}

	public String getLastname() {
		return lastname;
	}

	public void setLastname(String lastname) {
		this.lastname = lastname;
	}

}
