/*
 * Reads a value from another report: the current report_id plus the second and third argument
 * elements are passed to ReportService.GetReportIndex.
 */
package gp.web.main.impl.userFunc;

import gp.web.main.impl.IUserFun;
import gp.web.report.service.ReportService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jdom2.Element;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * 引用报表
 */
public class REFBB implements IUserFun{
	@Autowired
	private ReportService reportService;

	@Override
	@SuppressWarnings("unchecked")
	public String exec(Map<String, Object> params) {
		List<Element> Paras = (List<Element>)params.get("Paras");
		
		Map<String, Object> map = new HashMap<String, Object>();
		String report_id = (String)params.get("report_id");
		
		map.put("report_id",report_id);
		// Paras needs at least three elements or get throws IndexOutOfBoundsException; element 0
		// is not read, element 1 becomes indexName and element 2 attr.
		String indexName = Paras.get(1).getValue();
		String attr =  Paras.get(2).getValue();
		// new Integer parses report_id as a decimal int, e.g. "42" gives 42; null or non-numeric
		// text throws NumberFormatException.
		String value = reportService.GetReportIndex(new Integer(report_id), indexName, attr);
			
		return value;
	}
	
}
