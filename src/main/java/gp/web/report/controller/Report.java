package gp.web.report.controller;

import gp.web.report.service.ReportService;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * The report component's batch of functions: it posts the XML of its functions and gets it back with each value filled in.
 */
@Controller
@RequestMapping("report")
public class Report {
	@Autowired
	private ReportService reportService;

	@RequestMapping(value = "/CalcBatchFunctions.do", method = RequestMethod.POST, produces = "text/xml;charset=UTF-8")
	public @ResponseBody String calcBatchFunctions(HttpServletRequest request) throws Exception {
		return reportService.CalcBatchFunctions(request.getInputStream());
	}
}
