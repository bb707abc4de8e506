/*
 * Describes one business object definition: its own bo_def_id, a second id p_bo_def_id, a name, a
 * type, a table code and a visitor string, all stored as given. BOService lists, inserts, updates
 * and deletes these, and tests whether one exists by checking if the list query returns any row.
 */
package gp.web.bo.model;

import gp.common.Model;

import java.io.Serializable;

public class BussnessObject extends Model implements Serializable {

	private static final long serialVersionUID = 1L;
	private int bo_def_id;
	private int p_bo_def_id;
	private String bo_name;
	private String bo_type;
	private String tbl_code;
	private String visitor;

	public int getBo_def_id() {
		return bo_def_id;
	}
	public void setBo_def_id(int bo_def_id) {
		this.bo_def_id = bo_def_id;
	}

	public int getP_bo_def_id() {
		return p_bo_def_id;
	}
	public void setP_bo_def_id(int p_bo_def_id) {
		this.p_bo_def_id = p_bo_def_id;
	}

	public String getBo_name() {
		return bo_name;
	}
	public void setBo_name(String bo_name) {
		this.bo_name = bo_name;
	}

	public String getBo_type() {
		return bo_type;
	}
	public void setBo_type(String bo_type) {
		this.bo_type = bo_type;
	}

	public String getTbl_code() {
		return tbl_code;
	}
	public void setTbl_code(String tbl_code) {
		this.tbl_code = tbl_code;
	}

	public String getVisitor() {
		return visitor;
	}
	public void setVisitor(String visitor) {
		this.visitor = visitor;
	}
}
