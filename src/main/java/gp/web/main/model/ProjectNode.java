/*
 * Bean for one project tree node: id and parentId link nodes to each other, text is the node's
 * label, and pj_code and pj_type are carried with it.
 */
package gp.web.main.model;

import gp.common.Model;

import java.io.Serializable;

public class ProjectNode extends Model implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private int parentId;
	private String text;
	/**
	 * Held as a String rather than a boolean, so whatever text is stored passes through unchanged.
	 */
	private String leaf;
	private String pj_code;
	private String pj_type;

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

	public String getPj_code() {
		return pj_code;
	}

	public void setPj_code(String pj_code) {
		this.pj_code = pj_code;
	}

	public String getPj_type() {
		return pj_type;
	}

	public void setPj_type(String pj_type) {
		this.pj_type = pj_type;
	}
}
