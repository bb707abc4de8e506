/*
 * A serializable bean carrying tdef_id, a name and description, the rt_id and pg_id numbers, the
 * ou_code and d_code strings, type, valid and run as strings, and a creation date. It has only
 * getters and setters.
 */
package gp.web.report.model;

import gp.common.Model;

import java.io.Serializable;
import java.util.Date;

public class ReportTaskDef extends Model implements Serializable {

	/**
	 * An explicit serialVersionUID keeps serialized instances readable after recompiling, as long
	 * as the fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	private int tdef_id;
	private String name;
	private String description;
	private int rt_id;
	private int pg_id;
	private String ou_code;
	private String d_code;
	private String type;
	/**
	 * valid and run are plain strings, and nothing here restricts their values.
	 */
	private String valid;
	private String run;
	private Date create_date;

	public int getTdef_id() {
		return tdef_id;
	}

	public void setTdef_id(int tdef_id) {
		this.tdef_id = tdef_id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getRt_id() {
		return rt_id;
	}

	public void setRt_id(int rt_id) {
		this.rt_id = rt_id;
	}

	public int getPg_id() {
		return pg_id;
	}

	public void setPg_id(int pg_id) {
		this.pg_id = pg_id;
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

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getValid() {
		return valid;
	}

	public void setValid(String valid) {
		this.valid = valid;
	}

	public String getRun() {
		return run;
	}

	public void setRun(String run) {
		this.run = run;
	}

	/**
	 * The Date is handed out as stored, so changing it changes this bean too.
	 */
	public Date getCreate_date() {
		return create_date;
	}

	public void setCreate_date(Date create_date) {
		this.create_date = create_date;
	}
}
