/*
 * Tests report task definitions, issued tasks and their workflow processes, the scheduled
 * generation job, the function catalogue, and the batch function call made by the report
 * component. def, group, issue and units build and read tasks, and ReportCopyAndStatusTest uses
 * them too. issued builds one shared task of two units the first time it is called and caches it
 * in fx, and the function tests read their report ids and index name from it. Some tests deploy an
 * Activiti process, write ledger rows into NGSoft and ng00012012, or run the AddReportTask bean
 * directly.
 */
package gp.web.report;

import static gp.WebApp.sql;
import static gp.web.report.ReportTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import gp.WebApp;
import gp.util.WebUtil;
import gp.web.report.service.AddReportTask;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.activiti.engine.RepositoryService;
import org.junit.BeforeClass;
import org.junit.Test;

/** Reports: task definitions, issued tasks with their processes, the scheduled generation, the function catalogue and the report component's functions. */
@SuppressWarnings("unchecked")
public class ReportTaskFunctionTest {
	/**
	 * ReportTest's suffix with a q prefix.
	 */
	static String u = "q" + ReportTest.u;
	/**
	 * The fixture from issued(): null until the first call, then reused by every test in the
	 * class.
	 */
	static Map<String, Object> fx;

	@BeforeClass
	public static void start() throws Exception {
		// Starts the app and signs in as admin directly, instead of going through
		// ReportTest.start.
		WebApp.start();
		WebApp.post("main/login.do", "login_id", "admin", "pwd", "admin");
	}

	static int def(String name, String ou, int rt, String type, String... units) throws Exception {
		int t = id(((Map<String, Object>) ok("addReportTaskDef", "name", name, "rt_id", rt, "pg_id", pg(), "ou_code", ou, "type", type)).get("tdef_id"));
		for (String unit : units)
			ok("addReportTaskDefDetail", "tdef_id", t, "ou_code", unit.split("/", -1)[0], "d_code", unit.split("/", -1)[1]);
		return t;
	}

	static int group(String name) throws Exception {
		return id(((Map<String, Object>) ok("addReportGroupTask", "gt_name", name, "ou_code", "G" + u)).get("gt_id"));
	}

	static Map<String, Object> issue(Object gt, int t, int rt, String name, String app) throws Exception {
		// Goes through DynCallSrv and returns the whole reply, so callers can read success and
		// message; the year is always 2014 and the period M3.
		return call("DynCallSrv", "addReportTask", "gt_id", gt, "tdef_id", t, "rt_id", rt, "task_name", name, "fiscal_year", "2014", "acc_period", "M3",
				"app_code", app, "user_code", "admin");
	}

	static String units(int gt) throws Exception {
		// Turns a column like "[41, 42]" into "41,42", ready to split on commas.
		return col(list("getReportGroupTaskDetail", "gt_id", gt), "report_id").replaceAll("[\\[\\] ]", "");
	}

	/** A task of two units (X1/D1 and X2/D2, with no process) whose reports hold 1.5 and 7 of one index; unit X1 is named. */
	static Map<String, Object> issued() throws Exception {
		if (fx != null)
			return fx;
		fx = new HashMap<String, Object>();
		sql("insert into org_unit (ou_code, ou_name) values ('X1" + u + "', 'Unit" + u + "')");
		sql("insert into dept (d_code, d_name) values ('D1" + u + "', 'Dept" + u + "')");
		int rt = tpl(), t = def("I" + u, "I" + u, rt, "M", "X1" + u + "/D1" + u, "X2" + u + "/D2" + u), gt = group("I" + u), i = index("I" + u);
		assertEquals(true, issue(gt, t, rt, "I" + u, "none").get("success"));
		String[] r = units(gt).split(",");
		fx.put("rt", rt);
		fx.put("tdef", t);
		fx.put("gt", gt);
		fx.put("r1", r[0]);
		fx.put("r2", r[1]);
		fx.put("index", i + ":I" + u);
		// r1 holds 1.5 and r2 holds 7 for the same index, cell C5, attribute year=@.
		ok("setReportIndex", "report_id", r[0], "user_code", "admin", "uploadXML", sheet(cell(i + ":I" + u, "C5", "year=@", "1.5")));
		ok("setReportIndex", "report_id", r[1], "user_code", "admin", "uploadXML", sheet(cell(i + ":I" + u, "C5", "year=@", "7")));
		return fx;
	}

