package gp.web.frm.model;

import gp.common.Model;
import java.io.Serializable;

public class FrmCtl extends Model implements Serializable {

	private static final long serialVersionUID = 1L;
}
