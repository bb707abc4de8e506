/*
 * Extends OrgTreeNode with one extra string, pv, read and written through a plain getter and
 * setter.
 */
package gp.web.main.model;

public class OrgTreeNodePath extends OrgTreeNode {

	/**
	 * 用作组织结构路径信息
	 */
	private static final long serialVersionUID = 8999824453779065978L;
	private String pv;
	
	public String getPv() {
		return pv;
	}
	public void setPv(String pv) {
		this.pv = pv;
	}
	

	
}
