/*
 * A fuller record for a position than Position: it names its parent parent_id rather than
 * parentId, and it has an int pst_level where Position has a leaf flag. It also carries func_code
 * and memo strings, and its accessors do no checking.
 */
package gp.web.main.model;

import gp.common.Model;

import java.io.Serializable;

public class PositionGp extends Model implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private String pst_code;
	private String pst_name;
	private int parent_id;
	/**
	 * Stored as given; nothing here keeps pst_level consistent with parent_id.
	 */
	private int pst_level;
	private String func_code;
	private String memo;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getPst_code() {
		return pst_code;
	}

	public void setPst_code(String pst_code) {
		this.pst_code = pst_code;
	}

	public String getPst_name() {
		return pst_name;
	}

	public void setPst_name(String pst_name) {
		this.pst_name = pst_name;
	}

	public int getParent_id() {
		return parent_id;
	}

	public void setParent_id(int parent_id) {
		this.parent_id = parent_id;
	}

	public int getPst_level() {
		return pst_level;
	}

	public void setPst_level(int pst_level) {
		this.pst_level = pst_level;
	}

	public String getFunc_code() {
		return func_code;
	}

	public void setFunc_code(String func_code) {
		this.func_code = func_code;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

}
