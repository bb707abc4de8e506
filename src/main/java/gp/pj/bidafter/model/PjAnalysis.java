/*
 * Holds one analysis record as plain fields with a getter and setter each. The mapper takes it
 * whole for add, update and delete and returns it in lists from its query. No setter validates or
 * converts its input, so whatever the caller supplies is stored as given.
 */
package gp.pj.bidafter.model;

import java.util.Date;

public class PjAnalysis 
{
	/**
	 * Primitive int, so an instance never given an id reads 0 rather than null.
	 */
	private int pj_analysis_id;
	private int pj_op_id;
	private String ou_code;
	private String pj_analysis_code;
	private String pj_name;
	private String bid_co_code;
	private String bid_co_name;
	private String region;
	private String agency;
	/**
	 * Stored as a float, which keeps about seven significant digits: a bid price of 12345678.9 is
	 * held as 12345679.
	 */
	private float bid_price;
	/**
	 * Date is mutable and the setter stores the caller's reference, so changing that Date object
	 * afterwards also changes this field.
	 */
	private Date bid_date; 
	private String grade_rule;
	/**
	 * The three bench values are floats that default to 0 when unset, so an absent value cannot be
	 * told apart from a real zero.
	 */
	private float bench_total;
	private float bench_part;
	private float bench_measure;
	/**
	 * PjAnalysisService.completePjAnalysis writes "B" here before its update; nothing else in this
	 * class sets it.
	 */
	private String status;
	private String creator;
	private Date create_date; 
	private String reviewer;
	private Date review_date;
	public int getPj_analysis_id() {
		return pj_analysis_id;
	}
	public void setPj_analysis_id(int pj_analysis_id) {
		this.pj_analysis_id = pj_analysis_id;
	}
	public int getPj_op_id() {
		return pj_op_id;
	}
	public void setPj_op_id(int pj_op_id) {
		this.pj_op_id = pj_op_id;
	}
	public String getOu_code() {
		return ou_code;
	}
	public void setOu_code(String ou_code) {
		this.ou_code = ou_code;
	}
	public String getPj_analysis_code() {
		return pj_analysis_code;
	}
	public void setPj_analysis_code(String pj_analysis_code) {
		this.pj_analysis_code = pj_analysis_code;
	}
	public String getPj_name() {
		return pj_name;
	}
	public void setPj_name(String pj_name) {
		this.pj_name = pj_name;
	}
	public String getBid_co_code() {
		return bid_co_code;
	}
	public void setBid_co_code(String bid_co_code) {
		this.bid_co_code = bid_co_code;
	}
	public String getBid_co_name() {
		return bid_co_name;
	}
	public void setBid_co_name(String bid_co_name) {
		this.bid_co_name = bid_co_name;
	}
	public String getRegion() {
		return region;
	}
	public void setRegion(String region) {
		this.region = region;
	}
	public String getAgency() {
		return agency;
	}
	public void setAgency(String agency) {
		this.agency = agency;
	}
	public float getBid_price() {
		return bid_price;
	}
	public void setBid_price(float bid_price) {
		this.bid_price = bid_price;
	}
	public Date getBid_date() {
		return bid_date;
	}
	public void setBid_date(Date bid_date) {
		this.bid_date = bid_date;
	}
	public String getGrade_rule() {
		return grade_rule;
	}
	public void setGrade_rule(String grade_rule) {
		this.grade_rule = grade_rule;
	}
	public float getBench_total() {
		return bench_total;
	}
	public void setBench_total(float bench_total) {
		this.bench_total = bench_total;
	}
	public float getBench_part() {
		return bench_part;
	}
	public void setBench_part(float bench_part) {
		this.bench_part = bench_part;
	}
	public float getBench_measure() {
		return bench_measure;
	}
	public void setBench_measure(float bench_measure) {
		this.bench_measure = bench_measure;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getCreator() {
		return creator;
	}
	public void setCreator(String creator) {
		this.creator = creator;
	}
	public Date getCreate_date() {
		return create_date;
	}
	public void setCreate_date(Date create_date) {
		this.create_date = create_date;
	}
	public String getReviewer() {
		return reviewer;
	}
	public void setReviewer(String reviewer) {
		this.reviewer = reviewer;
	}
	/**
	 * Like bid_date, this returns the stored Date itself, so a caller that mutates the result
	 * changes this record.
	 */
	public Date getReview_date() {
		return review_date;
	}
	public void setReview_date(Date review_date) {
		this.review_date = review_date;
	} 
	
	
}
