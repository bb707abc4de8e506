/*
 * Flat row pairing a project id with a pj_ctr_id; it carries two status strings side by side and
 * no other project fields.
 */
package gp.pj.project.model;

public class PjDetail2 {
	/**
	 * Both ids are primitive ints, so an unset id reads as 0 rather than null.
	 */
	private int pj_id;
	private int pj_ctr_id;
	private String pj_status; //status of project
	private String ctr_status;//status of pj_re
	
	public int getPj_id() {
		return pj_id;
	}
	public void setPj_id(int pj_id) {
		this.pj_id = pj_id;
	}
	public int getPj_ctr_id() {
		return pj_ctr_id;
	}
	public void setPj_ctr_id(int pj_ctr_id) {
		this.pj_ctr_id = pj_ctr_id;
	}
	public String getPj_status() {
		return pj_status;
	}
	public void setPj_status(String pj_status) {
		this.pj_status = pj_status;
	}
	public String getCtr_status() {
		return ctr_status;
	}
	public void setCtr_status(String ctr_status) {
		this.ctr_status = ctr_status;
	}
	
	
	
}
