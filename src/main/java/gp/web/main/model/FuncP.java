/*
 * Shapes one tree node like CurrentTree, with an int id, an int parentId, an f_code, display text
 * and a leaf flag string, but with no type field.
 */
package gp.web.main.model;

import gp.common.Model;

import java.io.Serializable;

public class FuncP extends Model implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	/**
	 * A String, not a boolean, so its text passes through untouched.
	 */
	private String leaf;
	private int parentId;
	private String f_code;
	private String text;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getLeaf() {
		return leaf;
	}

	public void setLeaf(String leaf) {
		this.leaf = leaf;
	}

	public int getParentId() {
		return parentId;
	}

	public void setParentId(int parentId) {
		this.parentId = parentId;
	}

	public String getF_code() {
		return f_code;
	}

	public void setF_code(String f_code) {
		this.f_code = f_code;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

}
