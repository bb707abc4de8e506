/*
 * A tree-shaped view of a position, with an id, a parentId link, text and a string leaf flag; this
 * is the same shape Module and GpTree use.
 */
package gp.web.main.model;

import gp.common.Model;

import java.io.Serializable;

public class Position extends Model implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private String pst_code;
	private String text;
	/**
	 * A primitive int, so an entry whose parent was never set reads 0.
	 */
	private int parentId;
	/**
	 * A String, like Module's leaf, so callers compare its text rather than test a boolean.
	 */
	private String leaf;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getPst_code() {
		return pst_code;
	}

	public void setPst_code(String pst_code) {
		this.pst_code = pst_code;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public int getParentId() {
		return parentId;
	}

	public void setParentId(int parentId) {
		this.parentId = parentId;
	}

	public String getLeaf() {
		return leaf;
	}

	public void setLeaf(String leaf) {
		this.leaf = leaf;
	}

}
