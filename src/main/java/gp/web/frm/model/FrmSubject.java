/*
 * Bean tying an ac_code and ac_name pair to an int freg_id, with its own int fs_id.
 */
package gp.web.frm.model;

import gp.common.Model;
import java.io.Serializable;

public class FrmSubject extends Model implements Serializable {

	private static final long serialVersionUID = 1L;
	private int freg_id;
	private int fs_id;
	/**
	 * AccSubject has fields of the same names; this class holds them as plain strings with no
	 * reference to it.
	 */
	private String ac_code;
	private String ac_name;

	public int getFreg_id() {
		return freg_id;
	}

	public void setFreg_id(int freg_id) {
		this.freg_id = freg_id;
	}

	public int getFs_id() {
		return fs_id;
	}

	public void setFs_id(int fs_id) {
		this.fs_id = fs_id;
	}

	public String getAc_code() {
		return ac_code;
	}

	public void setAc_code(String ac_code) {
		this.ac_code = ac_code;
	}

	public String getAc_name() {
		return ac_name;
	}

	public void setAc_name(String ac_name) {
		this.ac_name = ac_name;
	}
}
