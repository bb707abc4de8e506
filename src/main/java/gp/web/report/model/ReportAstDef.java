package gp.web.report.model;

import gp.common.Model;

import java.io.Serializable;

public class ReportAstDef extends Model implements Serializable {

	private static final long serialVersionUID = 1L;

	private String rt_ast_code;
	private String type;
	private String report_inst_col;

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
}
