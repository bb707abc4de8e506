package gp.web.main.model;

import gp.common.Model;

import java.io.Serializable;

public class BasicDataType extends Model implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}
}
