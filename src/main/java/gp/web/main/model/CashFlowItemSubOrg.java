/*
 * Pairs an item code, name and double amount with ou_code and d_code and the matching ou_name and
 * d_name strings; unlike CashFlowItem it has no cf_id or cfi_id field.
 */
package gp.web.main.model;

import gp.common.Model;

import java.io.Serializable;

public class CashFlowItemSubOrg extends Model implements Serializable {

	private static final long serialVersionUID = 1L;

	private String ou_code;
	private String ou_name;
	private String d_code;
	private String item_code;
	private String item_name;
	/**
	 * Primitive double, so a missing amount cannot be told apart from 0.0.
	 */
	private double amount;
	/**
	 * Declared after amount while its accessors sit beside d_code's; field order has no effect on
	 * behavior.
	 */
	private String d_name;

	public String getOu_code() {
		return ou_code;
	}

	public void setOu_code(String ou_code) {
		this.ou_code = ou_code;
	}

	public String getOu_name() {
		return ou_name;
	}

	public void setOu_name(String ou_name) {
		this.ou_name = ou_name;
	}

	public String getD_code() {
		return d_code;
	}

	public void setD_code(String d_code) {
		this.d_code = d_code;
	}

	public String getD_name() {
		return d_name;
	}

	public void setD_name(String d_name) {
		this.d_name = d_name;
	}

	public String getItem_code() {
		return item_code;
	}

	public void setItem_code(String item_code) {
		this.item_code = item_code;
	}

	public String getItem_name() {
		return item_name;
	}

	public void setItem_name(String item_name) {
		this.item_name = item_name;
	}

	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}
}
