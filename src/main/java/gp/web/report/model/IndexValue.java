/*
 * Holds one cell's values for a report_index_id: the index value, an original value, a control
 * value and a difference value, all kept as text.
 */
package gp.web.report.model;

import gp.common.Model;

import java.io.Serializable;

public class IndexValue extends Model implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The same field name is used in ReportIndex and ReportIndexHistory.
	 */
	private int report_index_id;
	private String cell_name;
	private String index_value;
	private String original_value;
	private String control_value;
	/**
	 * dif_value is stored as given; nothing in this class computes it from the other values, so it
	 * can differ from them.
	 */
	private String dif_value;

	public int getReport_index_id() {
		return report_index_id;
	}

	public void setReport_index_id(int report_index_id) {
		this.report_index_id = report_index_id;
	}

	public String getCell_name() {
		return cell_name;
	}

	public void setCell_name(String cell_name) {
		this.cell_name = cell_name;
	}

	public String getIndex_value() {
		return index_value;
	}

	public void setIndex_value(String index_value) {
		this.index_value = index_value;
	}

	public String getOriginal_value() {
		return original_value;
	}

	public void setOriginal_value(String original_value) {
		this.original_value = original_value;
	}

	public String getControl_value() {
		return control_value;
	}

	public void setControl_value(String control_value) {
		this.control_value = control_value;
	}

	public String getDif_value() {
		return dif_value;
	}

	public void setDif_value(String dif_value) {
		this.dif_value = dif_value;
	}
}
