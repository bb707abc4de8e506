/*
 * Serializable bean for one row that pairs a start status with an end status for a business object
 * type, naming the operation between them along with its permission expression, action code and
 * listener. Each accessor only reads or writes its field, with no checks, so any string, including
 * null, is kept as given. Fields are protected, so subclasses in the same package can read them
 * directly.
 */
package gp.web.bo.model;

import gp.common.Model;

import java.io.Serializable;

public class BoStatusSeq extends Model implements Serializable{

	/**
	 * Fixed serialization version; changing it makes instances serialized before the change fail
	 * to deserialize.
	 */
	private static final long serialVersionUID = 5961553327265825638L;
	/**
	 * Primitive int, so it reads 0 until setId is called.
	 */
	protected int id;
	protected String bo_type;
	protected String start_status;
	protected String end_status;
	protected String op_name;
	protected String op_cls;
	/**
	 * Stored as raw text; nothing in this class parses or evaluates it.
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

	public String getBo_type() {
		return bo_type;
	}

	public void setBo_type(String bo_type) {
		this.bo_type = bo_type;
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
