/*
 * Holds one index definition node: its id, its parent index id, code, name, description, type and
 * a single-character leaf flag.
 */
package gp.web.report.model;

import gp.common.Model;

import java.io.Serializable;

public class ReportIndexDef extends Model implements Serializable {

	private static final long serialVersionUID = 1L;

	private int index_def_id;
	/**
	 * An int, so an unset parent reads 0, the same value a root might use.
	 */
	private int parent_index_id;
	private String index_code;
	private String index_name;
	private String description;
	private String index_type;
	/**
	 * leaf is a char here, whose default is the zero character, while ReportIndexDefNode keeps
	 * leaf as a String, so a value copied between the two has to be converted.
	 */
	private char leaf;

	public int getIndex_def_id() {
		return index_def_id;
	}

	public void setIndex_def_id(int index_def_id) {
		this.index_def_id = index_def_id;
	}

	public int getParent_index_id() {
		return parent_index_id;
	}

	public void setParent_index_id(int parent_index_id) {
		this.parent_index_id = parent_index_id;
	}

	public String getIndex_code() {
		return index_code;
	}

	public void setIndex_code(String index_code) {
		this.index_code = index_code;
	}

	public String getIndex_name() {
		return index_name;
	}

	public void setIndex_name(String index_name) {
		this.index_name = index_name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getIndex_type() {
		return index_type;
	}

	public void setIndex_type(String index_type) {
		this.index_type = index_type;
	}

	public char getLeaf() {
		return leaf;
	}

	public void setLeaf(char leaf) {
		this.leaf = leaf;
	}
}
