package gp.web.main.model;

import gp.common.Model;

import java.io.Serializable;

public class CashFlowItem extends Model implements Serializable {

	private static final long serialVersionUID = 1L;

	private int cfi_id;

	public int getCfi_id() {
		return cfi_id;
	}

	public void setCfi_id(int cfi_id) {
		this.cfi_id = cfi_id;
	}
}
