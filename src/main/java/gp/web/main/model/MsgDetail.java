/*
 * Pairs an nt_id with a user_code and, unlike most classes here, defines equality by value on that
 * pair, so instances can serve as keys in hash sets and maps.
 */
package gp.web.main.model;

import gp.common.Model;

import java.io.Serializable;

public class MsgDetail extends Model implements Serializable {

	private static final long serialVersionUID = 1L;

	private int nt_id;
	private String user_code;

	public int getNt_id() {
		return nt_id;
	}

	public void setNt_id(int nt_id) {
		this.nt_id = nt_id;
	}

	public String getUser_code() {
		return user_code;
	}

	public void setUser_code(String user_code) {
		this.user_code = user_code;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof MsgDetail)) return false;
		MsgDetail m = (MsgDetail) o;
		// Null-safe comparison: (5, null) equals (5, null), but (5, null) does not equal (5, "a").
		return nt_id == m.nt_id && (user_code == null ? m.user_code == null : user_code.equals(m.user_code));
	}

	@Override
	public int hashCode() {
		// Agrees with equals; for example, nt_id 2 with a null user_code gives 31*2 + 0 = 62.
		return 31 * nt_id + (user_code == null ? 0 : user_code.hashCode());
	}
}
