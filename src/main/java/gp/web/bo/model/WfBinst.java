/*
 * Serializable bean holding an int wbid and four string fields: bkey, pid, b_code and b_inst. Each
 * accessor only stores or returns its value, with no conversion or checks.
 */
package gp.web.bo.model;

import gp.common.Model;

import java.io.Serializable;

public class WfBinst extends Model implements Serializable{

	/**
	 * Fixed serialization version; changing it breaks deserializing older instances.
	 */
	private static final long serialVersionUID = -6203194918781783945L;
	/**
	 * Primitive int, so it is 0 until set.
	 */
	private int wbid;
	private String bkey;
	/**
	 * Typed as a String, not a number, so any text is kept as given.
	 */
	private String pid;
	private String b_code;
	private String b_inst;
	
	public int getWbid() {
		return wbid;
	}
	public void setWbid(int wbid) {
		this.wbid = wbid;
	}
	public String getBkey() {
		return bkey;
	}
	public void setBkey(String bkey) {
		this.bkey = bkey;
	}
	public String getPid() {
		return pid;
	}
	public void setPid(String pid) {
		this.pid = pid;
	}
	public String getB_code() {
		return b_code;
	}
	public void setB_code(String b_code) {
		this.b_code = b_code;
	}
	public String getB_inst() {
		return b_inst;
	}
	public void setB_inst(String b_inst) {
		this.b_inst = b_inst;
	}
	
	
}
