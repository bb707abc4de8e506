/*
 * Spring MVC controller under "test/" with diagnostic endpoints: two generic dispatchers that
 * resolve a service bean from a class name and hand the whole request to WebUtil for invocation,
 * behind the refusal guard; sequence, CRUD, transaction and stored-call test endpoints; a document
 * upload/download pair driven by the iMsgServer2000 message object; and fixed or SQL-built
 * XML/JSON data-source endpoints for a report component. Most JSON endpoints start from
 * WebUtil.getDefaultResponseMap and put "data" and "message", and those with a try block route
 * exceptions into the map through WebUtil.makeErrorMsg. Apart from the logger, every field is an
 * injected service, so the controller holds no per-request state.
 */
package gp.web.test;

import DBstep.iMsgServer2000;

import gp.pj.project.service.PjProjectService;
import gp.platform.service.DbUtilService;
import gp.util.SessionUtil;
import gp.util.WebUtil;
import gp.web.frm.model.FrmFld;
import gp.web.frm.service.FormsService;
import gp.web.goldgrid.model.DocumentFile;
import gp.web.goldgrid.service.GoldGridService;
import gp.web.main.model.BussnessUnit;
import gp.web.main.model.CgrDetail;
import gp.web.main.model.Module;
import gp.web.main.model.RoleModule;
import gp.web.main.model.UserMenuTree;
import gp.web.main.service.BaseSeqService;
import gp.web.main.service.CodeService;
import gp.web.main.service.DSUtilService;
import gp.web.main.service.ModuleService;
import gp.web.main.service.UsersService;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.stereotype.Service;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 测试
 *
 */
@Controller
@RequestMapping("test")
public class TestController {
	/**
	 * Used by testSomeTest and by both transaction endpoints, doTestTrans and testTransaction.
	 */
	@Autowired
	private TestService testService;
	/**
	 * Stores and looks up DocumentFile rows by record id for the upload and download endpoints.
	 */
	@Autowired
	private GoldGridService goldGridService;
	@Autowired
	private UsersService usersService;
	@Autowired
	private ModuleService moduleService;
	@Autowired
	private CodeService codeService;
	/**
	 * Sequence service used by clearSeq, testSeq and testUpdate.
	 */
	@Autowired
	private BaseSeqService bsService;
	/**
	 * Only testABC uses this, and it reads the results back out of the params map it passed in.
	 */
	@Autowired
	private DSUtilService dsUtilService;
	/**
	 * Logs under the name "service", not under this class, so output follows that logger's
	 * configuration.
	 */
	protected static Logger logger = Logger.getLogger("service");

	/**
	 * 动态查询服务方法!
	 * 
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */
	@RequestMapping(value = "/DynCallCURD.do", method = RequestMethod.GET)
	public @ResponseBody
	Map<String, Object> DynamicCallCURD(HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		// Both parameters must be present; the method name is only checked here, because WebUtil
		// receives the whole request rather than the name.
		String serviceName = request.getParameter("service");
		String methodName = request.getParameter("method");
		if (serviceName == null || methodName == null) {
			// The missing-parameter case returns a usage hint in the message instead of throwing.
			Map<String, Object> respMap = WebUtil.getDefaultResponseMap();
			respMap
					.put(
							"message",
							"未指定需要调用的服务名或方法名,调用示例为 test/DynCallCURD.do?service=gp.xx.service.xxxService&method=xxxMethod 后面紧接着需要的一些参数！");
			return respMap;
		}
		// The guard runs before getBean, so a refused name never reaches the bean lookup or
		// WebUtil.
		Map<String, Object> refused = refusal(serviceName);
		if (refused != null)
			return refused;
		// getBean(Class) asks the Spring context for the one bean of that type; Spring throws when
		// there is none, or more than one.
		Class<?> clazz = Class.forName(serviceName);
		Object srvObj = WebUtil.getAppCtx().getBean(clazz);
		return WebUtil.DynamicCallCURD(request, response, srvObj);
	}

