/*
 * Bean, extending Model, for one content permission detail row. It links back to its header
 * through p_id and names a target, a source and a function together with an authorization flag.
 * Each field has a plain getter and setter and nothing validates values.
 */
package gp.web.main.model;

import gp.common.Model;

public class ContentPermissionDetail extends Model {
	//内容权限明细表id
	private int pd_id;
	//目标模块，决定授权行为 如：报表模块 表单权限
	private String tar_mod;
	//功能名
	private String fun_name;
	//功能代码
	private String fun_code;
	//目标对象类型 岗位|角色
	private String tar_type;
	//目标对象名称
	private String tar_name;
	//目标对象id
	private int tar_id;
	//目标来源类型 数据字典字段
	private String source_type;
	//目标来源id
	private int source_id;
	//内容权限主表id
	private int p_id;
	//是否授权（是|否）
	private String is_ok;
	public int getPd_id() {
		return pd_id;
	}
	public void setPd_id(int pd_id) {
		this.pd_id = pd_id;
	}
	public String getTar_mod() {
		return tar_mod;
	}
	public void setTar_mod(String tar_mod) {
		this.tar_mod = tar_mod;
	}
	public String getFun_name() {
		return fun_name;
	}
	public void setFun_name(String fun_name) {
		this.fun_name = fun_name;
	}
	public String getFun_code() {
		return fun_code;
	}
	public void setFun_code(String fun_code) {
		this.fun_code = fun_code;
	}
	/**
	 * Same name and int type as ContentPermission.p_id; nothing here checks that the two match.
	 */
	public int getP_id() {
		return p_id;
	}
	public void setP_id(int p_id) {
		this.p_id = p_id;
	}
	/**
	 * is_ok is a String, not a boolean, and stays null until set.
	 */
	public String getIs_ok() {
		return is_ok;
	}
	public void setIs_ok(String is_ok) {
		this.is_ok = is_ok;
	}
	public String getSource_type() {
		return source_type;
	}
	public void setSource_type(String source_type) {
		this.source_type = source_type;
	}
	public int getSource_id() {
		return source_id;
	}
	public void setSource_id(int source_id) {
		this.source_id = source_id;
	}
	public String getTar_type() {
		return tar_type;
	}
	public void setTar_type(String tar_type) {
		this.tar_type = tar_type;
	}
	/**
	 * tar_id and source_id are ints that read 0 when never set, so an unset id cannot be told
	 * apart from an id of 0.
	 */
	public int getTar_id() {
		return tar_id;
	}
	public void setTar_id(int tar_id) {
		this.tar_id = tar_id;
	}
	public String getTar_name() {
		return tar_name;
	}
	public void setTar_name(String tar_name) {
		this.tar_name = tar_name;
	}
	
}
