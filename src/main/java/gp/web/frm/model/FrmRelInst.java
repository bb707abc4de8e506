/*
 * Records one master-detail link between form records: registration, table and primary key on one
 * side, and the matching s_-prefixed ids on the other. FormsMapper adds, lists and deletes these
 * objects.
 */
package gp.web.frm.model;

import gp.common.Model;

import java.io.Serializable;

public class FrmRelInst extends Model implements Serializable {

	private static final long serialVersionUID = 4665568029885236471L;
	private int fri_id;
	private int freg_id;
	private int ft_id;
	
	/**
	 * Each id is a primitive int, so an unset id reads as 0 rather than null. pk_id pairs with
	 * s_pk_id to fix which row on each side is linked.
	 */
	private int pk_id;
	private int s_freg_id;
	private int s_ft_id;
	private int s_pk_id;
	public int getFri_id() {
		return fri_id;
	}
	public void setFri_id(int fri_id) {
		this.fri_id = fri_id;
	}
	public int getFreg_id() {
		return freg_id;
	}
	public void setFreg_id(int freg_id) {
		this.freg_id = freg_id;
	}
	public int getFt_id() {
		return ft_id;
	}
	public void setFt_id(int ft_id) {
		this.ft_id = ft_id;
	}
	public int getPk_id() {
		return pk_id;
	}
	public void setPk_id(int pk_id) {
		this.pk_id = pk_id;
	}
	public int getS_freg_id() {
		return s_freg_id;
	}
	public void setS_freg_id(int s_freg_id) {
		this.s_freg_id = s_freg_id;
	}
	public int getS_ft_id() {
		return s_ft_id;
	}
	public void setS_ft_id(int s_ft_id) {
		this.s_ft_id = s_ft_id;
	}
	public int getS_pk_id() {
		return s_pk_id;
	}
	public void setS_pk_id(int s_pk_id) {
		this.s_pk_id = s_pk_id;
	}
	

	
}
