/*
 * Mutable pair of strings, field and name, both names DgIdxProp also holds.
 */
package gp.dc.idx.model;

public class DgIdxPropDef {
	private String field;
	private String name;

	public String getField() {
		return field;
	}

	public void setField(String field) {
		this.field = field;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
