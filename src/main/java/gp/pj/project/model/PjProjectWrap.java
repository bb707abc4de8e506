/*
 * Flat result row of PjProjectMapper.statProjectDetail: project descriptors and several prices,
 * labelled by ou_name and pj_name. It carries no pj_id or ou_code, so a row cannot be matched back
 * to a PjProject through this object alone.
 */
package gp.pj.project.model;

import java.util.Date;

public class PjProjectWrap {
	private String ou_name;
	private String pj_name;
	/**
	 * Prices here are doubles, while PjProject stores pj_price as a float; all four default to 0.0
	 * when the query supplies nothing.
	 */
	private double tb_price;
	private double yb_price;
	/**
	 * Double here, though PjProject.area is a float; a float area widened to double shows its
	 * rounding, for example 0.1f becomes 0.10000000149011612.
	 */
	private double area;
	private String structure;
	private String ctr_mode;
	private String price_type;
	private String pj_type;
	private String region;
	private double zy_price;
	private double ly_price;
	/**
	 * Same Date-sharing rule as PjProject: the getter hands out the stored object itself.
	 */
	private Date bid_date;
	public String getOu_name() {
		return ou_name;
	}
	public void setOu_name(String ou_name) {
		this.ou_name = ou_name;
	}
	public String getPj_name() {
		return pj_name;
	}
	public void setPj_name(String pj_name) {
		this.pj_name = pj_name;
	}
	
	public double getTb_price() {
		return tb_price;
	}
	public void setTb_price(double tb_price) {
		this.tb_price = tb_price;
	}
	public double getYb_price() {
		return yb_price;
	}
	public void setYb_price(double yb_price) {
		this.yb_price = yb_price;
	}
	public double getArea() {
		return area;
	}
	public void setArea(double area) {
		this.area = area;
	}
	public String getStructure() {
		return structure;
	}
	public void setStructure(String structure) {
		this.structure = structure;
	}
	public String getCtr_mode() {
		return ctr_mode;
	}
	public void setCtr_mode(String ctr_mode) {
		this.ctr_mode = ctr_mode;
	}
	public String getPrice_type() {
		return price_type;
	}
	public void setPrice_type(String price_type) {
		this.price_type = price_type;
	}
	public String getPj_type() {
		return pj_type;
	}
	public void setPj_type(String pj_type) {
		this.pj_type = pj_type;
	}
	public String getRegion() {
		return region;
	}
	public void setRegion(String region) {
		this.region = region;
	}
	public double getZy_price() {
		return zy_price;
	}
	public void setZy_price(double zy_price) {
		this.zy_price = zy_price;
	}
	public double getLy_price() {
		return ly_price;
	}
	public void setLy_price(double ly_price) {
		this.ly_price = ly_price;
	}
	public Date getBid_date() {
		return bid_date;
	}
	public void setBid_date(Date bid_date) {
		this.bid_date = bid_date;
	}
	
	
}
