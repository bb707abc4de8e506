/*
 * Describes a code type with an int id, a type_code and type_name, a memo, two strings attrib and
 * suit, and an int freg_id, all plain fields behind accessors.
 */
package gp.web.main.model;

import gp.common.Model;

import java.io.Serializable;

public class CodeType extends Model implements Serializable {

	private static final long serialVersionUID = 1L;
	private int id;
	private String type_code;
	private String type_name;
	private String memo;
	/**
	 * attrib and suit are opaque strings here; no code parses them.
	 */
	private String attrib;
	private String suit;
	/**
	 * Primitive int, so an unset freg_id reads as 0.
	 */
	private int freg_id;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getType_code() {
		return type_code;
	}

	public void setType_code(String type_code) {
		this.type_code = type_code;
	}

	public String getType_name() {
		return type_name;
	}

	public void setType_name(String type_name) {
		this.type_name = type_name;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public String getAttrib() {
		return attrib;
	}

	public void setAttrib(String attrib) {
		this.attrib = attrib;
	}

	public String getSuit() {
		return suit;
	}

	public void setSuit(String suit) {
		this.suit = suit;
	}

	public int getFreg_id() {
		return freg_id;
	}

	public void setFreg_id(int freg_id) {
		this.freg_id = freg_id;
	}

}
