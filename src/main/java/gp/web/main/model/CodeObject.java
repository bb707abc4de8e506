/*
 * Holds an int id, obj_code and obj_name together with a type_code string, reached only through
 * plain accessors.
 */
package gp.web.main.model;

import gp.common.Model;

import java.io.Serializable;

public class CodeObject extends Model implements Serializable {

	private static final long serialVersionUID = 1L;
	private int id;
	private String obj_code;
	private String obj_name;
	/**
	 * Same name and type as the type_code field of Code and CodeType; nothing here checks that the
	 * value exists there.
	 */
	private String type_code;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getObj_code() {
		return obj_code;
	}

	public void setObj_code(String obj_code) {
		this.obj_code = obj_code;
	}

	public String getObj_name() {
		return obj_name;
	}

	public void setObj_name(String obj_name) {
		this.obj_name = obj_name;
	}

	public String getType_code() {
		return type_code;
	}

	public void setType_code(String type_code) {
		this.type_code = type_code;
	}

}