	/**
	 * 动态查询服务方法!
	 * 
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */
	@RequestMapping(value = "/DynCallSrv.do", method = RequestMethod.GET)
	public @ResponseBody
	Map<String, Object> DynamicCallService(HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		String serviceName = request.getParameter("service");
		String methodName = request.getParameter("method");
		if (serviceName == null || methodName == null) {
			Map<String, Object> respMap = WebUtil.getDefaultResponseMap();
			respMap
					.put(
							"message",
							"未指定需要调用的服务名或方法名,调用示例为 test/DynCallSrv.do?service=gp.xx.service.xxxService&method=xxxMethod 后面紧接着需要的一些参数！");
			return respMap;
		}
		// Same guard and bean lookup as DynamicCallCURD; only the WebUtil dispatch method differs.
		Map<String, Object> refused = refusal(serviceName);
		if (refused != null)
			return refused;
		Class<?> clazz = Class.forName(serviceName);
		Object srvObj = WebUtil.getAppCtx().getBean(clazz);
		return WebUtil.DynamicCallService(request, response, srvObj);
	}

	/**
	 * 未登录,或指定的不是本系统的服务(gp.*中标注@Service的类)时的回应;可以调用时为null
	 */
	private static Map<String, Object> refusal(String serviceName) throws ClassNotFoundException {
		// Checks short-circuit in order: a logged-in user, the "gp." prefix, then loading the
		// class and looking for @Service. For example "java.lang.Runtime" fails on the prefix
		// without being loaded, while a "gp." name with no such class throws
		// ClassNotFoundException to the caller. @Service is not @Inherited, so a subclass without
		// its own annotation is refused.
		if (SessionUtil.getCurrentUser() != null && serviceName.startsWith("gp.")
				&& Class.forName(serviceName).isAnnotationPresent(Service.class))
			return null;
		// Unlike the usage-hint reply, this one sets success to false explicitly.
		Map<String, Object> respMap = WebUtil.getDefaultResponseMap();
		respMap.put("success", false);
		respMap.put("message", "未登录,或指定的不是本系统的服务,不能调用!");
		return respMap;
	}

	/**
	 * 测试某个服务
	 * 
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */
	@RequestMapping(value = "/testService.do", method = RequestMethod.GET)
	public @ResponseBody
	Map<String, Object> testService(HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		// A missing or non-numeric uId throws NumberFormatException out of the handler, since
		// there is no try block.
		int uId = Integer.parseInt(request.getParameter("uId"));
		String tarOuCode = request.getParameter("tarOuCode");
		// parseBoolean yields false for null and for any text other than "true" in any letter
		// case.
		Boolean withSubFlag = Boolean.valueOf(Boolean
				.parseBoolean(request.getParameter("withSubFlag")));
		PjProjectService prjService = WebUtil.getAppCtx()
				.getBean(PjProjectService.class);
		StringBuilder sbLog = new StringBuilder();
		Map<String, Object> respMap = WebUtil.getDefaultResponseMap();
		respMap.put("message", sbLog.toString());
		return respMap;
	}

	/**
	 * 获取supcan树控件数据
	 * 
	 * @param request
	 * @param response
	 * @throws Exception
	 */
	@RequestMapping(value = "/getSupcanData.do", method = RequestMethod.GET)
	public void getSupcanData(HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		StringBuilder sbData = new StringBuilder();
		// Content type and encoding are set before getWriter, so the writer encodes the output as
		// UTF-8.
		response.setContentType("text/plain");
		response.setCharacterEncoding("UTF-8");
		InputStreamReader fr = null;
		try {
			// The path is resolved against the server's real path with backslash separators; when
			// the file is not found, the handler returns with nothing written.
			fr = new InputStreamReader(new FileInputStream(WebUtil
					.getServerRealPath("resources\\supcan\\treelistdata\\data.txt")),"UTF-8");
		} catch (UnsupportedEncodingException e) {
			return;
		} catch (FileNotFoundException e1) {
			return;
		}
		BufferedReader br = new BufferedReader(fr);
		// Each line is trimmed before println, so "  a  " is sent as "a", and line endings become
		// the writer's line separator.
		String sTmp = br.readLine();
		while (sTmp != null) {
			response.getWriter().println(sTmp.trim());
			sTmp = br.readLine();
		}
		// flushBuffer commits the response once all lines are written.
		response.flushBuffer();
	}

