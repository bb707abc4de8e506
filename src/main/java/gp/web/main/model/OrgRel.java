/*
 * Holds an int or_id with type and name strings; OrgRelVer and OrgRelVerUpdated declare an or_id
 * field of the same name and type.
 */
package gp.web.main.model;

import gp.common.Model;

import java.io.Serializable;

public class OrgRel extends Model implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * A primitive int, so it reads 0 until it is set.
	 */
	private int or_id;
	private String or_type;
	private String or_name;

	public int getOr_id() {
		return or_id;
	}

	public void setOr_id(int or_id) {
		this.or_id = or_id;
	}

	public String getOr_type() {
		return or_type;
	}

	public void setOr_type(String or_type) {
		this.or_type = or_type;
	}

	public String getOr_name() {
		return or_name;
	}

	public void setOr_name(String or_name) {
		this.or_name = or_name;
	}

}
