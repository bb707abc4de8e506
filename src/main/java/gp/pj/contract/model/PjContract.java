/*
 * Holds one contract as plain fields with a getter and setter each. The mapper takes it whole for
 * add, update and delete and returns it from list queries, and the service changes only its
 * status. Setters store values as given without checks, and primitive fields default to 0 when
 * never set.
 */
package gp.pj.contract.model;

import java.util.Date;

public class PjContract 
{
	/**
	 * The three ids are primitive ints, so an unset id reads 0 rather than null and cannot be told
	 * apart from a real 0.
	 */
	private int pj_ctr_id;
	private int pj_op_id;
	private int pj_id;
	private String ou_code;
	/**
	 * An int defaulting to 0; nothing in this class increments it, so any change has to be set by
	 * the caller.
	 */
	private int ver;
	private String ctr_code;
	private String ctr_type;
	private String pj_name;
	/**
	 * Declared here among the project fields, but its getter and setter sit at the end of the
	 * class, after the review date accessors.
	 */
	private String pj_code;
	private String pj_type;
	/**
	 * A float keeps about seven significant digits, so a price of 12345678.9 is held as 12345679.
	 */
	private float pj_price;
	private String structure;
	private String floor;
	private String region;
	private String position;
	/**
	 * Also a float defaulting to 0, so a missing area reads as 0.0.
	 */
	private float area;
	private String ctr_mode;
	private String ctr_range;
	private String cst_co_code;
	private String cst_co_name;
	private String build_co_code;
	private String build_co_name;
	private String quality;
	private String safty;
	/**
	 * The setters keep the caller's Date objects, and nothing checks that plan_end falls after
	 * plan_start.
	 */
	private Date plan_start;
	private Date plan_end;
	private String pay_way;
	private String ctr_return;
	private String brief;
	private String remark;
	/**
	 * PjContractService overwrites this with "B" through "F" in its submit, commit, reject,
	 * complete and stop operations.
	 */
	private String status;
	/**
	 * A mutable Date held by reference: changing the object passed to setCtr_date later also
	 * changes this record.
	 */
	private Date ctr_date;
	private String creator;
	private Date create_date;
	private String reviewer;
	private Date review_date;
	
	public int getPj_ctr_id() {
		return pj_ctr_id;
	}
	public void setPj_ctr_id(int pj_ctr_id) {
		this.pj_ctr_id = pj_ctr_id;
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
	public int getVer() {
		return ver;
	}
	public void setVer(int ver) {
		this.ver = ver;
	}
	public String getCtr_code() {
		return ctr_code;
	}
	public void setCtr_code(String ctr_code) {
		this.ctr_code = ctr_code;
	}
	public String getCtr_type() {
		return ctr_type;
	}
	public void setCtr_type(String ctr_type) {
		this.ctr_type = ctr_type;
	}
	public String getPj_name() {
		return pj_name;
	}
	public void setPj_name(String pj_name) {
		this.pj_name = pj_name;
	}
	public String getPj_type() {
		return pj_type;
	}
	public void setPj_type(String pj_type) {
		this.pj_type = pj_type;
	}
	public float getPj_price() {
		return pj_price;
	}
	public void setPj_price(float pj_price) {
		this.pj_price = pj_price;
	}
	public String getStructure() {
		return structure;
	}
	public void setStructure(String structure) {
		this.structure = structure;
	}
	public String getFloor() {
		return floor;
	}
	public void setFloor(String floor) {
		this.floor = floor;
	}
	public String getRegion() {
		return region;
	}
	public void setRegion(String region) {
		this.region = region;
	}
	public String getPosition() {
		return position;
	}
	public void setPosition(String position) {
		this.position = position;
	}
	public float getArea() {
		return area;
	}
	public void setArea(float area) {
		this.area = area;
	}
	public String getCtr_mode() {
		return ctr_mode;
	}
	public void setCtr_mode(String ctr_mode) {
		this.ctr_mode = ctr_mode;
	}
	public String getCtr_range() {
		return ctr_range;
	}
	public void setCtr_range(String ctr_range) {
		this.ctr_range = ctr_range;
	}
	public String getCst_co_code() {
		return cst_co_code;
	}
	public void setCst_co_code(String cst_co_code) {
		this.cst_co_code = cst_co_code;
	}
	public String getCst_co_name() {
		return cst_co_name;
	}
	public void setCst_co_name(String cst_co_name) {
		this.cst_co_name = cst_co_name;
	}
	public String getBuild_co_code() {
		return build_co_code;
	}
	public void setBuild_co_code(String build_co_code) {
		this.build_co_code = build_co_code;
	}
	public String getBuild_co_name() {
		return build_co_name;
	}
	public void setBuild_co_name(String build_co_name) {
		this.build_co_name = build_co_name;
	}
	public String getQuality() {
		return quality;
	}
	public void setQuality(String quality) {
		this.quality = quality;
	}
	public String getSafty() {
		return safty;
	}
	public void setSafty(String safty) {
		this.safty = safty;
	}
	public Date getPlan_start() {
		return plan_start;
	}
	public void setPlan_start(Date plan_start) {
		this.plan_start = plan_start;
	}
	public Date getPlan_end() {
		return plan_end;
	}
	public void setPlan_end(Date plan_end) {
		this.plan_end = plan_end;
	}
	public String getPay_way() {
		return pay_way;
	}
	public void setPay_way(String pay_way) {
		this.pay_way = pay_way;
	}
	public String getCtr_return() {
		return ctr_return;
	}
	public void setCtr_return(String ctr_return) {
		this.ctr_return = ctr_return;
	}
	public String getBrief() {
		return brief;
	}
	public void setBrief(String brief) {
		this.brief = brief;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	/**
	 * Returns the stored Date itself, so a caller that modifies the result modifies this contract.
	 */
	public Date getCtr_date() {
		return ctr_date;
	}
	public void setCtr_date(Date ctr_date) {
		this.ctr_date = ctr_date;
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
	public Date getReview_date() {
		return review_date;
	}
	/**
	 * review_date, like create_date, is only stored here; neither this class nor the service fills
	 * them in, so callers supply both.
	 */
	public void setReview_date(Date review_date) {
		this.review_date = review_date;
	}
	public String getPj_code() {
		return pj_code;
	}
	public void setPj_code(String pj_code) {
		this.pj_code = pj_code;
	}
	/**
	 * pj_id is separate from pj_op_id and pj_ctr_id; each of the three is set independently with
	 * no cross-check.
	 */
	public int getPj_id() {
		return pj_id;
	}
	public void setPj_id(int pj_id) {
		this.pj_id = pj_id;
	}
	
	
}