	/** Posts a batch of functions as the report component does and gives each function's value by name. */
	static Map<String, String> batch(Object report, String functions) throws Exception {
		// The report id goes in the Addition attribute; the reply is read as UTF-8 XML.
		String xml = new String(WebApp.send("POST", "report/CalcBatchFunctions.do", "text/xml; charset=UTF-8",
				("<R><Functions Addition=\"" + report + "\">" + functions + "</Functions></R>").getBytes("UTF-8")), "UTF-8");
		Map<String, String> v = new HashMap<String, String>();
		// Matches either a self-closing <F name="X" />, which gives "", or <F name="X">v</F>,
		// which gives v; only \w names are recognised.
		for (Matcher m = Pattern.compile("<F name=\"(\\w+)\"(?: />|>([^<]*)</F>)").matcher(xml); m.find();)
			v.put(m.group(1), m.group(2) == null ? "" : m.group(2));
		return v;
	}

	static String f(String name, Object... paras) {
		// For example, f("G", "", 3) gives <F name="G"><P></P><P>3</P></F>.
		StringBuilder sb = new StringBuilder("<F name=\"" + name + "\">");
		for (Object p : paras)
			sb.append("<P>").append(p).append("</P>");
		return sb.append("</F>").toString();
	}

	@Test
	public void taskDefinitionsUnitsAndSchedules() throws Exception {
		int t = def("D" + u, "DO" + u, tpl(), "M", "U1/", "U2/");
		ok("updateReportTaskDef", "tdef_id", t, "name", "D2" + u);
		ok("changeReportTaskDefType", "tdef_id", t, "type", "A");
		assertEquals("[D2" + u + "]", col(list("getReportTaskDefByOuid", "ou_code", "DO" + u), "name"));
		// Changing the type to A puts the definition among the valid automatic ones.
		assertTrue(has(list("getAutoReportTaskDef", "type", "A", "valid", "1", "run", "1"), "tdef_id", t));
		List<Map<String, Object>> details = list("getReportTaskDefDetailList", "tdef_id", t);
		ok("deleteReportTaskDefDetail", "id", details.get(0).get("id"));
		assertEquals("[U2]", col(list("getReportTaskDefDetailList", "tdef_id", t), "ou_code"));
		ok("addReportTaskDefDetail", "tdef_id", t, "ou_code", "U3");
		details = list("getReportTaskDefDetailList", "tdef_id", t);
		// U3 is added without a d_code and still reads back "", the same as U2's "U2/".
		assertEquals("[U2, U3] [, ]", col(details, "ou_code") + " " + col(details, "d_code"));
		// One weekly and one monthly schedule, posted in a single JSON array.
		curd("addReportTaskCron", "data", "[{\"tdef_id\":" + t + ",\"period\":\"W\",\"weekday\":1},{\"tdef_id\":" + t + ",\"period\":\"M\",\"month\":3,\"day\":15}]");
		List<Map<String, Object>> crons = list("getReportTaskCronList", "tdef_id", t);
		assertEquals("[W, M]", col(crons, "period"));
		curd("updateReportTaskCron", "data", "[{\"cron_id\":" + crons.get(0).get("cron_id") + ",\"period\":\"W\",\"weekday\":5}]");
		curd("deleteReportTaskCron", "data", "[{\"cron_id\":" + crons.get(1).get("cron_id") + "}]");
		assertEquals("[5]", col(list("getReportTaskCronList", "tdef_id", t), "weekday"));
		ok("deleteReportTaskDef", "tdef_id", t);
		assertEquals("[]", col(list("getReportTaskDefByOuid", "ou_code", "DO" + u), "name"));
	}

