/*
 * One named value, keyed by an int pua_id and tied to both a po_id and a pu_id that share their
 * names with ProcCateOrg and ProcUnit. The code, name and value are all kept as strings.
 */
package gp.web.main.model;

import gp.common.Model;

import java.io.Serializable;

public class ProcUnitAtt extends Model implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * All three ids are primitive ints and read 0 when unset.
	 */
	private int pua_id;
	private int po_id;
	private int pu_id;
	private String att_code;
	private String att_name;
	/**
	 * Kept as text whatever it holds; callers do any conversion, since this class offers no typed
	 * accessor.
	 */
	private String att_value;

	public int getPua_id() {
		return pua_id;
	}

	public void setPua_id(int pua_id) {
		this.pua_id = pua_id;
	}

	public int getPo_id() {
		return po_id;
	}

	public void setPo_id(int po_id) {
		this.po_id = po_id;
	}

	public int getPu_id() {
		return pu_id;
	}

	public void setPu_id(int pu_id) {
		this.pu_id = pu_id;
	}

	public String getAtt_code() {
		return att_code;
	}

	public void setAtt_code(String att_code) {
		this.att_code = att_code;
	}

	public String getAtt_name() {
		return att_name;
	}

	public void setAtt_name(String att_name) {
		this.att_name = att_name;
	}

	public String getAtt_value() {
		return att_value;
	}

	public void setAtt_value(String att_value) {
		this.att_value = att_value;
	}
}
