/*
 * Holds one document-tree node: its docId, its parent's id and its display text.
 */
package gp.web.report.model;

import gp.common.Model;

import java.io.Serializable;

public class ReportDocTree extends Model implements Serializable {

	private static final long serialVersionUID = 1L;

	private int docId;
	/**
	 * An unset parentId reads 0, the same as the value 0.
	 */
	private int parentId;
	private String text;

	public int getDocId() {
		return docId;
	}

	public void setDocId(int docId) {
		this.docId = docId;
	}

	public int getParentId() {
		return parentId;
	}

	public void setParentId(int parentId) {
		this.parentId = parentId;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}
}
