/*
 * Serializable holder for one parameter of a report function. It links to its function through
 * func_id and carries naming, ordering, prompt and type text, plus who last changed it and when.
 * Every getter and setter stores or returns the value as is, so nulls and any string are accepted.
 */
package gp.web.report.model;

import gp.common.Model;

import java.io.Serializable;
import java.util.Date;

public class FunctionParameter extends Model implements Serializable {

	/**
	 * Fixed serialization id; changing it makes instances serialized earlier fail to deserialize
	 * with an InvalidClassException.
	 */
	private static final long serialVersionUID = -80472765135198389L;

	private int param_id; // 参数ID
	private int func_id; // 函數ID
	private String param_name; // 參數名稱
	private String param_code; // 參數代碼
	/**
	 * Primitive int, so parameters never given a position all read as 0 and tie on it.
	 */
	private int seq; // 序号
	private String prompt; // 參數說明
	private String description; // 參數描述
	private String param_type; // 參數定義
	/**
	 * The getter and setter pass the same Date object in and out without copying, so a caller that
	 * mutates it changes this object's state too.
	 */
	private Date modify_date; // 最后修改日期
	private String user_code; // 最后修改人
	private String valid; // 是否有效
	private int basic_data_id; // 基础配置id

	public String getParam_code() {
		return param_code;
	}

	public void setParam_code(String param_code) {
		this.param_code = param_code;
	}

	public int getSeq() {
		return seq;
	}

	public void setSeq(int seq) {
		this.seq = seq;
	}

	public int getBasic_data_id() {
		return basic_data_id;
	}

	public void setBasic_data_id(int basic_data_id) {
		this.basic_data_id = basic_data_id;
	}

	public int getParam_id() {
		return param_id;
	}

	public void setParam_id(int param_id) {
		this.param_id = param_id;
	}

	public int getFunc_id() {
		return func_id;
	}

	public void setFunc_id(int func_id) {
		this.func_id = func_id;
	}

	public String getParam_name() {
		return param_name;
	}

	public void setParam_name(String param_name) {
		this.param_name = param_name;
	}

	public String getPrompt() {
		return prompt;
	}

	public void setPrompt(String prompt) {
		this.prompt = prompt;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getParam_type() {
		return param_type;
	}

	public void setParam_type(String param_type) {
		this.param_type = param_type;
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

	/**
	 * Static accessor for the serialization id, so it needs no instance.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
}
