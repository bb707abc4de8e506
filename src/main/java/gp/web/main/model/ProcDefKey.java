/*
 * Holds a proc_key string, a proc_name and an int version; it defines no equals or hashCode, so
 * two instances with the same key and version still count as different map keys.
 */
package gp.web.main.model;

import gp.common.Model;

import java.io.Serializable;

public class ProcDefKey extends Model implements Serializable {

	private static final long serialVersionUID = 1L;

	private String proc_key;
	private String proc_name;
	/**
	 * A primitive int, so it reads 0 until it is set.
	 */
	private int version;

	public String getProc_key() {
		return proc_key;
	}

	public void setProc_key(String proc_key) {
		this.proc_key = proc_key;
	}

	public String getProc_name() {
		return proc_name;
	}

	public void setProc_name(String proc_name) {
		this.proc_name = proc_name;
	}

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}
}
