/*
 * Bean for one stored signature mark: int signatureid, markname, username, password and marktype
 * strings, the mark's bytes, and markdate. GoldGridService adds, deletes and lists these through
 * GoldGridMapper.
 */
package gp.web.goldgrid.model;

import gp.common.Model;

import java.io.Serializable;
import java.util.Date;

public class Signature extends Model implements Serializable {

	private static final long serialVersionUID = 1L;

	private int signatureid;
	private String markname;
	private String username;
	/**
	 * Stored and returned exactly as given; this class applies no transformation to it.
	 */
	private String password;
	private String marktype;
	/**
	 * Held by reference like DocumentFile's filebody; the getter returns the same array the setter
	 * received.
	 */
	private byte[] markbody;
	/**
	 * A mutable java.util.Date kept by reference, so changes to it after set also change this
	 * bean.
	 */
	private Date markdate;

	public int getSignatureid() {
		return signatureid;
	}

	public void setSignatureid(int signatureid) {
		this.signatureid = signatureid;
	}

	public String getMarkname() {
		return markname;
	}

	public void setMarkname(String markname) {
		this.markname = markname;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getMarktype() {
		return marktype;
	}

	public void setMarktype(String marktype) {
		this.marktype = marktype;
	}

	public byte[] getMarkbody() {
		return markbody;
	}

	public void setMarkbody(byte[] markbody) {
		this.markbody = markbody;
	}

	public Date getMarkdate() {
		return markdate;
	}

	public void setMarkdate(Date markdate) {
		this.markdate = markdate;
	}

}
