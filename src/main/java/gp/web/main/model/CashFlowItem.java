/*
 * Holds one item line with its own int cfi_id, an int cf_id of the same name and type as
 * CashFlow's identifier, an item code and name, and a double amount.
 */
package gp.web.main.model;

import gp.common.Model;

import java.io.Serializable;

public class CashFlowItem extends Model implements Serializable {

	private static final long serialVersionUID = 1L;

	private int cfi_id;
	private int cf_id;
	private String item_code;
	private String item_name;
	/**
	 * A double, so sums of amounts can carry binary rounding error; an amount that is never set
	 * reads as 0.0.
	 */
	private double amount;

	public int getCfi_id() {
		return cfi_id;
	}

	public void setCfi_id(int cfi_id) {
		this.cfi_id = cfi_id;
	}

	public int getCf_id() {
		return cf_id;
	}

	public void setCf_id(int cf_id) {
		this.cf_id = cf_id;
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
