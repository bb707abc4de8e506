/*
 * Groups an int id with six string attributes, including unit_code, unit_name and ou_code, behind
 * plain getters and setters on a serializable Model subclass.
 */
package gp.web.main.model;

import gp.common.Model;

import java.io.Serializable;

public class BussnessUnit extends Model implements Serializable {

	/**
	 * Fixed at 1L; changing it makes instances serialized under the old value fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	private int id;
	private String unit_code;
	private String unit_name;
	private String h_code;
	/**
	 * Kept as an opaque string; nothing here parses or restricts sico or pub_pri.
	 */
	private String sico;
	private String pub_pri;
	private String ou_code;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getUnit_code() {
		return unit_code;
	}

	public void setUnit_code(String unit_code) {
		this.unit_code = unit_code;
	}

	public String getUnit_name() {
		return unit_name;
	}

	public void setUnit_name(String unit_name) {
		this.unit_name = unit_name;
	}

	public String getH_code() {
		return h_code;
	}

	public void setH_code(String h_code) {
		this.h_code = h_code;
	}

	public String getSico() {
		return sico;
	}

	public void setSico(String sico) {
		this.sico = sico;
	}

	public String getPub_pri() {
		return pub_pri;
	}

	public void setPub_pri(String pub_pri) {
		this.pub_pri = pub_pri;
	}

	public String getOu_code() {
		return ou_code;
	}

	public void setOu_code(String ou_code) {
		this.ou_code = ou_code;
	}

}