	/** A save that fails on the way keeps none of it: a report's page copy, an upload's first cell, a template, tree nodes and their changes. */
	@Test
	public void aFailedSaveKeepsNothing() throws Exception {
		// pages counts the page copies named after the template; big is 600 zeros, the value whose
		// save is expected to fail.
		String pages = "select count(*) from ge_bytearray where pg_name = 'tpl" + ReportTest.u + "'", big = String.format("%0600d", 0), y = "Y" + u;
		int p = pg(), rep = report(tpl(), y), i = index(y);
		Object before = sql(pages);
		// A malformed fiscal_year makes addReportInst fail, and the page count must be unchanged.
		assertEquals(false, call("DynCallSrv", "addReportInst", "rt_id", 1, "pg_id", p, "fiscal_year", "2014-2015-Q1").get("success"));
		assertEquals(before, sql(pages));
		// The first cell is valid and the second holds big; a count of 0 shows the first was not
		// kept either.
		call("DynCallSrv", "setReportIndex", "report_id", rep, "user_code", "admin", "uploadXML", sheet(cell(i + ":" + y, "C5", "year=@", 1) + cell(i + ":" + y, "C6", "year=@", big)));
		assertEquals(0L, sql("select count(*) from report_index where report_id = " + rep));
		call("DynCallSrv", "addReportTpl", "rt_name", y, "rt_type", "M", "module_type", "K", "pst_code", big, "user_code", "admin");
		assertEquals(0L, sql("select count(*) from report_tpl where rt_name = '" + y + "'"));
		String[][] trees = { { "ReportDocTree", "report_doc_tree", "docId", "doc_id" }, { "CurrentTree", "report_cur_tree", "nodeId", "node_id" } };
		for (String[] t : trees) {
			// The second node's text is big; neither node may remain.
			curd("add" + t[0], "data", "[{\"parentId\":0,\"text\":\"" + y + "\"},{\"parentId\":0,\"text\":\"" + big + "\"}]");
			assertEquals(0L, sql("select count(*) from " + t[1] + " where text = '" + y + "'"));
			curd("add" + t[0], "data", "[{\"parentId\":0,\"text\":\"" + y + "\"}]");
			// Builds the JSON start of the saved node, using the id key and id column of this
			// tree.
			String node = "{\"" + t[2] + "\":" + sql("select " + t[3] + " from " + t[1] + " where text = '" + y + "'") + ",\"parentId\":0,\"text\":\"";
			curd("update" + t[0], "data", "[" + node + "Z" + u + "\"}," + node + big + "\"}]");
			assertEquals(0L, sql("select count(*) from " + t[1] + " where text = 'Z" + u + "'"));
		}
	}

	/** Each unit gets a report and a process of the app's published definition, its BO instance being the report. */
	@Test
	public void issueTasksWithTheirProcesses() throws Exception {
		RepositoryService rs = WebUtil.getAppCtx().getBean(RepositoryService.class);
		// Deploys a BPMN file from the classpath through Activiti; act is the id of the deployed
		// definition.
		String dep = rs.createDeployment().addClasspathResource("gp/wf/gpwf.bpmn20.xml").deploy().getId();
		String act = rs.createProcessDefinitionQuery().deploymentId(dep).singleResult().getId();
		sql("insert into proc_def (proc_key, published, act_pdef_id) values ('P" + u + "', '1', '" + act + "')");
		Object proc = sql("select proc_id from proc_def where proc_key = 'P" + u + "'");
		sql("insert into bo_def (bo_name) values ('B" + u + "')");
		Object bo = sql("select bo_def_id from bo_def where bo_name = 'B" + u + "'");
		// Both app codes point to the same published process; A is used for the successful issue,
		// F for the failing one.
		sql("insert into app_proc_rel (app_code, proc_id, reled) values ('A" + u + "', " + proc + ", '1'), ('F" + u + "', " + proc + ", '1')");
		sql("insert into proc_bo_rel (proc_id, bo_def_id) values (" + proc + ", " + bo + ")");
		assertEquals(proc, curd("getProcIdByAppCode", "app_code", "A" + u));
		int rt = tpl(), t = def("T" + u, "TO" + u, rt, "M", "V1/", "V2/"), gt = group("T" + u);
		curd("updateReportGroupTask", "gt_id", gt, "gt_name", "T2" + u);
		assertTrue(has(list("getReportGroupTask", "ou_code", "G" + u), "gt_name", "T2" + u));
		assertEquals(true, issue(gt, t, rt, "T" + u, "A" + u).get("success"));
		List<Map<String, Object>> tasks = list("getReportTaskByGroup", "gt_id", gt);
		assertEquals(col(tasks, "tid"), col(list("getReportTaskByTdefId", "tdef_id", t), "tid"));
		assertEquals("T" + u, sql("select report_name from report_inst where report_id = " + tasks.get(0).get("report_id")));
		String[] r = units(gt).split(",");
		// Counts the running Activiti executions whose business key (starting BK) links a BO
		// instance of this BO definition to a process; the report id is appended.
		String running = "select count(*) from bo_inst b join proc_inst_bo p on p.business_key = b.business_key join ACT_RU_EXECUTION e on e.ID_ = p.proc_inst_id"
				+ " and e.BUSINESS_KEY_ = b.business_key and b.business_key like 'BK%' where b.bo_def_id = " + bo + " and b.bo_inst_id = ";
		// Each unit's report has exactly one running process.
		assertEquals("[1, 1]", "[" + sql(running + r[0]) + ", " + sql(running + r[1]) + "]");
		// Deleting one detail removes its report and its process and leaves the other unit.
		curd("deleteReportTaskDetail", "report_id", r[0]);
		assertEquals(r[1], units(gt));
		assertEquals("[0, 0]", "[" + sql(running + r[0]) + ", " + sql("select count(*) from report_inst where report_id = " + r[0]) + "]");
		// a failure on the way keeps none of the task's reports or processes, and says why
		Map<String, Object> failed = issue("", t, rt, "F" + u, "F" + u);
		assertEquals(false, failed.get("success"));
		assertTrue(String.valueOf(failed.get("message")).length() > 0);
		assertEquals(0L, sql("select count(*) from report_inst where report_name = 'F" + u + "'"));
	}

