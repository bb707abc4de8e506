/*
 * Holds one period definition: its code, a description and a launch date.
 */
package gp.web.report.model;

import gp.common.Model;

import java.io.Serializable;

public class ReportPeriodDef extends Model implements Serializable {

	private static final long serialVersionUID = 1L;

	private String period_code;
	private String description;
	/**
	 * launch_date is a String, not a Date, so this class does no parsing or date checking.
	 */
	private String launch_date;

	public String getPeriod_code() {
		return period_code;
	}

	public void setPeriod_code(String period_code) {
		this.period_code = period_code;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getLaunch_date() {
		return launch_date;
	}

	public void setLaunch_date(String launch_date) {
		this.launch_date = launch_date;
	}
}