	/**
	 * 清理序列
	 */
	@RequestMapping(value = "/clearSeq.do", method = RequestMethod.GET)
	public @ResponseBody
	Map<String, Object> clearSeq(HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		// All request parameters go to clearCgrCacheSrv; the fixed message is set after the call,
		// and any exception propagates because there is no try.
		Map<String, Object> params = WebUtil.getDefaultParamsMap(request);
		Map<String, Object> respMap = WebUtil.getDefaultResponseMap();
		bsService.clearCgrCacheSrv(params);
		respMap.put("message", "已经清理!");
		return respMap;
	}

	/**
	 * 测试序列
	 * 
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */
	@RequestMapping(value = "/testSeq.do", method = RequestMethod.GET)
	public @ResponseBody
	Map<String, Object> testSeq(HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		Map<String, Object> params = WebUtil.getDefaultParamsMap(request);
		Map<String, Object> respMap = WebUtil.getDefaultResponseMap();
		// cgrCode defaults to "" and instCode to "default", so ?cgrCode=X calls
		// getSeqCodeBycgrCodeEx("X", "default").
		String cgrCode = params.get("cgrCode") != null ? params.get("cgrCode")
				.toString() : "";
		String instCode = params.get("instCode") != null ? params.get(
				"instCode").toString() : "default";
		String seqCode = this.bsService.getSeqCodeBycgrCodeEx(cgrCode,
				instCode);
		respMap.put("message", seqCode);
		return respMap;
	}

	/**
	 * 测试某个测试
	 * 
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */
	@RequestMapping(value = "/testSomeTest.do", method = RequestMethod.GET)
	public @ResponseBody
	Map<String, Object> testSomeTest(HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		Map<String, Object> params = WebUtil.getDefaultParamsMap(request);
		Map<String, Object> respMap = WebUtil.getDefaultResponseMap();
		String cgrCode = params.get("cgrCode") != null ? params.get("cgrCode")
				.toString() : "";
		// Defaults are thNum 1, nCount 1 and shareFlag true. A non-numeric thNum or nCount throws
		// before the service call, and a present shareFlag such as "yes" parses to false.
		int thNum = params.get("thNum") != null ? Integer.parseInt(params.get(
				"thNum").toString()) : 1;
		int nCount = params.get("nCount") != null ? Integer.parseInt(params
				.get("nCount").toString()) : 1;
		boolean shareFlag = params.get("shareFlag") != null ? Boolean
				.parseBoolean(params.get("shareFlag").toString()) : true;
		this.testService.testBaseSeq(cgrCode, thNum, nCount, shareFlag);
		// The reply text is fixed and carries nothing from testBaseSeq.
		respMap.put("message", "开始序列发生器测试...testBaseSeq...");
		return respMap;
	}

	@RequestMapping(value = "/testGetList.do", method = RequestMethod.POST)
	public @ResponseBody
	Map<String, Object> testGetList(HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		Map<String, Object> paramMap = WebUtil.getDefaultParamsMap(request);
		Map<String, Object> respMap = WebUtil.getDefaultResponseMap();
		try {
			// All request parameters are passed as the filter; a failure is folded into respMap
			// rather than thrown.
			List<BussnessUnit> lst = this.codeService.getBussnessUnitList(paramMap);
			respMap.put("data", lst);
		} catch (Exception e) {
			WebUtil.makeErrorMsg(e, respMap);
		}
		return respMap;
	}

