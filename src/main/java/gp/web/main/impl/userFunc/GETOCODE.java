/*
 * Returns a code for a report by copying report_id into a one-key map and asking
 * ReportMapper.getOuCodeByReportId.
 */
package gp.web.main.impl.userFunc;

import gp.web.main.impl.IUserFun;
import gp.web.report.data.ReportMapper;
import gp.web.report.service.ReportService;

import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * 根据报表权限id返回报表所属机构代码
 */
public class GETOCODE implements IUserFun {
	
	@Autowired
	private ReportService reportService;

	@Autowired
	private ReportMapper reportMapper;
	
	@Override
	public String exec(Map<String, Object> params) {
		String report_id = (String)params.get("report_id");
		Map<String,Object> map = new HashMap<String,Object>();
		map.put("report_id",report_id);
		// Only reportMapper is called; its result goes back unchanged, so a null stays null here,
		// unlike getReporterCode, which turns null into an empty string.
		String ou_code = reportMapper.getOuCodeByReportId(map);
		return ou_code;
	}
	

}
