/*
 * Bean mixing three long numbers (id, n1, n3), two Strings and two java.util.Date values, each
 * read and written through plain accessors.
 */
package gp.web.main.model;

import gp.common.Model;

import java.io.Serializable;
import java.util.Date;

public class TestModel extends Model implements Serializable {

	private static final long serialVersionUID = 1L;

	private long id;
	private long n1;
	private long n3;
	private String s1;
	private String s2;
	/**
	 * The date setters store the given Date object itself and the getters return that same object,
	 * so changing it afterwards also changes this bean's value.
	 */
	private Date d1;
	private Date d2;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getN1() {
		return n1;
	}

	public void setN1(long n1) {
		this.n1 = n1;
	}

	public long getN3() {
		return n3;
	}

	public void setN3(long n3) {
		this.n3 = n3;
	}

	public String getS1() {
		return s1;
	}

	public void setS1(String s1) {
		this.s1 = s1;
	}

	public String getS2() {
		return s2;
	}

	public void setS2(String s2) {
		this.s2 = s2;
	}

	public Date getD1() {
		return d1;
	}

	public void setD1(Date d1) {
		this.d1 = d1;
	}

	public Date getD2() {
		return d2;
	}

	public void setD2(Date d2) {
		this.d2 = d2;
	}
}
