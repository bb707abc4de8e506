/*
 * A serializable bean describing a template by rt_id, parent_id, name, rt_type and module_type,
 * plus pg_id, a description and the ou_code, d_code, user_code, pst_code and pj_code strings. It
 * holds no logic beyond getters and setters.
 */
package gp.web.report.model;

import gp.common.Model;

import java.io.Serializable;

public class ReportTpl extends Model implements Serializable {

	/**
	 * Fixed at 1L so serialized copies stay readable across recompiles while the fields remain
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * rt_id has the same name and type as the field in ReportTaskDef.
	 */
	private int rt_id;
	/**
	 * parent_id is a plain int, so an unset parent reads as 0, and nothing here checks that it
	 * names an existing rt_id.
	 */
	private int parent_id;
	private String rt_name;
	private String rt_type;
	private String module_type;
	private int pg_id;
	private String ou_code;
	private String d_code;
	private String user_code;
	private String description;
	private String pst_code;
	private String pj_code;

	public int getRt_id() {
		return rt_id;
	}

	public void setRt_id(int rt_id) {
		this.rt_id = rt_id;
	}

	public int getParent_id() {
		return parent_id;
	}

	public void setParent_id(int parent_id) {
		this.parent_id = parent_id;
	}

	public String getRt_name() {
		return rt_name;
	}

	public void setRt_name(String rt_name) {
		this.rt_name = rt_name;
	}

	public String getRt_type() {
		return rt_type;
	}

	public void setRt_type(String rt_type) {
		this.rt_type = rt_type;
	}

	public String getModule_type() {
		return module_type;
	}

	public void setModule_type(String module_type) {
		this.module_type = module_type;
	}

	public int getPg_id() {
		return pg_id;
	}

	public void setPg_id(int pg_id) {
		this.pg_id = pg_id;
	}

	public String getOu_code() {
		return ou_code;
	}

	public void setOu_code(String ou_code) {
		this.ou_code = ou_code;
	}

	public String getD_code() {
		return d_code;
	}

	public void setD_code(String d_code) {
		this.d_code = d_code;
	}

	public String getUser_code() {
		return user_code;
	}

	public void setUser_code(String user_code) {
		this.user_code = user_code;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getPst_code() {
		return pst_code;
	}

	public void setPst_code(String pst_code) {
		this.pst_code = pst_code;
	}

	public String getPj_code() {
		return pj_code;
	}

	public void setPj_code(String pj_code) {
		this.pj_code = pj_code;
	}
}
