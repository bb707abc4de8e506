/*
 * Describes one field in a template: fld_code, fld_name and fld_alias, a datatype with int len and
 * prec, a nullable flag kept as a String, a code_type, and the tpl_id and tpl_type of the template
 * it belongs to. FrmFld carries datatype, len, prec, nullable and code_type fields under the same
 * names.
 */
package gp.web.frm.model;

import gp.common.Model;
import java.io.Serializable;

public class FldTpl extends Model implements Serializable {

	private static final long serialVersionUID = 1L;
	private String fld_code;
	private String fld_name;
	private String fld_alias;
	private String datatype;
	/**
	 * len and prec are plain ints with no range check; both read 0 when unset.
	 */
	private int len;
	private int prec;
	/**
	 * Kept as a String, not a boolean, so whatever text the caller sets is stored as is, and null
	 * is possible until set.
	 */
	private String nullable;
	private String code_type;
	private int tpl_id;
	private String tpl_type;

	public String getFld_code() {
		return fld_code;
	}

	public void setFld_code(String fld_code) {
		this.fld_code = fld_code;
	}

	public String getFld_name() {
		return fld_name;
	}

	public void setFld_name(String fld_name) {
		this.fld_name = fld_name;
	}

	public String getFld_alias() {
		return fld_alias;
	}

	public void setFld_alias(String fld_alias) {
		this.fld_alias = fld_alias;
	}

	public String getDatatype() {
		return datatype;
	}

	public void setDatatype(String datatype) {
		this.datatype = datatype;
	}

	public int getLen() {
		return len;
	}

	public void setLen(int len) {
		this.len = len;
	}

	public int getPrec() {
		return prec;
	}

	public void setPrec(int prec) {
		this.prec = prec;
	}

	public String getNullable() {
		return nullable;
	}

	public void setNullable(String nullable) {
		this.nullable = nullable;
	}

	public String getCode_type() {
		return code_type;
	}

	public void setCode_type(String code_type) {
		this.code_type = code_type;
	}

	public int getTpl_id() {
		return tpl_id;
	}

	public void setTpl_id(int tpl_id) {
		this.tpl_id = tpl_id;
	}

	public String getTpl_type() {
		return tpl_type;
	}

	public void setTpl_type(String tpl_type) {
		this.tpl_type = tpl_type;
	}
}
