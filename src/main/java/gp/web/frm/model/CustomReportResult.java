package gp.web.frm.model;

import gp.common.Model;
import java.io.Serializable;

public class CustomReportResult extends Model implements Serializable {

	private static final long serialVersionUID = 1L;
	private int list_id;

	public int getList_id() {
		return list_id;
	}

	public void setList_id(int list_id) {
		this.list_id = list_id;
	}
}
