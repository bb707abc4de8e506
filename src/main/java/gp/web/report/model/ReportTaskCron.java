/*
 * A serializable bean with a period string, weekday, month and day numbers, and the cron_id and
 * tdef_id keys, read and written only through plain getters and setters.
 */
package gp.web.report.model;

import gp.common.Model;

import java.io.Serializable;

public class ReportTaskCron extends Model implements Serializable {

	private static final long serialVersionUID = 1L;

	private String period;
	/**
	 * Unset int fields read as 0, so a zero weekday, month or day cannot be told apart from one
	 * never set.
	 */
	private int weekday;
	private int month;
	private int day;
	private int cron_id;
	private int tdef_id;

	public String getPeriod() {
		return period;
	}

	public void setPeriod(String period) {
		this.period = period;
	}

	public int getWeekday() {
		return weekday;
	}

	public void setWeekday(int weekday) {
		this.weekday = weekday;
	}

	public int getMonth() {
		return month;
	}

	public void setMonth(int month) {
		this.month = month;
	}

	public int getDay() {
		return day;
	}

	public void setDay(int day) {
		this.day = day;
	}

	public int getCron_id() {
		return cron_id;
	}

	public void setCron_id(int cron_id) {
		this.cron_id = cron_id;
	}

	public int getTdef_id() {
		return tdef_id;
	}

	public void setTdef_id(int tdef_id) {
		this.tdef_id = tdef_id;
	}
}
