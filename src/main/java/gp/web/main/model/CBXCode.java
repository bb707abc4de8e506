/*
 * Carries three strings, boxLabel, name and inputValue, as a serializable Model subclass; the
 * accessors store and return them unchanged, and each may be null.
 */
package gp.web.main.model;

import gp.common.Model;

import java.io.Serializable;

public class CBXCode extends Model implements Serializable {

	private static final long serialVersionUID = 1L;
	private String boxLabel;
	private String name;
	private String inputValue;

	public String getBoxLabel() {
		return boxLabel;
	}

	public void setBoxLabel(String boxLabel) {
		this.boxLabel = boxLabel;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getInputValue() {
		return inputValue;
	}

	public void setInputValue(String inputValue) {
		this.inputValue = inputValue;
	}

}
