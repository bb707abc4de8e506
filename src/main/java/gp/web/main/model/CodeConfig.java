/*
 * Holds an int id, a type string, a typecode string and a name, with getters and setters that
 * store and return each value unchanged.
 */
package gp.web.main.model;

import gp.common.Model;

import java.io.Serializable;

public class CodeConfig extends Model implements Serializable {

	private static final long serialVersionUID = 1L;

	private String type;
	private int id;
	/**
	 * Spelled typecode with no underscore, unlike type_code in Code and CodeType, so
	 * property-based mapping sees a different name.
	 */
	private String typecode;
	private String name;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTypecode() {
		return typecode;
	}

	public void setTypecode(String typecode) {
		this.typecode = typecode;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

}
