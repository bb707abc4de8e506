/*
 * Mutable bean of an int ds_id and seven strings, each behind a plain getter and setter;
 * GpDsCenterMapper lists, adds, updates and deletes records of this type.
 */
package gp.dc.ds.model;

public class GpDsCenter {
	/**
	 * ds_id is 0 until set; GpDsDesc and GpDsParam hold an int ds_id of the same name, and the
	 * mapper's delete-by-ds methods take such an int.
	 */
	private int ds_id;
	private String b_code;
	private String name;
	private String data_url;
	private String desc_url;
	private String mode;
	private String tip;
	private String script_sql;

	public int getDs_id() {
		return ds_id;
	}

	public void setDs_id(int ds_id) {
		this.ds_id = ds_id;
	}

	public String getB_code() {
		return b_code;
	}

	public void setB_code(String b_code) {
		this.b_code = b_code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getData_url() {
		return data_url;
	}

	public void setData_url(String data_url) {
		this.data_url = data_url;
	}

	public String getDesc_url() {
		return desc_url;
	}

	public void setDesc_url(String desc_url) {
		this.desc_url = desc_url;
	}

	public String getMode() {
		return mode;
	}

	public void setMode(String mode) {
		this.mode = mode;
	}

	public String getTip() {
		return tip;
	}

	public void setTip(String tip) {
		this.tip = tip;
	}

	public String getScript_sql() {
		return script_sql;
	}

	public void setScript_sql(String script_sql) {
		this.script_sql = script_sql;
	}
}
