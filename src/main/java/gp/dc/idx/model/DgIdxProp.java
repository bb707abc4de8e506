/*
 * Mutable bean of two int ids, idxp_id and idx_id, and three strings, one named field as in
 * DgIdxPropDef, each behind a plain getter and setter.
 */
package gp.dc.idx.model;

public class DgIdxProp {
	private int idxp_id;
	private int idx_id;
	private String code;
	private String name;
	private String field;

	public int getIdxp_id() {
		return idxp_id;
	}

	public void setIdxp_id(int idxp_id) {
		this.idxp_id = idxp_id;
	}

	public int getIdx_id() {
		return idx_id;
	}

	public void setIdx_id(int idx_id) {
		this.idx_id = idx_id;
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

	public String getField() {
		return field;
	}

	public void setField(String field) {
		this.field = field;
	}
}
