/*
 * A serializable pair of a project id pj_id and a login_id string, with plain accessors and no
 * logic; pj_id reads as 0 until set.
 */
package gp.web.main.model;

import gp.common.Model;

import java.io.Serializable;

public class UserPrj4Prj extends Model implements Serializable {


	 private static final long serialVersionUID = -892707225485645449L;
	
	 private int pj_id;


	private String login_id;

	 
	public int getPj_id() {
		return pj_id;
	}
	public void setPj_id(int pj_id) {
		this.pj_id = pj_id;
	}
	public void setLogin_id(String login_id) {
		this.login_id = login_id;
	}
	public String getLogin_id() {
		return login_id;
	}
	
	
	
}
