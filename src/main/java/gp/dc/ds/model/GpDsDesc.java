/*
 * Mutable bean of a GpDsDesc row, which GpDsCenterMapper lists, adds, updates and deletes, holding
 * an int ds_id like GpDsCenter's and three strings.
 */
package gp.dc.ds.model;

public class GpDsDesc {
	private int ds_id;
	private String col_code;
	private String col_name;
	private String data_type;

	public int getDs_id() {
		return ds_id;
	}

	public void setDs_id(int ds_id) {
		this.ds_id = ds_id;
	}

	public String getCol_code() {
		return col_code;
	}

	public void setCol_code(String col_code) {
		this.col_code = col_code;
	}

	public String getCol_name() {
		return col_name;
	}

	public void setCol_name(String col_name) {
		this.col_name = col_name;
	}

	public String getData_type() {
		return data_type;
	}

	public void setData_type(String data_type) {
		this.data_type = data_type;
	}
}
