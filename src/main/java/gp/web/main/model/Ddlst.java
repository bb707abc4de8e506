/*
 * Holds a ddl_code and ddl_name plus two flag strings, istree and isdict, through plain getters
 * and setters.
 */
package gp.web.main.model;

import gp.common.Model;

import java.io.Serializable;

public class Ddlst extends Model implements Serializable {

	private static final long serialVersionUID = 1L;

	private String ddl_code;
	private String ddl_name;
	/**
	 * These flags are Strings, not booleans, so tests on them must compare the exact stored text;
	 * each is null until set.
	 */
	private String istree;
	private String isdict;

	public String getDdl_code() {
		return ddl_code;
	}

	public void setDdl_code(String ddl_code) {
		this.ddl_code = ddl_code;
	}

	public String getDdl_name() {
		return ddl_name;
	}

	public void setDdl_name(String ddl_name) {
		this.ddl_name = ddl_name;
	}

	public String getIstree() {
		return istree;
	}

	public void setIstree(String istree) {
		this.istree = istree;
	}

	public String getIsdict() {
		return isdict;
	}

	public void setIsdict(String isdict) {
		this.isdict = isdict;
	}
}
