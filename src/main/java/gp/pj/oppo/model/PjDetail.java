/*
 * Carries the chain of records linked to one opportunity as pairs of an int id and a String
 * status, one pair per stage: op, ivt, bid, price, analysis, pj and ctr. A separate win_status has
 * no id beside it. The opportunity mapper's detail lookup returns a list of these, and PjOppoWrap
 * repeats the same id and status fields on top of PjOppo. It is a plain bean with a getter and
 * setter per field.
 */
package gp.pj.oppo.model;

public class PjDetail {	
	/**
	 * Every id is an int, so an id that was never set reads 0 rather than null.
	 */
	private int pj_op_id;
	private int pj_ivt_id;
	private int pj_bid_id;
	private int pj_price_id;
	private int pj_analysis_id;	
	private int pj_id;
	private int pj_ctr_id;
	
	/**
	 * Every status is a String and stays null until set, unlike the ids above.
	 */
	private String op_status;
	/**
	 * The only status here without a matching id field.
	 */
	private String win_status;
	private String ivt_status;
	private String price_status;
	private String bid_status;
	private String analysis_status;
	private String pj_status;
	private String ctr_status;
	
	public int getPj_op_id() {
		return pj_op_id;
	}
	public void setPj_op_id(int pj_op_id) {
		this.pj_op_id = pj_op_id;
	}
	public int getPj_ivt_id() {
		return pj_ivt_id;
	}
	public void setPj_ivt_id(int pj_ivt_id) {
		this.pj_ivt_id = pj_ivt_id;
	}
	public int getPj_bid_id() {
		return pj_bid_id;
	}
	public void setPj_bid_id(int pj_bid_id) {
		this.pj_bid_id = pj_bid_id;
	}
	public int getPj_price_id() {
		return pj_price_id;
	}
	public void setPj_price_id(int pj_price_id) {
		this.pj_price_id = pj_price_id;
	}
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
	public String getOp_status() {
		return op_status;
	}
	public void setOp_status(String op_status) {
		this.op_status = op_status;
	}
	public String getWin_status() {
		return win_status;
	}
	public void setWin_status(String win_status) {
		this.win_status = win_status;
	}
	public String getIvt_status() {
		return ivt_status;
	}
	public void setIvt_status(String ivt_status) {
		this.ivt_status = ivt_status;
	}
	public String getPrice_status() {
		return price_status;
	}
	public void setPrice_status(String price_status) {
		this.price_status = price_status;
	}
	public String getBid_status() {
		return bid_status;
	}
	public void setBid_status(String bid_status) {
		this.bid_status = bid_status;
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
	public int getPj_analysis_id() {
		return pj_analysis_id;
	}
	public void setPj_analysis_id(int pj_analysis_id) {
		this.pj_analysis_id = pj_analysis_id;
	}
	public String getAnalysis_status() {
		return analysis_status;
	}
	public void setAnalysis_status(String analysis_status) {
		this.analysis_status = analysis_status;
	}	
}
