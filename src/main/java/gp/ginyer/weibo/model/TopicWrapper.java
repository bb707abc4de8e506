/*
 * Mutable bean of a topic row with two int ids, four strings, a create_date and a list of
 * TopicAttachment, each behind a plain getter and setter.
 */
package gp.ginyer.weibo.model;

import java.util.Date;
import java.util.List;

public class TopicWrapper {
	private int gy_topic_id;
	private int gy_group_id;
	private String type;
	private String content;
	private String creator;
	private Date create_date;
	/**
	 * group_name bears the same name as the field in Group, next to the gy_group_id both classes
	 * hold.
	 */
	private String group_name;
	/**
	 * The list is stored and returned as given: it may be null, and changes through either
	 * reference show in both.
	 */
	private List<TopicAttachment> attachment;

	public int getGy_topic_id() {
		return gy_topic_id;
	}

	public void setGy_topic_id(int gy_topic_id) {
		this.gy_topic_id = gy_topic_id;
	}

	public int getGy_group_id() {
		return gy_group_id;
	}

	public void setGy_group_id(int gy_group_id) {
		this.gy_group_id = gy_group_id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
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

	public Date getCreate_date() {
		return create_date;
	}

	public void setCreate_date(Date create_date) {
		this.create_date = create_date;
	}

	public String getGroup_name() {
		return group_name;
	}

	public void setGroup_name(String group_name) {
		this.group_name = group_name;
	}

	public List<TopicAttachment> getAttachment() {
		return attachment;
	}

	public void setAttachment(List<TopicAttachment> attachment) {
		this.attachment = attachment;
	}
}
