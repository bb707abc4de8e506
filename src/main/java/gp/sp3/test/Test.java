/*
 * Exercises the platform and GinPlus Spring contexts from a command-line entry point: main builds
 * both contexts, runs one test routine against beans taken from WebUtil, then shuts the contexts
 * down. The other static routines are standalone checks of services, mappers, regex-based SQL
 * helpers, JNA native calls and reflection. Most of them pass a HashMap into a service and read
 * results back from that same map under keys such as total, call_result and call_error_msg.
 * startAppContext must run before any routine and before stopAppContext.
 */
package gp.sp3.test;

import com.mysql.jdbc.exceptions.MySQLSyntaxErrorException;
import com.sun.jna.Library;
import com.sun.jna.Native;
import com.sun.jna.Platform;
import com.sun.jna.platform.win32.Advapi32Util;

import gp.ext.fin.service.FinFuncService;
import gp.ext.ng.data.NGMapper;
import gp.pj.project.service.PjProjectService;
import gp.util.WebUtil;
import gp.web.frm.model.FrmFld;
import gp.web.frm.model.FrmRender;
import gp.web.frm.service.FormsService;
import gp.web.main.data.TestMapper;
import gp.web.main.data.UsersMapper;
import gp.web.main.model.GeBytearray;
import gp.web.main.model.ModuleTree;
import gp.web.main.model.NCWrapper;
import gp.web.main.model.TestModel;
import gp.web.main.model.UserInfo;
import gp.web.main.service.BaseSeqService;
import gp.web.main.service.DDLService;
import gp.web.main.service.GeBytearrayService;
import gp.web.main.service.ModuleService;
import gp.web.main.service.NCService;
import gp.web.main.service.UsersService;
import gp.web.test.TestService;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;
import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;

public class Test {
	/**
	 * Holders for the two contexts built by startAppContext; they stay null until it runs, and
	 * ginYerContext is never assigned in the code shown.
	 */
	private static ClassPathXmlApplicationContext appContext = null;
	private static ClassPathXmlApplicationContext platFormContext = null;
	private static ClassPathXmlApplicationContext ginYerContext = null;

	protected static Logger logger = org.apache.log4j.Logger
			.getLogger("service");

	// 应用程序初始化代码
	public static void startAppContext() {

		// PlatForm context
		platFormContext = new ClassPathXmlApplicationContext();
		// The platform context is configured, refreshed and started before the GinPlus context, so
		// it is fully up by the time the second context loads its XML.
		platFormContext.setId("PlatForm");
		platFormContext.setDisplayName("PlatForm");
		platFormContext.setConfigLocation("classpath:config/platform-servlet.xml");
		platFormContext.refresh();
		platFormContext.start();

		// GinPlus context
		appContext = new ClassPathXmlApplicationContext();
		appContext.setId("GinPlus");
		appContext.setDisplayName("GinPlus");
		appContext.setConfigLocation("classpath:config/ginplus-servlet.xml");
		// refresh loads the bean definitions and creates the singletons; start then signals
		// Lifecycle beans, so the two calls must stay in this order.
		appContext.refresh();
		appContext.start();

	}

	// 应用程序停止代码
	public static void stopAppContext() {
		// Stops in reverse start order and only then closes both; platFormContext is used without
		// a null check, so this needs a prior startAppContext call.
		if (appContext != null) {
			appContext.stop();
		}
		platFormContext.stop();

		if (appContext != null)
			appContext.close();
		platFormContext.close();

	}

	/**
	 * @param args
	 * @throws Exception
	 */
	public static void main(String[] args) throws Exception {

		// To run a different check, swap this call; it must stay between the start and stop calls
		// because the routines fetch beans from the running contexts.
		startAppContext();

		testService();

		stopAppContext();

	}

	protected static void testModules() {
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("login_id", "admin");
		paramsMap.put("node", 0);
		ModuleService mods = WebUtil.getAppCtx().getBean(ModuleService.class);
		mods.getModuleWithParent(paramsMap);
	}

