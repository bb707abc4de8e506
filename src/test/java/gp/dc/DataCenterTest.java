/*
 * Drives the data center's controllers over HTTP through WebApp, one test per area: grid templates
 * and instances, index definitions, unit groups, plans and schedules, tasks and their details,
 * scheduled launches and data sources. Shared setup seeds units P, A and B and a reporter user
 * straight into the database, then signs in as admin so every later request carries that session.
 * The helpers post a method name with parameters, assert the JSON success flag and return its
 * data. Direct SQL lookups reach keys and rows the pages do not return. Names carry the run suffix
 * u, so each test finds its own rows in a shared database.
 */
package gp.dc;

import static gp.WebApp.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import gp.WebApp;
import gp.dc.ul.service.UlDgTimerTask;
import gp.util.WebUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

/** The data center as the pages reach it (gp/dc/*.do), signed in as admin; unit P has the sub-units A and B, and A a reporter. */
@SuppressWarnings("unchecked")
public class DataCenterTest {
	/**
	 * u is the nano clock modulo 100000000 written in base 36, so codes differ between runs. For
	 * example, a remainder of 100 gives u = 2s and the unit codes P2s, A2s and B2s.
	 */
	static String u = Long.toString(System.nanoTime() % 100000000L, 36), P = "P" + u, A = "A" + u, B = "B" + u;
	/**
	 * Paths are relative to gp/dc/, which call prepends.
	 */
	static final String TASK_SRV = "ul/TaskService.do", PLAN_SRV = "ul/PlanService.do", GROUP_SRV = "ul/GroupService.do",
			TASK = "ul/Task.do", PLAN = "ul/Plan.do", GROUP = "ul/Group.do", IDX = "idx/Idx.do", DS = "dsCenterService.do", INST = "grid/Inst.do", TPL = "grid/Tpl.do";

	@BeforeClass
	public static void start() throws Exception {
		WebApp.start();
		// These inserts must run in this order: the sub-unit rows join on P's orgrel_detail row,
		// and the user's links select the user, role and unit just created.
		sql("insert into org_unit (ou_code, ou_name) values ('" + P + "', 'P'), ('" + A + "', '甲'), ('" + B + "', '乙')");
		// P gets a root row with pod_id 0, and the next insert points A's and B's rows at P's
		// od_id, both under orv_id 1.
		sql("insert into orgrel_detail (pod_id, orv_id, ou_id) select 0, 1, ou_id from org_unit where ou_code = '" + P + "'");
		sql("insert into orgrel_detail (pod_id, orv_id, ou_id) select d.od_id, 1, o.ou_id from orgrel_detail d join org_unit p on p.ou_id = d.ou_id,"
				+ " org_unit o where p.ou_code = '" + P + "' and o.ou_code in ('" + A + "', '" + B + "')");
		sql("insert into user_info (login_id) values ('r" + u + "')");
		sql("insert into role (role_code, role_name) values ('R" + u + "', '数据报送员')");
		sql("insert into user_org (u_id, ou_id) select u.u_id, o.ou_id from user_info u, org_unit o where u.login_id = 'r" + u + "' and o.ou_code = '" + A + "'");
		sql("insert into user_role (u_id, role_id) select u.u_id, r.role_id from user_info u, role r where u.login_id = 'r" + u + "' and r.role_code = 'R" + u + "'");
		// Signing in stores the session cookie in WebApp, so every later request in every test
		// runs as admin.
		WebApp.post("main/login.do", "login_id", "admin", "pwd", "admin");
	}

	/**
	 * Sends method=m followed by the pairs. Strings and numbers go as they are and anything else,
	 * such as a list of rows, goes as JSON text, so a one-row list under key data is posted as
	 * data=[{...}].
	 */
	static Map<String, Object> call(String path, String m, Object... kv) throws Exception {
		List<Object> a = new ArrayList<Object>(Arrays.asList("method", m));
		for (Object o : kv)
			a.add(o instanceof String || o instanceof Number ? o : WebApp.JSON.writeValueAsString(o));
		return WebApp.post("gp/dc/" + path, a.toArray());
	}

	/**
	 * Fails with the method name and the server's message unless success is true, then returns
	 * data. The cast is unchecked, so a wrong type shows up at the caller's assignment.
	 */
	static <T> T ok(String path, String m, Object... kv) throws Exception {
		Map<String, Object> r = call(path, m, kv);
		assertEquals(m + ": " + r.get("message"), true, r.get("success"));
		return (T) r.get("data");
	}

	static List<Map<String, Object>> list(String path, String m, Object... kv) throws Exception {
		return ok(path, m, kv);
	}

