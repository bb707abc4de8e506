/*
 * Holds three strings, a summed index value, a sheet and a unit, each stored and returned
 * unchanged; the sum is text, so any arithmetic on it must first parse it.
 */
package gp.web.report.model;

public class ReportIndexGroupBySheetUnit {
	private String sum_index_value;
	private String sheet;
	private String unit;

	public String getSum_index_value() {
		return sum_index_value;
	}

	public void setSum_index_value(String sum_index_value) {
		this.sum_index_value = sum_index_value;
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

}
