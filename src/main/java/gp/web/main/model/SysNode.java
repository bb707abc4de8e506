/*
 * Tree-node bean: id and parentId link nodes to each other, text labels them, leaf is a text flag,
 * and pg_id and sd_id are carried alongside as further ids.
 */
package gp.web.main.model;

import gp.common.Model;

import java.io.Serializable;

public class SysNode extends Model implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private int pg_id;
	private int parentId;
	private int sd_id;
	private String text;
	/**
	 * A String, so the bean holds whatever text it is given instead of a true/false value.
	 */
	private String leaf;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getPg_id() {
		return pg_id;
	}

	public void setPg_id(int pg_id) {
		this.pg_id = pg_id;
	}

	public int getParentId() {
		return parentId;
	}

	public void setParentId(int parentId) {
		this.parentId = parentId;
	}

	public int getSd_id() {
		return sd_id;
	}

	public void setSd_id(int sd_id) {
		this.sd_id = sd_id;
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