	/**
	 * Arguments alternate key and value; keys must be Strings, and insertion order is kept.
	 */
	static Map<String, Object> row(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		for (int i = 0; i < kv.length; i += 2)
			m.put((String) kv[i], kv[i + 1]);
		return m;
	}

	/** Passes one row to a method taking an array; gives it back with its new key. */
	static Map<String, Object> add(String path, String m, Object... kv) throws Exception {
		// A single argument is taken as a ready row, such as a map read back earlier, and
		// otherwise the pairs become one. The row is sent as a one-element data array, and the
		// first returned row is given back.
		return (Map<String, Object>) list(path, m, "data", Arrays.asList(kv.length == 1 ? kv[0] : row(kv))).get(0);
	}

	/**
	 * Joins one column of the rows in order, for example [x, y], so an assertion compares a single
	 * string.
	 */
	static String col(List<Map<String, Object>> rows, String key) {
		List<Object> v = new ArrayList<Object>();
		for (Map<String, Object> r : rows)
			v.add(r.get(key));
		return v.toString();
	}

	static List<Map<String, Object>> tasks(Object... kv) throws Exception {
		return list(TASK, "getUlDgTaskList", kv);
	}

	static List<Map<String, Object>> details(Object... kv) throws Exception {
		return list(TASK, "getUlDgTaskDetailList", kv);
	}

	static Object tpl(String code) throws Exception {
		// Every template gets the XML <Book/>, which launched grids are later checked to copy.
		return add(TPL, "addDatagridTpl", "code", code, "name", "月报", "tpl_xml", "<Book/>").get("tpl_id");
	}

	static Object plan(String period, Object tpl, String... ous) throws Exception {
		// The plan belongs to P with status 1 and gets one detail for each unit given. Callers
		// that need no template pass 0.
		Object p = add(PLAN, "addUlDgPlan", "name", "Monthly cost", "tpl_id", tpl, "ou_code", P, "period", period, "status", "1").get("p_id");
		for (String ou : ous)
			add(PLAN, "addUlDgPlanDetail", "p_id", p, "ou_code", ou);
		return p;
	}

	static Map<String, Object> launch(Object p, String month) throws Exception {
		// Returns the raw answer so a refused launch can be inspected. launched asserts success
		// instead and returns the new t_id.
		return call(PLAN_SRV, "launchUlDgPlan", "p_id", p, "year", "2024", "month", month);
	}

	static Object launched(Object p, String month) throws Exception {
		return ((Map<String, Object>) ok(PLAN_SRV, "launchUlDgPlan", "p_id", p, "year", "2024", "month", month)).get("t_id");
	}

	/** A plan-less task with one detail per unit. */
	static Object task(Object tpl, String... ous) throws Exception {
		// Year 2024 and month 03 are fixed, and each detail repeats the task's name and template.
		Object t = add(TASK, "addUlDgTask", "name", "Cost " + u, "tpl_id", tpl, "ou_code", P, "year", "2024", "month", "03").get("t_id");
		for (String ou : ous)
			add(TASK, "addUlDgTaskDetail", "t_id", t, "name", "Cost " + u, "tpl_id", tpl, "ou_code", ou, "year", "2024", "month", "03");
		return t;
	}

	static Object td(Object t, String ou) throws Exception {
		// Looks up, in the database, the detail of the given unit within the task; it is null when
		// none matches.
		return sql("select td_id from ul_dg_task_detail where t_id = " + t + " and ou_code = '" + ou + "'");
	}

	static Object dg(Object td) throws Exception {
		// A detail's grid is the dg_inst row with b_code wr_td whose b_inst holds the detail id as
		// text. A null result is how tests prove a grid was deleted.
		return sql("select dg_id from dg_inst where b_code = 'wr_td' and b_inst = '" + td + "'");
	}

	static String sheet(String idx, String cell, Object value) {
		// One sheet S1 with one Data cell whose attr gives kind=A and ou_code=@. For example,
		// sheet("N", "B5", 100) puts 100 in cell B5 under index N.
		return "<Book><Sheet name=\"S1\"><Data name=\"" + idx + "\" Cell=\"" + cell + "\" attr=\"kind=A;ou_code=@\">" + value + "</Data></Sheet></Book>";
	}

	static void upload(Object dg, String xml) throws Exception {
		assertEquals("success", ok("idx/IdxService.do", "setDgIdxXml", "dg_id", dg, "uploadXml", xml));
	}

	static Object notices(String title, Object td) throws Exception {
		// Counts nc rows addressed to the seeded reporter with this title whose app_inst_id is the
		// detail id.
		return sql("select count(*) from nc where user_code = 'r" + u + "' and title = '" + title + "' and app_inst_id = '" + td + "'");
	}

