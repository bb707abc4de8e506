/*
 * Holds an int pot_id with pot_code and pot_name strings, exposed through plain getters and
 * setters with no checks.
 */
package gp.web.main.model;

import gp.common.Model;

import java.io.Serializable;

public class ProcCateOrgType extends Model implements Serializable {

	private static final long serialVersionUID = 1L;

	private int pot_id;
	private String pot_code;
	private String pot_name;

	public int getPot_id() {
		return pot_id;
	}

	public void setPot_id(int pot_id) {
		this.pot_id = pot_id;
	}

	public String getPot_code() {
		return pot_code;
	}

	public void setPot_code(String pot_code) {
		this.pot_code = pot_code;
	}

	public String getPot_name() {
		return pot_name;
	}

	public void setPot_name(String pot_name) {
		this.pot_name = pot_name;
	}
}
