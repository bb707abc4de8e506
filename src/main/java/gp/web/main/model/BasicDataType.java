/*
 * Stores an int id with a string code and name as a serializable Model subclass; the accessors
 * only copy values in and out and check nothing.
 */
package gp.web.main.model;

import gp.common.Model;

import java.io.Serializable;

public class BasicDataType extends Model implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private String code;
	private String name;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

}