	protected static void testFinFun() throws Exception {
		FinFuncService ffs = WebUtil.getAppCtxPlatForm().getBean(
				FinFuncService.class);

		String sParam = "";
		// The JSON is written with single quotes so it needs no escaping, and the replace on the
		// next line turns them into real double quotes.
		sParam += "{\'dscode\':\'NG\',\'software\':\'NG\',\'ucode\':\'0001\',\'ocode\':\'0001\',";
		sParam += "\'year\':\'2012\',\'month\':\'04\',\'ac_code\':\'220201\',\'tr_dept\':\'5703\',\'funName\':\'JFE\'}";

		sParam = sParam.replace("\'", "\"");
		logger.debug(sParam);

		// Parses the JSON text into a map of string keys, for example dscode to NG and year to
		// 2012.
		Map<String, Object> paramsMap1 = WebUtil.getObjectMapper().readValue(
				sParam, Map.class);
		Map<String, Object> paramsMap2 = new HashMap<String, Object>();
		logger.debug("OK");

	}

	protected static void testExcuteQuery() throws Exception {
		StringBuilder sb = new StringBuilder();
		String dsCode = "ng0001_109";

		FormsService formsService = WebUtil.getAppCtx().getBean(
				FormsService.class);

		String queryStr = "select  \tac_code, \tsum(tr_de) as sm  \tfrom gl_trn01\nwhere ac_code like \'1002%\' group by ac_code ";
		StringBuilder sbTmp = new StringBuilder();

		Map<String, Object> paramsMap = new HashMap<String, Object>();
		// The map is both input and output: executeQuery reads paging and SQL keys from it and
		// writes total, call_result or call_error_msg back into it.
		paramsMap.put("limit", 10); // page size
		paramsMap.put("start", 0); // first page
		paramsMap.put("usePaging", true); // start paging

		paramsMap.put("DATASOURCE_CODE", dsCode);
		paramsMap.put("QUERY_SQL", queryStr);

		// Both loops run exactly once; raising the bounds repeats the same query for timing.
		for (int i = 1; i <= 1; i++) {
			for (int j = 1; j <= 1; j++) {
				logger.debug("Round " + i + "_" + j);
				boolean callRet = formsService.executeQuery(paramsMap);
				if (callRet) {
					logger.debug("total=" + paramsMap.get("total"));
					Map<String, Object> callResult = (Map<String, Object>) paramsMap
							.get("call_result");
					@SuppressWarnings("unchecked")
					List<FrmFld> fields = (List<FrmFld>) callResult
							.get("DATA_FIELDS");
					@SuppressWarnings("unchecked")
					List<Map<String, Object>> dataRows = (List<Map<String, Object>>) callResult
							.get("DATA_ROWS");
					// Builds a tab-separated header of field codes, then one line per row whose
					// cells are looked up by those same codes, so each column lines up under its
					// header.
					sbTmp.setLength(0);
					for (FrmFld fld : fields) {
						sbTmp.append(fld.getCode()).append("\t");
					}
					logger.debug(sbTmp);
					sbTmp.setLength(0);
					sbTmp.append("\r\n");
					for (Map<String, Object> dataRow : dataRows) {

						for (FrmFld fld : fields) {
							Object dataObj = dataRow.get(fld.getCode());
							sbTmp.append(dataObj).append("\t");
						}
						sbTmp.append("\r\n");
					}
					logger.debug(sbTmp);
				} else
					logger.debug(paramsMap.get("call_error_msg"));
			}
		}
		return;
	}

	protected static boolean isPagingedSql(String sDbType, String strSql) {
		String sPt = "";
		// Each pattern has three alternatives and matches() must cover the whole SQL, so it
		// returns true for empty SQL or for SQL holding the keyword anywhere, case-insensitive and
		// across lines; for example MYSQL with "select * from t limit 10" gives true. In the SQL
		// Server pattern the parentheses form an empty group, so only the text row_number is
		// needed. An unknown type leaves an empty pattern that matches only empty SQL, and a null
		// type throws on equals.
		if (sDbType.equals("MYSQL"))
			sPt = "(?is)^|.*\\s*limit\\s*.*|$";
		else if (sDbType.equals("MSSQLSERVER"))
			sPt = "(?is)^|.*\\s*row_number()\\s*.*|$";
		else if (sDbType.equals("ORACLE"))
			sPt = "(?is)^|.*\\s*rownum\\s*.*|$";
		Pattern pattern = Pattern.compile(sPt);
		Matcher matcher = pattern.matcher(strSql);

		return matcher.matches();
	}

