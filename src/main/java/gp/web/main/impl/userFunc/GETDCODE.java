/*
 * Looks up a code for a report by handing the caller's complete parameter map to
 * ReportMapper.getDCodeByReportId and returning the mapper's answer as is.
 */
package gp.web.main.impl.userFunc;

import gp.web.main.impl.IUserFun;
import gp.web.report.data.ReportMapper;
import gp.web.report.service.ReportService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jdom2.Element;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * 根据报表权限Id获取币种代码
 */
public class GETDCODE implements IUserFun{
	
	/**
	 * Only reportMapper is used by exec; both fields depend on Spring injection and stay null
	 * otherwise.
	 */
	@Autowired
	private ReportMapper reportMapper;

	@Autowired
	private ReportService reportService;
	
	@Override
	@SuppressWarnings("unchecked")
	public String exec(Map<String, Object> params) {
		
		Map<String, Object> map = new HashMap<String, Object>();
		String report_id = (String)params.get("report_id");
		Map<String,Object> ri = (Map<String,Object>)params.get("ri");
		
		map.put("report_id",report_id);
		List<Element> Paras = (List<Element>)params.get("Paras");
		Element function = (Element)params.get("function");
		// The whole params map goes to the mapper, not the one-key map built above, so it sees
		// every key the caller supplied; any null result is returned unchanged.
		String d_code =reportMapper.getDCodeByReportId(params);
		return d_code;
	}
	
}
