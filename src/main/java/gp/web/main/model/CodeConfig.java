package gp.web.main.model;

import gp.common.Model;

import java.io.Serializable;

public class CodeConfig extends Model implements Serializable {

	private static final long serialVersionUID = 1L;

	private String type;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
