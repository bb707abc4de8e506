/*
 * A serializable bean for one project row, with int keys pj_id and pg_id and text fields for code,
 * name, description, type, ou_code, d_code, valid and create_date. Each getter and setter reads or
 * writes one field directly, with no validation.
 */
package gp.web.main.model;

import gp.common.Model;

import java.io.Serializable;

public class GYProject extends Model implements Serializable{

	 private static final long serialVersionUID = 5382835164520179814L;
	
	 private int pj_id;
	 private String pj_code;
	 private String pj_name;
	 private String description;
	 private String pj_type;
	 private int pg_id;
	 private String ou_code;
	 private String d_code;
	 private String valid;
	 /**
	  * create_date is held as a String, not a Date, so any parsing or formatting is left to
	  * whoever fills or reads it.
	  */
	 private String create_date;
	 
	 
	 
	 
	 
	 /**
	  * pj_id and pg_id are primitives and read as 0 until they are set.
	  */
	 public int getPj_id() {
		return pj_id;
	}
	public void setPj_id(int pj_id) {
		this.pj_id = pj_id;
	}
	public String getPj_code() {
		return pj_code;
	}
	public void setPj_code(String pj_code) {
		this.pj_code = pj_code;
	}
	public String getPj_name() {
		return pj_name;
	}
	public void setPj_name(String pj_name) {
		this.pj_name = pj_name;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getPj_type() {
		return pj_type;
	}
	public void setPj_type(String pj_type) {
		this.pj_type = pj_type;
	}
	public int getPg_id() {
		return pg_id;
	}
	public void setPg_id(int pg_id) {
		this.pg_id = pg_id;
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
	public String getValid() {
		return valid;
	}
	public void setValid(String valid) {
		this.valid = valid;
	}
	public String getCreate_date() {
		return create_date;
	}
	public void setCreate_date(String create_date) {
		this.create_date = create_date;
	}
	
}