	protected static String replaceSql(String sDbType, String strSql) {
		String replacedSql = "";
		// Rewrites MySQL functions case-insensitively; for ORACLE, "select ifnull(a,0), now() from
		// t" becomes "select nvl(a,0), sysdate from t". Any other type, MYSQL included, yields the
		// empty string.
		if (sDbType.equals("MSSQLSERVER")) {
			replacedSql = strSql.replaceAll("(?i)ifnull\\(", "isnull(")
					.replaceAll("(?i)now\\(\\)", "getdate()");
		} else if (sDbType.equals("ORACLE")) {
			replacedSql = strSql.replaceAll("(?i)ifnull\\(", "nvl(").replaceAll(
					"(?i)now\\(\\)", "sysdate");
		}

		return replacedSql;
	}

	public static void testPaging() throws ParseException {
		Map<String, Object> paramMap = new HashMap<String, Object>();
		// Paging values are passed as strings here, unlike testExcuteQuery, which passes integers.
		paramMap.put("limit", "10");
		paramMap.put("start", "0");

		// hh is the 12-hour field, so afternoon times print without any AM or PM marker.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");

		paramMap.put("login_id", "admin");
		NCService ncService = WebUtil.getAppCtx().getBean(NCService.class);
		List<NCWrapper> ncWrapperLst = ncService.getNcList(paramMap);
		for (NCWrapper ncWrapper : ncWrapperLst) {
			logger.debug(String.format(
					"nc_id=[%d],nc_name=[%s],notifi_date=[%s]",
					ncWrapper.getNc_id(), ncWrapper.getName(),
					sdf.format(ncWrapper.getNotify_date())));
		}

		// total is written into paramMap by getNcList; %d needs an integral value there, otherwise
		// format throws IllegalFormatConversionException.
		logger.debug(String.format("result total=[%d]", paramMap.get("total")));

	}

	public static void testAddUser() {

		UsersMapper userMapper = WebUtil.getAppCtx().getBean(UsersMapper.class);
		UsersService usersService = WebUtil.getAppCtx().getBean(
				UsersService.class);
		UserInfo userInfo = new UserInfo();
		Random random = new Random(100);
		userInfo.setU_id(7);
		userInfo.setLogin_id("xm");
		userInfo.setName("xm");
		usersService.updateUser(new UserInfo[] { userInfo });
		logger.debug(String.format("uid=[%d],login_id=[%s]", userInfo.getU_id(),
				userInfo.getLogin_id()));

		MySQLSyntaxErrorException e = null;

		SQLException se = e;
	}

	/**
	 * JNA binds printf from msvcrt on Windows and libc elsewhere when INSTANCE is first touched;
	 * varargs are passed to the C variadic call.
	 */
	public interface CLib extends Library {
		/*
		 * 加载C运行库.
		 */
		CLib INSTANCE = Native.loadLibrary(
				(Platform.isWindows() ? "msvcrt" : "c"), CLib.class);

		void printf(
				String format, // String format
				Object... args // Any arguments matching that format
		);
	}

	/**
	 * Loading User32 only works on Windows; on other platforms the INSTANCE initializer fails the
	 * first time WinLib is used.
	 */
	public interface WinLib extends Library {
		/*
		 * 加载WinDows平台的动态连接库. Library为返回的类型.
		 */
		WinLib INSTANCE = Native.loadLibrary("User32",
				WinLib.class);

		// 调用MessageBoxA方法.
		int MessageBoxA(int hWnd, String text, String caption, int type);
	}

