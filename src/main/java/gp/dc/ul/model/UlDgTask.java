/*
 * Mutable bean of four int fields, seven strings and one Date, each behind a plain getter and
 * setter; UlDgTaskDetail repeats most of these fields.
 */
package gp.dc.ul.model;

import java.util.Date;

public class UlDgTask {
	private int t_id;
	/**
	 * p_id matches by name the p_id of UlDgPlanDetail.
	 */
	private int p_id;
	/**
	 * parentId is the one camel-case field, so property-based mapping sees it under that spelling
	 * rather than parent_id.
	 */
	private int parentId;
	/**
	 * tpl_id bears the same name as the id of DatagridTpl.
	 */
	private int tpl_id;
	private String name;
	private String b_code;
	private String b_inst;
	private String ou_code;
	private String d_code;
	private String year;
	private String month;
	/**
	 * The getter returns the stored Date object itself, so changing it through a caller changes
	 * this task too.
	 */
	private Date create_date;

	public int getT_id() {
		return t_id;
	}

	public void setT_id(int t_id) {
		this.t_id = t_id;
	}

	public int getP_id() {
		return p_id;
	}

	public void setP_id(int p_id) {
		this.p_id = p_id;
	}

	public int getParentId() {
		return parentId;
	}

	public void setParentId(int parentId) {
		this.parentId = parentId;
	}

	public int getTpl_id() {
		return tpl_id;
	}

	public void setTpl_id(int tpl_id) {
		this.tpl_id = tpl_id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getB_code() {
		return b_code;
	}

	public void setB_code(String b_code) {
		this.b_code = b_code;
	}

	public String getB_inst() {
		return b_inst;
	}

	public void setB_inst(String b_inst) {
		this.b_inst = b_inst;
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

	public String getYear() {
		return year;
	}

	public void setYear(String year) {
		this.year = year;
	}

	public String getMonth() {
		return month;
	}

	public void setMonth(String month) {
		this.month = month;
	}

	public Date getCreate_date() {
		return create_date;
	}

	public void setCreate_date(Date create_date) {
		this.create_date = create_date;
	}
}
