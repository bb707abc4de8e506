/*
 * Returns a report's department name by copying report_id into a fresh one-key map and passing it
 * to ReportService.UserFn_GetReportDeptName.
 */
package gp.web.main.impl.userFunc;

import gp.web.main.impl.IUserFun;
import gp.web.report.service.ReportService;

import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * 获取报表所属部门名称
 * @param 报表权限id
 */
public class GETDEPT implements IUserFun
{
	@Autowired
	private ReportService reportService;
	
	@Override
	public String exec(Map<String, Object> params) {
		// A non-String value under report_id throws ClassCastException here.
		String report_id = (String)params.get("report_id"); 
		// The fresh map keeps the caller's other keys away from the service.
		Map<String,Object> map = new HashMap<String,Object>();
		map.put("report_id",report_id);
		String deptName=reportService.UserFn_GetReportDeptName(map);
		return deptName;
	}

}
