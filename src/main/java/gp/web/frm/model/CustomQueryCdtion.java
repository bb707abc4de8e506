/*
 * Carries one query condition as a bean: the String ft_ff_id, the ope and opeVal strings, and two
 * int ids, cqc_id and list_id. No setter checks or changes its value.
 */
package gp.web.frm.model;

import gp.common.Model;
import java.io.Serializable;

public class CustomQueryCdtion extends Model implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Unlike the two int ids below, this id is a String and stays null until set.
	 */
	private String ft_ff_id;
	private String ope;
	private String opeVal;
	private int cqc_id;
	private int list_id;

	public String getFt_ff_id() {
		return ft_ff_id;
	}

	public void setFt_ff_id(String ft_ff_id) {
		this.ft_ff_id = ft_ff_id;
	}

	public String getOpe() {
		return ope;
	}

	public void setOpe(String ope) {
		this.ope = ope;
	}

	public String getOpeVal() {
		return opeVal;
	}

	public void setOpeVal(String opeVal) {
		this.opeVal = opeVal;
	}

	public int getCqc_id() {
		return cqc_id;
	}

	public void setCqc_id(int cqc_id) {
		this.cqc_id = cqc_id;
	}

	public int getList_id() {
		return list_id;
	}

	public void setList_id(int list_id) {
		this.list_id = list_id;
	}
}
