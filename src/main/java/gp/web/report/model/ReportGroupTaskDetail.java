/*
 * Holds one line of a group task: the gt_id it belongs to, task ids and name, a did and report_id,
 * org codes and a status string.
 */
package gp.web.report.model;

import gp.common.Model;

import java.io.Serializable;

public class ReportGroupTaskDetail extends Model implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Matches ReportGroupTask.gt_id by name and type.
	 */
	private int gt_id;
	private int tid;
	private int tdef_id;
	private String task_name;
	private int did;
	/**
	 * The int ids read 0 until they are set, so a row with no report_id looks the same as report
	 * 0.
	 */
	private int report_id;
	private String ou_code;
	private String d_code;
	/**
	 * status is plain text; this class sets no list of allowed values.
	 */
	private String status;

	public int getGt_id() {
		return gt_id;
	}

	public void setGt_id(int gt_id) {
		this.gt_id = gt_id;
	}

	public int getTid() {
		return tid;
	}

	public void setTid(int tid) {
		this.tid = tid;
	}

	public int getTdef_id() {
		return tdef_id;
	}

	public void setTdef_id(int tdef_id) {
		this.tdef_id = tdef_id;
	}

	public String getTask_name() {
		return task_name;
	}

	public void setTask_name(String task_name) {
		this.task_name = task_name;
	}

	public int getDid() {
		return did;
	}

	public void setDid(int did) {
		this.did = did;
	}

	public int getReport_id() {
		return report_id;
	}

	public void setReport_id(int report_id) {
		this.report_id = report_id;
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

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
