/*
 * A serializable Model that links a proc_id and a bo_def_id to a task_key under its own int id,
 * through plain getters and setters.
 */
package gp.web.bo.model;

import gp.common.Model;

import java.io.Serializable;

public class BoTaskRel extends Model implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * All three ids are ints, so each reads 0 until set.
	 */
	private int id;
	private int proc_id;
	private int bo_def_id;
	private String task_key;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}

	public int getProc_id() {
		return proc_id;
	}
	public void setProc_id(int proc_id) {
		this.proc_id = proc_id;
	}

	public int getBo_def_id() {
		return bo_def_id;
	}
	public void setBo_def_id(int bo_def_id) {
		this.bo_def_id = bo_def_id;
	}

	public String getTask_key() {
		return task_key;
	}
	public void setTask_key(String task_key) {
		this.task_key = task_key;
	}
}