	public static void testJNA() throws UnsupportedEncodingException {
		logger.debug(System.getProperty("java.library.path"));
		// Output goes to the native stdout through the C runtime, not through log4j, so it can
		// appear out of order with the logged lines.
		CLib.INSTANCE.printf("Hello world,真实见鬼了,this year is[%d]!", 2012);

		String msg = new String("Hello world,真实见鬼了！");
		String cap = new String("消息");

		logger.debug(msg + "-" + cap);

		// Type 0 is MB_OK, and the call blocks until the dialog is dismissed; the A variant takes
		// narrow strings, so the Chinese text depends on the platform code page.
		WinLib.INSTANCE.MessageBoxA(0,
				msg, cap, 0x00000000); // 使用MessageBoxA方法.

		// Prints the name of the Windows user running the JVM.
		logger.debug(Advapi32Util.getUserName());
	}

	public static void testFormat() {
		String colTpl = "\t\t<Col name=\"%s\"  width=\"%d\" align=\"center\">%s</Col>";
		// The template has no trailing newline, so later console output follows on the same line.
		System.out.printf(colTpl, "abc1", 100, "ghi1");

		DDLService ddlService = WebUtil.getAppCtx().getBean(DDLService.class);
		String sIsSupcan = "true";
		boolean is4Supcan = false;
		// An empty flag keeps the false default; otherwise parseBoolean gives true only for
		// "true", ignoring case.
		if (!WebUtil.isEmpty(sIsSupcan))
			is4Supcan = Boolean.parseBoolean(sIsSupcan);
		String ret = ddlService.getDDL("city", is4Supcan).toString();

	}

	public void tt() throws Exception {
		testSp3Trans();

	}

	public void testSp3Trans() throws Exception {
		// An instance method, unlike the static routines, so it needs a Test object, as tt shows.
		TestService ts = WebUtil.getAppCtx().getBean(TestService.class);
		ts.callTest(2000L);
	}

	public static void testTranReport() throws Exception {
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("fr_id", "1");

		FormsService frmsService = WebUtil.getAppCtx()
				.getBean(FormsService.class);
		List<FrmRender> frndList = frmsService.getFrmRenderList(paramsMap);
		// get(0) throws if no render exists for fr_id 1.
		String masterStr = frndList.get(0).getMaster_xml();

		GeBytearrayService geService = WebUtil.getAppCtx().getBean(
				GeBytearrayService.class);
		GeBytearray ge = geService.getGeBytearray(606);
		// Decodes the stored bytes with the platform default charset.
		String confStr = new String(ge.getPg_bytes());
	}

	public static void testDynamicCallService() throws Exception {
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("freg_id", "2");

		FormsService frmsService = WebUtil.getAppCtx()
				.getBean(FormsService.class);
		// Both branches log the same keys, so the result is read from the map whatever the return
		// value.
		if (frmsService.existsFrmRegDownCount(paramsMap)) {
			logger.debug(paramsMap.get("call_error_msg"));
			logger.debug(paramsMap.get("call_result"));
		} else {
			logger.debug(paramsMap.get("call_error_msg"));
			logger.debug(paramsMap.get("call_result"));

		}
	}

	public static void testCreateTbl() throws Exception {
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap
				.put("data",
						"[{\"ft_id\":4,\"freg_id\":2,\"type\":\"MASTER\",\"name\":\"bbb表\",\"code\":\"tbl_bbb\"}]");

		FormsService frmsService = WebUtil.getAppCtx()
				.getBean(FormsService.class);
		if (frmsService.createFormTable(paramsMap)) {
			logger.debug(paramsMap.get("call_error_msg"));
			logger.debug(paramsMap.get("call_result"));
		} else {
			logger.debug(paramsMap.get("call_error_msg"));
			logger.debug(paramsMap.get("call_result"));

		}
	}

	public static boolean testMethods(Method method, Class<?>... paramsType) {
		if (method == null)
			return false;

		// Exact, ordered match of declared parameter classes: a method taking (Map) matches
		// Map.class, but one taking (HashMap) does not. A null method gives false.
		if (Arrays.equals(paramsType, method.getParameterTypes()))
			return true;
		return false;
	}

