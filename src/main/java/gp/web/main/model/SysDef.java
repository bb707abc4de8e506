/*
 * Bean for one named entry: name, type and value text, a version number, an enable flag and an id,
 * all stored without checks.
 */
package gp.web.main.model;

import gp.common.Model;

import java.io.Serializable;

public class SysDef extends Model implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private String type;
	private String value;
	/**
	 * An int carried with the entry; nothing in this class increments or compares it.
	 */
	private int version;
	/**
	 * A text flag; no value of it is interpreted inside this class.
	 */
	private String enable;
	private int id;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public String getEnable() {
		return enable;
	}

	public void setEnable(String enable) {
		this.enable = enable;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

}
