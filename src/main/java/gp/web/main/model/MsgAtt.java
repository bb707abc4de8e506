package gp.web.main.model;

import gp.common.Model;

import java.io.Serializable;

public class MsgAtt extends Model implements Serializable {

	private static final long serialVersionUID = 1L;

	private int pg_id;

	public int getPg_id() {
		return pg_id;
	}

	public void setPg_id(int pg_id) {
		this.pg_id = pg_id;
	}
}
