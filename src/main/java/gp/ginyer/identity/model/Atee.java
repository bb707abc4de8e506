/*
 * Mutable pair of strings, user_code and user_name, each behind a plain getter and setter.
 */
package gp.ginyer.identity.model;

public class Atee {
	private String user_code;
	private String user_name;

	public String getUser_code() {
		return user_code;
	}

	public void setUser_code(String user_code) {
		this.user_code = user_code;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}
}
