package gp.web.report.model;

import gp.common.Model;

import java.io.Serializable;

public class ReportAuth extends Model implements Serializable {

	private static final long serialVersionUID = 1L;
}
