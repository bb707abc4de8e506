package gp.web.main.model;

import gp.common.Model;

import java.io.Serializable;

public class FuncP extends Model implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private String leaf;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getLeaf() {
		return leaf;
	}

	public void setLeaf(String leaf) {
		this.leaf = leaf;
	}
}
