/*
 * Carries OrgRelVer's fields (orv_id, or_id, is_valid) together with OrgRel's or_type and or_name,
 * so a single instance holds both sets.
 */
package gp.web.main.model;

import gp.common.Model;

import java.io.Serializable;

public class OrgRelVerUpdated extends Model implements Serializable {

	private static final long serialVersionUID = 1L;

	private int orv_id;
	private int or_id;
	private String or_type;
	private String or_name;
	/**
	 * Kept as a string as in OrgRelVer, with no check on its value and no link to the other
	 * fields.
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

	public String getIs_valid() {
		return is_valid;
	}

	public void setIs_valid(String is_valid) {
		this.is_valid = is_valid;
	}

}
