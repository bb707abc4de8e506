package gp.web.frm.model;

public class FrmRelDefWrapper extends FrmRelDef {

	private static final long serialVersionUID = 1L;
}
