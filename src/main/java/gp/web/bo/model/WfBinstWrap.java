/*
 * Extends WfBinst with proc_name and start_user strings. BOService.getWFbinstListByPid returns
 * lists of this wider row type.
 */
package gp.web.bo.model;

public class WfBinstWrap extends WfBinst {

	private static final long serialVersionUID = 1L;
	private String proc_name;
	private String start_user;

	public String getProc_name() {
		return proc_name;
	}
	public void setProc_name(String proc_name) {
		this.proc_name = proc_name;
	}

	public String getStart_user() {
		return start_user;
	}
	public void setStart_user(String start_user) {
		this.start_user = start_user;
	}
}