	@RequestMapping(value = "/testAdd.do", method = RequestMethod.POST)
	public @ResponseBody
	Map<String, Object> testAdd(HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		Map<String, Object> respMap = WebUtil.getDefaultResponseMap();
		try {
			// "data" is expected to hold a JSON array that ObjectMapper maps to RoleModule[];
			// malformed JSON makes readValue throw, and the catch block reports it.
			String postData = request.getParameter("data");
			logger.debug(postData);
			RoleModule[] modelArray = WebUtil.getObjectMapper().readValue(
					postData, RoleModule[].class);
			this.usersService.addRoleModule(modelArray);
			// The same array object passed to addRoleModule is echoed back as data.
			respMap.put("data", modelArray);
		} catch (Exception e) {
			WebUtil.makeErrorMsg(e, respMap);
		}
		return respMap;
	}

	@RequestMapping(value = "/testUpdate.do", method = RequestMethod.POST)
	public @ResponseBody
	Map<String, Object> testUpdate(HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		Map<String, Object> respMap = WebUtil.getDefaultResponseMap();
		try {
			String postData = request.getParameter("data");
			CgrDetail[] modelArray = WebUtil.getObjectMapper().readValue(
					postData, CgrDetail[].class);
			// Each CgrDetail is updated by its own call; an exception on one element ends the
			// loop, leaves the later elements untouched, and leaves no data in respMap.
			for (CgrDetail item : modelArray) {
				this.bsService.updateCgrDetail(item);
			}
			respMap.put("data", modelArray);
			// This early return hands back the same map as the return after the catch.
			return respMap;
		} catch (Exception e) {
			WebUtil.makeErrorMsg(e, respMap);
		}
		return respMap;
	}

	@RequestMapping(value = "/testDelete.do", method = RequestMethod.POST)
	public @ResponseBody
	Map<String, Object> testDelete(HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		Map<String, Object> respMap = WebUtil.getDefaultResponseMap();
		try {
			String postData = request.getParameter("data");
			Module[] modules = WebUtil.getObjectMapper().readValue(postData,
					Module[].class);
			// The whole array goes to deleteModule in one call and is echoed back on success.
			this.moduleService.deleteModule(modules);
			respMap.put("data", modules);
		} catch (Exception e) {
			WebUtil.makeErrorMsg(e, respMap);
		}
		return respMap;
	}

	@RequestMapping(value = "/updateDept.do", method = RequestMethod.POST)
	public @ResponseBody
	Map<String, Object> updateOrgrelDetail(HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		Map<String, Object> respMap = WebUtil.getDefaultResponseMap();
		Map<String, Object> paramMap = WebUtil.getDefaultParamsMap(request);
		// Despite the mapping name, this only reads the user menu tree with parents for the
		// request parameters, and with no try any error propagates.
		List<UserMenuTree> list = this.usersService
				.getUserMenuTreeWithParent(paramMap);
		respMap.put("data", list);
		return respMap;
	}

	@RequestMapping(value = "/doTestTrans.do", method = RequestMethod.GET)
	public @ResponseBody
	Map<String, Object> doTestTrans(HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		Map<String, Object> respMap = WebUtil.getDefaultResponseMap();
		try {
			// tId must parse as a long; a missing or bad value is caught and reported through
			// makeErrorMsg.
			long tId = Long.parseLong(request.getParameter("tId"));
			testService.callTest(tId);
		} catch (Exception e) {
			WebUtil.makeErrorMsg(e, respMap);
		}
		return respMap;
	}

