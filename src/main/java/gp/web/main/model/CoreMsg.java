/*
 * Carries one message record: an int nt_id, a name, an optional pg_id, a date, a status string,
 * content text and the creating user, all as plain fields.
 */
package gp.web.main.model;

import gp.common.Model;

import java.io.Serializable;
import java.util.Date;

public class CoreMsg extends Model implements Serializable {

	private static final long serialVersionUID = 1L;

	private int nt_id;
	private String nt_name;
	/**
	 * A boxed Integer, unlike the int keys elsewhere, so it can be null for no value; unboxing a
	 * null getPg_id result into an int throws NullPointerException.
	 */
	private Integer pg_id;
	/**
	 * The Date is kept by reference, so later changes to the passed object show up here.
	 */
	private Date nt_date;
	private String status;
	private String content;
	private String create_user;

	public int getNt_id() {
		return nt_id;
	}

	public void setNt_id(int nt_id) {
		this.nt_id = nt_id;
	}

	public String getNt_name() {
		return nt_name;
	}

	public void setNt_name(String nt_name) {
		this.nt_name = nt_name;
	}

	public Integer getPg_id() {
		return pg_id;
	}

	public void setPg_id(Integer pg_id) {
		this.pg_id = pg_id;
	}

	public Date getNt_date() {
		return nt_date;
	}

	public void setNt_date(Date nt_date) {
		this.nt_date = nt_date;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getCreate_user() {
		return create_user;
	}

	public void setCreate_user(String create_user) {
		this.create_user = create_user;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
