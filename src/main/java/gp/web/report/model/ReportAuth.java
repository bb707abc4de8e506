/*
 * Holds one user's flags for an rt_id: owner, viewer and reporter markers and a cross_allow
 * marker, each kept as a string.
 */
package gp.web.report.model;

import gp.common.Model;

import java.io.Serializable;

public class ReportAuth extends Model implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * An int, so it reads 0 until it is set.
	 */
	private int rt_id;
	private String user_code;
	/**
	 * All four flags are Strings, and this class neither limits nor checks their values, so
	 * callers have to agree on the text that means yes.
	 */
	private String is_owner;
	private String is_viewer;
	private String is_reporter;
	private String cross_allow;

	public int getRt_id() {
		return rt_id;
	}

	public void setRt_id(int rt_id) {
		this.rt_id = rt_id;
	}

	public String getUser_code() {
		return user_code;
	}

	public void setUser_code(String user_code) {
		this.user_code = user_code;
	}

	public String getIs_owner() {
		return is_owner;
	}

	public void setIs_owner(String is_owner) {
		this.is_owner = is_owner;
	}

	public String getIs_viewer() {
		return is_viewer;
	}

	public void setIs_viewer(String is_viewer) {
		this.is_viewer = is_viewer;
	}

	public String getIs_reporter() {
		return is_reporter;
	}

	public void setIs_reporter(String is_reporter) {
		this.is_reporter = is_reporter;
	}

	public String getCross_allow() {
		return cross_allow;
	}

	public void setCross_allow(String cross_allow) {
		this.cross_allow = cross_allow;
	}
}
