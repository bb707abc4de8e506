/*
 * Holds database connection settings (a type, a server, a port, two database names, a user and a
 * password), each read and written through a matching getter and setter with no checks.
 */
package gp.platform.model;

public class DbInfo {
	private String dbType;
	private String dbSrv;
	/**
	 * An int, so it reads 0 until setPort is called; no range is enforced.
	 */
	private int port;
	private String mainDb;
	private String bizDb;
	private String user;
	private String pwd;

	public String getDbType() {
		return dbType;
	}

	public void setDbType(String dbType) {
		this.dbType = dbType;
	}

	public String getDbSrv() {
		return dbSrv;
	}

	public void setDbSrv(String dbSrv) {
		this.dbSrv = dbSrv;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public String getMainDb() {
		return mainDb;
	}

	public void setMainDb(String mainDb) {
		this.mainDb = mainDb;
	}

	public String getBizDb() {
		return bizDb;
	}

	public void setBizDb(String bizDb) {
		this.bizDb = bizDb;
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public String getPwd() {
		return pwd;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}
}
