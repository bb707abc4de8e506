/*
 * A serializable Model tying a bo_def_id to a bo_inst_id and a business_key, with plain getters
 * and setters.
 */
package gp.web.bo.model;

import gp.common.Model;

import java.io.Serializable;

public class BoInst extends Model implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * An int, so an unset definition id reads 0 rather than null.
	 */
	private int bo_def_id;
	private String bo_inst_id;
	private String business_key;

	public int getBo_def_id() {
		return bo_def_id;
	}
	public void setBo_def_id(int bo_def_id) {
		this.bo_def_id = bo_def_id;
	}

	public String getBo_inst_id() {
		return bo_inst_id;
	}
	public void setBo_inst_id(String bo_inst_id) {
		this.bo_inst_id = bo_inst_id;
	}

	public String getBusiness_key() {
		return business_key;
	}
	public void setBusiness_key(String business_key) {
		this.business_key = business_key;
	}
}
