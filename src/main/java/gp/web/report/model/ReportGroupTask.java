package gp.web.report.model;

import gp.common.Model;

import java.io.Serializable;

public class ReportGroupTask extends Model implements Serializable {

	private static final long serialVersionUID = 1L;
}
