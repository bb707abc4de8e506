/*
 * Holds one node of a tree for transfer: its own id, its parent's id, a type string and display
 * text.
 */
package gp.web.report.model;

import gp.common.Model;

import java.io.Serializable;

public class CurrentTreeRPT extends Model implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Unset ids read 0, so this bean alone cannot tell a parentId of 0 from one never set.
	 */
	private int nodeId;
	private int parentId;
	private String type;
	private String text;

	public int getNodeId() {
		return nodeId;
	}

	public void setNodeId(int nodeId) {
		this.nodeId = nodeId;
	}

	public int getParentId() {
		return parentId;
	}

	public void setParentId(int parentId) {
		this.parentId = parentId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}
}
