/*
 * Stores a window_type string with an int id, a type_code and a name, through plain getters and
 * setters on a serializable Model subclass.
 */
package gp.web.main.model;

import gp.common.Model;

import java.io.Serializable;

public class CodeHelp extends Model implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Stored as free text; no set of allowed window types is checked here.
	 */
	private String window_type;
	private int id;
	private String type_code;
	private String name;

	public String getWindow_type() {
		return window_type;
	}

	public void setWindow_type(String window_type) {
		this.window_type = window_type;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getType_code() {
		return type_code;
	}

	public void setType_code(String type_code) {
		this.type_code = type_code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

}
