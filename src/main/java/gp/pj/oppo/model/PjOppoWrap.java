/*
 * Extends PjOppo with the same stage id and status pairs that PjDetail carries, plus pj_code,
 * ctr_code and pj_pj_name. One row of the mapper's wrapped list query therefore holds an
 * opportunity together with the state of its linked records. It adds only fields and plain
 * accessors, with no logic of its own.
 */
package gp.pj.oppo.model;

public class PjOppoWrap extends PjOppo {
	private String pj_code;
	private String ctr_code;
	/**
	 * A field of its own, separate from anything inherited, so setting it never changes an
	 * inherited value.
	 */
	private String pj_pj_name;
	/**
	 * Declared here, not in PjOppo, so it is filled only through this subclass's setter.
	 */
	private String op_status;
	
	/**
	 * Each id is an int and each status a String, so an unset id reads 0 and an unset status reads
	 * null. Code that checks whether a stage exists must test the id against 0 and the status
	 * against null.
	 */
	private int pj_ivt_id;
	private String ivt_status;
	private int pj_bid_id;
	private String bid_status;
	private int pj_price_id;
	private String price_status;
	/**
	 * The analysis pair sits with the other stages here, though its accessors come last in the
	 * class.
	 */
	private int pj_analysis_id;
	private String analysis_status;
		
	/**
	 * pj and ctr follow the same id and status pattern as the stages above.
	 */
	private int pj_id;
	private String pj_status;
	private int pj_ctr_id;
	private String ctr_status;
	
	
	public int getPj_ivt_id() {
		return pj_ivt_id;
	}
	public void setPj_ivt_id(int pj_ivt_id) {
		this.pj_ivt_id = pj_ivt_id;
	}
	public String getIvt_status() {
		return ivt_status;
	}
	public void setIvt_status(String ivt_status) {
		this.ivt_status = ivt_status;
	}
	public int getPj_bid_id() {
		return pj_bid_id;
	}
	public void setPj_bid_id(int pj_bid_id) {
		this.pj_bid_id = pj_bid_id;
	}
	public String getBid_status() {
		return bid_status;
	}
	public void setBid_status(String bid_status) {
		this.bid_status = bid_status;
	}
	public int getPj_price_id() {
		return pj_price_id;
	}
	public void setPj_price_id(int pj_price_id) {
		this.pj_price_id = pj_price_id;
	}
	public String getPrice_status() {
		return price_status;
	}
	public void setPrice_status(String price_status) {
		this.price_status = price_status;
	}
	public int getPj_id() {
		return pj_id;
	}
	public void setPj_id(int pj_id) {
		this.pj_id = pj_id;
	}
	public String getPj_status() {
		return pj_status;
	}
	public void setPj_status(String pj_status) {
		this.pj_status = pj_status;
	}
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
	public String getOp_status() {
		return op_status;
	}
	public void setOp_status(String op_status) {
		this.op_status = op_status;
	}
	public String getPj_code() {
		return pj_code;
	}
	public void setPj_code(String pj_code) {
		this.pj_code = pj_code;
	}
	public String getCtr_code() {
		return ctr_code;
	}
	public void setCtr_code(String ctr_code) {
		this.ctr_code = ctr_code;
	}
	/**
	 * Accessor for pj_pj_name; it neither reads nor writes any inherited field.
	 */
	public String getPj_pj_name() {
		return pj_pj_name;
	}
	public void setPj_pj_name(String pj_pj_name) {
		this.pj_pj_name = pj_pj_name;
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
