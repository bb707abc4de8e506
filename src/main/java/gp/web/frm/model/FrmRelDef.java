/*
 * Bean for one relation definition: its int frd_id, two int ids freg_id and s_freg_id, and a name.
 */
package gp.web.frm.model;

import gp.common.Model;
import java.io.Serializable;

public class FrmRelDef extends Model implements Serializable {

	private static final long serialVersionUID = 1L;
	private int frd_id;
	private int freg_id;
	/**
	 * A second int id kept beside freg_id; both read 0 when unset.
	 */
	private int s_freg_id;
	private String name;

	public int getFrd_id() {
		return frd_id;
	}

	public void setFrd_id(int frd_id) {
		this.frd_id = frd_id;
	}

	public int getFreg_id() {
		return freg_id;
	}

	public void setFreg_id(int freg_id) {
		this.freg_id = freg_id;
	}

	public int getS_freg_id() {
		return s_freg_id;
	}

	public void setS_freg_id(int s_freg_id) {
		this.s_freg_id = s_freg_id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
