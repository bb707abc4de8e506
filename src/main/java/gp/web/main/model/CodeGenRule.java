/*
 * Serializable bean, extending Model, for a code rule header: cgr_id, code, name, length, a
 * validity flag and creation data. Each field has only a plain getter and setter.
 */
package gp.web.main.model;

import gp.common.Model;

import java.io.Serializable;
import java.util.Date;

/**
 *编码规则信息表
 */
public class CodeGenRule extends Model implements Serializable 
{
 
	/**
	 * Holds the same number as CgrDetail's serialVersionUID; Java matches it only against
	 * serialized forms of this class.
	 */
	private static final long serialVersionUID = 5783668607550168330L;

	private int cgr_id;
    
	private String code;
	
	private String name;

	private int len;

	/**
	 * is_valid is a String flag, not a boolean, and is not checked.
	 */
	private String is_valid;
	
	private Date create_dtm;
	
	private String create_ou;
	
	private String creator;
 
	public int getCgr_id() {
		return cgr_id;
	}

	public void setCgr_id(int cgr_id) {
		this.cgr_id = cgr_id;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIs_valid() {
		return is_valid;
	}

	public void setIs_valid(String is_valid) {
		this.is_valid = is_valid;
	}
 
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public void setLen(int len) {
		this.len = len;
	}

	public int getLen() {
		return len;
	}

	public void setCreate_ou(String create_ou) {
		this.create_ou = create_ou;
	}

	public String getCreate_ou() {
		return create_ou;
	}

	public void setCreator(String creator) {
		this.creator = creator;
	}

	public String getCreator() {
		return creator;
	}

	/**
	 * Stores the given Date object by reference; getCreate_dtm returns that same object.
	 */
	public void setCreate_dtm(Date create_dtm) {
		this.create_dtm = create_dtm;
	}

	public Date getCreate_dtm() {
		return create_dtm;
	}

	
	
}
