/*
 * Record of one message row, keyed by an int nt_id, with status strings, a Date, the creating user
 * and an optional pg_id. It only stores and returns values.
 */
package gp.web.main.model;

import gp.common.Model;

import java.io.Serializable;
import java.util.Date;

public class Message extends Model implements Serializable {

	private static final long serialVersionUID = 1L;

	private int nt_id;
	private String user_code;
	/**
	 * read_flag and valid are free-form strings; their values are neither checked nor converted
	 * here.
	 */
	private String read_flag;
	private String valid;
	private String nt_name;
	/**
	 * The setter stores, and the getter returns, the same Date object, so changing it from either
	 * side changes this message's date.
	 */
	private Date nt_date;
	private String create_user;
	/**
	 * Integer, unlike the int nt_id, so a message with no pg_id holds null; GeBytearray and News
	 * also name their field pg_id.
	 */
	private Integer pg_id;

	public int getNt_id() {
		return nt_id;
	}

	public void setNt_id(int nt_id) {
		this.nt_id = nt_id;
	}

	public String getUser_code() {
		return user_code;
	}

	public void setUser_code(String user_code) {
		this.user_code = user_code;
	}

	public String getRead_flag() {
		return read_flag;
	}

	public void setRead_flag(String read_flag) {
		this.read_flag = read_flag;
	}

	public String getValid() {
		return valid;
	}

	public void setValid(String valid) {
		this.valid = valid;
	}

	public String getNt_name() {
		return nt_name;
	}

	public void setNt_name(String nt_name) {
		this.nt_name = nt_name;
	}

	public Date getNt_date() {
		return nt_date;
	}

	public void setNt_date(Date nt_date) {
		this.nt_date = nt_date;
	}

	public String getCreate_user() {
		return create_user;
	}

	public void setCreate_user(String create_user) {
		this.create_user = create_user;
	}

	public Integer getPg_id() {
		return pg_id;
	}

	public void setPg_id(Integer pg_id) {
		this.pg_id = pg_id;
	}
}
