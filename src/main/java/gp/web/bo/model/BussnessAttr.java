/*
 * Holds one attribute of a business object: a numeric attr_id, the bo_def_id of the object it
 * belongs to, and code, name and type strings. BOService reads these, and inserts, updates and
 * deletes them one array element at a time.
 */
package gp.web.bo.model;

import gp.common.Model;

import java.io.Serializable;

public class BussnessAttr extends Model implements Serializable {

	private static final long serialVersionUID = 1L;
	private int attr_id;
	private int bo_def_id;
	private String attr_code;
	private String attr_name;
	private String attr_type;

	public int getAttr_id() {
		return attr_id;
	}
	public void setAttr_id(int attr_id) {
		this.attr_id = attr_id;
	}

	public int getBo_def_id() {
		return bo_def_id;
	}
	public void setBo_def_id(int bo_def_id) {
		this.bo_def_id = bo_def_id;
	}

	public String getAttr_code() {
		return attr_code;
	}
	public void setAttr_code(String attr_code) {
		this.attr_code = attr_code;
	}

	public String getAttr_name() {
		return attr_name;
	}
	public void setAttr_name(String attr_name) {
		this.attr_name = attr_name;
	}

	public String getAttr_type() {
		return attr_type;
	}
	public void setAttr_type(String attr_type) {
		this.attr_type = attr_type;
	}
}
