/*
 * Plain data holder for one member row of a group: its own gd_id, the g_id of the group it belongs
 * to, and an ou_code and d_code pair.
 */
package gp.dc.ul.model;

public class UlDgGroupDetail {
    private int gd_id;
    private int g_id;
    private String ou_code;
    private String d_code;
    
	public int getGd_id() {
		return gd_id;
	}
	public void setGd_id(int gd_id) {
		this.gd_id = gd_id;
	}
	public int getG_id() {
		return g_id;
	}
	public void setG_id(int g_id) {
		this.g_id = g_id;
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

}
