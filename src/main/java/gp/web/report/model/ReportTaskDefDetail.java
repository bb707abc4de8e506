/*
 * A serializable bean pairing its own id with a tdef_id and the ou_code and d_code strings,
 * through plain getters and setters. Its tdef_id has the same name and type as the one in
 * ReportTaskDef.
 */
package gp.web.report.model;

import gp.common.Model;

import java.io.Serializable;

public class ReportTaskDefDetail extends Model implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private int tdef_id;
	private String ou_code;
	private String d_code;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getTdef_id() {
		return tdef_id;
	}

	public void setTdef_id(int tdef_id) {
		this.tdef_id = tdef_id;
	}

	public String getOu_code() {
		return ou_code;
	}

	public void setOu_code(String ou_code) {
		this.ou_code = ou_code;
	}

	public String getD_code() {
		return d_code;
	}

	public void setD_code(String d_code) {
		this.d_code = d_code;
	}
}
