/*
 * A serializable Model holding an int id and three strings, b_code, f_code and f_name, each with a
 * plain getter and setter.
 */
package gp.web.bo.model;

import gp.common.Model;

import java.io.Serializable;

public class BFun extends Model implements Serializable {

	/**
	 * Stays fixed, so serialized instances remain readable while the fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;
	private int id;
	private String b_code;
	private String f_code;
	private String f_name;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}

	public String getB_code() {
		return b_code;
	}
	public void setB_code(String b_code) {
		this.b_code = b_code;
	}

	public String getF_code() {
		return f_code;
	}
	public void setF_code(String f_code) {
		this.f_code = f_code;
	}

	public String getF_name() {
		return f_name;
	}
	public void setF_name(String f_name) {
		this.f_name = f_name;
	}
}
