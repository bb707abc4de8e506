/*
 * Returns the reporter name for a report from ReportMapper.getReporterNameByReportId, using a map
 * that holds only report_id.
 */
package gp.web.main.impl.userFunc;

import gp.web.main.impl.IUserFun;
import gp.web.report.data.ReportMapper;

import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * 获取下一级上报账号 名称
 */
public class getReporterName implements IUserFun 
{
	@Autowired
	private ReportMapper reportMapper;

	@Override
	public String exec(Map<String, Object> params) {
		String report_id = (String)params.get("report_id");
		Map<String,Object> map = new HashMap<String,Object>();
		map.put("report_id",report_id);
		String reporterName = reportMapper.getReporterNameByReportId(map);
		// A null lookup result is turned into "", so the caller never has to handle null.
		String value =  reporterName == null ? "" : reporterName;
		return value;
	}

}
