/*
 * Mutable bean with two int ids, dgi_id and dg_id, and fourteen string fields, each behind a plain
 * getter and setter that neither checks nor converts anything.
 */
package gp.dc.idx.model;

public class DatagridIndex {
	private int dgi_id;
	/**
	 * dg_id bears the same name as the field in DgInstVar; both are 0 until set.
	 */
	private int dg_id;
	private String idx_code;
	/**
	 * value is held as a String, so any numeric reading is left to the code that uses it.
	 */
	private String value;
	private String sheet;
	private String unit;
	/**
	 * year and month are strings here, as in UlDgTask and UlDgTaskDetail, so their format is
	 * whatever the setter received.
	 */
	private String year;
	private String month;
	private String b_code;
	private String b_inst;
	private String ou_code;
	private String d_code;
	/**
	 * f1 to f4 are four more strings; nothing in this class gives them a meaning.
	 */
	private String f1;
	private String f2;
	private String f3;
	private String f4;

	public int getDgi_id() {
		return dgi_id;
	}

	public void setDgi_id(int dgi_id) {
		this.dgi_id = dgi_id;
	}

	public int getDg_id() {
		return dg_id;
	}

	public void setDg_id(int dg_id) {
		this.dg_id = dg_id;
	}

	public String getIdx_code() {
		return idx_code;
	}

	public void setIdx_code(String idx_code) {
		this.idx_code = idx_code;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getSheet() {
		return sheet;
	}

	public void setSheet(String sheet) {
		this.sheet = sheet;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public String getYear() {
		return year;
	}

	public void setYear(String year) {
		this.year = year;
	}

	public String getMonth() {
		return month;
	}

	public void setMonth(String month) {
		this.month = month;
	}

	public String getB_code() {
		return b_code;
	}

	public void setB_code(String b_code) {
		this.b_code = b_code;
	}

	public String getB_inst() {
		return b_inst;
	}

	public void setB_inst(String b_inst) {
		this.b_inst = b_inst;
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

	public String getF1() {
		return f1;
	}

	public void setF1(String f1) {
		this.f1 = f1;
	}

	public String getF2() {
		return f2;
	}

	public void setF2(String f2) {
		this.f2 = f2;
	}

	public String getF3() {
		return f3;
	}

	public void setF3(String f3) {
		this.f3 = f3;
	}

	public String getF4() {
		return f4;
	}

	public void setF4(String f4) {
		this.f4 = f4;
	}
}
