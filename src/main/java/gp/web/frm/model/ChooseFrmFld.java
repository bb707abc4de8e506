package gp.web.frm.model;

import gp.common.Model;
import java.io.Serializable;

public class ChooseFrmFld extends Model implements Serializable {

	private static final long serialVersionUID = 1L;
	private String code;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}
}
