/*
 * One source-to-target field pair for a data transfer, with its own id and carrying dts_id and
 * proc_id. BOService.dtsParams puts the whole matching list into the request map under flds.
 */
package gp.web.bo.model;

import gp.common.Model;

import java.io.Serializable;

public class ProcDtsDetail extends Model implements Serializable {

	private static final long serialVersionUID = 1L;
	private int id;
	private int dts_id;
	private int proc_id;
	private String src_fld;
	private String dest_fld;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}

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

	public String getSrc_fld() {
		return src_fld;
	}
	public void setSrc_fld(String src_fld) {
		this.src_fld = src_fld;
	}

	public String getDest_fld() {
		return dest_fld;
	}
	public void setDest_fld(String dest_fld) {
		this.dest_fld = dest_fld;
	}
}
