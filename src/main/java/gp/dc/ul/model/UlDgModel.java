/*
 * Mutable bean of a string id, a string text and a boolean leaf, whose getter is named getLeaf
 * rather than isLeaf.
 */
package gp.dc.ul.model;

public class UlDgModel {
	private String id;
	private String text;
	private boolean leaf;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public boolean getLeaf() {
		return leaf;
	}

	public void setLeaf(boolean leaf) {
		this.leaf = leaf;
	}
}
