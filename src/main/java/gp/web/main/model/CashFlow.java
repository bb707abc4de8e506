/*
 * Describes one cash-flow record with an int cf_id, a name, a period string, ou_code and d_code,
 * plus a creating user and creation date, all held as plain fields behind accessors.
 */
package gp.web.main.model;

import gp.common.Model;

import java.io.Serializable;
import java.util.Date;

public class CashFlow extends Model implements Serializable {

	private static final long serialVersionUID = 1L;

	private int cf_id;
	private String cf_name;
	/**
	 * Period is free text here; no format is enforced.
	 */
	private String period;
	private String ou_code;
	private String d_code;
	private String create_user;
	/**
	 * The Date object is stored and returned by reference, so mutating it after setCreate_date
	 * also changes this record's value.
	 */
	private Date create_date;

	public int getCf_id() {
		return cf_id;
	}

	public void setCf_id(int cf_id) {
		this.cf_id = cf_id;
	}

	public String getCf_name() {
		return cf_name;
	}

	public void setCf_name(String cf_name) {
		this.cf_name = cf_name;
	}

	public String getPeriod() {
		return period;
	}

	public void setPeriod(String period) {
		this.period = period;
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

	public String getCreate_user() {
		return create_user;
	}

	public void setCreate_user(String create_user) {
		this.create_user = create_user;
	}

	public Date getCreate_date() {
		return create_date;
	}

	public void setCreate_date(Date create_date) {
		this.create_date = create_date;
	}
}
