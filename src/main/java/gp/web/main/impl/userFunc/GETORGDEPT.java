/*
 * Builds one label for a report by asking ReportService for the organization name and then the
 * department name, both from the same one-key map holding report_id.
 */
package gp.web.main.impl.userFunc;

import gp.web.main.impl.IUserFun;
import gp.web.report.service.ReportService;

import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * 获取报表所属机构名称及部门名称
 * @param 报表权限id
 */
public class GETORGDEPT implements IUserFun {
	
	@Autowired
	private ReportService reportService;

	@Override
	public String exec(Map<String,Object> params) {
		
		String report_id = (String)params.get("report_id"); 
		Map<String,Object> map = new HashMap<String,Object>();
		map.put("report_id",report_id);
		String orgName = reportService.UserFn_GetReportOrgName(map);
		String deptName = reportService.UserFn_GetReportDeptName(map);
		
		// Joined with no separator, e.g. "North" and "Sales" give "NorthSales"; Java concatenation
		// writes a null part as the text null.
		String value =  orgName+deptName;
		return value;
	}
	
}
