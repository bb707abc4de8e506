/*
 * Bean, extending Model, for a content permission header identified by p_id: target table and key,
 * module, creator, creation time and a list of detail rows. Each field has a plain getter and
 * setter.
 */
package gp.web.main.model;

import gp.common.Model;

import java.util.List;

public class ContentPermission extends Model {
	//内容权限主表id
	private int p_id;
	//目标表
	private String c_table;
	//目标id
	private int c_table_key;
	//所属模块
	private String c_module;
	//创建人
	private String creater;
	//创建时间
	private String create_time;
	//权限集合
	private List<ContentPermissionDetail> details;
	/**
	 * p_id and c_table_key are ints that read 0 until set.
	 */
	public int getP_id() {
		return p_id;
	}
	public void setP_id(int p_id) {
		this.p_id = p_id;
	}
	public String getC_table() {
		return c_table;
	}
	public void setC_table(String c_table) {
		this.c_table = c_table;
	}
	
	public int getC_table_key() {
		return c_table_key;
	}
	public void setC_table_key(int c_table_key) {
		this.c_table_key = c_table_key;
	}
	public String getCreater() {
		return creater;
	}
	public void setCreater(String creater) {
		this.creater = creater;
	}
	/**
	 * create_time is kept as a String, not a Date, so its format is not checked.
	 */
	public String getCreate_time() {
		return create_time;
	}
	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}
	public List<ContentPermissionDetail> getDetails() {
		return details;
	}
	/**
	 * Stores the caller's list itself, with no copy, so later additions to that list show in
	 * getDetails; before any call the getter returns null.
	 */
	public void setDetails(List<ContentPermissionDetail> details) {
		this.details = details;
	}
	public String getC_module() {
		return c_module;
	}
	public void setC_module(String c_module) {
		this.c_module = c_module;
	}
	
	
}
