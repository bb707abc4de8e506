package gp.web.main.model;

import gp.common.Model;

import java.io.Serializable;

public class News extends Model implements Serializable {

	private static final long serialVersionUID = 1L;

	private String img_src;

	public String getImg_src() {
		return img_src;
	}

	public void setImg_src(String img_src) {
		this.img_src = img_src;
	}
}