	@Test
	public void gridTemplates() throws Exception {
		Map<String, Object> t = add(TPL, "addDatagridTpl", "code", "T" + u, "name", "月报", "tpl_xml", "<Book/>");
		// The list leaves tpl_xml out, so the template just saved with <Book/> shows null.
		assertEquals("[null]", col(list(TPL, "getDatagridTplList", "code", "T" + u), "tpl_xml"));
		t.put("name", "季报");
		// A null tpl_xml in an update keeps the stored XML, as the next read with XML shows.
		t.put("tpl_xml", null);
		add(TPL, "updateDatagridTpl", t);
		Map<String, Object> x = list(TPL, "getDatagridTplWithXml", "tpl_id", t.get("tpl_id")).get(0);
		assertEquals("季报 <Book/>", x.get("name") + " " + x.get("tpl_xml"));
		add(TPL, "deleteDatagridTpl", t);
		assertEquals(0, list(TPL, "getDatagridTplList", "code", "T" + u).size());
	}

	@Test
	public void templateXml() throws Exception {
		Object t = tpl("X" + u);
		// Setting and then reading the XML by tpl_id gives back the same text.
		assertEquals("success", ok("grid/TplService.do", "setDatagridTplXml", "tpl_id", t, "tpl_xml", "<Book><Sheet name=\"S1\"/></Book>"));
		assertEquals("<Book><Sheet name=\"S1\"/></Book>", ok("grid/TplService.do", "getDatagridTplXml", "tpl_id", t));
	}

	@Test
	public void gridInstancesAndTheirIndexRows() throws Exception {
		Map<String, Object> i = add(INST, "addDatagridInst", "b_code", "I" + u, "b_inst", "57", "name", "a", "type", "01");
		i.put("name", "b");
		add(INST, "updateDatagridInst", i);
		assertEquals("[b]", col(list(INST, "getDatagridInstList", "b_code", "I" + u, "b_inst", "57"), "name"));
		// An index row is inserted by hand so the delete can be seen to remove the grid's dg_index
		// rows too.
		sql("insert into dg_index (dg_id, value) values (" + i.get("dg_id") + ", '1')");
		add(INST, "deleteDatagridInst", i);
		assertEquals(0, list(INST, "getDatagridInstList", "b_code", "I" + u).size());
		// count(*) comes back as a Long, hence 0L.
		assertEquals(0L, sql("select count(*) from dg_index where dg_id = " + i.get("dg_id")));
	}

	/** DgInstVarService has no page of its own: the test endpoint reaches it. */
	static Map<String, Object> vars(String m, Object... kv) throws Exception {
		// The service class and method are named as parameters and the answer is returned
		// unchecked, so these calls do not assert success.
		List<Object> a = new ArrayList<Object>(Arrays.asList("service", "gp.dc.grid.service.DgInstVarService", "method", m));
		a.addAll(Arrays.asList(kv));
		return WebApp.get("test/DynCallCURD.do", a.toArray());
	}

	@Test
	public void instanceVariables() throws Exception {
		Object dg = add(INST, "addDatagridInst", "b_code", "V" + u).get("dg_id");
		String v = "[{\"dg_id\":" + dg + ",\"name\":\"year\",\"value\":\"2025\"}]";
		// The row is added with 2024 and then updated to 2025, so the listed value proves the
		// update took effect.
		vars("addDgInstVar", "data", v.replace("2025", "2024"));
		vars("updateDgInstVar", "data", v);
		assertEquals("[2025]", col((List<Map<String, Object>>) vars("getDgInstVarList", "dg_id", dg).get("data"), "value"));
		vars("deleteDgInstVar", "data", v);
		// total is compared with an Integer 0, as decoded from the JSON answer.
		assertEquals(0, vars("getDgInstVarList", "dg_id", dg).get("total"));
	}

	@Test
	public void indexCatalogue() throws Exception {
		// Each of the three kinds of row is added, changed and read back, then deleted. A property
		// belongs to its index through idx_id.
		Map<String, Object> d = add(IDX, "addDgIdxDef", "idx_code", "C" + u, "idx_name", "收入", "b_code", "fin" + u);
		Map<String, Object> p = add(IDX, "addDgIdxProp", "idx_id", d.get("idx_id"), "code", "kind", "field", "f1");
		Map<String, Object> f = add(IDX, "addDgIdxPropDef", "field", "g" + u, "name", "x");
		d.put("idx_name", "支出");
		p.put("field", "f2");
		f.put("name", "y");
		add(IDX, "updateDgIdxDef", d);
		add(IDX, "updateDgIdxProp", p);
		add(IDX, "updateDgIdxPropDef", f);
		assertEquals("[支出]", col(list(IDX, "getDgIdxDefList", "b_code", "fin" + u), "idx_name"));
		assertEquals("[f2]", col(list(IDX, "getDgIdxPropList", "idx_id", d.get("idx_id")), "field"));
		assertTrue(col(list(IDX, "getDgIdxPropDefList"), "name").contains("y"));
		add(IDX, "deleteDgIdxProp", p);
		add(IDX, "deleteDgIdxDef", d);
		add(IDX, "deleteDgIdxPropDef", f);
		// The two sizes are summed, so a leftover property or definition fails the same check.
		assertEquals(0, list(IDX, "getDgIdxPropList", "idx_id", d.get("idx_id")).size() + list(IDX, "getDgIdxDefList", "b_code", "fin" + u).size());
		assertTrue(!col(list(IDX, "getDgIdxPropDefList"), "field").contains("g" + u));
	}

