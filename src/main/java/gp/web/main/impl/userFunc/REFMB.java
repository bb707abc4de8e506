/*
 * Reads a value from a report chosen through a template reference: six argument elements are
 * resolved, with defaults for empty or "@" values, into a lookup map;
 * ReportMapper.getRefReportIdByRefMB turns that map into a report id, and GetReportIndex reads the
 * requested value from it.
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
 * 模板引用
 */
public class REFMB implements IUserFun{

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
	
		// "" 或 "@" 表示取默认值
		String gt_id = Paras.get(0).getValue();  
		// Example: argument values "@", "7", "", "D01", "idx", "v" give gt_id from the mapper,
		// tdef_id "7", ou_code from ri, and d_code "D01".
		if (gt_id.equals("") || gt_id.equals("@")) { 
			// The default lookup receives the caller's full params map, not the map being built.
			map.put("gt_id",reportMapper.getGtIdByRefMB(params));
		} else {
			map.put("gt_id",gt_id);
		}
		
		// tdef_id has no default; an empty value is stored as it is.
		String tdef_id = Paras.get(1).getValue();  
		map.put("tdef_id",tdef_id);
		
		String ou_code = Paras.get(2).getValue();  
		if (ou_code.equals("") || ou_code.equals("@")) { 
			// Defaults for ou_code and d_code come from the ri map, so ri must be present whenever
			// either argument is empty or "@", or this throws NullPointerException.
			map.put("ou_code",ri.get("ou_code"));
		} else {
			map.put("ou_code",ou_code);
		}
		
		String d_code = Paras.get(3).getValue();  
		if (d_code.equals("") || d_code.equals("@")) { 
			map.put("d_code",ri.get("d_code"));
		} else {
			map.put("d_code",d_code);
		}
		
		String indexName = Paras.get(4).getValue();
		String attr =  Paras.get(5).getValue();
		// By this point map holds report_id, gt_id, tdef_id, ou_code and d_code; Paras needs six
		// elements because elements 4 and 5 are read here.
		String value = reportService.GetReportIndex(reportMapper.getRefReportIdByRefMB(map), indexName, attr);
		
		return value;
		
	}
	
	
}
