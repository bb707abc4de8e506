/*
 * Bean for one quick link belonging to a user_code: a ql_name label, a ql_url and a ql_order
 * position, keyed by ql_id.
 */
package gp.web.main.model;

import gp.common.Model;

import java.io.Serializable;

public class QuickLink extends Model implements Serializable {

	private static final long serialVersionUID = 1L;

	private int ql_id;
	private String user_code;
	private String ql_name;
	private String ql_url;
	/**
	 * Only stored here; nothing in this class sorts by it or checks it for duplicates.
	 */
	private int ql_order;

	public int getQl_id() {
		return ql_id;
	}

	public void setQl_id(int ql_id) {
		this.ql_id = ql_id;
	}

	public String getUser_code() {
		return user_code;
	}

	public void setUser_code(String user_code) {
		this.user_code = user_code;
	}

	public String getQl_name() {
		return ql_name;
	}

	public void setQl_name(String ql_name) {
		this.ql_name = ql_name;
	}

	public String getQl_url() {
		return ql_url;
	}

	public void setQl_url(String ql_url) {
		this.ql_url = ql_url;
	}

	public int getQl_order() {
		return ql_order;
	}

	public void setQl_order(int ql_order) {
		this.ql_order = ql_order;
	}
}
