/*
 * Record of one unit with int ou_id and d_id, code and name strings, and a creation Date;
 * OrgrelDetail holds a list of these, and several other classes reuse the names ou_id and ou_code.
 */
package gp.web.main.model;

import gp.common.Model;

import java.io.Serializable;
import java.util.Date;

public class OrgUnit extends Model implements Serializable {

	private static final long serialVersionUID = 1L;

	private int ou_id;
	private String ou_code;
	private String ou_name;
	private int d_id;
	/**
	 * The same Date object is shared with callers of both the setter and the getter.
	 */
	private Date create_dtm;

	public int getOu_id() {
		return ou_id;
	}

	public void setOu_id(int ou_id) {
		this.ou_id = ou_id;
	}

	public String getOu_code() {
		return ou_code;
	}

	public void setOu_code(String ou_code) {
		this.ou_code = ou_code;
	}

	public String getOu_name() {
		return ou_name;
	}

	public void setOu_name(String ou_name) {
		this.ou_name = ou_name;
	}

	public int getD_id() {
		return d_id;
	}

	public void setD_id(int d_id) {
		this.d_id = d_id;
	}

	public Date getCreate_dtm() {
		return create_dtm;
	}

	public void setCreate_dtm(Date create_dtm) {
		this.create_dtm = create_dtm;
	}

}
