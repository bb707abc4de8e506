package gp.web.main.model;

import gp.common.Model;

import java.io.Serializable;

public class OrgRel extends Model implements Serializable {

	private static final long serialVersionUID = 1L;

	private int or_id;

	public int getOr_id() {
		return or_id;
	}

	public void setOr_id(int or_id) {
		this.or_id = or_id;
	}

}
