/*
 * Bundles database connection settings, a type, server, int port, database name, user and
 * password, as plain fields that the accessors store and return unchanged.
 */
package gp.web.main.model;

import gp.common.Model;

import java.io.Serializable;

public class ExtDataSource extends Model implements Serializable {

	private static final long serialVersionUID = 1L;

	private String db_type;
	private String db_srv;
	/**
	 * Primitive int; unset it reads as 0, and no range check limits it to valid port numbers.
	 */
	private int db_port;
	private String db_name;
	private String db_user;
	private String db_pwd;

	public String getDb_type() {
		return db_type;
	}

	public void setDb_type(String db_type) {
		this.db_type = db_type;
	}

	public String getDb_srv() {
		return db_srv;
	}

	public void setDb_srv(String db_srv) {
		this.db_srv = db_srv;
	}

	public int getDb_port() {
		return db_port;
	}

	public void setDb_port(int db_port) {
		this.db_port = db_port;
	}

	public String getDb_name() {
		return db_name;
	}

	public void setDb_name(String db_name) {
		this.db_name = db_name;
	}

	public String getDb_user() {
		return db_user;
	}

	public void setDb_user(String db_user) {
		this.db_user = db_user;
	}

	public String getDb_pwd() {
		return db_pwd;
	}

	public void setDb_pwd(String db_pwd) {
		this.db_pwd = db_pwd;
	}
}
