/*
 * Links a code string to two numeric ids, cff_id and ft_id, as a Serializable Model subclass; both
 * ids read 0 until set.
 */
package gp.web.frm.model;

import gp.common.Model;
import java.io.Serializable;

public class ChooseFrmFld extends Model implements Serializable {

	private static final long serialVersionUID = 1L;
	private String code;
	private int cff_id;
	private int ft_id;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public int getCff_id() {
		return cff_id;
	}

	public void setCff_id(int cff_id) {
		this.cff_id = cff_id;
	}

	public int getFt_id() {
		return ft_id;
	}

	public void setFt_id(int ft_id) {
		this.ft_id = ft_id;
	}
}
