/*
 * Holds a byte array together with a name, a type string and a nullable id, and adds nothing to
 * the inherited Model base beyond plain accessors.
 */
package gp.web.main.model;

import gp.common.Model;

import java.io.Serializable;

public class GeBytearray extends Model implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Integer rather than int, so an id that was never set reads as null instead of 0.
	 */
	private Integer pg_id;
	private String pg_name;
	private String pg_type;
	/**
	 * The setter keeps, and the getter returns, this exact array with no copy, so editing the
	 * returned array changes the stored bytes.
	 */
	private byte[] pg_bytes;

	public Integer getPg_id() {
		return pg_id;
	}

	public void setPg_id(Integer pg_id) {
		this.pg_id = pg_id;
	}

	public String getPg_name() {
		return pg_name;
	}

	public void setPg_name(String pg_name) {
		this.pg_name = pg_name;
	}

	public String getPg_type() {
		return pg_type;
	}

	public void setPg_type(String pg_type) {
		this.pg_type = pg_type;
	}

	public byte[] getPg_bytes() {
		return pg_bytes;
	}

	public void setPg_bytes(byte[] pg_bytes) {
		this.pg_bytes = pg_bytes;
	}
}
