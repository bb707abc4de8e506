/*
 * Holds one saved chart entry as a plain bean: an int ccu_id, the user_code it belongs to, and a
 * name and content string, each read and written through a getter and setter pair.
 */
package gp.web.frm.model;

import gp.common.Model;
import java.io.Serializable;

public class CustomChartUse extends Model implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * An int, so it reads 0 until set and 0 cannot be told apart from an id never filled.
	 */
	private int ccu_id;
	private String user_code;
	private String name;
	private String content;

	public int getCcu_id() {
		return ccu_id;
	}

	public void setCcu_id(int ccu_id) {
		this.ccu_id = ccu_id;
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
