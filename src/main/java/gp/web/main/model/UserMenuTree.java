/*
 * Bean with the menu entry fields (id, parentId, mod_id, code, text, url, urltype, leaf, expand)
 * but no u_id, so an instance does not record whose menu it belongs to.
 */
package gp.web.main.model;

import gp.common.Model;

import java.io.Serializable;

public class UserMenuTree extends Model implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	/**
	 * An int, so a node whose parent was never set reads 0 rather than null.
	 */
	private int parentId;
	private int mod_id;
	private String code;
	private String text;
	private String url;
	private String urltype;
	/**
	 * leaf and expand are held as text and never converted to booleans in this class.
	 */
	private String leaf;
	private String expand;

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

	public int getMod_id() {
		return mod_id;
	}

	public void setMod_id(int mod_id) {
		this.mod_id = mod_id;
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

	public String getExpand() {
		return expand;
	}

	public void setExpand(String expand) {
		this.expand = expand;
	}

}
