/*
 * Mutable bean for one pu_rel record: its own pu_rel_id, the pu_id and po_id it ties together, a
 * parent_rel_id link to another record of the same kind, a pu_rel_name, pg_id and a valid flag.
 * Every accessor just reads or writes its field, with no checks.
 */
package gp.web.main.model;

import gp.common.Model;

import java.io.Serializable;

public class ProcUnitRel extends Model implements Serializable {

	private static final long serialVersionUID = 1L;

	private int pu_rel_id;
	private int pu_id;
	private int po_id;
	/**
	 * Holds another record's pu_rel_id; as an int it reads 0 when never set, never null.
	 */
	private int parent_rel_id;
	private String pu_rel_name;
	private int pg_id;
	private String valid;

	public int getPu_id() {
		return pu_id;
	}

	public void setPu_id(int pu_id) {
		this.pu_id = pu_id;
	}

	public int getPo_id() {
		return po_id;
	}

	public void setPo_id(int po_id) {
		this.po_id = po_id;
	}

	public int getParent_rel_id() {
		return parent_rel_id;
	}

	public void setParent_rel_id(int parent_rel_id) {
		this.parent_rel_id = parent_rel_id;
	}

	public String getPu_rel_name() {
		return pu_rel_name;
	}

	public void setPu_rel_name(String pu_rel_name) {
		this.pu_rel_name = pu_rel_name;
	}

	public int getPu_rel_id() {
		return pu_rel_id;
	}

	public void setPu_rel_id(int pu_rel_id) {
		this.pu_rel_id = pu_rel_id;
	}

	public int getPg_id() {
		return pg_id;
	}

	public void setPg_id(int pg_id) {
		this.pg_id = pg_id;
	}

	public String getValid() {
		return valid;
	}

	public void setValid(String valid) {
		this.valid = valid;
	}
}
