/*
 * A serializable bean for one process definition: key, name, version, create and modify dates, a
 * published code, act_pdef_id, pg_id, category and b_code. Most fields are protected, so
 * subclasses can read them directly, while b_code is private and reachable only through its
 * accessors. Three constants give the string codes "0", "1" and "2", named unpublished, published
 * and expired.
 */
package gp.web.main.model;

import gp.common.Model;

import java.io.Serializable;
import java.util.Date;

public class ProcDef extends Model implements Serializable {

	 private static final long serialVersionUID = -7787643105569776674L;
	
	 /**
	  * The setter for published stores any string; nothing in this class limits it to these three
	  * codes.
	  */
	 public static final String UNPUBLISHED="0";
	 public static final String PUBLISHED="1";
	 public static final String EXPIRED="2";
	 
	
	 protected int proc_id;
	 protected String proc_key;
	 protected String proc_name;
	 protected int version;
	 protected Date create_date;
	 protected Date modify_date;
	 protected String published;
	 protected String act_pdef_id;
	 protected int pg_id;
	 protected String category;

	 private String b_code;

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getAct_pdef_id() {
		return act_pdef_id;
	}

	public void setAct_pdef_id(String act_pdef_id) {
		this.act_pdef_id = act_pdef_id;
	}

	/**
	 * Static accessor for the serialization constant, so it gives the same value whichever
	 * instance is in hand.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public int getProc_id() {
		return proc_id;
	}

	public void setProc_id(int proc_id) {
		this.proc_id = proc_id;
	}

	public String getProc_key() {
		return proc_key;
	}

	public void setProc_key(String proc_key) {
		this.proc_key = proc_key;
	}

	public String getProc_name() {
		return proc_name;
	}

	public void setProc_name(String proc_name) {
		this.proc_name = proc_name;
	}

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	/**
	 * Both Date getters and setters hand over the stored instance itself, so a caller that mutates
	 * it changes this object.
	 */
	public Date getCreate_date() {
		return create_date;
	}

	public void setCreate_date(Date create_date) {
		this.create_date = create_date;
	}

	public Date getModify_date() {
		return modify_date;
	}

	public void setModify_date(Date modify_date) {
		this.modify_date = modify_date;
	}

	public String getPublished() {
		return published;
	}

	public void setPublished(String published) {
		this.published = published;
	}

	public int getPg_id() {
		return pg_id;
	}

	public void setPg_id(int pg_id) {
		this.pg_id = pg_id;
	}

	public void setB_code(String b_code) {
		this.b_code = b_code;
	}

	public String getB_code() {
		return b_code;
	}
	





	


	

	
	
	
}
