/*
 * Holds one report task: report, task, group, definition and rt ids, a name, description, user,
 * creation date, and the fiscal year and period as text.
 */
package gp.web.report.model;

import gp.common.Model;

import java.io.Serializable;
import java.util.Date;

public class ReportTask extends Model implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * All five ids are ints that read 0 until they are set, so a task with no gt_id cannot be told
	 * from group 0.
	 */
	private int report_id;
	private int tid;
	/**
	 * Shares the gt_id name with ReportGroupTask and ReportGroupTaskDetail.
	 */
	private int gt_id;
	private int tdef_id;
	private int rt_id;
	private String task_name;
	private String description;
	private String user_code;
	/**
	 * Mutable Date stored and returned by reference.
	 */
	private Date create_date;
	/**
	 * fiscal_year and acc_period are Strings here, as in ReportInst, but ReportIndex keeps
	 * fiscal_year as an int.
	 */
	private String fiscal_year;
	private String acc_period;

	public int getReport_id() {
		return report_id;
	}

	public void setReport_id(int report_id) {
		this.report_id = report_id;
	}

	public int getTid() {
		return tid;
	}

	public void setTid(int tid) {
		this.tid = tid;
	}

	public int getGt_id() {
		return gt_id;
	}

	public void setGt_id(int gt_id) {
		this.gt_id = gt_id;
	}

	public int getTdef_id() {
		return tdef_id;
	}

	public void setTdef_id(int tdef_id) {
		this.tdef_id = tdef_id;
	}

	public int getRt_id() {
		return rt_id;
	}

	public void setRt_id(int rt_id) {
		this.rt_id = rt_id;
	}

	public String getTask_name() {
		return task_name;
	}

	public void setTask_name(String task_name) {
		this.task_name = task_name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getUser_code() {
		return user_code;
	}

	public void setUser_code(String user_code) {
		this.user_code = user_code;
	}

	public Date getCreate_date() {
		return create_date;
	}

	public void setCreate_date(Date create_date) {
		this.create_date = create_date;
	}

	public String getFiscal_year() {
		return fiscal_year;
	}

	public void setFiscal_year(String fiscal_year) {
		this.fiscal_year = fiscal_year;
	}

	public String getAcc_period() {
		return acc_period;
	}

	public void setAcc_period(String acc_period) {
		this.acc_period = acc_period;
	}
}
