/*
 * Serializable bean with the same shape as BoStatusSeq. It is keyed by b_code plus f_code where
 * BoStatusSeq uses bo_type. It holds a start and end status, the operation between them, and the
 * auth expression, action code and listener strings. Accessors only store and return values, and
 * nothing checks that the two statuses differ or are set.
 */
package gp.web.bo.model;

import gp.common.Model;

import java.io.Serializable;

public class GpBStatusSeq extends Model implements Serializable{

	/**
	 * Fixed serialization version; changing it stops older serialized instances from loading.
	 */
	private static final long serialVersionUID = 4456671976787576499L;
	protected int id;
	protected String b_code;
	/**
	 * Kept beside b_code; nothing in this class relates or checks the two codes.
	 */
	protected String f_code;
	protected String start_status;
	protected String end_status;
	protected String op_name;
	protected String op_cls;
	/**
	 * Held as an uninterpreted string, so any syntax rules for it live with whoever reads it.
	 */
	protected String auth; // 权限表达式
	protected String act_code; // 对应控件按钮动作代码
	protected String listener; // 监听器
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getB_code() {
		return b_code;
	}
	public void setB_code(String b_code) {
		this.b_code = b_code;
	}
	public String getF_code() {
		return f_code;
	}
	public void setF_code(String f_code) {
		this.f_code = f_code;
	}
	public String getStart_status() {
		return start_status;
	}
	public void setStart_status(String start_status) {
		this.start_status = start_status;
	}
	public String getEnd_status() {
		return end_status;
	}
	public void setEnd_status(String end_status) {
		this.end_status = end_status;
	}
	public String getOp_name() {
		return op_name;
	}
	public void setOp_name(String op_name) {
		this.op_name = op_name;
	}
	public String getOp_cls() {
		return op_cls;
	}
	public void setOp_cls(String op_cls) {
		this.op_cls = op_cls;
	}
	public String getAuth() {
		return auth;
	}
	public void setAuth(String auth) {
		this.auth = auth;
	}
	public String getAct_code() {
		return act_code;
	}
	public void setAct_code(String act_code) {
		this.act_code = act_code;
	}
	public String getListener() {
		return listener;
	}
	public void setListener(String listener) {
		this.listener = listener;
	}
	
}
