/*
 * Flat tree-node bean: id, text and leaf describe the node, parent_rel_id links it to another
 * node, and pu_id, pu_type, proc_id, pc_id and pg_id are carried alongside; setters store values
 * unchanged.
 */
package gp.web.main.model;

import gp.common.Model;

import java.io.Serializable;

public class ProcUnitRelNode extends Model implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private String text;
	/**
	 * A primitive boolean, unlike the String leaf of the other node beans in this package, so it
	 * defaults to false and can never be null.
	 */
	private boolean leaf;
	private int parent_rel_id;
	private int pu_id;
	private String pu_type;
	private int proc_id;
	private int pc_id;
	private int pg_id;

	public int getId() {
		return id;
	}

	public void setId(int id) {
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

	public int getParent_rel_id() {
		return parent_rel_id;
	}

	public void setParent_rel_id(int parent_rel_id) {
		this.parent_rel_id = parent_rel_id;
	}

	public int getPu_id() {
		return pu_id;
	}

	public void setPu_id(int pu_id) {
		this.pu_id = pu_id;
	}

	public String getPu_type() {
		return pu_type;
	}

	public void setPu_type(String pu_type) {
		this.pu_type = pu_type;
	}

	public int getProc_id() {
		return proc_id;
	}

	public void setProc_id(int proc_id) {
		this.proc_id = proc_id;
	}

	public int getPc_id() {
		return pc_id;
	}

	public void setPc_id(int pc_id) {
		this.pc_id = pc_id;
	}

	public int getPg_id() {
		return pg_id;
	}

	public void setPg_id(int pg_id) {
		this.pg_id = pg_id;
	}
}
