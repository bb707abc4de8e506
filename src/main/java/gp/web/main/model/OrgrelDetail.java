/*
 * Joins an od_id to an int pod_id, an orv_id and an ou_id, with a leaf string and a list of
 * OrgUnit objects. Every accessor passes its value through unchanged.
 */
package gp.web.main.model;

import gp.common.Model;

import java.io.Serializable;
import java.util.List;

public class OrgrelDetail extends Model implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * All four ids are primitive ints and read 0 when unset.
	 */
	private int od_id;
	private int pod_id;
	private int orv_id;
	private int ou_id;
	private String leaf;
	/**
	 * A list even though ou_id is a single int; nothing here checks that the list contains the
	 * unit named by ou_id, and it stays null until set.
	 */
	private List<OrgUnit> orgUnit;

	public int getOd_id() {
		return od_id;
	}

	public void setOd_id(int od_id) {
		this.od_id = od_id;
	}

	public int getPod_id() {
		return pod_id;
	}

	public void setPod_id(int pod_id) {
		this.pod_id = pod_id;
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

	public String getLeaf() {
		return leaf;
	}

	public void setLeaf(String leaf) {
		this.leaf = leaf;
	}

	public List<OrgUnit> getOrgUnit() {
		return orgUnit;
	}

	public void setOrgUnit(List<OrgUnit> orgUnit) {
		this.orgUnit = orgUnit;
	}

}
