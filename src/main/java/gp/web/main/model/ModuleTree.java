/*
 * A tree node that can nest: data holds child ModuleTree nodes, so one instance can carry a whole
 * subtree while parentId still names its parent by id.
 */
package gp.web.main.model;

import gp.common.Model;

import java.io.Serializable;
import java.util.List;

public class ModuleTree extends Model implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private int parentId;
	private String code;
	private String text;
	private String url;
	/**
	 * leaf and type are unchecked strings; leaf can disagree with whether data is empty, because
	 * neither setter looks at the other field.
	 */
	private String leaf;
	private String type;
	/**
	 * Null until setData is called, and stored by reference, so later changes to the caller's list
	 * show up in this node.
	 */
	private List<ModuleTree> data;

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

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getLeaf() {
		return leaf;
	}

	public void setLeaf(String leaf) {
		this.leaf = leaf;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public List<ModuleTree> getData() {
		return data;
	}

	public void setData(List<ModuleTree> data) {
		this.data = data;
	}

}
