/*
 * Defines one status a business object can take: a numeric sid, a status code and name, and a
 * bo_type string, the same field name that BussnessObjectType carries. BOService reads these lists
 * and edits them in arrays.
 */
package gp.web.bo.model;

import gp.common.Model;

import java.io.Serializable;

public class BussnessObjectStatus extends Model implements Serializable {

	private static final long serialVersionUID = 1L;
	private int sid;
	private String bo_status_code;
	private String bo_status_name;
	private String bo_type;

	public int getSid() {
		return sid;
	}
	public void setSid(int sid) {
		this.sid = sid;
	}

	public String getBo_status_code() {
		return bo_status_code;
	}
	public void setBo_status_code(String bo_status_code) {
		this.bo_status_code = bo_status_code;
	}

	public String getBo_status_name() {
		return bo_status_name;
	}
	public void setBo_status_name(String bo_status_name) {
		this.bo_status_name = bo_status_name;
	}

	public String getBo_type() {
		return bo_type;
	}
	public void setBo_type(String bo_type) {
		this.bo_type = bo_type;
	}
}
