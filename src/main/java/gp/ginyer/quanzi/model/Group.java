/*
 * Mutable bean of an int gy_group_id, a group_name, a creator string and a create_date Date;
 * GroupMember and TopicWrapper hold a gy_group_id of the same name.
 */
package gp.ginyer.quanzi.model;

import java.util.Date;

public class Group {
	private int gy_group_id;
	private String group_name;
	private String creator;
	private Date create_date;

	public int getGy_group_id() {
		return gy_group_id;
	}

	public void setGy_group_id(int gy_group_id) {
		this.gy_group_id = gy_group_id;
	}

	public String getGroup_name() {
		return group_name;
	}

	public void setGroup_name(String group_name) {
		this.group_name = group_name;
	}

	public String getCreator() {
		return creator;
	}

	public void setCreator(String creator) {
		this.creator = creator;
	}

	public Date getCreate_date() {
		return create_date;
	}

	public void setCreate_date(Date create_date) {
		this.create_date = create_date;
	}
}
