/*
 * Holds one row joining an index_def_id to a code, name, column, inherit and type strings, its own
 * index_ast_id and a checked marker; the class only stores and returns these values.
 */
package gp.web.report.model;

import gp.common.Model;

import java.io.Serializable;

public class IndexAstDef extends Model implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Both int ids read 0 when unset, so a missing id cannot be told from the id 0.
	 */
	private int index_def_id;
	private String ast_code;
	private String ast_name;
	private String report_index_col;
	/**
	 * inherit is free text, and this class sets no allowed values for it.
	 */
	private String inherit;
	private String type;
	private int index_ast_id;
	/**
	 * checked is a String, not a boolean, so any test of it has to compare text.
	 */
	private String checked;

	public int getIndex_def_id() {
		return index_def_id;
	}

	public void setIndex_def_id(int index_def_id) {
		this.index_def_id = index_def_id;
	}

	public String getAst_code() {
		return ast_code;
	}

	public void setAst_code(String ast_code) {
		this.ast_code = ast_code;
	}

	public String getAst_name() {
		return ast_name;
	}

	public void setAst_name(String ast_name) {
		this.ast_name = ast_name;
	}

	public String getReport_index_col() {
		return report_index_col;
	}

	public void setReport_index_col(String report_index_col) {
		this.report_index_col = report_index_col;
	}

	public String getInherit() {
		return inherit;
	}

	public void setInherit(String inherit) {
		this.inherit = inherit;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public int getIndex_ast_id() {
		return index_ast_id;
	}

	public void setIndex_ast_id(int index_ast_id) {
		this.index_ast_id = index_ast_id;
	}

	public String getChecked() {
		return checked;
	}

	public void setChecked(String checked) {
		this.checked = checked;
	}
}
