/*
 * Mutable bean of a reply: an int gy_reply_id, an int gy_topic_id named as in TopicWrapper and
 * TopicAttachment, strings content and creator, and a reply_date whose getter returns the stored
 * Date object itself.
 */
package gp.ginyer.weibo.model;

import java.util.Date;

public class TopicReply {
	private int gy_reply_id;
	private int gy_topic_id;
	private String content;
	private String creator;
	private Date reply_date;

	public int getGy_reply_id() {
		return gy_reply_id;
	}

	public void setGy_reply_id(int gy_reply_id) {
		this.gy_reply_id = gy_reply_id;
	}

	public int getGy_topic_id() {
		return gy_topic_id;
	}

	public void setGy_topic_id(int gy_topic_id) {
		this.gy_topic_id = gy_topic_id;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCreator() {
		return creator;
	}

	public void setCreator(String creator) {
		this.creator = creator;
	}

	public Date getReply_date() {
		return reply_date;
	}

	public void setReply_date(Date reply_date) {
		this.reply_date = reply_date;
	}
}
