/*
 * Carries a subject code, name and double amount tagged with three int keys: its own cfs_id plus
 * cf_id and cfi_id, the same names and types used in CashFlow and CashFlowItem.
 */
package gp.web.main.model;

import gp.common.Model;

import java.io.Serializable;

public class CashFlowSubject extends Model implements Serializable {

	private static final long serialVersionUID = 1L;

	private int cfs_id;
	/**
	 * Both keys are primitive ints, so an unset one reads as 0, which cannot be told apart from a
	 * stored 0.
	 */
	private int cf_id;
	private int cfi_id;
	private String subject_code;
	private String subject_name;
	private double amount;

	public int getCfs_id() {
		return cfs_id;
	}

	public void setCfs_id(int cfs_id) {
		this.cfs_id = cfs_id;
	}

	public int getCf_id() {
		return cf_id;
	}

	public void setCf_id(int cf_id) {
		this.cf_id = cf_id;
	}

	public int getCfi_id() {
		return cfi_id;
	}

	public void setCfi_id(int cfi_id) {
		this.cfi_id = cfi_id;
	}

	public String getSubject_code() {
		return subject_code;
	}

	public void setSubject_code(String subject_code) {
		this.subject_code = subject_code;
	}

	public String getSubject_name() {
		return subject_name;
	}

	public void setSubject_name(String subject_name) {
		this.subject_name = subject_name;
	}

	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}
}
