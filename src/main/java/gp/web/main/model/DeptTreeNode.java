/*
 * Builds a department tree from nested instances: each node carries an id, parentId, d_code,
 * ou_code, text and a leaf flag, plus a data list of child nodes. Every flag, including po, pv,
 * is_default and the has_ fields, is kept as a String. Only po has a helper, ifPo, that turns its
 * text into a boolean; the rest must be compared by callers.
 */
package gp.web.main.model;

import gp.common.Model;

import java.io.Serializable;
import java.util.List;

public class DeptTreeNode extends Model implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private int parentId;
	private String d_code;
	private String ou_code;
	private String text;
	private String leaf;
	private String po;
	private String pv;
	private String is_default;
	/**
	 * has_curd, has_qry and has_op1 to has_op4 are plain strings with no helper like ifPo, so
	 * callers compare their text themselves.
	 */
	private String has_curd;
	private String has_qry;
	private String has_op1;
	private String has_op2;
	private String has_op3;
	private String has_op4;
	/**
	 * Children are held by reference; the list stays null until setData runs, and nothing keeps
	 * leaf in step with it.
	 */
	private List<DeptTreeNode> data;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getParentId() {
		return parentId;
	}

	public void setParentId(int parentId) {
		this.parentId = parentId;
	}

	public String getD_code() {
		return d_code;
	}

	public void setD_code(String d_code) {
		this.d_code = d_code;
	}

	public String getOu_code() {
		return ou_code;
	}

	public void setOu_code(String ou_code) {
		this.ou_code = ou_code;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getLeaf() {
		return leaf;
	}

	public void setLeaf(String leaf) {
		this.leaf = leaf;
	}

	public String getPo() {
		return po;
	}

	public void setPo(String po) {
		this.po = po;
	}

	public String getPv() {
		return pv;
	}

	public void setPv(String pv) {
		this.pv = pv;
	}

	public String getIs_default() {
		return is_default;
	}

	public void setIs_default(String is_default) {
		this.is_default = is_default;
	}

	public String getHas_curd() {
		return has_curd;
	}

	public void setHas_curd(String has_curd) {
		this.has_curd = has_curd;
	}

	public String getHas_qry() {
		return has_qry;
	}

	public void setHas_qry(String has_qry) {
		this.has_qry = has_qry;
	}

	public String getHas_op1() {
		return has_op1;
	}

	public void setHas_op1(String has_op1) {
		this.has_op1 = has_op1;
	}

	public String getHas_op2() {
		return has_op2;
	}

	public void setHas_op2(String has_op2) {
		this.has_op2 = has_op2;
	}

	public String getHas_op3() {
		return has_op3;
	}

	public void setHas_op3(String has_op3) {
		this.has_op3 = has_op3;
	}

	public String getHas_op4() {
		return has_op4;
	}

	public void setHas_op4(String has_op4) {
		this.has_op4 = has_op4;
	}

	public List<DeptTreeNode> getData() {
		return data;
	}

	public void setData(List<DeptTreeNode> data) {
		this.data = data;
	}

	/**
	 * Case-sensitive match on the exact text true: po of "true" gives true, while "TRUE", "1", ""
	 * or null all give false; calling equals on the literal means a null po does not throw.
	 */
	public boolean ifPo() {
		return "true".equals(po);
	}

}