	/** The 15:00 run issues a group and a task for each automatic definition scheduled today, and none for another day. */
	@Test
	public void scheduledGeneration() throws Exception {
		Calendar c = Calendar.getInstance();
		int rt = tpl(), today = def("S" + u, "SO" + u, rt, "A", "W1/"), other = def("N" + u, "SO" + u, rt, "A", "W1/");
		// Calendar.MONTH is 0-based, so +1 gives the month number the schedule uses.
		String cron = ",\"period\":\"M\",\"month\":" + (c.get(Calendar.MONTH) + 1) + ",\"day\":";
		// The second schedule's day 0 never matches a real date.
		curd("addReportTaskCron", "data", "[{\"tdef_id\":" + today + cron + c.get(Calendar.DAY_OF_MONTH) + "},{\"tdef_id\":" + other + cron + "0}]");
		// Runs the scheduled job directly instead of waiting for 15:00.
		WebUtil.getAppCtx().getBean(AddReportTask.class).process();
		// The definitions are deleted before the tasks are read; the tasks they produced must
		// remain.
		ok("deleteReportTaskDef", "tdef_id", today);
		ok("deleteReportTaskDef", "tdef_id", other);
		List<Map<String, Object>> tasks = list("getReportTaskByTdefId", "tdef_id", today);
		// The period is M followed by the current month.
		assertEquals("[M" + (c.get(Calendar.MONTH) + 1) + "]", col(tasks, "acc_period"));
		assertEquals("S" + u, sql("select gt_name from report_group_task where gt_id = " + tasks.get(0).get("gt_id")));
		assertEquals(1, units(id(tasks.get(0).get("gt_id"))).split(",").length);
		assertEquals("[]", col(list("getReportTaskByTdefId", "tdef_id", other), "tid"));
	}

	@Test
	public void functionCatalogue() throws Exception {
		// IUserFun names the class that runs this function.
		curd("addReportFunction", "cate_name", "C" + u, "func_name", "F" + u, "func_type", "financefun", "IUserFun", "gp.web.main.impl.userFunc.JFE");
		curd("addReportFunction", "cate_name", "C" + u, "func_name", "chart" + u);
		Object fn = list("getReportFunction", "func_name", "F" + u).get(0).get("func_id");
		curd("updateReportFunction", "func_id", fn, "description", "d" + u);
		curd("updateFuncByFuncId", "func_id", fn, "cate_name", "E" + u);
		assertEquals("[d" + u + "]", col(list("getReportFunction", "cate_name", "E" + u), "description"));
		assertTrue(has(list("getFuncCateNames"), "cate_name", "E" + u));
		assertTrue(has(list("getChartReportFunction"), "func_name", "chart" + u));
		curd("addFunctionParameter", "func_id", fn, "param_name", "年度", "param_code", "year", "seq", "1");
		curd("addFunctionParameter", "func_id", fn, "param_name", "月份", "param_code", "month", "seq", "2");
		List<Map<String, Object>> ps = list("getParamsByFuncId", "func_id", fn);
		curd("updateFunctionParameter", "param_id", ps.get(0).get("param_id"), "param_code", "y");
		curd("delParamByParamId", "param_id", ps.get(1).get("param_id"));
		assertEquals("[y]", col(list("getParamsByFuncId", "func_id", fn), "param_code"));
		curd("delFuncByFuncId", "func_id", fn);
		assertEquals(0, list("getReportFunction", "func_name", "F" + u).size());
		sql("insert into code (type_code, code, name) values ('RF', 'c" + u + "', 'n" + u + "')");
		assertEquals("n" + u, curd("getCodeNameById", "id", sql("select id from code where code = 'c" + u + "'")));
	}

