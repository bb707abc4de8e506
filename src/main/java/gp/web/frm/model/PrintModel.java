/*
 * Holds one print layout as an XML string in p_xml, linked by fr_id and identified by fr_p_id.
 * FormsMapper adds, updates, deletes and lists these.
 */
package gp.web.frm.model;

public class PrintModel {
	private int fr_p_id;
	private int fr_id;
	private String p_xml;
	public int getFr_p_id() {
		return fr_p_id;
	}
	public void setFr_p_id(int fr_p_id) {
		this.fr_p_id = fr_p_id;
	}
	public int getFr_id() {
		return fr_id;
	}
	public void setFr_id(int fr_id) {
		this.fr_id = fr_id;
	}
	public String getP_xml() {
		return p_xml;
	}
	public void setP_xml(String p_xml) {
		this.p_xml = p_xml;
	}
	
}
