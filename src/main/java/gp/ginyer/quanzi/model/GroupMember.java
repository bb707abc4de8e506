/*
 * Mutable bean tying an int gy_group_id, the id Group holds, to two strings, login_id and
 * user_name.
 */
package gp.ginyer.quanzi.model;

public class GroupMember {
	private int gy_group_id;
	private String login_id;
	private String user_name;

	public int getGy_group_id() {
		return gy_group_id;
	}

	public void setGy_group_id(int gy_group_id) {
		this.gy_group_id = gy_group_id;
	}

	public String getLogin_id() {
		return login_id;
	}

	public void setLogin_id(String login_id) {
		this.login_id = login_id;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}
}
