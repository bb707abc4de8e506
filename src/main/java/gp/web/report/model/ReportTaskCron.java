package gp.web.report.model;

import gp.common.Model;

import java.io.Serializable;

public class ReportTaskCron extends Model implements Serializable {

	private static final long serialVersionUID = 1L;

	private String period;
	private int weekday;
	private int month;
	private int day;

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
}
