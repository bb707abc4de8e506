/*
 * Carries one user's identifiers and names through plain getters and setters, with no validation
 * and no derived values.
 */
package gp.web.main.model;

import gp.common.Model;

import java.io.Serializable;

public class LoginUser extends Model implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * All three ids are primitive ints, so any id left unset reads 0; nothing here ties the three
	 * ids to one another.
	 */
	private int id;
	private int eid;
	private int u_id;
	private String login_id;
	/**
	 * name is kept apart from lastname and firstname, and no code here builds one from the others.
	 */
	private String name;
	private String emp_code;
	private String lastname;
	private String firstname;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getEid() {
		return eid;
	}

	public void setEid(int eid) {
		this.eid = eid;
	}

	public int getU_id() {
		return u_id;
	}

	public void setU_id(int u_id) {
		this.u_id = u_id;
	}

	public String getLogin_id() {
		return login_id;
	}

	public void setLogin_id(String login_id) {
		this.login_id = login_id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getEmp_code() {
		return emp_code;
	}

	public void setEmp_code(String emp_code) {
		this.emp_code = emp_code;
	}

	public String getLastname() {
		return lastname;
	}

	public void setLastname(String lastname) {
		this.lastname = lastname;
	}

	public String getFirstname() {
		return firstname;
	}

	public void setFirstname(String firstname) {
		this.firstname = firstname;
	}

}
