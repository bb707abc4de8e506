/*
 * Describes one field of a table: the int ft_id of its table, its own int ff_id, a code, name and
 * alias, a datatype with len and prec, and order_seq for its place in the field list. The flags
 * nullable, ispk, isfk and isbuildin are Strings, not booleans, so each holds whatever text the
 * caller set. Apart from these flags and the ids, the shape matches FldTpl.
 */
package gp.web.frm.model;

import gp.common.Model;
import java.io.Serializable;

public class FrmFld extends Model implements Serializable {

	private static final long serialVersionUID = 1L;
	private int ft_id;
	private String code;
	private String name;
	private String alias;
	private String datatype;
	private int len;
	private int prec;
	private String nullable;
	/**
	 * Held as text like the other flags; this class enforces no set of values, and it is null
	 * until set.
	 */
	private String ispk;
	private String isfk;
	private String isbuildin;
	private String code_type;
	/**
	 * A plain int with no uniqueness or range check; two fields may share a value, and one never
	 * set reads 0.
	 */
	private int order_seq;
	private int ff_id;

	public int getFt_id() {
		return ft_id;
	}

	public void setFt_id(int ft_id) {
		this.ft_id = ft_id;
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

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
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

	public String getIspk() {
		return ispk;
	}

	public void setIspk(String ispk) {
		this.ispk = ispk;
	}

	public String getIsfk() {
		return isfk;
	}

	public void setIsfk(String isfk) {
		this.isfk = isfk;
	}

	public String getIsbuildin() {
		return isbuildin;
	}

	public void setIsbuildin(String isbuildin) {
		this.isbuildin = isbuildin;
	}

	public String getCode_type() {
		return code_type;
	}

	public void setCode_type(String code_type) {
		this.code_type = code_type;
	}

	public int getOrder_seq() {
		return order_seq;
	}

	public void setOrder_seq(int order_seq) {
		this.order_seq = order_seq;
	}

	public int getFf_id() {
		return ff_id;
	}

	public void setFf_id(int ff_id) {
		this.ff_id = ff_id;
	}
}
