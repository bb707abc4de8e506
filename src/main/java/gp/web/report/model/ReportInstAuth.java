/*
 * Extends ReportInst with owner, viewer and reporter flags, so one object carries a report
 * instance together with one user's access markers.
 */
package gp.web.report.model;

import java.io.Serializable;

/**
 * It is already Serializable through ReportInst and keeps its own serialVersionUID.
 */
public class ReportInstAuth extends ReportInst implements Serializable {

	private static final long serialVersionUID = 1L;

	private String is_owner;
	private String is_viewer;
	private String is_reporter;

	public String getIs_owner() {
		return is_owner;
	}

	public void setIs_owner(String is_owner) {
		this.is_owner = is_owner;
	}

	public String getIs_viewer() {
		return is_viewer;
	}

	public void setIs_viewer(String is_viewer) {
		this.is_viewer = is_viewer;
	}

	public String getIs_reporter() {
		return is_reporter;
	}

	public void setIs_reporter(String is_reporter) {
		this.is_reporter = is_reporter;
	}
}
