/*
 * Bean relating an app_code to proc_id, proc_key and proc_name values, with its own int id and a
 * reled string.
 */
package gp.web.main.model;

import gp.common.Model;

import java.io.Serializable;

public class AppProcRel extends Model implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private String app_code;
	/**
	 * proc_id is an int and proc_key a String; both are set independently, and nothing here keeps
	 * them in step.
	 */
	private int proc_id;
	private String proc_key;
	private String proc_name;
	/**
	 * Held as a String rather than a boolean; this class stores whatever text is set.
	 */
	private String reled;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getApp_code() {
		return app_code;
	}

	public void setApp_code(String app_code) {
		this.app_code = app_code;
	}

	public int getProc_id() {
		return proc_id;
	}

	public void setProc_id(int proc_id) {
		this.proc_id = proc_id;
	}

	public String getProc_key() {
		return proc_key;
	}

	public void setProc_key(String proc_key) {
		this.proc_key = proc_key;
	}

	public String getProc_name() {
		return proc_name;
	}

	public void setProc_name(String proc_name) {
		this.proc_name = proc_name;
	}

	public String getReled() {
		return reled;
	}

	public void setReled(String reled) {
		this.reled = reled;
	}
}
