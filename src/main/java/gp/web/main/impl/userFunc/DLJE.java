/*
 * Evaluates a report function by sending the "Paras" argument elements and the fixed code "DLJE"
 * to ReportService.JDFUN, returning its string unchanged.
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
 * 当期贷方金额
 */
public class DLJE implements IUserFun{
	
	/**
	 * Filled by Spring field injection, so a DLJE built with new has no service and exec fails
	 * with NullPointerException.
	 */
	@Autowired
	private ReportService reportService;

	@Override
	@SuppressWarnings("unchecked")
	public String exec(Map<String, Object> params) {

		Map<String, Object> map = new HashMap<String, Object>();
		String report_id = (String)params.get("report_id");
		
		map.put("report_id",report_id);
		List<Element> Paras = (List<Element>)params.get("Paras");
		
		// Only this code string distinguishes this function from the other JDFUN callers.
		String value =reportService.JDFUN(Paras,"DLJE");
		return value;
	}
	
}
