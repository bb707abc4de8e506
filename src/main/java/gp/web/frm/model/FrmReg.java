/*
 * Bean for one registered form: int freg_id, create_dtm and modify_dtm dates, and code, name,
 * user_type and memo strings. FrmTbl, FrmCtl, FrmRender, FrmSubject, FrmRelDef and
 * CustomReportResult each carry a freg_id field of the same name.
 */
package gp.web.frm.model;

import gp.common.Model;
import java.io.Serializable;
import java.util.Date;

public class FrmReg extends Model implements Serializable {

	private static final long serialVersionUID = 1L;
	private int freg_id;
	/**
	 * The Date objects are stored and returned by reference, so changing one after a set or get
	 * changes this bean too.
	 */
	private Date create_dtm;
	private Date modify_dtm;
	private String code;
	private String name;
	private String user_type;
	private String memo;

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

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUser_type() {
		return user_type;
	}

	public void setUser_type(String user_type) {
		this.user_type = user_type;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}
}