	@RequestMapping(value = "/testTransaction.do", method = RequestMethod.GET)
	public @ResponseBody
	Map<String, Object> testTransaction(HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		Map<String, Object> respMap = WebUtil.getDefaultResponseMap();
		try {
			long tId = Long.parseLong(request.getParameter("tId"));
			// Identical body to doTestTrans; only the mapped URL differs.
			testService.callTest(tId);
		} catch (Exception e) {
			WebUtil.makeErrorMsg(e, respMap);
		}
		return respMap;
	}

	@RequestMapping(value = "/testABC.do", method = RequestMethod.GET)
	public @ResponseBody
	Map<String, Object> testABC(HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		Map<String, Object> respMap = WebUtil.getDefaultResponseMap();
		Map<String, Object> paramsMap = WebUtil.getDefaultParamsMap(request);
		try {
			// getBuildNo returns its results by writing into the params map, so call_result and
			// call_error_msg are read from that same map instance afterwards.
			dsUtilService.getBuildNo(paramsMap);
			respMap.put("data", paramsMap.get("call_result"));
			respMap.put("message", paramsMap.get("call_error_msg"));
		} catch (Exception e) {
			WebUtil.makeErrorMsg(e, respMap);
		}
		return respMap;
	}

	/**
	 * 上传金档文件
	 * 
	 * @param request
	 * @param response
	 * @throws Exception
	 */
	@RequestMapping(value = "/uploadGoldFile.do", method = RequestMethod.POST)
	public void uploadGoldFile(HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		// The message object must Load the request before any GetMsgByName or MsgFileBody read,
		// and Send writes it back as the response at the end.
		iMsgServer2000 MsgObj = new iMsgServer2000();
		Map<String, Object> paramsMap = WebUtil.getDefaultParamsMap(request);
		MsgObj.Load(request);
		logger.debug("MsgObj.BuffSize:" + MsgObj.BuffSize);
		// The RECORDID value from the message becomes the key under which the file body is stored.
		String recordid = MsgObj.GetMsgByName("RECORDID");
		byte[] filebody = MsgObj.MsgFileBody();
		DocumentFile documentfile = new DocumentFile();
		documentfile.setRecordid(recordid);
		documentfile.setFilebody(filebody);
		goldGridService.addDocumentFile(documentfile);
		MsgObj.Send(response);
	}

	/**
	 * 下载金档文件
	 * 
	 * @param request
	 * @param response
	 * @throws Exception
	 */
	@RequestMapping(value = "/downloadGoldFile.do", method = RequestMethod.POST)
	public @ResponseBody
	void downloadGoldFile(HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		iMsgServer2000 MsgObj = new iMsgServer2000();
		MsgObj.Load(request);
		// The file is looked up by the RECORDID sent in the message.
		String recordid = MsgObj.GetMsgByName("RECORDID");
		logger.debug(recordid);
		DocumentFile documentfile = new DocumentFile();
		documentfile.setRecordid(recordid);
		List<DocumentFile> list = goldGridService
				.getDocumentFile(documentfile);
		// Only the first match is used; when nothing matches, the message is sent back with no
		// file body and no STATUS.
		if (list != null && list.size() > 0) {
			DocumentFile result = list.get(0);
			MsgObj.MsgFileBody(result.getFilebody());
			// The body length in bytes, as text, goes through MsgError, e.g. a 2048-byte file
			// sends "2048".
			MsgObj.MsgError(String.valueOf(result.getFilebody().length));
			MsgObj.SetMsgByName("STATUS", "打开成功！");
		}
		MsgObj.Send(response);
	}

	@RequestMapping(value = "/testSelect.do", method = RequestMethod.GET)
	public @ResponseBody
	Map<String, Object> testSelect(HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		Map<String, Object> respMap = WebUtil.getDefaultResponseMap();
		StringBuilder sbErrMsg = new StringBuilder();
		// Fixed parameters: cid is "5", and no request input is used.
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("cid", "5");
		// DbUtilService comes from the platform context (getAppCtxPlatForm), not the main
		// application context.
		DbUtilService dbUtilService = WebUtil
				.getAppCtxPlatForm().getBean(DbUtilService.class);
		respMap.put("data", dbUtilService.testSelect(paramsMap));
		respMap.put("message", sbErrMsg.toString());
		return respMap;
	}

