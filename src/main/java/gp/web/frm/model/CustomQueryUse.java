/*
 * Holds one saved query entry as a plain bean: an int cqu_id, the user_code it belongs to, and a
 * name and content string, each behind a getter and setter.
 */
package gp.web.frm.model;

import gp.common.Model;
import java.io.Serializable;

public class CustomQueryUse extends Model implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * An int, so it reads 0 until set, the same as a stored 0.
	 */
	private int cqu_id;
	private String user_code;
	private String name;
	private String content;

	public int getCqu_id() {
		return cqu_id;
	}

	public void setCqu_id(int cqu_id) {
		this.cqu_id = cqu_id;
	}

	public String getUser_code() {
		return user_code;
	}

	public void setUser_code(String user_code) {
		this.user_code = user_code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
