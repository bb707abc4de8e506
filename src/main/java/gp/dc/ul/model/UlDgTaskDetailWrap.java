/*
 * Extends UlDgTaskDetail with extra read-side values: the strings ou_name, d_name and c_ou_name,
 * plan fields p_id, p_name and p_period, and the ints sub_p_id and incompl. Only getters and
 * setters are defined.
 */
package gp.dc.ul.model;

public class UlDgTaskDetailWrap extends UlDgTaskDetail {
    private String ou_name;
    private String d_name;
    private String c_ou_name;
    /**
     * When never set, p_id, sub_p_id and incompl read as 0, not null, so 0 cannot be told apart
     * from an absent value.
     */
    private int p_id;
    private String p_name;
    private String p_period;
    private int sub_p_id;
    private int incompl;
    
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
	public String getC_ou_name() {
		return c_ou_name;
	}
	public void setC_ou_name(String c_ou_name) {
		this.c_ou_name = c_ou_name;
	}
	public String getP_name() {
		return p_name;
	}
	public void setP_name(String p_name) {
		this.p_name = p_name;
	}
	public String getP_period() {
		return p_period;
	}
	public void setP_period(String p_period) {
		this.p_period = p_period;
	}
	public int getP_id() {
		return p_id;
	}
	public void setP_id(int p_id) {
		this.p_id = p_id;
	}
	public int getSub_p_id() {
		return sub_p_id;
	}
	public void setSub_p_id(int sub_p_id) {
		this.sub_p_id = sub_p_id;
	}
	public int getIncompl() {
		return incompl;
	}
	public void setIncompl(int incompl) {
		this.incompl = incompl;
	}
    
}
