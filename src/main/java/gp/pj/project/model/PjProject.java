/*
 * Mutable bean for one project row, passed whole to PjProjectMapper's insert, update and delete
 * and returned by its list queries. Every field has a plain getter and setter with no checks, so
 * nulls, empty strings and negative numbers pass through unchanged. PjProjectCtrStatus extends it,
 * so its rows carry every field here too.
 */
package gp.pj.project.model;

import java.util.Date;

public class PjProject {
	/**
	 * Primitive int: a new, unset project reads 0 here, never null.
	 */
	private int pj_id;
	/**
	 * Same name and type as PjPrice.pj_op_id, and likewise 0 when unset.
	 */
	private int pj_op_id;
	/**
	 * Also carried by PjProjectSumWrap, which pairs it with an ou_name this class lacks.
	 */
	private String ou_code;
	private String pj_code;
	private String pj_name;
	private String pj_type;
	/**
	 * A float keeps only about seven significant digits, so a price of 12345678.9 is held as
	 * 12345679.0; PjProjectWrap and PjProjectSumWrap use double for their prices.
	 */
	private float pj_price;
	private String yb;  //长期框架, 中期框架，短期框架
	private String structure;
	private String floor;
	private String region;
	private String position;
	/**
	 * Float like pj_price, so the same precision limit applies; PjProjectWrap holds its area as a
	 * double.
	 */
	private float area;
	private String ctr_mode;
	private String ctr_range;
	private String quality;
	private String safty;
	/**
	 * The cst_co_ and build_co_ fields each come as a code and name pair held independently;
	 * setting one leaves the other unchanged.
	 */
	private String cst_co_code;
	private String cst_co_name;
	private String build_co_code;
	private String build_co_name;
	/**
	 * Date is mutable and the getter returns this same object, so changing the returned Date
	 * changes the project; the same holds for plan_end, bid_date and create_date.
	 */
	private Date plan_start;
	private Date plan_end; //有效期
	/**
	 * price_type, ctr_mode, structure, region and pj_type also appear, as strings, on
	 * PjProjectWrap.
	 */
	private String price_type;
	private String pay_way;
	private String pay_sts;
	private String zone; //分期
	private String goal;
	private Date bid_date; //招标日期
	private String invest;
	private String op_mode;
	/**
	 * Any string is accepted; no set of values is enforced here.
	 */
	private String status;
	/**
	 * creator and create_date are plain fields like the rest; this bean fills in neither.
	 */
	private String creator;
	private Date create_date;
	
	public int getPj_id() {
		return pj_id;
	}
	public void setPj_id(int pj_id) {
		this.pj_id = pj_id;
	}
	public int getPj_op_id() {
		return pj_op_id;
	}
	public void setPj_op_id(int pj_op_id) {
		this.pj_op_id = pj_op_id;
	}
	public String getPj_code() {
		return pj_code;
	}
	public void setPj_code(String pj_code) {
		this.pj_code = pj_code;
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
	public String getPrice_type() {
		return price_type;
	}
	public void setPrice_type(String price_type) {
		this.price_type = price_type;
	}
	public String getPay_way() {
		return pay_way;
	}
	public void setPay_way(String pay_way) {
		this.pay_way = pay_way;
	}
	public String getPay_sts() {
		return pay_sts;
	}
	public void setPay_sts(String pay_sts) {
		this.pay_sts = pay_sts;
	}
	public String getZone() {
		return zone;
	}
	public void setZone(String zone) {
		this.zone = zone;
	}
	public String getGoal() {
		return goal;
	}
	public void setGoal(String goal) {
		this.goal = goal;
	}
	
	public String getInvest() {
		return invest;
	}
	public void setInvest(String invest) {
		this.invest = invest;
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
	public String getOu_code() {
		return ou_code;
	}
	public void setOu_code(String ou_code) {
		this.ou_code = ou_code;
	}
	public String getOp_mode() {
		return op_mode;
	}
	public void setOp_mode(String op_mode) {
		this.op_mode = op_mode;
	}
	public String getYb() {
		return yb;
	}
	public void setYb(String yb) {
		this.yb = yb;
	}
	public Date getBid_date() {
		return bid_date;
	}
	public void setBid_date(Date bid_date) {
		this.bid_date = bid_date;
	}
	
	
	
}
