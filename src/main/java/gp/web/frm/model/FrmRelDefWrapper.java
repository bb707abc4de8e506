/*
 * Extends FrmRelDef with a list of FrmRelTab entries, stored and returned by reference and null
 * until set.
 */
package gp.web.frm.model;

import java.util.List;

public class FrmRelDefWrapper extends FrmRelDef {

	private static final long serialVersionUID = 1L;
	private List<FrmRelTab> frmreltabs;

	public List<FrmRelTab> getFrmreltabs() {
		return frmreltabs;
	}

	public void setFrmreltabs(List<FrmRelTab> frmreltabs) {
		this.frmreltabs = frmreltabs;
	}
}
