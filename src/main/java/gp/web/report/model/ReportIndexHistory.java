/*
 * Holds one history entry for a report_index_id: the new and original values as text, the
 * user_code and a modify date.
 */
package gp.web.report.model;

import gp.common.Model;

import java.io.Serializable;

public class ReportIndexHistory extends Model implements Serializable {

	private static final long serialVersionUID = 1L;

	private int report_index_id;
	private String index_value;
	/**
	 * Both values are kept as given; nothing here compares them or requires them to differ.
	 */
	private String original_value;
	private String user_code;
	/**
	 * java.util.Date is written out in full because the file imports no Date; the object is
	 * mutable and shared by reference.
	 */
	private java.util.Date modify_date;

	public int getReport_index_id() {
		return report_index_id;
	}

	public void setReport_index_id(int report_index_id) {
		this.report_index_id = report_index_id;
	}

	public String getIndex_value() {
		return index_value;
	}

	public void setIndex_value(String index_value) {
		this.index_value = index_value;
	}

	public String getOriginal_value() {
		return original_value;
	}

	public void setOriginal_value(String original_value) {
		this.original_value = original_value;
	}

	public String getUser_code() {
		return user_code;
	}

	public void setUser_code(String user_code) {
		this.user_code = user_code;
	}

	public java.util.Date getModify_date() {
		return modify_date;
	}

	public void setModify_date(java.util.Date modify_date) {
		this.modify_date = modify_date;
	}
}