	@RequestMapping(value = "/testJson.do")
	public void addProcCateOrg(HttpServletRequest request,
			HttpServletResponse response) {

		try {

			// An absent or empty data parameter is replaced by a single-quoted literal before
			// decoding.
			String data = request.getParameter("data");
			if (data == null || data.isEmpty())
				data = "{'message':'数据为空'}";
			// getParameter has already decoded the value once, so this decodes it a second time:
			// raw "a%2520b" arrives as "a%20b" and is printed as "a b", and any "+" becomes a
			// space.
			System.out.println("px———————————————————————————>"
					+ URLDecoder.decode(data, "utf-8"));

			// Set before getWriter so the writer uses UTF-8.
			response.setContentType("application/json;charset=utf-8");
			PrintWriter out = response.getWriter();
			out.print(URLDecoder.decode(data, "utf-8"));

		} catch (Exception e) {

			// Errors such as a malformed percent sequence (IllegalArgumentException from
			// URLDecoder) are printed and swallowed, so the response may be empty.
			e.printStackTrace();

		}

	}
	
	@RequestMapping(value = "/getJSON_DSXML_1.do")
	public @ResponseBody
	Map<String, Object> getJSON_DSXML_1(HttpServletRequest request, HttpServletResponse response) 
	{
		// The description XML is wrapped in the standard response map under "data".
		Map<String,Object> retMap = WebUtil.getDefaultResponseMap();
		StringBuilder sbDSXML = new StringBuilder();
		sbDSXML.append("<?xml version=\"1.0\" encoding=\"UTF-8\" ?><!-- Desc: Supcan Report Component DataSource Specification -->");
		// Source points at test/getDSData_JSON_1.do, and the column names OrderID, Desc, Date and
		// Log must match the keys of that endpoint's rows.
		sbDSXML.append("<Data><ID>ds1</ID><Version>2</Version><Type>4</Type><TypeMeaning>JSON</TypeMeaning><Source>test/getDSData_JSON_1.do</Source><Memo>订单</Memo>");
		sbDSXML.append("<XML_RecordAble_Nodes><Node><name alias=\"订单\"/></Node></XML_RecordAble_Nodes>");
		sbDSXML.append("<Columns>");
		sbDSXML.append("<Column> \t\t\t<name>OrderID</name> \t\t<text>订单号</text> \t\t<type>string</type> \t\t\t<visible>true</visible> \t\t\t<sequence>1</sequence> \t\t</Column>");
		sbDSXML.append("<Column> \t\t\t<name>Desc</name> \t\t\t<text>详情</text> \t\t\t<type>string</type> \t\t\t<visible>true</visible> \t\t\t<sequence>2</sequence> \t\t</Column>");
		sbDSXML.append("<Column> \t\t\t<name>Date</name> \t\t\t<text>日期</text> \t\t\t<type>string</type> \t\t\t<visible>true</visible> \t\t\t<sequence>3</sequence> \t\t</Column>");
		sbDSXML.append("<Column> \t\t\t<name>Log</name> \t\t\t<text>Log</text> \t\t\t<type>string</type> \t\t\t<visible>true</visible> \t\t\t<sequence>4</sequence> \t\t</Column>");
		sbDSXML.append("</Columns>");
		sbDSXML.append("</Data>");
		retMap.put("data", sbDSXML.toString());
		return retMap;
	}
	
