/*
 * Holds one price record: its own id, the pj_op_id it belongs to, and a status string that
 * PjPriceService overwrites when submitting, committing or rejecting.
 */
package gp.pj.price.model;

public class PjPrice {
	private int pj_price_id;
	private int pj_op_id;
	private String status;
	
	public int getPj_price_id() {
		return pj_price_id;
	}
	public void setPj_price_id(int pj_price_id) {
		this.pj_price_id = pj_price_id;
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
