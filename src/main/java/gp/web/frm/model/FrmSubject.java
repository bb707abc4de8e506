package gp.web.frm.model;

import gp.common.Model;
import java.io.Serializable;

public class FrmSubject extends Model implements Serializable {

	private static final long serialVersionUID = 1L;
	private int freg_id;

	public int getFreg_id() {
		return freg_id;
	}

	public void setFreg_id(int freg_id) {
		this.freg_id = freg_id;
	}
}
