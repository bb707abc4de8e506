/*
 * Holds one report instance: creation date, report, rt and pg ids, name, org codes, fiscal year,
 * period, user, status, three optional ids and a list of orgs. It has plain getters and setters
 * only, and ReportInstAuth extends it with three flag strings.
 */
package gp.web.report.model;

import gp.common.Model;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class ReportInst extends Model implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Mutable Date kept by reference, so changes to the returned object reach this bean.
	 */
	private Date create_date;
	/**
	 * The three int ids read 0 when unset; IssueOrgs keeps rt_id and pg_id as nullable Integers
	 * instead.
	 */
	private int report_id;
	private int rt_id;
	private int pg_id;
	private String report_name;
	private String ou_code;
	private String d_code;
	/**
	 * fiscal_year is text here but an int in ReportIndex.
	 */
	private String fiscal_year;
	private String acc_period;
	private String user_code;
	/**
	 * status is free text, and this class holds no list of allowed values.
	 */
	private String status;
	/**
	 * These three are Integer, so null can mark "no reference", "no document" or "no current
	 * node", which an int field could not show.
	 */
	private Integer ref_report_id;
	private Integer doc_id;
	private Integer cur_node_id;
	/**
	 * The list is stored by reference with no copy, as in IssueOrgs.
	 */
	private List<String> orgs;

	public Date getCreate_date() {
		return create_date;
	}

	public void setCreate_date(Date create_date) {
		this.create_date = create_date;
	}

	public int getReport_id() {
		return report_id;
	}

	public void setReport_id(int report_id) {
		this.report_id = report_id;
	}

	public int getRt_id() {
		return rt_id;
	}

	public void setRt_id(int rt_id) {
		this.rt_id = rt_id;
	}

	public int getPg_id() {
		return pg_id;
	}

	public void setPg_id(int pg_id) {
		this.pg_id = pg_id;
	}

	public String getReport_name() {
		return report_name;
	}

	public void setReport_name(String report_name) {
		this.report_name = report_name;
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

	public String getUser_code() {
		return user_code;
	}

	public void setUser_code(String user_code) {
		this.user_code = user_code;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Integer getRef_report_id() {
		return ref_report_id;
	}

	public void setRef_report_id(Integer ref_report_id) {
		this.ref_report_id = ref_report_id;
	}

	public Integer getDoc_id() {
		return doc_id;
	}

	public void setDoc_id(Integer doc_id) {
		this.doc_id = doc_id;
	}

	public Integer getCur_node_id() {
		return cur_node_id;
	}

	public void setCur_node_id(Integer cur_node_id) {
		this.cur_node_id = cur_node_id;
	}

	public List<String> getOrgs() {
		return orgs;
	}

	public void setOrgs(List<String> orgs) {
		this.orgs = orgs;
	}
}
