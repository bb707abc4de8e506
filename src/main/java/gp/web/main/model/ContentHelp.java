/*
 * Holds one titled block of content with an int id, a pc_id key, a title, the content text and an
 * order_no, through plain accessors.
 */
package gp.web.main.model;

import gp.common.Model;

import java.io.Serializable;

public class ContentHelp extends Model implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private int pc_id;
	private String title;
	private String content;
	/**
	 * Nothing here sorts by order_no; an unset value reads as 0, which ties with any explicit 0.
	 */
	private int order_no;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getPc_id() {
		return pc_id;
	}

	public void setPc_id(int pc_id) {
		this.pc_id = pc_id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getOrder_no() {
		return order_no;
	}

	public void setOrder_no(int order_no) {
		this.order_no = order_no;
	}
}