	/** A cell's value with the properties its attr names (kind given, ou_code taken from the grid), then a new value for the same cell. */
	@Test
	public void workbookCellsIntoIndexRows() throws Exception {
		Object idx = add(IDX, "addDgIdxDef", "idx_code", "REV" + u).get("idx_id");
		// Two properties map the attr keys kind and ou_code to the index row's columns f1 and f2.
		add(IDX, "addDgIdxProp", "idx_id", idx, "code", "kind", "field", "f1");
		add(IDX, "addDgIdxProp", "idx_id", idx, "code", "ou_code", "field", "f2");
		// The grid is for unit A and has the variable year 2024, which the index row picks up.
		Object dg = add(INST, "addDatagridInst", "b_code", "W" + u, "ou_code", A).get("dg_id");
		vars("addDgInstVar", "data", "[{\"dg_id\":" + dg + ",\"name\":\"year\",\"value\":\"2024\"}]");
		upload(dg, sheet("REV" + u, "B5", 1500));
		String cols = "concat_ws('|', idx_code, value, sheet, unit, f1, f2, year, b_code) from dg_index where dg_id = " + dg;
		// The expected row holds the index code, value 1500, sheet S1, cell B5, kind A, unit A's
		// code, year 2024 and the grid's b_code.
		assertEquals("REV" + u + "|1500|S1|B5|A|" + A + "|2024|W" + u, sql("select " + cols));
		upload(dg, sheet("REV" + u, "B5", 1600));
		// Uploading the same cell again replaces the row, leaving one row that now holds 1600.
		assertEquals("1 1600", sql("select concat(count(*), ' ', max(value)) from dg_index where dg_id = " + dg));
		// The extra cell's attr names kind without a value, which makes the upload fail, and the
		// row from the last good upload stays.
		String bad = sheet("REV" + u, "B5", 1700).replace("</Sheet>", "<Data name=\"REV" + u + "\" Cell=\"B6\" attr=\"kind\">1</Data></Sheet>");
		assertEquals(false, call("idx/IdxService.do", "setDgIdxXml", "dg_id", dg, "uploadXml", bad).get("success"));
		assertEquals("1 1600", sql("select concat(count(*), ' ', max(value)) from dg_index where dg_id = " + dg));
	}

	@Test
	public void groupsAndMembers() throws Exception {
		// The group's own ou_code is G plus the suffix, not a seeded unit, while its member is A.
		Map<String, Object> g = add(GROUP, "addUlDgGroup", "name", "G", "ou_code", "G" + u);
		add(GROUP, "addUlDgGroupDetail", "g_id", g.get("g_id"), "ou_code", A);
		assertEquals("[甲]", col(list(GROUP, "getUlDgGroupDetailWrapList", "g_id", g.get("g_id")), "ou_name"));
		g.put("name", "H");
		add(GROUP, "updateUlDgGroup", g);
		assertEquals("[H]", col(list(GROUP, "getUlDgGroupList", "ou_code", "G" + u), "name"));
		add(GROUP, "deleteUlDgGroup", g);
		// Deleting the group also removes its member rows.
		assertEquals(0, list(GROUP, "getUlDgGroupDetailList", "g_id", g.get("g_id")).size());
	}

