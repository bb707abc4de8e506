/*
 * Group member row plus two extra strings, ou_name and d_name, carried next to the inherited
 * ou_code and d_code.
 */
package gp.dc.ul.model;

public class UlDgGroupDetailWrap extends UlDgGroupDetail {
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
