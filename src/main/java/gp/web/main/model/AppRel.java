/*
 * Carries a string app_code, an int proc_id and a reled string as a serializable Model subclass,
 * with each field read and written only through its own getter and setter.
 */
package gp.web.main.model;

import gp.common.Model;

import java.io.Serializable;

public class AppRel extends Model implements Serializable {

	private static final long serialVersionUID = 1L;

	private String app_code;
	/**
	 * Primitive int, so a record that is never given a value reports 0 rather than null.
	 */
	private int proc_id;
	private String reled;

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

	public String getReled() {
		return reled;
	}

	public void setReled(String reled) {
		this.reled = reled;
	}
}