	@Test
	public void groupsFromSubUnitsAndDetails() throws Exception {
		Object g = add(GROUP, "addUlDgGroup", "name", "G", "ou_code", P).get("g_id");
		// P's direct sub-units are A and B, so two members are added.
		assertEquals((Object) 2, ok(GROUP_SRV, "addDgGroupDetailDirectSub", "ou_code", P, "g_id", g));
		Object p = plan("U", 0);
		// The plan starts with no details, and the group fills them with A and B.
		ok(GROUP_SRV, "genBatchPlanDetailByGroup", "p_id", p, "g_id", g);
		assertEquals("[" + A + ", " + B + "]", col(list(PLAN, "getUlDgPlanDetailList", "p_id", p), "ou_code"));
		ok(GROUP_SRV, "saveUlDgGroupFromPlanDetail", "name", "from plan", "description", "", "p_ouCode", "GP" + u, "p_id", p);
		Object g2 = list(GROUP, "getUlDgGroupList", "ou_code", "GP" + u).get(0).get("g_id");
		assertEquals(2, list(GROUP, "getUlDgGroupDetailList", "g_id", g2).size());
		Object t = launched(p, "01");
		// The launched task already has details for A and B from the plan, and the group adds A
		// and B again. The group saved from the task therefore lists four members, with duplicates
		// kept.
		ok(GROUP_SRV, "genBatchTaskDetailByGroup", "t_id", t, "g_id", g2);
		ok(GROUP_SRV, "saveUlDgGroupFromTaskDetail", "name", "from task", "description", "", "t_ouCode", "GT" + u, "t_id", t);
		Object g3 = list(GROUP, "getUlDgGroupList", "ou_code", "GT" + u).get(0).get("g_id");
		assertEquals("[" + A + ", " + B + ", " + A + ", " + B + "]", col(list(GROUP, "getUlDgGroupDetailList", "g_id", g3), "ou_code"));
	}

	@Test
	public void plansDetailsSchedulesAndTree() throws Exception {
		Object m = plan("M", 0), w = plan("W", 0);
		// A monthly plan gets twelve schedule rows, while a weekly one gets a single row with
		// launch_date K01.
		assertEquals(12, list(PLAN, "getUlDgPlanScheduleList", "p_id", m).size());
		Map<String, Object> s = list(PLAN, "getUlDgPlanScheduleList", "p_id", w).get(0);
		assertEquals("所有 K01", s.get("month") + " " + s.get("launch_date"));
		s.put("launch_date", "K02");
		add(PLAN, "updateUlDgPlanSchedule", s);
		assertEquals("[K02]", col(list(PLAN, "getUlDgPlanScheduleList", "p_id", w), "launch_date"));
		Map<String, Object> d = add(PLAN, "addUlDgPlanDetail", "p_id", m, "ou_code", A);
		d.put("d_code", "D1");
		add(PLAN, "updateUlDgPlanDetail", d);
		Map<String, Object> dw = list(PLAN, "getUlDgPlanDetailWrapList", "p_id", m).get(0);
		assertEquals("甲 D1", dw.get("ou_name") + " " + dw.get("d_code"));
		Object t = launched(m, "02");
		// Node 0 lists plans as plan followed by p_id, with m and w adjacent in that order, and a
		// plan's node lists its tasks by t_id.
		assertTrue(col(list(PLAN, "getUlDgPlanTreeList", "node", "0"), "id").contains("plan" + m + ", plan" + w));
		assertEquals("[" + t + "]", col(list(PLAN, "getUlDgPlanTreeList", "node", "plan" + m), "id"));
		add(PLAN, "deleteUlDgPlanDetail", d);
		// Deleting the plan also removes its schedules and the task it launched, as the summed
		// sizes show.
		add(PLAN, "deleteUlDgPlan", row("p_id", m));
		assertEquals(0, list(PLAN, "getUlDgPlanList", "p_id", m).size() + list(PLAN, "getUlDgPlanScheduleList", "p_id", m).size()
				+ tasks("t_id", t).size());
	}

	@Test
	public void planStartStopLaunchSubPlanAndFork() throws Exception {
		Object p = plan("U", tpl("L" + u), A);
		// Stopping sets status 0, and the plan is started again before launching.
		ok(PLAN_SRV, "stopUlDgPlan", "p_id", p);
		assertEquals("[0]", col(list(PLAN, "getUlDgPlanList", "p_id", p), "status"));
		ok(PLAN_SRV, "startUlDgPlan", "p_id", p);
		Map<String, Object> t = ok(PLAN_SRV, "launchUlDgPlan", "p_id", p, "year", "2024", "month", "03");
		assertEquals("2024 03 " + A, t.get("year") + " " + t.get("month") + " " + details("t_id", t.get("t_id")).get(0).get("ou_code"));
		Object td = td(t.get("t_id"), A);
		// The launched detail's grid holds the template's XML.
		assertEquals("<Book/>", sql("select tpl_xml from dg_inst where dg_id = " + dg(td)));
		Map<String, Object> sub = ok(PLAN_SRV, "createSubUlDgPlan", "p_id", p, "ou_code", A);
		// The sub-plan for A records p as parentId and starts with status 1.
		assertEquals(p + " 1", sub.get("parentId") + " " + sub.get("status"));
		add(PLAN, "addUlDgPlanDetail", "p_id", sub.get("p_id"), "ou_code", B);
		// Forking A's detail by the sub-plan makes a child task of t. Its id is stored in the
		// detail's fork_t_id, and it gets the sub-plan's detail B.
		Map<String, Object> st = ok(PLAN_SRV, "forkUlDgTaskByPlan", "td_id", td, "sub_p_id", sub.get("p_id"));
		assertEquals(t.get("t_id"), st.get("parentId"));
		assertEquals(st.get("t_id"), details("td_id", td).get(0).get("fork_t_id"));
		assertEquals("[" + B + "]", col(details("t_id", st.get("t_id")), "ou_code"));
		// P's direct sub-units A and B are added to the plan as two details.
		assertEquals((Object) 2, ok(PLAN_SRV, "addDgPlanDetailDirectSub", "ou_code", P, "p_id", p));
		// The cascade removes the plan's details, its tasks and the launched detail's grid.
		ok(PLAN_SRV, "deleteUlDgPlanCascade", "p_id", p);
		assertEquals(0, list(PLAN, "getUlDgPlanDetailList", "p_id", p).size() + list(TASK, "getUlDgTaskListByPlan", "p_id", p).size());
		assertEquals(null, dg(td));
	}

