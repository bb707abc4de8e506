/*
 * Holds an int func_id, an int mod_id, a func_code and a func_name through plain getters and
 * setters on a serializable Model subclass.
 */
package gp.web.main.model;

import gp.common.Model;

import java.io.Serializable;

public class Function extends Model implements Serializable {

	private static final long serialVersionUID = 1L;

	private int func_id;
	/**
	 * Primitive int, so an unset mod_id reads as 0 and cannot be told apart from an explicit 0.
	 */
	private int mod_id;
	private String func_code;
	private String func_name;

	public int getFunc_id() {
		return func_id;
	}

	public void setFunc_id(int func_id) {
		this.func_id = func_id;
	}

	public int getMod_id() {
		return mod_id;
	}

	public void setMod_id(int mod_id) {
		this.mod_id = mod_id;
	}

	public String getFunc_code() {
		return func_code;
	}

	public void setFunc_code(String func_code) {
		this.func_code = func_code;
	}

	public String getFunc_name() {
		return func_name;
	}

	public void setFunc_name(String func_name) {
		this.func_name = func_name;
	}

}
