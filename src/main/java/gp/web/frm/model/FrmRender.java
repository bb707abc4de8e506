/*
 * Bean for one render record: int fr_id and freg_id, a code, name and use_type, the master_xml
 * text, create and modify dates, and two int ids, master_ftid and detail_ftid. All values are
 * stored and returned unchanged, and nothing here checks that the ids and the XML agree.
 */
package gp.web.frm.model;

import gp.common.Model;
import java.io.Serializable;
import java.util.Date;

public class FrmRender extends Model implements Serializable {

	private static final long serialVersionUID = 1L;
	private String code;
	private String use_type;
	/**
	 * Held as one String; no parsing happens in this class, so malformed text is stored the same
	 * as well-formed text.
	 */
	private String master_xml;
	/**
	 * Like the other Date fields in this package, stored and returned by reference, not copied.
	 */
	private Date create_dtm;
	private Date modify_dtm;
	private int fr_id;
	private int freg_id;
	private String name;
	/**
	 * Both default to 0, so one never set cannot be told from one set to 0.
	 */
	private int master_ftid;
	private int detail_ftid;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getUse_type() {
		return use_type;
	}

	public void setUse_type(String use_type) {
		this.use_type = use_type;
	}

	public String getMaster_xml() {
		return master_xml;
	}

	public void setMaster_xml(String master_xml) {
		this.master_xml = master_xml;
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

	public int getFr_id() {
		return fr_id;
	}

	public void setFr_id(int fr_id) {
		this.fr_id = fr_id;
	}

	public int getFreg_id() {
		return freg_id;
	}

	public void setFreg_id(int freg_id) {
		this.freg_id = freg_id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getMaster_ftid() {
		return master_ftid;
	}

	public void setMaster_ftid(int master_ftid) {
		this.master_ftid = master_ftid;
	}

	public int getDetail_ftid() {
		return detail_ftid;
	}

	public void setDetail_ftid(int detail_ftid) {
		this.detail_ftid = detail_ftid;
	}
}
