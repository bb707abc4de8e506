/*
 * Record of one news item that uses the same id-plus-parent pattern as GpTree and Module, through
 * news_id, parent_id and a leaf string. Alongside these it holds a title, an image path, an
 * optional pg_id, a status, a date, the creating user and a valid flag. Every accessor stores or
 * returns its value as given.
 */
package gp.web.main.model;

import gp.common.Model;

import java.io.Serializable;
import java.util.Date;

public class News extends Model implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Stored exactly as given; no path or url format is checked.
	 */
	private String img_src;
	private int news_id;
	/**
	 * A primitive int, so an item with no parent set reads parent_id 0.
	 */
	private int parent_id;
	private String title;
	private String leaf;
	/**
	 * Integer, so it may be null; News1 inherits this field and every other one here through these
	 * accessors.
	 */
	private Integer pg_id;
	/**
	 * status and valid are separate strings, and neither setter reads the other.
	 */
	private String status;
	/**
	 * The Date reference is shared with the caller in both the setter and the getter, not copied.
	 */
	private Date news_date;
	private String create_user;
	private String valid;

	public String getImg_src() {
		return img_src;
	}

	public void setImg_src(String img_src) {
		this.img_src = img_src;
	}

	public int getNews_id() {
		return news_id;
	}

	public void setNews_id(int news_id) {
		this.news_id = news_id;
	}

	public int getParent_id() {
		return parent_id;
	}

	public void setParent_id(int parent_id) {
		this.parent_id = parent_id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getLeaf() {
		return leaf;
	}

	public void setLeaf(String leaf) {
		this.leaf = leaf;
	}

	public Integer getPg_id() {
		return pg_id;
	}

	public void setPg_id(Integer pg_id) {
		this.pg_id = pg_id;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Date getNews_date() {
		return news_date;
	}

	public void setNews_date(Date news_date) {
		this.news_date = news_date;
	}

	public String getCreate_user() {
		return create_user;
	}

	public void setCreate_user(String create_user) {
		this.create_user = create_user;
	}

	public String getValid() {
		return valid;
	}

	public void setValid(String valid) {
		this.valid = valid;
	}
}
