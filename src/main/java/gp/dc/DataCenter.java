/*
 * Spring MVC controller mapped under gp/dc that puts each injected service on HTTP without
 * service-specific logic of its own. POST handlers pass the raw request, response and one service
 * to a WebUtil dispatcher (DynamicCallCURD, DynamicCallService or DynamicCallCheck) and return the
 * resulting map as the response body. GET handlers under ds/ first turn the request into a
 * parameter map with WebUtil.getDefaultParamsMap. They then either write a DOM Document from
 * GpDsCenterService straight onto the response stream or return a query result. The controller
 * keeps no state beyond the autowired service references.
 */
package gp.dc;

import gp.dc.ds.service.GpDsCenterService;
import gp.dc.grid.service.DatagridInstService;
import gp.dc.grid.service.DatagridTplService;
import gp.dc.idx.service.GpIdxService;
import gp.dc.ul.service.UlDgGroupService;
import gp.dc.ul.service.UlDgPlanService;
import gp.dc.ul.service.UlDgTaskService;
import gp.util.WebUtil;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Result;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.w3c.dom.Document;

@Controller
@RequestMapping("gp/dc")
public class DataCenter {
	/**
	 * Autowired by type. Each grid, index and ul service below gets two POST URLs, one routed
	 * through DynamicCallCURD and one through DynamicCallService, so both dispatchers work on the
	 * same service instance.
	 */
	@Autowired
	private DatagridTplService datagridTplService;
	@Autowired
	private DatagridInstService datagridInstService;
	@Autowired
	private GpDsCenterService gpDsCenterService;
	@Autowired
	private GpIdxService idxService;
	@Autowired
	private UlDgTaskService taskService;
	@Autowired
	private UlDgGroupService groupService;	
	@Autowired
	private UlDgPlanService planService;
	
	
	//******************* Grid *******************
	@RequestMapping(value="grid/Tpl.do", method=RequestMethod.POST)
	@ResponseBody
	public Map<String, Object> tpl(HttpServletRequest request, HttpServletResponse response) throws Exception{
		// All request reading happens inside WebUtil; this method only picks the dispatcher and
		// the target service, and any exception it throws propagates out to Spring.
		return WebUtil.DynamicCallCURD(request, response, datagridTplService);
	}

	@RequestMapping(value="grid/TplService.do", method=RequestMethod.POST)
	@ResponseBody
	public Map<String, Object> tplService(HttpServletRequest request, HttpServletResponse response) throws Exception{
		// Same service as tpl; only the WebUtil entry point differs, and that difference alone
		// separates Tpl.do from TplService.do.
		return WebUtil.DynamicCallService(request, response, datagridTplService);
	}	
	
	@RequestMapping(value="grid/Inst.do", method=RequestMethod.POST)
	@ResponseBody
	public Map<String, Object> inst(HttpServletRequest request, HttpServletResponse response) throws Exception{
		return WebUtil.DynamicCallCURD(request, response, datagridInstService);
	}

	@RequestMapping(value="grid/InstService.do", method=RequestMethod.POST)
	@ResponseBody
	public Map<String, Object> instService(HttpServletRequest request, HttpServletResponse response) throws Exception{
		return WebUtil.DynamicCallService(request, response, datagridInstService);
	}	
	
	//******************* Index *******************
	@RequestMapping(value="idx/Idx.do", method=RequestMethod.POST)
	@ResponseBody
	public Map<String, Object> idx(HttpServletRequest request, HttpServletResponse response) throws Exception{
		return WebUtil.DynamicCallCURD(request, response, idxService);
	}

	@RequestMapping(value="idx/IdxService.do", method=RequestMethod.POST)
	@ResponseBody
	public Map<String, Object> idxService(HttpServletRequest request, HttpServletResponse response) throws Exception{
		return WebUtil.DynamicCallService(request, response, idxService);
	}
	
	//******************* Task, Group, Plan *******************
	@RequestMapping(value="ul/Task.do", method=RequestMethod.POST)
	@ResponseBody
	public Map<String, Object> task(HttpServletRequest request, HttpServletResponse response) throws Exception{
		// The task, group and plan handlers repeat the pair pattern, so exposing another service
		// takes a new autowired field plus two mappings like these.
		return WebUtil.DynamicCallCURD(request, response, taskService);
	}

	@RequestMapping(value="ul/TaskService.do", method=RequestMethod.POST)
	@ResponseBody
	public Map<String, Object> taskService(HttpServletRequest request, HttpServletResponse response) throws Exception{
		return WebUtil.DynamicCallService(request, response, taskService);
	}

