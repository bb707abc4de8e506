/*
 * Pairs a pg_id and an rt_id with a list of org codes for transfer.
 */
package gp.web.report.model;

import gp.common.Model;

import java.io.Serializable;
import java.util.List;

public class IssueOrgs extends Model implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Integer, unlike the int ids of the other beans, so it can be null when no value is given.
	 */
	private Integer pg_id;
	private Integer rt_id;
	/**
	 * The list is kept by reference with no copy, so later changes made through either side show
	 * in both.
	 */
	private List<String> orgs;

	public Integer getPg_id() {
		return pg_id;
	}

	public void setPg_id(Integer pg_id) {
		this.pg_id = pg_id;
	}

	public Integer getRt_id() {
		return rt_id;
	}

	public void setRt_id(Integer rt_id) {
		this.rt_id = rt_id;
	}

	public List<String> getOrgs() {
		return orgs;
	}

	public void setOrgs(List<String> orgs) {
		this.orgs = orgs;
	}
}