	/** The component's declaration of the finance functions, and the page script whose functions call platform/FinFuncs.act. */
	@Test
	public void functionDeclarationsAndPageScript() throws Exception {
		curd("addReportFunction", "cate_name", "C" + u, "func_name", "W" + u, "func_type", "financefun",
				"func_block", "return callFin('platform/DynamicCallCURD.act?method=callFunc', year, month);");
		Object fn = list("getReportFunction", "func_name", "W" + u).get(0).get("func_id");
		curd("addFunctionParameter", "func_id", fn, "param_name", "年度", "param_code", "year", "seq", "1");
		curd("addFunctionParameter", "func_id", fn, "param_name", "月份", "param_code", "month", "seq", "2");
		String xml = curd("getDefinefunctions");
		assertTrue(xml, xml.startsWith("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Category name=\"财务函数\">"));
		assertTrue(xml, xml.contains("<function name=\"W" + u + "\"><para>年度</para><para>月份</para><runAt>Local</runAt></function>"));
		String js = curd("buildFunctionJs", "func_name", "W" + u);
		// The URL written in func_block is replaced by the page's finFunUrl variable.
		assertTrue(js, js.contains("var finFunUrl='platform/FinFuncs.act?method=callFunc';"));
		assertTrue(js, js.contains("function W" + u + "(year,month){\nreturn callFin(finFunUrl, year, month);\n};"));
	}

	/**
	 * Each catalogued function runs its class with its fields injected: the report's unit, department and reporter, its own
	 * and a sibling unit's values, and the ledger sums (the given month and past year; DLJE on the credit side), with the
	 * ledger connections closed.
	 */
	@Test
	public void userFunctionsInABatch() throws Exception {
		Map<String, Object> x = issued();
		String[] names = { "GETOCODE", "GETDCODE", "GETORG", "GETDEPT", "GETORGDEPT", "getReporterCode", "getReporterName", "REFBB", "REFMB", "JFE", "DFE", "JLJE", "DLJE" };
		// REFBB reads the named index from the current report; REFMB reads it from X2/D2 of this
		// task definition.
		StringBuilder fs = new StringBuilder(f("REFBB", "", x.get("index"), "year=@") + f("REFMB", "@", x.get("tdef"), "X2" + u, "D2" + u, x.get("index"), "year=@"));
		for (int i = 0; i < names.length; i++) {
			// A catalogue row is added only when missing, because these names are shared across
			// runs.
			if (list("getReportFunction", "func_name", names[i]).isEmpty())
				curd("addReportFunction", "cate_name", "报表函数", "func_name", names[i], "IUserFun", "gp.web.main.impl.userFunc." + names[i]);
			// The first seven names take no parameters; the last four get the ledger parameters
			// below.
			if (i < 7)
				fs.append(f(names[i]));
		}
		// where opens a VALUES tuple: unit code, account code, year 2012.
		String o = "o" + u, a = "a" + u, where = "('" + o + "', '" + a + "', 2012, ";
		sql("insert into NGSoft.ngusers values ('n" + u + "', 'ng0001')");
		sql("insert ignore into NGSoft.ngyeardb_for_org values (2012), (2013)");
		// The 2013 row should not count, since the functions ask for 2012.
		sql("insert into ng00012012.gl_trn04 (ocode, ac_code, uyear, tr_de, tr_cr) values " + where + "100, 7), ('" + o + "', '" + a + "', 2013, 1000, 1000)");
		sql("insert into ng00012012.gl_trn03 (ocode, ac_code, uyear, tr_de, tr_cr) values " + where + "10, 1)");
		sql("insert into ng00012012.gl_assistant (ocode, ac_code, uyear, de_sum, cr_sum) values " + where + "5, 2)");
		sql("insert into ng00012012.gl_def (id, ocode, title) values (1, '" + o + "', '1')");
		// The four ledger functions get source NG, user n+u, year 2012, month 4, account, unit,
		// and four "@" parameters.
		for (String n : new String[] { "JFE", "DFE", "JLJE", "DLJE" })
			fs.append(f(n, "NG", "n" + u, "2012", "4", a, o, "@", "@", "@", "@"));
		// Counts MySQL connections on the two ledger schemas, before and after the batch.
		String conns = "select count(*) from information_schema.processlist where db in ('NGSoft', 'ng00012012')";
		long before = (Long) sql(conns);
		Map<String, String> v = batch(x.get("r1"), fs.toString());
		// REFMB gives 7, the value of X2's report, though the batch is posted for r1.
		assertEquals("[X1" + u + ", D1" + u + ", Unit" + u + ", Dept" + u + ", Unit" + u + "Dept" + u + ", admin, 系统管理员, 1.5, 7]",
				"[" + v.get("GETOCODE") + ", " + v.get("GETDCODE") + ", " + v.get("GETORG") + ", " + v.get("GETDEPT") + ", " + v.get("GETORGDEPT") + ", "
						+ v.get("getReporterCode") + ", " + v.get("getReporterName") + ", " + v.get("REFBB") + ", " + v.get("REFMB") + "]");
		// The expected figures match the rows above: JFE 100 and DFE 7 from gl_trn04 for 2012,
		// JLJE 15 = 10 + 5 and DLJE 3 = 1 + 2 from gl_trn03 plus gl_assistant.
		assertEquals("[100.0, 7.0, 15.0, 3.0]", "[" + v.get("JFE") + ", " + v.get("DFE") + ", " + v.get("JLJE") + ", " + v.get("DLJE") + "]");
		// Fewer than 4 more open connections after four ledger calls shows they did not all stay
		// open.
		assertTrue((Long) sql(conns) - before < 4);
	}

