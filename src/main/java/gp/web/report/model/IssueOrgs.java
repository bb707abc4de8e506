package gp.web.report.model;

import gp.common.Model;

import java.io.Serializable;

public class IssueOrgs extends Model implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer pg_id;

	public Integer getPg_id() {
		return pg_id;
	}

	public void setPg_id(Integer pg_id) {
		this.pg_id = pg_id;
	}
}
