package gp.web.frm.model;

import gp.common.Model;
import java.io.Serializable;
import java.util.Date;

public class FrmReg extends Model implements Serializable {

	private static final long serialVersionUID = 1L;
	private int freg_id;
	private Date create_dtm;
	private Date modify_dtm;

	public int getFreg_id() {
		return freg_id;
	}

	public void setFreg_id(int freg_id) {
		this.freg_id = freg_id;
	}

	public Date getCreate_dtm() {
		return create_dtm;
	}

	public void setCreate_dtm(Date create_dtm) {
		this.create_dtm = create_dtm;
	}

	public Date getModify_dtm() {
		return modify_dtm;
	}

	public void setModify_dtm(Date modify_dtm) {
		this.modify_dtm = modify_dtm;
	}
}
