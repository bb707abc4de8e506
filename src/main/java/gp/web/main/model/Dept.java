/*
 * Models a department node with d_id, d_code, d_name, an int pd_id, an ou_id and a leaf flag, plus
 * a data list of child Dept objects, so instances can nest into a tree.
 */
package gp.web.main.model;

import gp.common.Model;

import java.io.Serializable;
import java.util.List;

public class Dept extends Model implements Serializable {

	private static final long serialVersionUID = 1L;

	private int d_id;
	private String d_code;
	private String d_name;
	private int pd_id;
	private int ou_id;
	private String leaf;
	/**
	 * Holds further Dept objects by reference, so a tree can reach any depth; it stays null until
	 * setData is called, and leaf is not derived from whether it is empty.
	 */
	private List<Dept> data;

	public int getD_id() {
		return d_id;
	}

	public void setD_id(int d_id) {
		this.d_id = d_id;
	}

	public String getD_code() {
		return d_code;
	}

	public void setD_code(String d_code) {
		this.d_code = d_code;
	}

	public String getD_name() {
		return d_name;
	}

	public void setD_name(String d_name) {
		this.d_name = d_name;
	}

	public int getPd_id() {
		return pd_id;
	}

	public void setPd_id(int pd_id) {
		this.pd_id = pd_id;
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

	public List<Dept> getData() {
		return data;
	}

	public void setData(List<Dept> data) {
		this.data = data;
	}

}
