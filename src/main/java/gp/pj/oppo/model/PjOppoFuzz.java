/*
 * Pairs an opportunity's pj_op_id, names and status with a double score. These are the four values
 * the pj-name index stores per document, plus a score. It is a plain bean with a getter and setter
 * per field.
 */
package gp.pj.oppo.model;

public class PjOppoFuzz {
	private int pj_op_id;
	private double score;
	private String pj_name;
	private String cst_co_name;
	private String status;
	
	public double getScore() {
		return score;
	}
	public void setScore(double score) {
		this.score = score;
	}
	public String getPj_name() {
		return pj_name;
	}
	public void setPj_name(String pj_name) {
		this.pj_name = pj_name;
	}
	public String getCst_co_name() {
		return cst_co_name;
	}
	public void setCst_co_name(String cst_co_name) {
		this.cst_co_name = cst_co_name;
	}
	public int getPj_op_id() {
		return pj_op_id;
	}
	public void setPj_op_id(int pj_op_id) {
		this.pj_op_id = pj_op_id;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}	
}
