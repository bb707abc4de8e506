/*
 * Adds the same two extra strings, ou_name and d_name, to UlDgPlanDetail that UlDgGroupDetailWrap
 * adds to group rows.
 */
package gp.dc.ul.model;

public class UlDgPlanDetailWrap extends UlDgPlanDetail {
    private String ou_name;
    private String d_name;
	public String getOu_name() {
		return ou_name;
	}
	public void setOu_name(String ou_name) {
		this.ou_name = ou_name;
	}
	public String getD_name() {
		return d_name;
	}
	public void setD_name(String d_name) {
		this.d_name = d_name;
	}
}
