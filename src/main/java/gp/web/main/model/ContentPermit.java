/*
 * A plain data holder for one content permission record. It carries where the record applies
 * (cp_module, cp_table, cp_table_key), a target and a source each given as a type plus an id, the
 * add, modify, delete, view and grant settings, and five spare strings cp_f01 to cp_f05. Every
 * accessor only reads or writes its own field, with no checks, so callers decide what values the
 * permission strings may hold.
 */
package gp.web.main.model;

import gp.common.Model;

public class  ContentPermit extends Model {
	/**
	 * Primitive int, so an unset record reads as 0 rather than null, unlike every other field
	 * here.
	 */
	private int cp_id;
	private String cp_module;
	private String cp_table;
	private String cp_table_key;
	private String tar_type;
	private String tar_id;
	private String tar_name;
	private String src_type;
	private String src_id;
	/**
	 * The five permission fields are Strings, not booleans; the setters store whatever text is
	 * given, including null.
	 */
	private String cp_add;
	private String cp_modify;
	private String cp_delete;
	private String cp_view;
	private String cp_grant;
	private String cp_f01;
	private String cp_f02;
	private String cp_f03;
	private String cp_f04;
	private String cp_f05;
	public int getCp_id() {
		return cp_id;
	}
	public void setCp_id(int cp_id) {
		this.cp_id = cp_id;
	}
	public String getCp_module() {
		return cp_module;
	}
	public void setCp_module(String cp_module) {
		this.cp_module = cp_module;
	}
	public String getCp_table() {
		return cp_table;
	}
	public void setCp_table(String cp_table) {
		this.cp_table = cp_table;
	}
	public String getCp_table_key() {
		return cp_table_key;
	}
	public void setCp_table_key(String cp_table_key) {
		this.cp_table_key = cp_table_key;
	}
	public String getTar_type() {
		return tar_type;
	}
	public void setTar_type(String tar_type) {
		this.tar_type = tar_type;
	}
	public String getTar_id() {
		return tar_id;
	}
	public void setTar_id(String tar_id) {
		this.tar_id = tar_id;
	}
	public String getSrc_type() {
		return src_type;
	}
	public void setSrc_type(String src_type) {
		this.src_type = src_type;
	}
	public String getSrc_id() {
		return src_id;
	}
	public void setSrc_id(String src_id) {
		this.src_id = src_id;
	}
	public String getCp_add() {
		return cp_add;
	}
	public void setCp_add(String cp_add) {
		this.cp_add = cp_add;
	}
	public String getCp_modify() {
		return cp_modify;
	}
	public void setCp_modify(String cp_modify) {
		this.cp_modify = cp_modify;
	}
	public String getCp_delete() {
		return cp_delete;
	}
	public void setCp_delete(String cp_delete) {
		this.cp_delete = cp_delete;
	}
	public String getCp_view() {
		return cp_view;
	}
	public void setCp_view(String cp_view) {
		this.cp_view = cp_view;
	}
	public String getCp_grant() {
		return cp_grant;
	}
	public void setCp_grant(String cp_grant) {
		this.cp_grant = cp_grant;
	}
	public String getCp_f01() {
		return cp_f01;
	}
	public void setCp_f01(String cp_f01) {
		this.cp_f01 = cp_f01;
	}
	public String getCp_f02() {
		return cp_f02;
	}
	public void setCp_f02(String cp_f02) {
		this.cp_f02 = cp_f02;
	}
	public String getCp_f03() {
		return cp_f03;
	}
	public void setCp_f03(String cp_f03) {
		this.cp_f03 = cp_f03;
	}
	public String getCp_f04() {
		return cp_f04;
	}
	public void setCp_f04(String cp_f04) {
		this.cp_f04 = cp_f04;
	}
	public String getCp_f05() {
		return cp_f05;
	}
	public void setCp_f05(String cp_f05) {
		this.cp_f05 = cp_f05;
	}
	/**
	 * tar_name has its accessors here at the end, apart from those of tar_type and tar_id, but it
	 * behaves the same way.
	 */
	public void setTar_name(String tar_name) {
		this.tar_name = tar_name;
	}
	public String getTar_name() {
		return tar_name;
	}
	
	
}
