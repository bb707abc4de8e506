/*
 * Bean holding an int id with ac_code, ac_name, h_code, ac_sico and ou_code strings, each behind a
 * getter and setter.
 */
package gp.web.main.model;

import gp.common.Model;

import java.io.Serializable;

public class AccSubject extends Model implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * An int, so it reads 0 until set.
	 */
	private int id;
	/**
	 * FrmSubject carries ac_code and ac_name under the same names.
	 */
	private String ac_code;
	private String ac_name;
	private String h_code;
	private String ac_sico;
	private String ou_code;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getAc_code() {
		return ac_code;
	}

	public void setAc_code(String ac_code) {
		this.ac_code = ac_code;
	}

	public String getAc_name() {
		return ac_name;
	}

	public void setAc_name(String ac_name) {
		this.ac_name = ac_name;
	}

	public String getH_code() {
		return h_code;
	}

	public void setH_code(String h_code) {
		this.h_code = h_code;
	}

	public String getAc_sico() {
		return ac_sico;
	}

	public void setAc_sico(String ac_sico) {
		this.ac_sico = ac_sico;
	}

	public String getOu_code() {
		return ou_code;
	}

	public void setOu_code(String ou_code) {
		this.ou_code = ou_code;
	}

}
