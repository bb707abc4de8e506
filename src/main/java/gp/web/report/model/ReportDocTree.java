package gp.web.report.model;

import gp.common.Model;

import java.io.Serializable;

public class ReportDocTree extends Model implements Serializable {

	private static final long serialVersionUID = 1L;

	private int docId;

	public int getDocId() {
		return docId;
	}

	public void setDocId(int docId) {
		this.docId = docId;
	}
}
