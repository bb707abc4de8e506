/*
 * Bean for one schedule entry, keyed by ps_id and carrying an int p_id, a month, a launch date and
 * a remark. Unlike UlDgPlan's create_date, launch_date is kept as an unparsed String.
 */
package gp.dc.ul.model;

public class UlDgPlanSchedule {
  private int ps_id;
  private int p_id;
  private String month;
  private String launch_date;
  private String remark;
  
	public int getPs_id() {
		return ps_id;
	}
	public void setPs_id(int ps_id) {
		this.ps_id = ps_id;
	}
	public int getP_id() {
		return p_id;
	}
	public void setP_id(int p_id) {
		this.p_id = p_id;
	}
	public String getMonth() {
		return month;
	}
	public void setMonth(String month) {
		this.month = month;
	}
	public String getLaunch_date() {
		return launch_date;
	}
	public void setLaunch_date(String launch_date) {
		this.launch_date = launch_date;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
  

}
