/*
 * Mutable bean for one plan record: its p_id, an int parentId, a name, tpl_id, b_code and b_inst,
 * an ou_code and d_code pair, a period string, a creation Date and a status string. It has no
 * logic beyond getters and setters.
 */
package gp.dc.ul.model;

import java.util.Date;

public class UlDgPlan {
    /**
     * The int ids default to 0 when never set, so an unset p_id or parentId reads as 0 rather than
     * null.
     */
    private int p_id;
    private int parentId;
    private String name;
    private int tpl_id;
    private String b_code;
    private String b_inst;
    private String ou_code;
    private String d_code;
    private String period;
    /**
     * The setter keeps the given Date reference and the getter returns that same object, so caller
     * and bean share one mutable Date.
     */
    private Date create_date;
    private String status;
	public int getP_id() {
		return p_id;
	}
	public void setP_id(int p_id) {
		this.p_id = p_id;
	}
	public int getParentId() {
		return parentId;
	}
	public void setParentId(int parentId) {
		this.parentId = parentId;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getTpl_id() {
		return tpl_id;
	}
	public void setTpl_id(int tpl_id) {
		this.tpl_id = tpl_id;
	}
	public String getB_code() {
		return b_code;
	}
	public void setB_code(String b_code) {
		this.b_code = b_code;
	}
	public String getB_inst() {
		return b_inst;
	}
	public void setB_inst(String b_inst) {
		this.b_inst = b_inst;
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
	public String getPeriod() {
		return period;
	}
	public void setPeriod(String period) {
		this.period = period;
	}
	public Date getCreate_date() {
		return create_date;
	}
	public void setCreate_date(Date create_date) {
		this.create_date = create_date;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}

}
