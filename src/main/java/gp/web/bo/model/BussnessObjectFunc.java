/*
 * Names one function of a business object by code and name and carries the object's bo_def_id.
 * BOService handles arrays of these for insert, update and delete.
 */
package gp.web.bo.model;

import gp.common.Model;

import java.io.Serializable;

public class BussnessObjectFunc extends Model implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * A primitive int, so an id that was never set reads as 0.
	 */
	private int id;
	private int bo_def_id;
	private String func_code;
	private String func_name;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}

	public int getBo_def_id() {
		return bo_def_id;
	}
	public void setBo_def_id(int bo_def_id) {
		this.bo_def_id = bo_def_id;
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
