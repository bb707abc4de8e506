/*
 * Serializable record of one report function: its numeric id, category and name, type,
 * description, a text block, a system marker, a validity flag, and the last editor and edit time.
 * Every getter and setter stores or returns the value unchanged.
 */
package gp.web.report.model;

import gp.common.Model;

import java.io.Serializable;
import java.util.Date;

public class ReportFunction extends Model implements Serializable {
	/**
	 * Fixed serialization id; changing it breaks deserialization of instances serialized earlier.
	 */
	private static final long serialVersionUID = -8222176012531361817L;

	private int func_id;
	private String cate_name;
	private String func_name;

	private String func_type;
	private String description;
	/**
	 * Stored and returned by reference, so mutating the Date outside this object changes it here
	 * too.
	 */
	private Date modify_date;
	private String user_code;
	private String valid;
	/**
	 * Because the name starts with two capitals, the JavaBean property derived from
	 * getIUserFun/setIUserFun keeps the name IUserFun rather than lower-casing its first letter.
	 */
	private String IUserFun;
	private String func_block;
	private String sys;

	public String getSys() {
		return sys;
	}

	public void setSys(String sys) {
		this.sys = sys;
	}

	public String getFunc_block() {
		return func_block;
	}

	public void setFunc_block(String func_block) {
		this.func_block = func_block;
	}

	public String getIUserFun() {
		return IUserFun;
	}

	/**
	 * The parameter iUserFun differs from the field IUserFun in case, so no this. qualifier is
	 * needed.
	 */
	public void setIUserFun(String iUserFun) {
		IUserFun = iUserFun;
	}

	public int getFunc_id() {
		return func_id;
	}

	public void setFunc_id(int func_id) {
		this.func_id = func_id;
	}

	public String getCate_name() {
		return cate_name;
	}

	public void setCate_name(String cate_name) {
		this.cate_name = cate_name;
	}

	public String getFunc_name() {
		return func_name;
	}

	public void setFunc_name(String func_name) {
		this.func_name = func_name;
	}

	public String getFunc_type() {
		return func_type;
	}

	public void setFunc_type(String func_type) {
		this.func_type = func_type;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Date getModify_date() {
		return modify_date;
	}

	public void setModify_date(Date modify_date) {
		this.modify_date = modify_date;
	}

	public String getUser_code() {
		return user_code;
	}

	public void setUser_code(String user_code) {
		this.user_code = user_code;
	}

	public String getValid() {
		return valid;
	}

	public void setValid(String valid) {
		this.valid = valid;
	}

}
