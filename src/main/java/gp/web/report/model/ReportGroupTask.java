/*
 * Holds one group task header: an int id, name, description, ou_code, d_code, module and task
 * types and a creation date.
 */
package gp.web.report.model;

import gp.common.Model;

import java.io.Serializable;
import java.util.Date;

public class ReportGroupTask extends Model implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * gt_id reads 0 until it is set; the same field name appears in ReportGroupTaskDetail and
	 * ReportTask.
	 */
	private int gt_id;
	private String gt_name;
	private String description;
	private String ou_code;
	/**
	 * The ou_code and d_code names are shared with ReportGroupTaskDetail, ReportIndex and
	 * ReportInst, where they are also Strings.
	 */
	private String d_code;
	private String module_type;
	private String task_type;
	/**
	 * java.util.Date is mutable and is stored and returned by reference, so a caller that changes
	 * the returned object changes this bean's date too.
	 */
	private Date create_date;

	public int getGt_id() {
		return gt_id;
	}

	public void setGt_id(int gt_id) {
		this.gt_id = gt_id;
	}

	public String getGt_name() {
		return gt_name;
	}

	public void setGt_name(String gt_name) {
		this.gt_name = gt_name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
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

	public String getModule_type() {
		return module_type;
	}

	public void setModule_type(String module_type) {
		this.module_type = module_type;
	}

	public String getTask_type() {
		return task_type;
	}

	public void setTask_type(String task_type) {
		this.task_type = task_type;
	}

	public Date getCreate_date() {
		return create_date;
	}

	public void setCreate_date(Date create_date) {
		this.create_date = create_date;
	}
}
