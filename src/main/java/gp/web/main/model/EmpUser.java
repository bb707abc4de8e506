package gp.web.main.model;

import gp.common.Model;

import java.io.Serializable;

public class EmpUser extends Model implements Serializable {

	private static final long serialVersionUID = 1L;

	private int eid;

	public int getEid() {
		return eid;
	}

	public void setEid(int eid) {
		this.eid = eid;
	}

}
