/*
 * Bean for one table entry: int ft_id, the int freg_id it belongs to, and code, name, type,
 * from_attr and dscode strings. FrmFld and FrmAtt each carry an ft_id field of the same name.
 */
package gp.web.frm.model;

import gp.common.Model;
import java.io.Serializable;

public class FrmTbl extends Model implements Serializable {

	private static final long serialVersionUID = 1L;
	private int ft_id;
	private int freg_id;
	private String code;
	private String name;
	/**
	 * A free String; the class puts no limit on its values.
	 */
	private String type;
	private String from_attr;
	private String dscode;

	public int getFt_id() {
		return ft_id;
	}

	public void setFt_id(int ft_id) {
		this.ft_id = ft_id;
	}

	public int getFreg_id() {
		return freg_id;
	}

	public void setFreg_id(int freg_id) {
		this.freg_id = freg_id;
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

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getFrom_attr() {
		return from_attr;
	}

	public void setFrom_attr(String from_attr) {
		this.from_attr = from_attr;
	}

	public String getDscode() {
		return dscode;
	}

	public void setDscode(String dscode) {
		this.dscode = dscode;
	}
}
