/*
 * One entry of a flat list in which each entry points to its parent through parentId; the string
 * fields hold a code, text, url, url type and leaf marker.
 */
package gp.web.main.model;

import gp.common.Model;

import java.io.Serializable;

public class Module extends Model implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private String mod_code;
	private String text;
	private String url;
	private String urltype;
	/**
	 * leaf is a String here, not GpTree's boolean, so callers have to compare its text rather than
	 * test it as a flag.
	 */
	private String leaf;
	/**
	 * A primitive int, so an entry whose parent was never set reads parentId 0.
	 */
	private int parentId;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getMod_code() {
		return mod_code;
	}

	public void setMod_code(String mod_code) {
		this.mod_code = mod_code;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUrltype() {
		return urltype;
	}

	public void setUrltype(String urltype) {
		this.urltype = urltype;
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

}
