/*
 * Mutable record of one report task detail row. It holds several int ids (did, tid, report_id,
 * pg_id, ref_report_id), ou and d codes with their names, a status and validity flag, a report
 * name and description, and the fiscal year, accounting period and creation date. Each field has a
 * plain getter and setter with no checks.
 */
package gp.web.report.model;

import java.util.Date;

public class ReportTaskDetail {



	/**
	 * All int ids default to 0 when unset, so 0 cannot be told apart from a missing id.
	 */
	private int did;
	private int tid;
	private int report_id;
	private String valid;
	private String ou_code;
	private String d_code;
	private String ou_name;
	private String d_name;
	private String status;

	private String report_name;
	private String description;
	private int pg_id;
	private int ref_report_id;
	/**
	 * These three fields are protected rather than private, so subclasses and classes in this
	 * package can read and write them directly, bypassing the setters.
	 */
	protected int fiscal_year;
	protected String acc_period;
	/**
	 * Stored and returned by reference without copying, so external changes to the Date show
	 * through.
	 */
	protected Date create_date;
	
	public String getOu_name() {
		return ou_name;
	}

	public void setOu_name(String ou_name) {
		this.ou_name = ou_name;
	}

	public String getD_name() {
		return d_name;
	}

	public void setD_name(String d_name) {
		this.d_name = d_name;
	}

	public int getRef_report_id() {
		return ref_report_id;
	}

	public void setRef_report_id(int ref_report_id) {
		this.ref_report_id = ref_report_id;
	}

	public int getPg_id() {
		return pg_id;
	}

	public void setPg_id(int pg_id) {
		this.pg_id = pg_id;
	}

	public int getDid() {
		return did;
	}

	public void setDid(int did) {
		this.did = did;
	}

	public int getTid() {
		return tid;
	}

	public void setTid(int tid) {
		this.tid = tid;
	}

	public int getReport_id() {
		return report_id;
	}

	public void setReport_id(int report_id) {
		this.report_id = report_id;
	}

	public String getValid() {
		return valid;
	}

	public void setValid(String valid) {
		this.valid = valid;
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

	public String getReport_name() {
		return report_name;
	}

	public void setReport_name(String report_name) {
		this.report_name = report_name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * Primitive int, so an unset fiscal year reads as 0.
	 */
	public int getFiscal_year() {
		return fiscal_year;
	}

	public void setFiscal_year(int fiscal_year) {
		this.fiscal_year = fiscal_year;
	}

	public String getAcc_period() {
		return acc_period;
	}

	public void setAcc_period(String acc_period) {
		this.acc_period = acc_period;
	}

	public Date getCreate_date() {
		return create_date;
	}

	public void setCreate_date(Date create_date) {
		this.create_date = create_date;
	}
	
}
