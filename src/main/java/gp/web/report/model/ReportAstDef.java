/*
 * Holds one definition row of rt_ast_code, type, column name, ids and a display name, with plain
 * getters and setters.
 */
package gp.web.report.model;

import gp.common.Model;

import java.io.Serializable;

public class ReportAstDef extends Model implements Serializable {

	private static final long serialVersionUID = 1L;

	private String rt_ast_code;
	private String type;
	/**
	 * A column name kept as plain text; nothing here checks it against any table.
	 */
	private String report_inst_col;
	/**
	 * Both int ids read 0 when unset rather than null, so a caller cannot tell a missing id from
	 * 0.
	 */
	private int rt_ast_id;
	private int rt_id;
	private String rt_ast_name;

	public String getRt_ast_code() {
		return rt_ast_code;
	}

	public void setRt_ast_code(String rt_ast_code) {
		this.rt_ast_code = rt_ast_code;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getReport_inst_col() {
		return report_inst_col;
	}

	public void setReport_inst_col(String report_inst_col) {
		this.report_inst_col = report_inst_col;
	}

	public int getRt_ast_id() {
		return rt_ast_id;
	}

	public void setRt_ast_id(int rt_ast_id) {
		this.rt_ast_id = rt_ast_id;
	}

	public int getRt_id() {
		return rt_id;
	}

	public void setRt_id(int rt_id) {
		this.rt_id = rt_id;
	}

	public String getRt_ast_name() {
		return rt_ast_name;
	}

	public void setRt_ast_name(String rt_ast_name) {
		this.rt_ast_name = rt_ast_name;
	}
}
