/*
 * Mutable bean of an int g_id and three strings, among them ou_code, a name UlDgTask,
 * UlDgPlanDetail and DatagridIndex also use.
 */
package gp.dc.ul.model;

public class UlDgGroup {
	private int g_id;
	private String name;
	private String description;
	private String ou_code;

	public int getG_id() {
		return g_id;
	}

	public void setG_id(int g_id) {
		this.g_id = g_id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getOu_code() {
		return ou_code;
	}

	public void setOu_code(String ou_code) {
		this.ou_code = ou_code;
	}
}
