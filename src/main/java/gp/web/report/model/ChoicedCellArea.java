/*
 * Holds one chosen cell area as a serializable bean: an allow flag, a relation string and two
 * cell-area strings, read and written only through plain getters and setters.
 */
package gp.web.report.model;

import gp.common.Model;

import java.io.Serializable;

public class ChoicedCellArea extends Model implements Serializable {

	/**
	 * An explicit version number keeps serialized forms readable as long as later field changes
	 * stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * A primitive boolean reads false until it is set.
	 */
	private boolean allow;
	private String relation;
	private String beginCellArea;
	private String afterCellArea;

	public boolean isAllow() {
		return allow;
	}

	public void setAllow(boolean allow) {
		this.allow = allow;
	}

	public String getRelation() {
		return relation;
	}

	public void setRelation(String relation) {
		this.relation = relation;
	}

	public String getBeginCellArea() {
		return beginCellArea;
	}

	public void setBeginCellArea(String beginCellArea) {
		this.beginCellArea = beginCellArea;
	}

	public String getAfterCellArea() {
		return afterCellArea;
	}

	public void setAfterCellArea(String afterCellArea) {
		this.afterCellArea = afterCellArea;
	}
}
