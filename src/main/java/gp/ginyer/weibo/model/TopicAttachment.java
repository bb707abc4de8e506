/*
 * Mutable bean with an int gy_topic_id, named as in TopicReply and TopicWrapper, three strings and
 * a create_date Date; TopicWrapper keeps a list of this type.
 */
package gp.ginyer.weibo.model;

import java.util.Date;

public class TopicAttachment {
	private int gy_topic_id;
	private String aid;
	private String name;
	private String creator;
	private Date create_date;

	public int getGy_topic_id() {
		return gy_topic_id;
	}

	public void setGy_topic_id(int gy_topic_id) {
		this.gy_topic_id = gy_topic_id;
	}

	public String getAid() {
		return aid;
	}

	public void setAid(String aid) {
		this.aid = aid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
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
