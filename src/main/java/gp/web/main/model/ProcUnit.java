/*
 * Links an int pu_id to a pu_type string, a pc_id of the same name as ProcCateDef.pc_id, and a
 * proc_id; ProcUnitAtt refers back through its own pu_id.
 */
package gp.web.main.model;

import gp.common.Model;

import java.io.Serializable;

public class ProcUnit extends Model implements Serializable {

	private static final long serialVersionUID = 1L;

	private int pu_id;
	private String pu_type;
	private int pc_id;
	/**
	 * A primitive int, like the other ids here, so it reads 0 until it is set.
	 */
	private int proc_id;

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

	public int getPc_id() {
		return pc_id;
	}

	public void setPc_id(int pc_id) {
		this.pc_id = pc_id;
	}

	public int getProc_id() {
		return proc_id;
	}

	public void setProc_id(int proc_id) {
		this.proc_id = proc_id;
	}
}