	@Test
	public void aSecondLaunchForTheSamePeriodIsRefused() throws Exception {
		Object p = plan("U", 0, A);
		assertEquals(true, launch(p, "04").get("success"));
		// The same plan with month 04 is refused with this message and leaves one task, while
		// month 05 still launches.
		Map<String, Object> r = launch(p, "04");
		assertEquals("false 已存在相同时刻的任务", r.get("success") + " " + r.get("message"));
		assertEquals(1, list(TASK, "getUlDgTaskListByPlan", "p_id", p).size());
		assertEquals(true, launch(p, "05").get("success"));
	}

	/** A detail makes its grid (the template's XML, the task's variables) and notifies the unit's reporters. */
	@Test
	public void tasksAndDetails() throws Exception {
		Object t = task(tpl("K" + u), A);
		Object td = td(t, A), dg = dg(td);
		// The grid copies <Book/> and has type 02.
		assertEquals("<Book/> 02", sql("select concat(tpl_xml, ' ', type) from dg_inst where dg_id = " + dg));
		// The task's three variables, ordered by name, carry 03, the task name and 2024.
		assertEquals("03,Cost " + u + ",2024", sql("select group_concat(value order by name) from dg_inst_var where dg_id = " + dg));
		assertEquals(1L, notices("数据报送任务", td));
		// Node 0 of the task tree ends with the task just made.
		assertTrue(col((List<Map<String, Object>>) ok(TASK, "getUlDgTaskTreeList", "node", "0"), "t_id").endsWith(t + "]"));
		assertEquals("[甲]", col(list(TASK, "getUlDgTaskDetailWrapList", "t_id", t), "ou_name"));
		Map<String, Object> w = list(TASK, "getUlDgTaskDetailWrapList", "t_id", t, "more", "1").get(0);
		// With more=1 each row also has c_ou_name, here P's name P, and incompl, here 0.
		assertEquals("P 0", w.get("c_ou_name") + " " + w.get("incompl"));
		Map<String, Object> d = details("td_id", td).get(0);
		d.put("d_code", "D2");
		add(TASK, "updateUlDgTaskDetail", d);
		assertEquals("[D2]", col(details("t_id", t), "d_code"));
		// Deleting the task removes its details and their grids.
		add(TASK, "deleteUlDgTask", row("t_id", t));
		assertEquals(0, tasks("t_id", t).size() + details("t_id", t).size());
		assertEquals(null, dg(td));
	}

	@Test
	public void deletingOneTaskDetailLeavesTheOtherDetailsGrids() throws Exception {
		Object t = task(0, A, B);
		Object b = dg(td(t, B));
		add(TASK, "deleteUlDgTaskDetail", row("td_id", td(t, A)));
		// Deleting A's detail leaves B's grid with the same dg_id.
		assertEquals(b, dg(td(t, B)));
	}

