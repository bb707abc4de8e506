/*
 * Mutable bean of one PjOppo record: an int pj_op_id, seven strings and two Dates, each behind a
 * plain getter and setter.
 */
package gp.pj.oppo.model;

import java.util.Date;

public class PjOppo {
	private int pj_op_id;
	/**
	 * ou_code bears the same name as fields in UlDgGroup, UlDgTask and DatagridIndex.
	 */
	private String ou_code;
	private String pj_name;
	private String cst_co_name;
	private String op_group;
	/**
	 * status and valid_status are two separate free strings; the class enforces no values and no
	 * link between them.
	 */
	private String status;
	private String valid_status;
	/**
	 * qdate and create_date are java.util.Date objects that setters store and getters return as
	 * the same instances.
	 */
	private Date qdate;
	private String creator;
	private Date create_date;

	public int getPj_op_id() {
		return pj_op_id;
	}

	public void setPj_op_id(int pj_op_id) {
		this.pj_op_id = pj_op_id;
	}

	public String getOu_code() {
		return ou_code;
	}

	public void setOu_code(String ou_code) {
		this.ou_code = ou_code;
	}

	public String getPj_name() {
		return pj_name;
	}

	public void setPj_name(String pj_name) {
		this.pj_name = pj_name;
	}

	public String getCst_co_name() {
		return cst_co_name;
	}

	public void setCst_co_name(String cst_co_name) {
		this.cst_co_name = cst_co_name;
	}

	public String getOp_group() {
		return op_group;
	}

	public void setOp_group(String op_group) {
		this.op_group = op_group;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getValid_status() {
		return valid_status;
	}

	public void setValid_status(String valid_status) {
		this.valid_status = valid_status;
	}

	public Date getQdate() {
		return qdate;
	}

	public void setQdate(Date qdate) {
		this.qdate = qdate;
	}

	public String getCreator() {
		return creator;
	}

	public void setCreator(String creator) {
		this.creator = creator;
	}

	public Date getCreate_date() {
		return create_date;
	}

	public void setCreate_date(Date create_date) {
		this.create_date = create_date;
	}
}
