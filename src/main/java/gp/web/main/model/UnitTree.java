/*
 * Tree-node bean that can also nest: besides id, parentId, code, name and a text leaf flag it
 * carries orv_id, ou_id, d_id and od_id, and its data list holds further UnitTree objects, so one
 * object can carry a nested structure.
 */
package gp.web.main.model;

import gp.common.Model;

import java.io.Serializable;
import java.util.List;

public class UnitTree extends Model implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private int parentId;
	private String code;
	private String name;
	private String leaf;
	private int orv_id;
	private int ou_id;
	private int d_id;
	private int od_id;
	/**
	 * Null until set; setData keeps the caller's own list rather than a copy, so later changes to
	 * that list show up through getData.
	 */
	private List<UnitTree> data;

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

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLeaf() {
		return leaf;
	}

	public void setLeaf(String leaf) {
		this.leaf = leaf;
	}

	public int getOrv_id() {
		return orv_id;
	}

	public void setOrv_id(int orv_id) {
		this.orv_id = orv_id;
	}

	public int getOu_id() {
		return ou_id;
	}

	public void setOu_id(int ou_id) {
		this.ou_id = ou_id;
	}

	public int getD_id() {
		return d_id;
	}

	public void setD_id(int d_id) {
		this.d_id = d_id;
	}

	public int getOd_id() {
		return od_id;
	}

	public void setOd_id(int od_id) {
		this.od_id = od_id;
	}

	public List<UnitTree> getData() {
		return data;
	}

	public void setData(List<UnitTree> data) {
		this.data = data;
	}

}
