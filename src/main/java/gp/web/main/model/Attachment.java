/*
 * Mutable bean describing one attachment record, with a plain getter and setter for each field and
 * no validation or derived values. Unlike the other beans in this package it neither extends Model
 * nor implements Serializable.
 */
package gp.web.main.model;

import java.util.Date;

public class Attachment 
{
	private String aid;
	private String bcode;
	private String bid;
	private String name;
	private String description;
	private String dpath;
	/**
	 * parts and lpartno are ints and default to 0 until set; String fields default to null.
	 */
	private int parts;
	private int lpartno;
	/**
	 * totalsize is a long, so it can exceed the int range of parts and lpartno; no setter checks
	 * sign or range.
	 */
	private long totalsize;
	private Date uptime;
	//上传模式
	private String smode;
	//create org
	private String create_ou;
	//create op id
	private String create_op;
	
	public String getAid() {
		return aid;
	}
	public void setAid(String aid) {
		this.aid = aid;
	}
	public String getBcode() {
		return bcode;
	}
	public void setBcode(String bcode) {
		this.bcode = bcode;
	}
	public String getBid() {
		return bid;
	}
	public void setBid(String bid) {
		this.bid = bid;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getDpath() {
		return dpath;
	}
	public void setDpath(String dpath) {
		this.dpath = dpath;
	}
	public int getParts() {
		return parts;
	}
	public void setParts(int parts) {
		this.parts = parts;
	}
	public int getLpartno() {
		return lpartno;
	}
	public void setLpartno(int lpartno) {
		this.lpartno = lpartno;
	}
	public Date getUptime() {
		return uptime;
	}
	/**
	 * Stores the caller's Date object itself, and getUptime returns that same object, so changing
	 * it later changes this bean.
	 */
	public void setUptime(Date uptime) {
		this.uptime = uptime;
	}
	public String getSmode() {
		return smode;
	}
	public void setSmode(String smode) {
		this.smode = smode;
	}
	public long getTotalsize() {
		return totalsize;
	}
	public void setTotalsize(long totalsize) {
		this.totalsize = totalsize;
	}
	public String getCreate_ou() {
		return create_ou;
	}
	public void setCreate_ou(String create_ou) {
		this.create_ou = create_ou;
	}
	public String getCreate_op() {
		return create_op;
	}
	public void setCreate_op(String create_op) {
		this.create_op = create_op;
	}
	
}
