/*
 * Record keyed by an int po_id, with code, name and description strings, an int version, a valid
 * string and two Dates; ProcUnitAtt declares a po_id field of the same name and type.
 */
package gp.web.main.model;

import gp.common.Model;

import java.io.Serializable;
import java.util.Date;

public class ProcCateOrg extends Model implements Serializable {

	private static final long serialVersionUID = 1L;

	private int po_id;
	private String po_code;
	private String po_name;
	private String description;
	/**
	 * A plain int with no increment logic here; it reads 0 until it is set.
	 */
	private int version;
	/**
	 * An unchecked string, never read as a boolean by this class.
	 */
	private String valid;
	/**
	 * create_date and end_date are stored as given, with no check on their order, and each Date is
	 * shared with callers by reference.
	 */
	private Date create_date;
	private Date end_date;

	public int getPo_id() {
		return po_id;
	}

	public void setPo_id(int po_id) {
		this.po_id = po_id;
	}

	public String getPo_code() {
		return po_code;
	}

	public void setPo_code(String po_code) {
		this.po_code = po_code;
	}

	public String getPo_name() {
		return po_name;
	}

	public void setPo_name(String po_name) {
		this.po_name = po_name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public String getValid() {
		return valid;
	}

	public void setValid(String valid) {
		this.valid = valid;
	}

	public Date getCreate_date() {
		return create_date;
	}

	public void setCreate_date(Date create_date) {
		this.create_date = create_date;
	}

	public Date getEnd_date() {
		return end_date;
	}

	public void setEnd_date(Date end_date) {
		this.end_date = end_date;
	}
}
