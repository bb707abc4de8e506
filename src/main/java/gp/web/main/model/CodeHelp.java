package gp.web.main.model;

import gp.common.Model;

import java.io.Serializable;

public class CodeHelp extends Model implements Serializable {

	private static final long serialVersionUID = 1L;

	private String window_type;

	public String getWindow_type() {
		return window_type;
	}

	public void setWindow_type(String window_type) {
		this.window_type = window_type;
	}
}
