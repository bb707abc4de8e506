/*
 * Joins a person's eid, login_id, first and last names and emp_code with position fields: ou_code,
 * d_code, pst_code and pst_name, a type, an ep_id, and on and off dates. It is a flat carrier, so
 * every value is set and read on its own and nothing checks that the codes agree.
 */
package gp.web.main.model;

import gp.common.Model;

import java.io.Serializable;
import java.util.Date;

public class EmpPosition extends Model implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * eid and ep_id are primitive ints, so an unset value reads as 0 rather than null.
	 */
	private int eid;
	private String ou_code;
	private String d_code;
	private String pst_code;
	private String type;
	private String login_id;
	private String firstname;
	private String lastname;
	private int ep_id;
	private String pst_name;
	private String emp_code;
	/**
	 * Both dates are stored and returned by reference and may be null; nothing checks that
	 * off_date falls after on_date.
	 */
	private Date on_date;
	private Date off_date;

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

	public int getEp_id() {
		return ep_id;
	}

	public void setEp_id(int ep_id) {
		this.ep_id = ep_id;
	}

	public String getPst_name() {
		return pst_name;
	}

	public void setPst_name(String pst_name) {
		this.pst_name = pst_name;
	}

	public String getEmp_code() {
		return emp_code;
	}

	public void setEmp_code(String emp_code) {
		this.emp_code = emp_code;
	}

	public Date getOn_date() {
		return on_date;
	}

	public void setOn_date(Date on_date) {
		this.on_date = on_date;
	}

	public Date getOff_date() {
		return off_date;
	}

	public void setOff_date(Date off_date) {
		this.off_date = off_date;
	}

}
