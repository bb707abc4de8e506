/*
 * Mutable bean of a GpDsParam row, which GpDsCenterMapper lists, adds, updates and deletes: an int
 * ds_id like GpDsCenter's, two strings and an int seq.
 */
package gp.dc.ds.model;

public class GpDsParam {
	private int ds_id;
	private String code;
	private String name;
	private int seq;

	public int getDs_id() {
		return ds_id;
	}

	public void setDs_id(int ds_id) {
		this.ds_id = ds_id;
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

	public int getSeq() {
		return seq;
	}

	public void setSeq(int seq) {
		this.seq = seq;
	}
}
