/*
 * A tree node that links upward only: it stores its own id and its parent's id but holds no list
 * of children. The remaining fields are text, a creator, a create_ou string, a leaf flag and a
 * type, and none of the accessors checks or derives anything.
 */
package gp.web.main.model;

import gp.common.Model;

import java.io.Serializable;

public class GpTree extends Model implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * id and parentId are primitive ints, so a node whose ids were never set reads 0 for both
	 * rather than null.
	 */
	private int id;
	private int parentId;
	private String text;
	private String path_text;
	private String creator;
	private String create_ou;
	/**
	 * A real boolean that defaults to false, unlike the String leaf on Module and ModuleTree; its
	 * getter is named getLeaf, not isLeaf.
	 */
	private boolean leaf;
	private String type;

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

	public String getPath_text() {
		return path_text;
	}

	public void setPath_text(String path_text) {
		this.path_text = path_text;
	}

	public String getCreator() {
		return creator;
	}

	public void setCreator(String creator) {
		this.creator = creator;
	}

	public String getCreate_ou() {
		return create_ou;
	}

	public void setCreate_ou(String create_ou) {
		this.create_ou = create_ou;
	}

	public boolean getLeaf() {
		return leaf;
	}

	public void setLeaf(boolean leaf) {
		this.leaf = leaf;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

}