	/** A sub-plan forks its unit's detail; committing the fork's detail tells the forked detail's reporters, sending back tells its own. */
	@Test
	public void detailCommitBackForkAndCount() throws Exception {
		Object p = plan("U", 0, A);
		// A sub-plan for A with detail B makes the launch fork A's detail into a child task st.
		Object sub = ((Map<String, Object>) ok(PLAN_SRV, "createSubUlDgPlan", "p_id", p, "ou_code", A)).get("p_id");
		add(PLAN, "addUlDgPlanDetail", "p_id", sub, "ou_code", B);
		Object t = launched(p, "06");
		Object st = details("t_id", t).get(0).get("fork_t_id");
		// Committing B's detail in st sets its status to 1 and notifies A's reporter on A's detail
		// in t.
		ok(TASK_SRV, "commitUlDgTaskDetail", "td_id", td(st, B));
		assertEquals("[1]", col(details("t_id", st), "status"));
		assertEquals(1L, notices("分发明细填报完成 请汇总处理", td(t, A)));
		// Sending A's detail back notifies the same reporter under the return title.
		ok(TASK_SRV, "backUlDgTaskDetail", "td_id", td(t, A));
		assertEquals(1L, notices("数据报送任务被退回 请重新填报", td(t, A)));
		// Cancelling the fork deletes st, and forking by hand then makes a new child of t.
		ok(TASK_SRV, "cancelForkUlDgTaskDetail", "td_id", td(t, A));
		assertEquals(0, tasks("t_id", st).size());
		Map<String, Object> f = ok(TASK_SRV, "forkUlDgTask", "td_id", td(t, A));
		assertEquals(t, f.get("parentId"));
		assertEquals((Object) 2, ok(TASK_SRV, "addDgTaskDetailDirectSub", "ou_code", P, "t_id", t));
		// A plus the two direct sub-units of P just added, with A repeated, count as three
		// details.
		assertEquals((Object) 3, ok(TASK_SRV, "getUlDgTaskDetailListCount", "t_id", t));
		ok(TASK_SRV, "deleteUlDgTaskCascade", "t_id", t);
		assertEquals(0, tasks("t_id", f.get("t_id")).size() + details("t_id", t).size());
	}

	@Test
	public void collectAndSumATasksFilledGrids() throws Exception {
		Object tp = tpl("S" + u);
		// A template whose code is the other's plus _DG is what getTaskDetailTplByTplId returns
		// for tp.
		tpl("S" + u + "_DG");
		Object t = task(tp, A, B);
		upload(dg(td(t, A)), sheet("N" + u, "B5", 100));
		upload(dg(td(t, B)), sheet("N" + u, "B5", 23.5));
		// The sum over A's 100 and B's 23.5 for the same index and cell is 123.5, written into the
		// given sheet.
		String x = ok(TASK_SRV, "getSimpleSumIndexByTaskId", "t_id", t, "uploadXml", sheet("N" + u, "B5", ""));
		assertTrue(x, x.contains(">123.5<"));
		ok(TASK_SRV, "commitUlDgTaskDetail", "td_id", td(t, B));
		// Only B's grid is listed for P with sub and forkmode true, B's being the only committed
		// detail.
		assertEquals("[" + dg(td(t, B)) + "]", ok(TASK_SRV, "getDgIdListByTidAndOu", "t_id", t, "ou_code_list", P, "sub", "true", "forkmode", "true").toString());
		assertEquals("S" + u + "_DG", ((Map<String, Object>) ok(TASK_SRV, "getTaskDetailTplByTplId", "tpl_id", tp)).get("code"));
	}

	/** The 02:00 run launches a weekly plan on its weekday once. */
	@Test
	public void scheduledLaunch() throws Exception {
		Object p = plan("W", 0, A);
		Calendar now = Calendar.getInstance();
		Map<String, Object> s = list(PLAN, "getUlDgPlanScheduleList", "p_id", p).get(0);
		// The weekday code comes from today; for example, Tuesday is Calendar value 3, which gives
		// K03.
		s.put("launch_date", String.format("K%02d", now.get(Calendar.DAY_OF_WEEK)));
		add(PLAN, "updateUlDgPlanSchedule", s);
		UlDgTimerTask timer = WebUtil.getAppCtx().getBean(UlDgTimerTask.class);
		// The timer runs twice yet only one task results, so the second run does not launch again
		// for the same week.
		timer.process();
		timer.process();
		List<Map<String, Object>> ts = list(TASK, "getUlDgTaskListByPlan", "p_id", p);
		assertEquals(1, ts.size());
		// The task's year is the week year and its month is W plus the two-digit week, for example
		// W07 for week 7.
		assertEquals(now.getWeekYear() + String.format(" W%02d", now.get(Calendar.WEEK_OF_YEAR)), ts.get(0).get("year") + " " + ts.get(0).get("month"));
	}

	static Object ds() throws Exception {
		// The source's SQL takes the parameter code, and its one described column is ou_name.
		Object ds = add(DS, "addGpDsCenter", "b_code", "ds" + u, "name", "units", "mode", "1", "data_url", "execSqlQuery.do", "desc_url", "centerDsDesc.do",
				"script_sql", "select ou_name from org_unit where ou_code = #{code}").get("ds_id");
		add(DS, "addGpDsDesc", "ds_id", ds, "col_code", "ou_name", "col_name", "单位", "data_type", "string");
		add(DS, "addGpDsParam", "ds_id", ds, "code", "code", "name", "单位代码", "seq", 1);
		return ds;
	}

