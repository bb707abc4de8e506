/*
 * Serializable bean for one business object registration: a numeric definition id, a display name,
 * a type code, and the class names of a view and a visitor. The class names are plain strings, and
 * nothing here loads or validates them.
 */
package gp.web.bo.model;

import gp.common.Model;

import java.io.Serializable;

public class GpBRegister  extends Model implements Serializable{

	/**
	 * Serialization version is left at 1L; changing it breaks reading instances serialized
	 * earlier.
	 */
	private static final long serialVersionUID = 1L;
	// 业务对象id
	private int bo_def_id;
	// 业务对象名称
	private String name;
	// 业务对象类型代码
	private String b_code;
	// 控制器或者组件类名
	private String view;
	// 对控制器代理访问的类名
	private String visitor;
	
	/**
	 * Primitive int, so an unset id reads as 0.
	 */
	public int getBo_def_id() {
		return bo_def_id;
	}
	public void setBo_def_id(int bo_def_id) {
		this.bo_def_id = bo_def_id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getB_code() {
		return b_code;
	}
	public void setB_code(String b_code) {
		this.b_code = b_code;
	}
	public String getView() {
		return view;
	}
	public void setView(String view) {
		this.view = view;
	}
	public String getVisitor() {
		return visitor;
	}
	public void setVisitor(String visitor) {
		this.visitor = visitor;
	} 
	
}
