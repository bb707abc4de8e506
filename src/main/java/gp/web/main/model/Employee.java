/*
 * Carries an employee's details as flat fields: codes and names, an id_num, sex, mobile and email,
 * a login_id, four dates, a cv string, a portrait string and a nullable signature number. Each
 * getter returns exactly what its setter stored, with no formatting, validation or derived values.
 */
package gp.web.main.model;

import gp.common.Model;

import java.io.Serializable;
import java.util.Date;

public class Employee extends Model implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Primitive int; a new instance reports eid 0 until setEid is called.
	 */
	private int eid;
	private String emp_code;
	private String lastname;
	private String firstname;
	private String e_name;
	private String alias;
	private String id_num;
	/**
	 * Stored as free text; no set of allowed values is enforced.
	 */
	private String sex;
	/**
	 * All four Date fields are stored and returned by reference, so a caller that mutates the
	 * passed or returned Date changes this record.
	 */
	private Date birthday;
	private String mobile;
	private String email;
	private String login_id;
	private Date in_date;
	private Date out_date;
	private Date work_date;
	private String cv;
	/**
	 * Held as a plain string, unlike signature, which is an Integer.
	 */
	private String portrait;
	/**
	 * A boxed Integer, so it can be null; assigning a null getSignature() result to an int throws
	 * NullPointerException.
	 */
	private Integer signature;

	public int getEid() {
		return eid;
	}

	public void setEid(int eid) {
		this.eid = eid;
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

	public String getE_name() {
		return e_name;
	}

	public void setE_name(String e_name) {
		this.e_name = e_name;
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public String getId_num() {
		return id_num;
	}

	public void setId_num(String id_num) {
		this.id_num = id_num;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public Date getBirthday() {
		return birthday;
	}

	public void setBirthday(Date birthday) {
		this.birthday = birthday;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getLogin_id() {
		return login_id;
	}

	public void setLogin_id(String login_id) {
		this.login_id = login_id;
	}

	public Date getIn_date() {
		return in_date;
	}

	public void setIn_date(Date in_date) {
		this.in_date = in_date;
	}

	public Date getOut_date() {
		return out_date;
	}

	public void setOut_date(Date out_date) {
		this.out_date = out_date;
	}

	public Date getWork_date() {
		return work_date;
	}

	public void setWork_date(Date work_date) {
		this.work_date = work_date;
	}

	public String getCv() {
		return cv;
	}

	public void setCv(String cv) {
		this.cv = cv;
	}

	public String getPortrait() {
		return portrait;
	}

	public void setPortrait(String portrait) {
		this.portrait = portrait;
	}

	public Integer getSignature() {
		return signature;
	}

	public void setSignature(Integer signature) {
		this.signature = signature;
	}

}
