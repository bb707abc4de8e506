/*
 * Evaluates a report function by forwarding the argument elements under "Paras" with the fixed
 * code "JFE" to ReportService.JDFUN and returning its result.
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
 * 期初借方余额
 */
public class JFE implements IUserFun {
		
	/**
	 * Spring injects this field; outside a Spring-managed instance it is null and exec throws
	 * NullPointerException.
	 */
	@Autowired
	private ReportService reportService;

	@Override
	@SuppressWarnings("unchecked")
	public String exec(Map<String, Object> params) {

		Map<String, Object> map = new HashMap<String, Object>();
		String report_id = (String)params.get("report_id");
		map.put("report_id",report_id);
		// Generic types are erased, so this cast accepts any List; wrong element types fail only
		// when an element is used.
		List<Element> Paras = (List<Element>)params.get("Paras");
		String value =reportService.JDFUN(Paras,"JFE");
		return value;
		
	}
	

}
