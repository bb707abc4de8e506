/*
 * Bean for one control: its int fc_id, the int freg_id it is tied to, and a code, name, ctl_type
 * and script string, all stored and returned unchanged.
 */
package gp.web.frm.model;

import gp.common.Model;
import java.io.Serializable;

public class FrmCtl extends Model implements Serializable {

	private static final long serialVersionUID = 1L;
	private int fc_id;
	private int freg_id;
	private String code;
	private String name;
	private String ctl_type;
	/**
	 * The script text is held verbatim; this class neither parses nor runs it.
	 */
	private String script;

	public int getFc_id() {
		return fc_id;
	}

	public void setFc_id(int fc_id) {
		this.fc_id = fc_id;
	}

	public int getFreg_id() {
		return freg_id;
	}

	public void setFreg_id(int freg_id) {
		this.freg_id = freg_id;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCtl_type() {
		return ctl_type;
	}

	public void setCtl_type(String ctl_type) {
		this.ctl_type = ctl_type;
	}

	public String getScript() {
		return script;
	}

	public void setScript(String script) {
		this.script = script;
	}
}