	@RequestMapping(value="ul/Group.do", method=RequestMethod.POST)
	@ResponseBody
	public Map<String, Object> group(HttpServletRequest request, HttpServletResponse response) throws Exception{
		return WebUtil.DynamicCallCURD(request, response, groupService);
	}

	@RequestMapping(value="ul/GroupService.do", method=RequestMethod.POST)
	@ResponseBody
	public Map<String, Object> groupService(HttpServletRequest request, HttpServletResponse response) throws Exception{
		return WebUtil.DynamicCallService(request, response, groupService);
	}

	@RequestMapping(value="ul/Plan.do", method=RequestMethod.POST)
	@ResponseBody
	public Map<String, Object> plan(HttpServletRequest request, HttpServletResponse response) throws Exception{
		return WebUtil.DynamicCallCURD(request, response, planService);
	}

	@RequestMapping(value="ul/PlanService.do", method=RequestMethod.POST)
	@ResponseBody
	public Map<String, Object> planService(HttpServletRequest request, HttpServletResponse response) throws Exception{
		return WebUtil.DynamicCallService(request, response, planService);
	}

	//******************* Ds Center *******************
	@RequestMapping(value="/dsCenterService.do", method=RequestMethod.POST)
	@ResponseBody
	public Map<String, Object> dsCenterService(HttpServletRequest request, HttpServletResponse response) throws Exception{
		// Despite its name, this URL goes through DynamicCallCURD rather than DynamicCallService,
		// and it sits directly under gp/dc rather than under ds/.
		return WebUtil.DynamicCallCURD(request, response, gpDsCenterService);
	}

	@RequestMapping(value="/dsCenterCheck.do", method=RequestMethod.POST)
	@ResponseBody
	public Map<String, Object> dsCenterCheckService(HttpServletRequest request, HttpServletResponse response) throws Exception{
		// The only handler that uses DynamicCallCheck; it targets the same GpDsCenterService as
		// dsCenterService.do.
		return WebUtil.DynamicCallCheck(request, response, gpDsCenterService);
	}

	@RequestMapping(value="ds/centerDsList.do", method=RequestMethod.GET)
	@ResponseBody
	public void centerDsList(HttpServletRequest request, HttpServletResponse response) throws Exception{
		// getDefaultParamsMap flattens the request parameters into a map for the service, which
		// builds the whole XML tree in memory before anything is written.
		Document doc = gpDsCenterService.getGpDsCenterDocumentList(WebUtil.getDefaultParamsMap(request));
		// The standalone flag affects the standalone attribute of the XML declaration that the
		// transformer writes.
		doc.setXmlStandalone(true);
		DOMSource source = new DOMSource(doc);
		// A transformer built without a stylesheet copies the DOM unchanged. A Transformer must
		// not be shared across threads, and this one is created fresh on each call.
		Transformer transformer = TransformerFactory.newInstance().newTransformer();
		transformer.setOutputProperty(OutputKeys.INDENT, "yes");
		// The XML goes straight into the servlet output stream, and the method returns void, so
		// this serialized document is the entire response body.
		Result result = new StreamResult(response.getOutputStream());
		transformer.transform(source, result);
	}	
	
	@RequestMapping(value="ds/centerDsDesc.do", method=RequestMethod.GET)
	@ResponseBody
	public void desc(HttpServletRequest request, HttpServletResponse response) throws Exception{
		// Same serialization steps as centerDsList; only the service method that builds the
		// document differs.
		Document doc = gpDsCenterService.getGpDsDescDocumentList(WebUtil.getDefaultParamsMap(request));
		doc.setXmlStandalone(true);
		DOMSource source = new DOMSource(doc);
		Transformer transformer = TransformerFactory.newInstance().newTransformer();
		transformer.setOutputProperty(OutputKeys.INDENT, "yes");
		Result result = new StreamResult(response.getOutputStream());
		transformer.transform(source, result);
	}

	@RequestMapping(value="ds/execSqlQuery.do", method=RequestMethod.GET)
	@ResponseBody
	public Object execSqlQuery(HttpServletRequest request, HttpServletResponse response) throws Exception{
		// Returns whatever execDsSqlQuery produces, unchanged. Spring's @ResponseBody message
		// converters decide how that object is written, so its runtime type determines the
		// response format.
		return gpDsCenterService.execDsSqlQuery(WebUtil.getDefaultParamsMap(request));
	}

	@RequestMapping(value="ds/execDgQuery.do", method=RequestMethod.GET)
	@ResponseBody
	public Object execDgQuery(HttpServletRequest request, HttpServletResponse response) throws Exception{
		// Same shape as execSqlQuery, delegating to execDsDgQuery with the same default parameter
		// map.
		return gpDsCenterService.execDsDgQuery(WebUtil.getDefaultParamsMap(request));
	}
}