	@RequestMapping(value = "/getDSData_JSON_1.do")
	public @ResponseBody
	String getJSON_DSData_1(HttpServletRequest request, HttpServletResponse response) {
		StringBuilder sbData = new StringBuilder();
		try {
		// The body is seven fixed rows with single-quoted keys under an unquoted dataRoot key.
		sbData.append("{dataRoot:[");
		sbData.append("{'OrderID':'0001','Desc':'1号订单','Date':'2012-01-01','Log':'KB 01'},");
		sbData.append("{'OrderID':'0002','Desc':'2号订单','Date':'2012-01-02','Log':'KB 02'},");
		sbData.append("{'OrderID':'0003','Desc':'3号订单','Date':'2012-01-03','Log':'KB 03'},");
		sbData.append("{'OrderID':'0004','Desc':'4号订单','Date':'2012-01-04','Log':'KB 04'},");
		sbData.append("{'OrderID':'0005','Desc':'5号订单','Date':'2012-01-05','Log':'KB 05'},");
		sbData.append("{'OrderID':'0006','Desc':'6号订单','Date':'2012-01-06','Log':'KB 06'},");
		sbData.append("{'OrderID':'0007','Desc':'7号订单','Date':'2012-01-07','Log':'KB 07'}");
		sbData.append("]}");
		} catch (Exception e) {
			// On any exception the buffer is cleared and replaced by a fault object with code
			// 3001.
			sbData.setLength(0);
			sbData.append(" {\"Fault\": {\"faultCode\":\"3001\", \"detail\": \"服务繁忙\"}}");
		} 
		return sbData.toString();
	}

	@RequestMapping(value = "/getDSData_XML_1.do")
	public @ResponseBody
	String getDSData_XML_1(HttpServletRequest request, HttpServletResponse response) 
	{
		// Same XML as getJSON_DSXML_1, but returned as the raw response body instead of inside the
		// response map.
		StringBuilder sbDSXML = new StringBuilder();
		sbDSXML.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?><!-- Desc: Supcan Report Component DataSource Specification -->");
		sbDSXML.append("<Data><ID>ds1</ID><Version>2</Version><Type>4</Type><TypeMeaning>JSON</TypeMeaning><Source>test/getDSData_JSON_1.do</Source><Memo>订单</Memo>");
		sbDSXML.append("<XML_RecordAble_Nodes><Node><name alias=\"订单\"/></Node></XML_RecordAble_Nodes>");
		sbDSXML.append("<Columns>");
		sbDSXML.append("<Column> \t\t\t<name>OrderID</name> \t\t<text>订单号</text> \t\t<type>string</type> \t\t\t<visible>true</visible> \t\t\t<sequence>1</sequence> \t\t</Column>");
		sbDSXML.append("<Column> \t\t\t<name>Desc</name> \t\t\t<text>详情</text> \t\t\t<type>string</type> \t\t\t<visible>true</visible> \t\t\t<sequence>2</sequence> \t\t</Column>");
		sbDSXML.append("<Column> \t\t\t<name>Date</name> \t\t\t<text>日期</text> \t\t\t<type>string</type> \t\t\t<visible>true</visible> \t\t\t<sequence>3</sequence> \t\t</Column>");
		sbDSXML.append("<Column> \t\t\t<name>Log</name> \t\t\t<text>Log</text> \t\t\t<type>string</type> \t\t\t<visible>true</visible> \t\t\t<sequence>4</sequence> \t\t</Column>");
		sbDSXML.append("</Columns>");
		sbDSXML.append("</Data>");
		return sbDSXML.toString();
	}

	@RequestMapping(value = "/getCenterDS_XML_1.do")
	public @ResponseBody
	String getCenterDS_XML_1(HttpServletRequest request, HttpServletResponse response) 
	{
		// A catalogue with one data-source entry; dataURL and descURL name the sibling endpoints
		// without the test/ prefix.
		StringBuilder sbDSXML = new StringBuilder();
		sbDSXML.append("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>");
		sbDSXML.append("<data>");
		sbDSXML.append("<project text=\"业务数据\" tip=\"订单和货运的数据\" >");
		sbDSXML.append("\t<ds id=\"1001\" tip=\"订单\" dataURL=\"getDSData_JSON_1.do\" descURL=\"getDSDataDesc_1.do\">货运数据</ds>");
		sbDSXML.append("</project>");
		sbDSXML.append("</data>");
		return sbDSXML.toString();
	}

