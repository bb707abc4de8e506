package gp.web.report.model;

import gp.common.Model;

import java.io.Serializable;

public class ReportTask extends Model implements Serializable {

	private static final long serialVersionUID = 1L;

	private int report_id;

	public int getReport_id() {
		return report_id;
	}

	public void setReport_id(int report_id) {
		this.report_id = report_id;
	}
}
