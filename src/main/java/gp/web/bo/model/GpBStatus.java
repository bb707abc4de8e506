/*
 * Serializable bean for one status of a business object type, holding a numeric id, a name, a
 * status code and the type code it belongs to. Accessors copy values in and out with no checks.
 */
package gp.web.bo.model;

import gp.common.Model;

import java.io.Serializable;

public class GpBStatus extends Model implements Serializable{

	/**
	 * Fixed serialization version; changing it breaks reading older serialized instances.
	 */
	private static final long serialVersionUID = 1838088856730772843L;
	// 业务对象状态ID
	private int sid;
	// 业务对象状态名称
	private String bo_status_name;
	// 业务对象状态代码
	private String bo_status_code;
	// 业务对象类型代码
	private String b_code;
	
	public int getSid() {
		return sid;
	}
	/**
	 * The id is an int, so an object never given one reports 0.
	 */
	public void setSid(int sid) {
		this.sid = sid;
	}
	public String getBo_status_name() {
		return bo_status_name;
	}
	public void setBo_status_name(String bo_status_name) {
		this.bo_status_name = bo_status_name;
	}
	public String getBo_status_code() {
		return bo_status_code;
	}
	public void setBo_status_code(String bo_status_code) {
		this.bo_status_code = bo_status_code;
	}
	public String getB_code() {
		return b_code;
	}
	public void setB_code(String b_code) {
		this.b_code = b_code;
	}
	
}
