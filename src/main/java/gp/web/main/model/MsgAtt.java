/*
 * Refers to other rows through three int ids and carries a name, description, url, type and valid
 * flag as plain strings, with no checks in any accessor.
 */
package gp.web.main.model;

import gp.common.Model;

import java.io.Serializable;

public class MsgAtt extends Model implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * A primitive int here, whereas Message and News declare pg_id as Integer, so a missing value
	 * reads 0 here rather than null.
	 */
	private int pg_id;
	private int ma_id;
	/**
	 * Same name and int type as Message.nt_id, so an instance can be matched to a Message by
	 * comparing the two fields.
	 */
	private int nt_id;
	private String ma_name;
	private String description;
	private String url;
	private String att_type;
	private String valid;

	public int getPg_id() {
		return pg_id;
	}

	public void setPg_id(int pg_id) {
		this.pg_id = pg_id;
	}

	public int getMa_id() {
		return ma_id;
	}

	public void setMa_id(int ma_id) {
		this.ma_id = ma_id;
	}

	public int getNt_id() {
		return nt_id;
	}

	public void setNt_id(int nt_id) {
		this.nt_id = nt_id;
	}

	public String getMa_name() {
		return ma_name;
	}

	public void setMa_name(String ma_name) {
		this.ma_name = ma_name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getAtt_type() {
		return att_type;
	}

	public void setAtt_type(String att_type) {
		this.att_type = att_type;
	}

	public String getValid() {
		return valid;
	}

	public void setValid(String valid) {
		this.valid = valid;
	}
}
