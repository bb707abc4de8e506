/*
 * Defines one data transfer for a process. dts_id identifies it, it carries proc_id and
 * act_def_id, and src_tbl and dest_tbl name the source and target tables. BOService.dtsParams
 * takes the first matching definition and copies these two table names into the request map.
 */
package gp.web.bo.model;

import gp.common.Model;

import java.io.Serializable;

public class ProcDts extends Model implements Serializable {

	private static final long serialVersionUID = 1L;
	private int dts_id;
	private int proc_id;
	private String act_def_id;
	private String src_tbl;
	private String dest_tbl;

	public int getDts_id() {
		return dts_id;
	}
	public void setDts_id(int dts_id) {
		this.dts_id = dts_id;
	}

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

	public String getSrc_tbl() {
		return src_tbl;
	}
	public void setSrc_tbl(String src_tbl) {
		this.src_tbl = src_tbl;
	}

	public String getDest_tbl() {
		return dest_tbl;
	}
	public void setDest_tbl(String dest_tbl) {
		this.dest_tbl = dest_tbl;
	}
}
