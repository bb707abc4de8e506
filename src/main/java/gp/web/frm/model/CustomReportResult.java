/*
 * Bean for one custom report result: int list_id and freg_id, a String doc_id, and name, creater
 * and content strings. Values pass through plain accessors with no validation.
 */
package gp.web.frm.model;

import gp.common.Model;
import java.io.Serializable;

public class CustomReportResult extends Model implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Both int ids default to 0 when a row never sets them.
	 */
	private int list_id;
	private int freg_id;
	private String doc_id;
	private String name;
	private String creater;
	private String content;

	public int getList_id() {
		return list_id;
	}

	public void setList_id(int list_id) {
		this.list_id = list_id;
	}

	public int getFreg_id() {
		return freg_id;
	}

	public void setFreg_id(int freg_id) {
		this.freg_id = freg_id;
	}

	public String getDoc_id() {
		return doc_id;
	}

	public void setDoc_id(String doc_id) {
		this.doc_id = doc_id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCreater() {
		return creater;
	}

	public void setCreater(String creater) {
		this.creater = creater;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
