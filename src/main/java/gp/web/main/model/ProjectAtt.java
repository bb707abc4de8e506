/*
 * A serializable bean for one project attachment entry: its own id pj_att_id, the pj_id and pg_id
 * ints whose names also appear on GYProject, and a name, description, url, att_type and valid
 * flag. The accessors read and write the fields directly, with no checks.
 */
package gp.web.main.model;

import gp.common.Model;

import java.io.Serializable;

public class ProjectAtt extends Model implements Serializable {

	 private static final long serialVersionUID = 8321669843326274849L;
	
	 /**
	  * The three int ids read as 0 until set, while the String fields start null.
	  */
	 private int pj_att_id;
	 private int pj_id;
	 private String pj_att_name;
	 private String description;
	 private String url;
	 private int pg_id;
	 private String att_type;
	 private String valid;
	

	 public int getPj_att_id() {
			return pj_att_id;
	}
	public void setPj_att_id(int pj_att_id) {
		this.pj_att_id = pj_att_id;
	}
	public int getPj_id() {
		return pj_id;
	}
	public void setPj_id(int pj_id) {
		this.pj_id = pj_id;
	}
	public String getPj_att_name() {
		return pj_att_name;
	}
	public void setPj_att_name(String pj_att_name) {
		this.pj_att_name = pj_att_name;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public int getPg_id() {
		return pg_id;
	}
	public void setPg_id(int pg_id) {
		this.pg_id = pg_id;
	}
	public String getAtt_type() {
		return att_type;
	}
	public void setAtt_type(String att_type) {
		this.att_type = att_type;
	}
	public String getValid() {
		return valid;
	}
	public void setValid(String valid) {
		this.valid = valid;
	}
}
