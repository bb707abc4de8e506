/*
 * Links a subject_code and a cash_item_id string to a list of Code objects, with an int cf_rel_id
 * as its own key.
 */
package gp.web.main.model;

import gp.common.Model;

import java.io.Serializable;
import java.util.List;

public class CashFlowRel extends Model implements Serializable {

	private static final long serialVersionUID = 1L;

	private int cf_rel_id;
	private String subject_code;
	/**
	 * The list is stored and returned by reference and is null until set; callers that add to the
	 * returned list change this object.
	 */
	private List<Code> code;
	private String cash_item_id;

	public int getCf_rel_id() {
		return cf_rel_id;
	}

	public void setCf_rel_id(int cf_rel_id) {
		this.cf_rel_id = cf_rel_id;
	}

	public String getSubject_code() {
		return subject_code;
	}

	public void setSubject_code(String subject_code) {
		this.subject_code = subject_code;
	}

	public List<Code> getCode() {
		return code;
	}

	public void setCode(List<Code> code) {
		this.code = code;
	}

	public String getCash_item_id() {
		return cash_item_id;
	}

	public void setCash_item_id(String cash_item_id) {
		this.cash_item_id = cash_item_id;
	}

}
