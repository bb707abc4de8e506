/*
 * Bean linking an att_name to four int ids, pg_id, fa_id, ft_id and pk_id, with a getter and
 * setter for each and nothing beyond storing values.
 */
package gp.web.frm.model;

import gp.common.Model;
import java.io.Serializable;

public class FrmAtt extends Model implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Every id here is an int, so one never set reads 0.
	 */
	private int pg_id;
	private int fa_id;
	private int ft_id;
	private int pk_id;
	private String att_name;

	public int getPg_id() {
		return pg_id;
	}

	public void setPg_id(int pg_id) {
		this.pg_id = pg_id;
	}

	public int getFa_id() {
		return fa_id;
	}

	public void setFa_id(int fa_id) {
		this.fa_id = fa_id;
	}

	public int getFt_id() {
		return ft_id;
	}

	public void setFt_id(int ft_id) {
		this.ft_id = ft_id;
	}

	public int getPk_id() {
		return pk_id;
	}

	public void setPk_id(int pk_id) {
		this.pk_id = pk_id;
	}

	public String getAtt_name() {
		return att_name;
	}

	public void setAtt_name(String att_name) {
		this.att_name = att_name;
	}
}
