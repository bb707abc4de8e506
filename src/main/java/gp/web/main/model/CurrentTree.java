/*
 * Represents one node of a flat tree list: an int id with an int parentId naming another node, a
 * code, display text, a leaf flag and a type string.
 */
package gp.web.main.model;

import gp.common.Model;

import java.io.Serializable;

public class CurrentTree extends Model implements Serializable {

	private static final long serialVersionUID = 1L;

	private String type;
	private int id;
	/**
	 * Links run by id only; children are not held in a list here as they are in Dept.
	 */
	private int parentId;
	private String code;
	private String text;
	/**
	 * A String rather than a boolean, so whatever text is supplied passes through unchanged;
	 * nothing here checks for particular values.
	 */
	private String leaf;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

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

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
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

}
