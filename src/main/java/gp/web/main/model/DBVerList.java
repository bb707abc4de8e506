/*
 * Wraps a single build_no string in a serializable Model subclass, with a getter and setter that
 * store and return it unchanged.
 */
package gp.web.main.model;

import gp.common.Model;

import java.io.Serializable;

public class DBVerList extends Model implements Serializable {

	private static final long serialVersionUID = 1L;

	private String build_no;

	public String getBuild_no() {
		return build_no;
	}

	public void setBuild_no(String build_no) {
		this.build_no = build_no;
	}
}