	@RequestMapping(value = "/getDSDataDesc_1.do")
	public @ResponseBody
	String getDSDataDesc_1(HttpServletRequest request, HttpServletResponse response) 
	{
		// Only Date carries a datatype attribute, "date"; the other columns carry none.
		StringBuilder sbDSXML = new StringBuilder();
		sbDSXML.append("<?xml version=\"1.0\" encoding=\"UTF-8\" ?><!-- Desc: Supcan Report Component DataSource Specification -->");
		sbDSXML.append("<cols>");
		sbDSXML.append("<col name=\"OrderID\">订单号</col>");
		sbDSXML.append("<col name=\"Desc\">详情</col>");
		sbDSXML.append("<col name=\"Date\" datatype=\"date\">日期</col>");
		sbDSXML.append("<col name=\"Log\">Log</col>");
		sbDSXML.append("</cols>");
		return sbDSXML.toString();
	}
	
	@RequestMapping(value = "/getDSData_JSON_BySql.do")
	public @ResponseBody
	String getDSData_JSON_BySql(HttpServletRequest request, HttpServletResponse response) 
	{
		// The data source code and SQL are fixed, so no request input reaches the query.
		String dsCode = "ng0001_109";
		FormsService formsService = WebUtil.getAppCtx().getBean(FormsService.class);
		String queryStr = "select  "
			+"\tac_code, "
			+"\tsum(tr_de) as sm  "
			+"\tfrom gl_trn01\nwhere ac_code like '1002%' group by ac_code ";
		// executeQuery reads its inputs from this map: paging values (start 0, limit 10, usePaging
		// true), the data source code and the SQL. It also writes its results back into the same
		// map.
		Map<String,Object> paramsMap = new HashMap<String,Object>();
		paramsMap.put("limit", 10);
		paramsMap.put("start", 0);
		paramsMap.put("usePaging", true);
		paramsMap.put("DATASOURCE_CODE", dsCode);
		paramsMap.put("QUERY_SQL", queryStr);
		StringBuilder sbData = new StringBuilder();
		boolean callRet =  formsService.executeQuery(paramsMap);
		if(callRet)
		{
			// On success call_result is expected to be a map holding DATA_FIELDS (a List of
			// FrmFld) and DATA_ROWS (a List of row maps); these unchecked casts throw
			// ClassCastException if the types differ.
			Map<String,Object> callResult = (Map<String,Object>)paramsMap.get("call_result");
			List<FrmFld> fields = (List<FrmFld>)callResult.get("DATA_FIELDS");
			List<Map<String,Object>> dataRows = (List<Map<String,Object>>)callResult.get("DATA_ROWS");
			sbData.append("{dataRoot:[");
			for(Map<String,Object> dataRow : dataRows)
			{
				sbData.append("{");
				// Keys follow the field order of DATA_FIELDS, and each value is quoted through
				// string concatenation, so a missing or null column is written as "null".
				for(FrmFld fld : fields)
				{
					Object dataObj = dataRow.get(fld.getCode());
					sbData.append("\""+fld.getCode()+"\":");
					sbData.append("\""+dataObj+"\""+",");
				}
				sbData.append("},");
			}
			sbData.append("]}");
		}
		else
		{
			// Only faultstring carries call_error_msg; the other four slots are filled with their
			// own names as text.
			sbData.setLength(0);
			sbData.append(String.format("{fault:{faultcode:%s,faultstring:%s,detail:%s,reason:%s,faultactor:%s}}","faultcode",paramsMap.get("call_error_msg"),"detail","reason","faultactor"));
		}
		return sbData.toString();
	}
}
