package gp.web.main.model;

import gp.common.Model;

import java.io.Serializable;

public class Code extends Model implements Serializable {

	private static final long serialVersionUID = 1L;

	private String value;

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
