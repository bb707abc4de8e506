/*
 * Three-string holder for code, type and key; unlike most models here it neither extends Model nor
 * implements Serializable.
 */
package gp.web.frm.model;

public class CusTable {
	private String code;
	private String type;
	private String key;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}
}
