/*
 * Row type for the relation between a process and a business object, as returned by
 * getBoDefByProcId and getBoDefByActDefId. It holds a numeric proc_id, a string act_def_id, and
 * the related bo_def_id with its bo_name.
 */
package gp.web.bo.model;

import gp.common.Model;

import java.io.Serializable;

public class ProcBoRelDetail extends Model implements Serializable {

	private static final long serialVersionUID = 1L;
	private int proc_id;
	private String act_def_id;
	private int bo_def_id;
	private String bo_name;

	public int getProc_id() {
		return proc_id;
	}
	public void setProc_id(int proc_id) {
		this.proc_id = proc_id;
	}

	public String getAct_def_id() {
		return act_def_id;
	}
	public void setAct_def_id(String act_def_id) {
		this.act_def_id = act_def_id;
	}

	public int getBo_def_id() {
		return bo_def_id;
	}
	public void setBo_def_id(int bo_def_id) {
		this.bo_def_id = bo_def_id;
	}

	public String getBo_name() {
		return bo_name;
	}
	public void setBo_name(String bo_name) {
		this.bo_name = bo_name;
	}
}
