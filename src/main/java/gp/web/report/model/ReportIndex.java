/*
 * Holds one stored index value together with its keys: the index_def_id, sheet, unit, fiscal year,
 * ou_code, d_code, accounting period, pj_code, and twenty free extension strings. Each field has a
 * matching getter and setter and nothing else, so all rules about these values live outside this
 * class.
 */
package gp.web.report.model;

import gp.common.Model;

import java.io.Serializable;

public class ReportIndex extends Model implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The int ids read 0 when unset; the same report_index_id name appears in IndexValue and
	 * ReportIndexHistory.
	 */
	private int report_index_id;
	/**
	 * Same name and type as ReportIndexDef.index_def_id and IndexAstDef.index_def_id.
	 */
	private int index_def_id;
	private String sheet;
	private String unit;
	/**
	 * The value is kept as text, so a number and its formatting pass through unchanged, and any
	 * arithmetic needs a parse first.
	 */
	private String index_value;
	/**
	 * fiscal_year is an int here but a String in ReportInst and ReportTask, so a value moved
	 * between them has to be converted; here an unset year reads 0.
	 */
	private int fiscal_year;
	private String ou_code;
	private String d_code;
	/**
	 * acc_period is a String here, as it is in ReportInst and ReportTask.
	 */
	private String acc_period;
	private String pj_code;
	/**
	 * ext_1 to ext_20 are twenty separate String fields, not a list, each with its own getter and
	 * setter. Adding a twenty-first means adding a field and both accessors in the same pattern.
	 * None of them has a fixed meaning inside this class.
	 */
	private String ext_1;
	private String ext_2;
	private String ext_3;
	private String ext_4;
	private String ext_5;
	private String ext_6;
	private String ext_7;
	private String ext_8;
	private String ext_9;
	private String ext_10;
	private String ext_11;
	private String ext_12;
	private String ext_13;
	private String ext_14;
	private String ext_15;
	private String ext_16;
	private String ext_17;
	private String ext_18;
	private String ext_19;
	private String ext_20;

	public int getReport_index_id() {
		return report_index_id;
	}

	public void setReport_index_id(int report_index_id) {
		this.report_index_id = report_index_id;
	}

	public int getIndex_def_id() {
		return index_def_id;
	}

	public void setIndex_def_id(int index_def_id) {
		this.index_def_id = index_def_id;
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

	public String getIndex_value() {
		return index_value;
	}

	public void setIndex_value(String index_value) {
		this.index_value = index_value;
	}

	public int getFiscal_year() {
		return fiscal_year;
	}

	public void setFiscal_year(int fiscal_year) {
		this.fiscal_year = fiscal_year;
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

	public String getAcc_period() {
		return acc_period;
	}

	public void setAcc_period(String acc_period) {
		this.acc_period = acc_period;
	}

	public String getPj_code() {
		return pj_code;
	}

	public void setPj_code(String pj_code) {
		this.pj_code = pj_code;
	}

	/**
	 * Each ext accessor reads or writes only its own field, with no checking.
	 */
	public String getExt_1() {
		return ext_1;
	}

	public void setExt_1(String ext_1) {
		this.ext_1 = ext_1;
	}

	public String getExt_2() {
		return ext_2;
	}

	public void setExt_2(String ext_2) {
		this.ext_2 = ext_2;
	}

	public String getExt_3() {
		return ext_3;
	}

	public void setExt_3(String ext_3) {
		this.ext_3 = ext_3;
	}

	public String getExt_4() {
		return ext_4;
	}

	public void setExt_4(String ext_4) {
		this.ext_4 = ext_4;
	}

	public String getExt_5() {
		return ext_5;
	}

	public void setExt_5(String ext_5) {
		this.ext_5 = ext_5;
	}

	public String getExt_6() {
		return ext_6;
	}

	public void setExt_6(String ext_6) {
		this.ext_6 = ext_6;
	}

	public String getExt_7() {
		return ext_7;
	}

	public void setExt_7(String ext_7) {
		this.ext_7 = ext_7;
	}

	public String getExt_8() {
		return ext_8;
	}

	public void setExt_8(String ext_8) {
		this.ext_8 = ext_8;
	}

	public String getExt_9() {
		return ext_9;
	}

	public void setExt_9(String ext_9) {
		this.ext_9 = ext_9;
	}

	public String getExt_10() {
		return ext_10;
	}

	public void setExt_10(String ext_10) {
		this.ext_10 = ext_10;
	}

	public String getExt_11() {
		return ext_11;
	}

	public void setExt_11(String ext_11) {
		this.ext_11 = ext_11;
	}

	public String getExt_12() {
		return ext_12;
	}

	public void setExt_12(String ext_12) {
		this.ext_12 = ext_12;
	}

	public String getExt_13() {
		return ext_13;
	}

	public void setExt_13(String ext_13) {
		this.ext_13 = ext_13;
	}

	public String getExt_14() {
		return ext_14;
	}

	public void setExt_14(String ext_14) {
		this.ext_14 = ext_14;
	}

	public String getExt_15() {
		return ext_15;
	}

	public void setExt_15(String ext_15) {
		this.ext_15 = ext_15;
	}

	public String getExt_16() {
		return ext_16;
	}

	public void setExt_16(String ext_16) {
		this.ext_16 = ext_16;
	}

	public String getExt_17() {
		return ext_17;
	}

	public void setExt_17(String ext_17) {
		this.ext_17 = ext_17;
	}

	public String getExt_18() {
		return ext_18;
	}

	public void setExt_18(String ext_18) {
		this.ext_18 = ext_18;
	}

	public String getExt_19() {
		return ext_19;
	}

	public void setExt_19(String ext_19) {
		this.ext_19 = ext_19;
	}

	public String getExt_20() {
		return ext_20;
	}

	public void setExt_20(String ext_20) {
		this.ext_20 = ext_20;
	}
}
