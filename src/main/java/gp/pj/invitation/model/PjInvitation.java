/*
 * Holds one invitation record as a plain bean with a getter and setter per field. The invitation
 * mapper reads and writes this type, and the service passes it along in arrays. Field names are
 * snake_case. The service's submit, commit and reject steps rewrite the status field before each
 * update.
 */
package gp.pj.invitation.model;

import java.util.Date;

public class PjInvitation {
	/**
	 * Integer key. Being an int, it reads 0 whenever no value has been set.
	 */
	private int pj_ivt_id;
	/**
	 * Shares its name with the first id field of PjDetail. Like the key, it defaults to 0.
	 */
	private int pj_op_id;
	private String ou_code;	
	private String pj_name;
	private String ivt_co_code;
	private String ivt_co_name;
	private String structure;
	private String floor;
	/**
	 * Stored as a float, so only about seven significant digits survive; a value such as 12345.678
	 * may come back slightly rounded.
	 */
	private float area;
	private String region;
	private String position;
	/**
	 * The price is kept as text, not a number, so no arithmetic or numeric check happens on it
	 * here.
	 */
	private String pj_price;
	private String ctr_mode;
	/**
	 * Int field that defaults to 0 when unset.
	 */
	private int duration;
	private String invest;
	private String brief;
	/**
	 * The getters return this same Date object, not a copy, so a caller that changes a returned
	 * date changes this record too; the same holds for create_date and review_date.
	 */
	private Date bid_date;
	private String quality;
	private String safty;
	/**
	 * PjInvitationService sets this to B on submit, C on commit and D on reject. Plain add and
	 * update keep whatever the caller sent.
	 */
	private String status;
	private String creator;
	private Date create_date;
	private String reviewer;
	private Date review_date;
	
	public int getPj_ivt_id() {
		return pj_ivt_id;
	}
	public void setPj_ivt_id(int pj_ivt_id) {
		this.pj_ivt_id = pj_ivt_id;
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
	public String getPj_name() {
		return pj_name;
	}

	public void setPj_name(String pj_name) {
		this.pj_name = pj_name;
	}

	public String getIvt_co_code() {
		return ivt_co_code;
	}

	public void setIvt_co_code(String ivt_co_code) {
		this.ivt_co_code = ivt_co_code;
	}

	public String getIvt_co_name() {
		return ivt_co_name;
	}

	public void setIvt_co_name(String ivt_co_name) {
		this.ivt_co_name = ivt_co_name;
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
	public String getCtr_mode() {
		return ctr_mode;
	}
	public void setCtr_mode(String ctr_mode) {
		this.ctr_mode = ctr_mode;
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
	public Date getBid_date() {
		return bid_date;
	}
	public void setBid_date(Date bid_date) {
		this.bid_date = bid_date;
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
	public Date getReview_date() {
		return review_date;
	}
	public void setReview_date(Date review_date) {
		this.review_date = review_date;
	}
	/**
	 * The pj_price accessors sit at the end, out of field order.
	 */
	public String getPj_price() {
		return pj_price;
	}
	public void setPj_price(String pj_price) {
		this.pj_price = pj_price;
	}
}
