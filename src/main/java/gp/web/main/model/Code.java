/*
 * Holds one code entry: an int id, a type_code, its code, name, order_no and memo, plus a separate
 * value string, all kept as plain fields.
 */
package gp.web.main.model;

import gp.common.Model;

import java.io.Serializable;

public class Code extends Model implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * value is independent of code; no accessor here derives one from the other or keeps them in
	 * step.
	 */
	private String value;
	private int id;
	private String type_code;
	private String code;
	private String name;
	/**
	 * Plain int; nothing here sorts by it, and an unset order_no reads as 0.
	 */
	private int order_no;
	private String memo;

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getType_code() {
		return type_code;
	}

	public void setType_code(String type_code) {
		this.type_code = type_code;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getOrder_no() {
		return order_no;
	}

	public void setOrder_no(int order_no) {
		this.order_no = order_no;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

}
