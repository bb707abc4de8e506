/*
 * Maps one value from a parent side onto a child table field, within the relation table named by
 * frtb_id. src_type chooses the source: a parent field in src_fld, an expression in src_exp, or a
 * chosen title. Ids and codes are protected, while the *_name fields beside them are private
 * display names.
 */
package gp.web.frm.model;

import gp.common.Model;

import java.io.Serializable;

/**
 * 表间关系值映射
 */

public class FrmRelTrans extends Model implements Serializable{

	private static final long serialVersionUID = -1911575612973902688L;
	/**
	 * All ids are primitive ints, so an unset id reads as 0.
	 */
	protected int frt_id;
	protected int frtb_id; // 表ID
	protected int src_ft_id; // 父表的字段属性
	private String src_ft_name; // 父表表名
	protected String src_fld; // 父表字段
	private String src_fld_name;
	protected String src_exp; // 父表也可用表达式
	/**
	 * Both src_fld and src_exp can be set at once, and nothing here checks that only the one
	 * matching src_type is filled. Readers must choose by src_type.
	 */
	protected String src_type; // F--父表字段 E--父表取值表达式 T--选择标题
	protected int tar_ft_id; // 子表字段属性Id
	private String tar_ft_name; // 子表表名
	
	/**
	 * tar_fld holds the target field value, and tar_fld_name holds its name. Only the former sits
	 * with the protected mapping data.
	 */
	protected String tar_fld; // 子表字段字段值
	private String tar_fld_name; // 子表字段名称
	/**
	 * logic has no fixed values shown and is set and read as a free string.
	 */
	private String logic;
	
	
	public int getFrt_id() {
		return frt_id;
	}
	public void setFrt_id(int frt_id) {
		this.frt_id = frt_id;
	}
	public int getFrtb_id() {
		return frtb_id;
	}
	public void setFrtb_id(int frtb_id) {
		this.frtb_id = frtb_id;
	}
	public int getSrc_ft_id() {
		return src_ft_id;
	}
	public void setSrc_ft_id(int src_ft_id) {
		this.src_ft_id = src_ft_id;
	}
	public String getSrc_fld() {
		return src_fld;
	}
	public void setSrc_fld(String src_fld) {
		this.src_fld = src_fld;
	}
	public String getSrc_exp() {
		return src_exp;
	}
	public void setSrc_exp(String src_exp) {
		this.src_exp = src_exp;
	}
	public String getSrc_type() {
		return src_type;
	}
	public void setSrc_type(String src_type) {
		this.src_type = src_type;
	}
	public int getTar_ft_id() {
		return tar_ft_id;
	}
	public void setTar_ft_id(int tar_ft_id) {
		this.tar_ft_id = tar_ft_id;
	}
	public String getTar_fld() {
		return tar_fld;
	}
	public void setTar_fld(String tar_fld) {
		this.tar_fld = tar_fld;
	}
	public String getSrc_ft_name() {
		return src_ft_name;
	}
	public void setSrc_ft_name(String src_ft_name) {
		this.src_ft_name = src_ft_name;
	}
	public String getTar_ft_name() {
		return tar_ft_name;
	}
	public void setTar_ft_name(String tar_ft_name) {
		this.tar_ft_name = tar_ft_name;
	}
	public String getSrc_fld_name() {
		return src_fld_name;
	}
	public void setSrc_fld_name(String src_fld_name) {
		this.src_fld_name = src_fld_name;
	}
	public String getTar_fld_name() {
		return tar_fld_name;
	}
	public void setTar_fld_name(String tar_fld_name) {
		this.tar_fld_name = tar_fld_name;
	}
	public void setLogic(String logic) {
		this.logic = logic;
	}
	public String getLogic() {
		return logic;
	}
	
	

}
