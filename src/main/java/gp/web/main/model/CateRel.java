/*
 * Stores an int id, a type string and two int keys, pc_id and proc_id, through plain accessors on
 * a serializable Model subclass.
 */
package gp.web.main.model;

import gp.common.Model;

import java.io.Serializable;

public class CateRel extends Model implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private String type;
	/**
	 * Same name and type as the pc_id field in ContentHelp.
	 */
	private int pc_id;
	private int proc_id;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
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
