/*
 * Holds one node of the index definition tree: its id, its parent's id, display text, a leaf
 * string, and the index code and type.
 */
package gp.web.report.model;

import gp.common.Model;

import java.io.Serializable;

public class ReportIndexDefNode extends Model implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The ids are ints, so unset ids read 0.
	 */
	private int id;
	private int parentId;
	private String text;
	/**
	 * A String here, unlike the char leaf in ReportIndexDef; this class does not say which texts
	 * mean leaf.
	 */
	private String leaf;
	private String index_code;
	private String index_type;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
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

	public String getLeaf() {
		return leaf;
	}

	public void setLeaf(String leaf) {
		this.leaf = leaf;
	}

	public String getIndex_code() {
		return index_code;
	}

	public void setIndex_code(String index_code) {
		this.index_code = index_code;
	}

	public String getIndex_type() {
		return index_type;
	}

	public void setIndex_type(String index_type) {
		this.index_type = index_type;
	}
}