	/** A function with no catalogue row goes to the func.functionClass evaluator; none is named, so its cell is empty. */
	@Test
	public void batchFunctionWithoutCatalogueRowGivesAnEmptyCell() throws Exception {
		assertEquals("", batch(issued().get("r1"), f("N" + u, "1")).get("N" + u));
	}

	/** The formula check: an Excel-style formula parses, a broken one does not. */
	@Test
	public void formulaCheck() throws Exception {
		assertEquals(true, ((Map<String, Object>) curd("validateformulate", "formula", "=SUM(A1:A3)*2")).get("validation"));
		assertEquals(false, ((Map<String, Object>) curd("validateformulate", "formula", "SUM(A1:")).get("validation"));
	}

	/** Chart series summed per unit over a template's reports (decimals too), the chosen REFBB and REFMB, the report's unit and department. */
	@Test
	public void pageFunctions() throws Exception {
		Map<String, Object> x = issued();
		Object rt = x.get("rt"), name = x.get("index");
		// A second X1 report holding 2, so X1's series sums to 1.5 + 2 = 3.5.
		ok("setReportIndex", "report_id", report((Integer) rt, "X1" + u), "user_code", "admin", "uploadXML", sheet(cell(name.toString(), "C5", "year=@", "2")));
		List<Map<String, Object>> chart = list("CHARTREFBB", "rt_id", rt, "alias", name, "attr", "year=@", "groupName", "ou_code",
				"groupStr", "'X1" + u + "','X2" + u + "'", "compareType", "year:2014");
		// Whole sums show without decimals: X2's 7 reads "7".
		assertEquals("[3.5, 7]", col(chart, "indexValue"));
		assertEquals("[X1" + u + ", X2" + u + "]", col(chart, "ou_code"));
		assertEquals("1.5", ((Map<String, Object>) curd("ChosenREFBB", "report_id", x.get("r1"), "alias", name, "attr", "year=@")).get("refbb"));
		assertEquals("7", ((Map<String, Object>) curd("ChosenREFMB", "tdef_id", x.get("tdef"), "tid", x.get("gt"), "ou_code", "X2" + u, "d_code", "D2" + u, "alias",
				name, "attr", "year=@")).get("refmb"));
		assertEquals("[Unit" + u + ", Dept" + u + "]", "[" + curd("UserFn_GetReportOrgName", "report_id", x.get("r1")) + ", "
				+ curd("UserFn_GetReportDeptName", "report_id", x.get("r1")) + "]");
	}
}
