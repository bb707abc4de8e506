/*
 * Holds one bid record as a mutable bean, with a private field and a plain getter/setter pair per
 * column. PjBidMapper reads and writes whole instances. PjBidService changes only the status
 * field, just before sending an instance to the mapper's update. No accessor validates or converts
 * its value.
 */
package gp.pj.bid.model;

import java.util.Date;

public class PjBid {
	/**
	 * Because this is an int, an id that was never set reads as 0, not null, so it can't be told
	 * apart from a real zero.
	 */
	private int pj_bid_id ;
	private int pj_op_id ;	
	private String pj_bid_code;
	private String ou_code;
	private String title;
	/**
	 * A float keeps about seven significant digits. For example, 12345678.9 is stored as
	 * 12345679.0, and 0.1 is not exact.
	 */
	private float pj_price;
	private String pj_name;
	private String bid_co_code;	
	private String bid_co_name;
	private String cst_co_code;	
	private String cst_co_name;	
	private String structure;
	private String floor;
	/**
	 * Float as well, so large or fractional areas are rounded in the same way as pj_price.
	 */
	private float area;
	private String region;
	private String position;
	private String ctr_mode;
	private String ctr_range;
	private String quality;
	private String safty;
	/**
	 * Defaults to 0 when never set, like the other primitive fields.
	 */
	private int duration;
	private String invest;
	private String brief;
	private String remark;	
	/**
	 * PjBidService writes "B" on submit, "C" on commit and "D" on reject. Any other value comes
	 * from the caller or the mapper.
	 */
	private String status;		
	private String creator;		
	/**
	 * The Date fields hold references to mutable objects. The getters return the stored object
	 * itself and the setters keep the caller's object, so a change made through either side shows
	 * up in this bean.
	 */
	private Date create_date;	
	private String reviewer;		
	private Date review_date;
	private Date bid_date;
	
	public int getPj_bid_id() {
		return pj_bid_id;
	}
	public void setPj_bid_id(int pj_bid_id) {
		this.pj_bid_id = pj_bid_id;
	}
	public int getPj_op_id() {
		return pj_op_id;
	}
	public void setPj_op_id(int pj_op_id) {
		this.pj_op_id = pj_op_id;
	}
	public String getPj_bid_code() {
		return pj_bid_code;
	}
	public void setPj_bid_code(String pj_bid_code) {
		this.pj_bid_code = pj_bid_code;
	}
	public String getOu_code() {
		return ou_code;
	}
	public void setOu_code(String ou_code) {
		this.ou_code = ou_code;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public float getPj_price() {
		return pj_price;
	}
	public void setPj_price(float pj_price) {
		this.pj_price = pj_price;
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
	public int getDuration() {
		return duration;
	}
	public void setDuration(int duration) {
		this.duration = duration;
	}
	public String getInvest() {
		return invest;
	}
	public void setInvest(String invest) {
		this.invest = invest;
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
	public String getCreator() {
		return creator;
	}
	public void setCreator(String creator) {
		this.creator = creator;
	}
	/**
	 * Returns the stored Date itself, not a copy, so a caller that changes it also changes this
	 * record.
	 */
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
	public void setReview_date(Date review_date) {
		this.review_date = review_date;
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
	public Date getBid_date() {
		return bid_date;
	}
	/**
	 * Stores the reference passed in. Changing that Date object afterwards alters this bean's
	 * bid_date.
	 */
	public void setBid_date(Date bid_date) {
		this.bid_date = bid_date;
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

}
