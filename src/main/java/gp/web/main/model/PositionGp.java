package gp.web.main.model;

import gp.common.Model;

import java.io.Serializable;

public class PositionGp extends Model implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private String pst_code;
	private String pst_name;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getPst_code() {
		return pst_code;
	}

	public void setPst_code(String pst_code) {
		this.pst_code = pst_code;
	}

	public String getPst_name() {
		return pst_name;
	}

	public void setPst_name(String pst_name) {
		this.pst_name = pst_name;
	}

}