	@Test
	public void dataSourceCatalogue() throws Exception {
		Object ds = ds();
		// isExistDc finds the source by name and b_code.
		assertEquals(true, WebApp.post("gp/dc/dsCenterCheck.do", "method", "isExistDc", "name", "units", "b_code", "ds" + u).get("data"));
		Map<String, Object> d = list(DS, "getGpDsDescList", "ds_id", ds).get(0), p = list(DS, "getGpDsParamList", "ds_id", ds).get(0);
		d.put("col_name", "名称");
		p.put("seq", 2);
		add(DS, "updateGpDsDesc", d);
		add(DS, "updateGpDsParam", p);
		Map<String, Object> c = list(DS, "getGpDsCenterList", "ds_id", ds).get(0);
		c.put("tip", "tip");
		add(DS, "updateGpDsCenter", c);
		String x = ok(DS, "getGpDsCenterString", "b_code", "ds" + u);
		// After seq becomes 2 the parameter appears as @para2, with & escaped as &amp; in the XML.
		assertTrue(x, x.contains("dataURL=\"execSqlQuery.do?ds_id=" + ds + "&amp;code=@para2\"") && x.contains("tip=\"tip\""));
		assertEquals("[名称]", col(list(DS, "getGpDsDescList", "ds_id", ds), "col_name"));
		add(DS, "deleteGpDsDesc", d);
		add(DS, "deleteGpDsCenter", row("ds_id", ds));
		// Deleting the center makes isExistDc false and removes its parameters.
		assertEquals(false, WebApp.post("gp/dc/dsCenterCheck.do", "method", "isExistDc", "ds_id", ds).get("data"));
		assertEquals(0, list(DS, "getGpDsParamList", "ds_id", ds).size());
	}

	@Test
	public void catalogueAndColumnsAsXml() throws Exception {
		Object ds = ds();
		String x = new String(WebApp.send("GET", "gp/dc/ds/centerDsList.do?b_code=ds" + u, null, null), "UTF-8");
		// The list names the project by b_code, points descURL at the source and labels the seq 1
		// parameter as para1.
		assertTrue(x, x.contains("<project text=\"ds" + u + "\">") && x.contains("descURL=\"centerDsDesc.do?ds_id=" + ds + "\"") && x.contains("para1=\"单位代码\""));
		x = new String(WebApp.send("GET", "gp/dc/ds/centerDsDesc.do?serviceId=" + ds, null, null), "UTF-8");
		// The description lists the column and builds the data URL with @para1.
		assertTrue(x, x.contains("<cols dataURL=\"execSqlQuery.do?ds_id=" + ds + "&amp;code=@para1\"") && x.contains("<col datatype=\"string\" name=\"ou_name\">单位</col>"));
	}

	@Test
	public void runASourcesSqlAndASourceOverGrids() throws Exception {
		Object ds = ds();
		// code is bound to A's code, which gives A's name.
		assertEquals("[{\"ou_name\":\"甲\"}]", new String(WebApp.send("GET", "gp/dc/ds/execSqlQuery.do?ds_id=" + ds + "&code=" + A, null, null), "UTF-8"));
		// A QUERY_SQL parameter does not change the answer, because the source's own SQL still
		// runs.
		assertEquals("[{\"ou_name\":\"甲\"}]", new String(WebApp.send("GET", "gp/dc/ds/execSqlQuery.do?ds_id=" + ds + "&code=" + A + "&QUERY_SQL=select+1", null, null), "UTF-8"));
		// The extra described columns let execDgQuery return grid values and variables by name.
		for (String c : new String[] { "ou_code", "B5", "year", "month_name" })
			add(DS, "addGpDsDesc", "ds_id", ds, "col_code", c);
		Object t = task(0, A);
		upload(dg(td(t, A)), sheet("E" + u, "B5", 7));
		String j = new String(WebApp.send("GET", "gp/dc/ds/execDgQuery.do?ds_id=" + ds + "&dg_id_list=" + dg(td(t, A)), null, null), "UTF-8");
		Map<String, Object> r = ((List<Map<String, Object>>) WebApp.JSON.readValue(j, List.class)).get(0);
		// The row holds A's code and name, 7 from cell B5, year 2024 and month 03 shown as 3月.
		assertEquals(A + " 甲 7 2024 3月", r.get("ou_code") + " " + r.get("ou_name") + " " + r.get("B5") + " " + r.get("year") + " " + r.get("month_name"));
	}
}
