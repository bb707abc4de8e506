/*
 * Links an orv_id to an or_id of the same name as OrgRel.or_id, and keeps is_valid as a string
 * rather than a boolean.
 */
package gp.web.main.model;

import gp.common.Model;

import java.io.Serializable;

public class OrgRelVer extends Model implements Serializable {

	private static final long serialVersionUID = 1L;

	private int orv_id;
	private int or_id;
	/**
	 * Free text; callers must compare the string itself, since no boolean view is offered.
	 */
	private String is_valid;

	public int getOrv_id() {
		return orv_id;
	}

	public void setOrv_id(int orv_id) {
		this.orv_id = orv_id;
	}

	public int getOr_id() {
		return or_id;
	}

	public void setOr_id(int or_id) {
		this.or_id = or_id;
	}

	public String getIs_valid() {
		return is_valid;
	}

	public void setIs_valid(String is_valid) {
		this.is_valid = is_valid;
	}

}
