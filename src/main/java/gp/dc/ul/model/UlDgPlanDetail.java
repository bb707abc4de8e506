/*
 * Mutable bean of two int ids, pd_id and p_id, and two strings, ou_code and d_code; UlDgTask holds
 * a p_id of the same name.
 */
package gp.dc.ul.model;

public class UlDgPlanDetail {
	private int pd_id;
	private int p_id;
	private String ou_code;
	private String d_code;

	public int getPd_id() {
		return pd_id;
	}

	public void setPd_id(int pd_id) {
		this.pd_id = pd_id;
	}

	public int getP_id() {
		return p_id;
	}

	public void setP_id(int p_id) {
		this.p_id = p_id;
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
