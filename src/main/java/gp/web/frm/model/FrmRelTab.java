/*
 * Describes one table entry in a relation definition. frd_id points at the definition, ft_id and
 * s_ft_id name the two tables, and type, mode and logic are free strings. The entry carries the
 * FrmRelTrans field mappings that share its frtb_id.
 */
package gp.web.frm.model;

import gp.common.Model;

import java.io.Serializable;
import java.util.List;

public class FrmRelTab extends Model implements Serializable {

	private static final long serialVersionUID = -4114445576398488421L;
	/**
	 * Fields are protected, not private, so subclasses can read them directly.
	 */
	protected int frtb_id;
	protected int frd_id;
	protected int ft_id;
	
	protected int s_ft_id;
	protected String type;
	protected String mode;
	protected String logic;
	
	/**
	 * The setter stores the list reference as given, so changes through getFrmreltrans reach this
	 * object. The field stays null until setFrmreltrans is called.
	 */
	protected List<FrmRelTrans> frmreltrans;

	public int getFrtb_id() {
		return frtb_id;
	}

	public void setFrtb_id(int frtb_id) {
		this.frtb_id = frtb_id;
	}

	public int getFrd_id() {
		return frd_id;
	}

	public void setFrd_id(int frd_id) {
		this.frd_id = frd_id;
	}

	public int getFt_id() {
		return ft_id;
	}

	public void setFt_id(int ft_id) {
		this.ft_id = ft_id;
	}

	public int getS_ft_id() {
		return s_ft_id;
	}

	public void setS_ft_id(int s_ft_id) {
		this.s_ft_id = s_ft_id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getMode() {
		return mode;
	}

	public void setMode(String mode) {
		this.mode = mode;
	}

	public String getLogic() {
		return logic;
	}

	public void setLogic(String logic) {
		this.logic = logic;
	}

	public List<FrmRelTrans> getFrmreltrans() {
		return frmreltrans;
	}

	public void setFrmreltrans(List<FrmRelTrans> frmreltrans) {
		this.frmreltrans = frmreltrans;
	}

	
}
