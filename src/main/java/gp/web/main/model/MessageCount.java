/*
 * Keeps two int counts, total and unread, which both start at 0; nothing here keeps unread at or
 * below total.
 */
package gp.web.main.model;

import gp.common.Model;

import java.io.Serializable;

public class MessageCount extends Model implements Serializable {

	private static final long serialVersionUID = 1L;

	private int total;
	private int unread;

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public int getUnread() {
		return unread;
	}

	public void setUnread(int unread) {
		this.unread = unread;
	}
}
