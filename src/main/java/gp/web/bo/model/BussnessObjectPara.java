/*
 * Carries one name/value parameter for a business-object visitor, together with vistor_id.
 * BOService.getBussnessObjectVistorPara returns lists of these.
 */
package gp.web.bo.model;

import gp.common.Model;

import java.io.Serializable;

public class BussnessObjectPara extends Model implements Serializable {

	private static final long serialVersionUID = 1L;
	private int id;
	/**
	 * The field is spelt vistor_id, and so are its accessors getVistor_id and setVistor_id, so any
	 * mapping by property name must use that spelling.
	 */
	private int vistor_id;
	private String para_name;
	private String para_value;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}

	public int getVistor_id() {
		return vistor_id;
	}
	public void setVistor_id(int vistor_id) {
		this.vistor_id = vistor_id;
	}

	public String getPara_name() {
		return para_name;
	}
	public void setPara_name(String para_name) {
		this.para_name = para_name;
	}

	public String getPara_value() {
		return para_value;
	}
	public void setPara_value(String para_value) {
		this.para_value = para_value;
	}
}