	public static void testDefaultDS() throws Exception {
		NGMapper mapper = WebUtil.getAppCtxPlatForm().getBean(NGMapper.class);
		Map<?, ?> anyMap = null;
		Map<String, String> strMap = null;
		if (strMap instanceof Map<?, ?>) {
			strMap = null;
		}

		// getMethods includes inherited public methods, so Object's getClass also passes the "get"
		// filter and is reported as not matching.
		Method[] methods = mapper.getClass().getMethods();
		for (int i = 0; i < methods.length; i++) {
			if (methods[i].getName().startsWith("get")) {
				logger.debug("method name =["+methods[i].getName()+"]");
				logger.debug(testMethods(methods[i], Map.class));
			}
		}
	}

	public static void testMultiDataSource() throws SQLException {

	}

	public static void testTestModel() {

		TestMapper testMapper = WebUtil.getAppCtx().getBean(TestMapper.class);
		TestModel tModel = new TestModel();
		tModel.setS1("test_s1");
		tModel.setD1(new Date());
		testMapper.addTest2(tModel);
	}

	public static void testDynamicResult() {
		TestMapper testMapper = WebUtil.getAppCtx().getBean(TestMapper.class);
		String tableName = testMapper.showTable("user_info");

		logger.debug("table name =" + tableName);

	}

	public static void testCLOB() {

	}

	public static void testDynamicMyBatis() {
		TestMapper testMapper = WebUtil.getAppCtx().getBean(TestMapper.class);
		Map<String, Object> paramsMap = new HashMap<String, Object>();

		// Each field is a map with a name and a SQL datatype; createTable receives them under
		// fields together with tbl_name.
		List<Map<String, String>> fieldsList = new ArrayList<Map<String, String>>();
		Map<String, String> field = new HashMap<String, String>();
		field.put("name", "id");
		field.put("datatype", "varchar(10)");

		Map<String, String> field1 = new HashMap<String, String>();
		field1.put("name", "name");
		field1.put("datatype", "varchar(12)");

		fieldsList.add(field);
		fieldsList.add(field1);

		paramsMap.put("tbl_name", "test_tbl4");
		paramsMap.put("fields", fieldsList);
		testMapper.createTable(paramsMap);
	}

	/**
	 * Service测试
	 */

	public static void testService() {
		BaseSeqService bss = WebUtil.getAppCtx().getBean(BaseSeqService.class);
		PjProjectService prjService = WebUtil.getAppCtx().getBean(PjProjectService.class);
		
		
	}

	public static void testGetAllModule() {
		ModuleService modSrv = WebUtil.getAppCtx().getBean(
				ModuleService.class);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("parentId", "0");
		List<ModuleTree> mTreeList = modSrv.getAllModuleFuncsTree(params);
		System.out.println(mTreeList.size());
	}

	public static void testMulThread() {
		// One TH instance is shared by all threads, so every thread calls the sequence service
		// with the same code, mtest1.
		class TH implements Runnable {
			private ApplicationContext _appCtx = null;
			private BaseSeqService bss = null;
			private TestService ts=null;
			private String _cgrCode = "";

			public TH(ApplicationContext appCtx, String cgrCode) {
				_appCtx = appCtx;
				bss = _appCtx.getBean(BaseSeqService.class);
				_cgrCode = cgrCode;
			}

			@Override
			public void run() {
				String thName = Thread.currentThread().getName();
				System.out.println("thread " + thName + ",cgrCode="+ _cgrCode+",start...");

				Date sdt = new Date();
				// Each thread makes 10000 calls, so the 10 threads make 100000 in total, and each
				// thread prints its own elapsed milliseconds.
				int nCount = 10000;

				for (int i = 0; i < nCount; i++) {
					bss.getSeqCodeBycgrCode(_cgrCode);
				}

				Date edt = new Date();

				long mCount = edt.getTime()-sdt.getTime();
				System.out.println("thread " + thName + "总次数=" + nCount
						+ ",总毫秒数=" + mCount);

			}
		}
		TH th = new TH(WebUtil.getAppCtx(), "mtest1");
		int nCount = 10;
		for (int i = 0; i < nCount; i++) {
			// Thread names use nCount, not i, in the prefix, giving s_10_0 to s_10_9. The threads
			// are not joined, so this method returns while they are still running.
			new Thread(th, "s_"+nCount + "_" + i).start();
		}

	}

	public static void testJackson() {

	}

}
