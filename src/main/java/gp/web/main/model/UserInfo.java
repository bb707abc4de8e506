/*
 * Bean holding a u_id, login_id, name and nickname text, a pwd field, an is_valid text flag, an
 * int nick_portrait, and create and modify dates, each passed through plain accessors.
 */
package gp.web.main.model;

import gp.common.Model;

import java.io.Serializable;
import java.util.Date;

public class UserInfo extends Model implements Serializable {

	private static final long serialVersionUID = 1L;

	private int u_id;
	private String login_id;
	private String name;
	private String pwd;
	/**
	 * A text flag left uninterpreted by this class.
	 */
	private String is_valid;
	/**
	 * create_dt and modify_dt keep the Date objects passed in rather than copies, so changing one
	 * after it is set also changes the bean.
	 */
	private Date create_dt;
	private Date modify_dt;
	private String nickname;
	/**
	 * An int, so it reads 0 when never set.
	 */
	private int nick_portrait;

	public int getU_id() {
		return u_id;
	}

	public void setU_id(int u_id) {
		this.u_id = u_id;
	}

	public String getLogin_id() {
		return login_id;
	}

	public void setLogin_id(String login_id) {
		this.login_id = login_id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPwd() {
		return pwd;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	public String getIs_valid() {
		return is_valid;
	}

	public void setIs_valid(String is_valid) {
		this.is_valid = is_valid;
	}

	public Date getCreate_dt() {
		return create_dt;
	}

	public void setCreate_dt(Date create_dt) {
		this.create_dt = create_dt;
	}

	public Date getModify_dt() {
		return modify_dt;
	}

	public void setModify_dt(Date modify_dt) {
		this.modify_dt = modify_dt;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public int getNick_portrait() {
		return nick_portrait;
	}

	public void setNick_portrait(int nick_portrait) {
		this.nick_portrait = nick_portrait;
	}

}
