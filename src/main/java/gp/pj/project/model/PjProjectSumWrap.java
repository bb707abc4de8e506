/*
 * Result row of PjProjectMapper.statProjectSumDetail: double figures in paired _m and _y fields, a
 * ratio, and the ou_code and ou_name that label the row.
 */
package gp.pj.project.model;

public class PjProjectSumWrap {
	/**
	 * All figures are primitive doubles that start at 0.0, so a figure the query leaves unset is
	 * read back as 0 and cannot be told from a real zero.
	 */
	private double zy_price_m; //中标价, 能源月报
	private double ly_price_m; //招标价, 能源月报
	private double total_m; //合同总额，能源月报
	private double area_m; //面积，能源月报
	private double zy_price_y; //中标价，能源年报
	private double ly_price_y; //招标控制价，能源年报
	private double total_y; //合同总额，能源年报 支付总额，服务年报 
	private double area_y; //面积，能源年报
	/**
	 * prop has no _m or _y counterpart and no range check; nothing here keeps it within 0 to 1 or
	 * any other scale.
	 */
	private double prop;   //比例， 贷款会的
	/**
	 * ou_name exists only on this class and PjProjectWrap; PjProject keeps just ou_code.
	 */
	private String ou_name;
	private String ou_code;
	public double getZy_price_m() {
		return zy_price_m;
	}
	public void setZy_price_m(double zy_price_m) {
		this.zy_price_m = zy_price_m;
	}
	public double getLy_price_m() {
		return ly_price_m;
	}
	public void setLy_price_m(double ly_price_m) {
		this.ly_price_m = ly_price_m;
	}
	public double getTotal_m() {
		return total_m;
	}
	public void setTotal_m(double total_m) {
		this.total_m = total_m;
	}
	public double getArea_m() {
		return area_m;
	}
	public void setArea_m(double area_m) {
		this.area_m = area_m;
	}
	public double getZy_price_y() {
		return zy_price_y;
	}
	public void setZy_price_y(double zy_price_y) {
		this.zy_price_y = zy_price_y;
	}
	public double getLy_price_y() {
		return ly_price_y;
	}
	public void setLy_price_y(double ly_price_y) {
		this.ly_price_y = ly_price_y;
	}
	public double getTotal_y() {
		return total_y;
	}
	public void setTotal_y(double total_y) {
		this.total_y = total_y;
	}
	public double getArea_y() {
		return area_y;
	}
	public void setArea_y(double area_y) {
		this.area_y = area_y;
	}
	public double getProp() {
		return prop;
	}
	public void setProp(double prop) {
		this.prop = prop;
	}
	public String getOu_name() {
		return ou_name;
	}
	public void setOu_name(String ou_name) {
		this.ou_name = ou_name;
	}
	public String getOu_code() {
		return ou_code;
	}
	public void setOu_code(String ou_code) {
		this.ou_code = ou_code;
	}
	
	
}
