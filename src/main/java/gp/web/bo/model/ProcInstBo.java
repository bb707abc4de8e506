/*
 * Binds a business_key to a proc_inst_id, both kept as strings. BOService.addProcInstBo inserts
 * each element of an array of these, in array order.
 */
package gp.web.bo.model;

import gp.common.Model;

import java.io.Serializable;

public class ProcInstBo extends Model implements Serializable {

	private static final long serialVersionUID = 1L;
	private String business_key;
	private String proc_inst_id;

	public String getBusiness_key() {
		return business_key;
	}
	public void setBusiness_key(String business_key) {
		this.business_key = business_key;
	}

	public String getProc_inst_id() {
		return proc_inst_id;
	}
	public void setProc_inst_id(String proc_inst_id) {
		this.proc_inst_id = proc_inst_id;
	}
}
