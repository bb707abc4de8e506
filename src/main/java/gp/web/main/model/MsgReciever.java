/*
 * One entry keyed by an int mr_id and linked through nt_id, with a type string and a set of
 * optional id and code fields; which optional fields are filled is up to the caller, and no
 * accessor here enforces any combination.
 */
package gp.web.main.model;

import gp.common.Model;

import java.io.Serializable;

public class MsgReciever extends Model implements Serializable {

	private static final long serialVersionUID = 1L;

	private int nt_id;
	/**
	 * type is an unchecked string; nothing in this class reads it to decide which of the other
	 * fields apply.
	 */
	private String type;
	private String user_code;
	/**
	 * These ids are Integer, so each one can be left null on its own, independently of the others.
	 */
	private Integer role_id;
	private Integer ou_id;
	private Integer d_id;
	private Integer od_id;
	private Integer orv_id;
	/**
	 * ou_code and d_code sit beside the numeric ou_id and d_id; no code here keeps a code in step
	 * with its id.
	 */
	private String ou_code;
	/**
	 * mr_id and nt_id are primitive ints and read 0 when unset, unlike the nullable ids above.
	 */
	private int mr_id;
	private String d_code;

	public int getNt_id() {
		return nt_id;
	}

	public void setNt_id(int nt_id) {
		this.nt_id = nt_id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getUser_code() {
		return user_code;
	}

	public void setUser_code(String user_code) {
		this.user_code = user_code;
	}

	public Integer getRole_id() {
		return role_id;
	}

	public void setRole_id(Integer role_id) {
		this.role_id = role_id;
	}

	public Integer getOu_id() {
		return ou_id;
	}

	public void setOu_id(Integer ou_id) {
		this.ou_id = ou_id;
	}

	public Integer getD_id() {
		return d_id;
	}

	public void setD_id(Integer d_id) {
		this.d_id = d_id;
	}

	public Integer getOd_id() {
		return od_id;
	}

	public void setOd_id(Integer od_id) {
		this.od_id = od_id;
	}

	public Integer getOrv_id() {
		return orv_id;
	}

	public void setOrv_id(Integer orv_id) {
		this.orv_id = orv_id;
	}

	public String getOu_code() {
		return ou_code;
	}

	public void setOu_code(String ou_code) {
		this.ou_code = ou_code;
	}

	public String getD_code() {
		return d_code;
	}

	public void setD_code(String d_code) {
		this.d_code = d_code;
	}

	public int getMr_id() {
		return mr_id;
	}

	public void setMr_id(int mr_id) {
		this.mr_id = mr_id;
	}
}
