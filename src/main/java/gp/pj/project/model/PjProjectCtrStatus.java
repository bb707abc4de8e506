/*
 * Extends PjProject, so one row carries every project field plus a ctr code, id and status;
 * pj_ctr_id is a primitive int that reads 0 when unset, as in PjDetail2.
 */
package gp.pj.project.model;

public class PjProjectCtrStatus extends PjProject {
	private String ctr_code;
	private int pj_ctr_id;
	private String ctr_status;
	public int getPj_ctr_id() {
		return pj_ctr_id;
	}
	public void setPj_ctr_id(int pj_ctr_id) {
		this.pj_ctr_id = pj_ctr_id;
	}
	public String getCtr_status() {
		return ctr_status;
	}
	public void setCtr_status(String ctr_status) {
		this.ctr_status = ctr_status;
	}
	public String getCtr_code() {
		return ctr_code;
	}
	public void setCtr_code(String ctr_code) {
		this.ctr_code = ctr_code;
	}
	
	
}
