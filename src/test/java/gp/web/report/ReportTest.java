/*
 * Drives the report service end to end over HTTP, signed in as admin, and checks what comes back.
 * Each case builds its own rows under the per-run suffix u, using the fixture chain pg → tpl →
 * report (a report needs a template, and each needs its own page) and, where no service method
 * exists, direct SQL. call adds the service class and method name to the key/value pairs. curd,
 * list and ok assert success and unwrap data, while refused asserts a failure whose message holds
 * a given fragment. Setup logs in once for the whole class; chosenFunctions signs in as another
 * user and then calls start again, so later cases run as admin.
 */
package gp.web.report;

import static gp.WebApp.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import gp.WebApp;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

/** Reports: ReportService as the pages reach it, through test/DynCallCURD.do and test/DynCallSrv.do, signed in as admin. */
@SuppressWarnings("unchecked")
public class ReportTest {
	/**
	 * nanoTime modulo 10^8 printed in base 36 gives at most six characters, because 36^5 < 10^8 <
	 * 36^6. It is one value shared by every case in a run, so cases also add their own letter
	 * prefixes (G, REV, SA…) to keep their rows apart.
	 */
	static String u = Long.toString(System.nanoTime() % 100000000L, 36);

	@BeforeClass
	public static void start() throws Exception {
		WebApp.start();
		// The service calls that follow rely on this login for their admin rights, for example
		// owner rights on new templates.
		WebApp.post("main/login.do", "login_id", "admin", "pwd", "admin");
	}

	static Map<String, Object> call(String dyn, String m, Object... kv) throws Exception {
		// The four extra leading slots hold the service/method pairs, so call("DynCallSrv",
		// "getX", "a", 1) sends service=…ReportService, method=getX, a=1 to test/DynCallSrv.do.
		Object[] a = new Object[kv.length + 4];
		a[0] = "service";
		a[1] = "gp.web.report.service.ReportService";
		a[2] = "method";
		a[3] = m;
		System.arraycopy(kv, 0, a, 4, kv.length);
		return WebApp.get("test/" + dyn + ".do", a);
	}

	/** DynCallCURD's data; the call must succeed. */
	static <T> T curd(String m, Object... kv) throws Exception {
		Map<String, Object> r = call("DynCallCURD", m, kv);
		// The failure text joins the method name with the server's message, so a refused call
		// shows why. The cast to T below is unchecked, so a wrong expected type fails only where
		// the caller uses the value.
		assertEquals(m + ": " + r.get("message"), true, r.get("success"));
		return (T) r.get("data");
	}

	/**
	 * Same as curd, but typed as a list of rows, for the many query methods that return one.
	 */
	static List<Map<String, Object>> list(String m, Object... kv) throws Exception {
		return curd(m, kv);
	}

	/** DynCallSrv's data; the call must succeed. */
	static <T> T ok(String m, Object... kv) throws Exception {
		Map<String, Object> r = call("DynCallSrv", m, kv);
		assertEquals(m + ": " + r.get("message"), true, r.get("success"));
		return (T) r.get("data");
	}

	/** A DynCallSrv call that must be refused with that message. */
	static void refused(String message, String m, Object... kv) throws Exception {
		Map<String, Object> r = call("DynCallSrv", m, kv);
		// Only a fragment of the message must match, so surrounding wording may change; the
		// assertion prints the full message on failure.
		assertEquals(false, r.get("success"));
		assertTrue(String.valueOf(r.get("message")), String.valueOf(r.get("message")).contains(message));
	}

	/**
	 * Renders one column in row order through List.toString, e.g. rows for the four default
	 * attributes give "[year, period, org, dept]". A missing key shows as null.
	 */
	static String col(List<Map<String, Object>> rows, String key) {
		List<Object> v = new ArrayList<Object>();
		for (Map<String, Object> r : rows)
			v.add(r.get(key));
		return v.toString();
	}

	/**
	 * Compares through String.valueOf, so an int id matches a row value held as Integer, Long or
	 * String. A null value matches a row where the key is absent or null.
	 */
	static boolean has(List<Map<String, Object>> rows, String key, Object value) {
		for (Map<String, Object> r : rows)
			if (String.valueOf(value).equals(String.valueOf(r.get(key))))
				return true;
		return false;
	}

	static int id(Object o) {
		// Parsing the string form accepts Integer, Long or String ids alike; null or a decimal
		// string throws NumberFormatException.
		return Integer.parseInt(String.valueOf(o));
	}

	/** A template page as an install brings it. */
	static int pg() throws Exception {
		// Every call inserts another row with the same name tpl+u, so max(pg_id) picks the one
		// just inserted, provided ids increase.
		sql("insert into ge_bytearray (pg_name, pg_type, pg_bytes) values ('tpl" + u + "', 'Tpl', 'page')");
		return id(sql("select max(pg_id) from ge_bytearray where pg_name = 'tpl" + u + "'"));
	}

	/** An index's attributes. */
	static List<Map<String, Object>> attrs(Object... kv) throws Exception {
		return ok("getIndexAstDefList", kv);
	}

	static int index(String code) throws Exception {
		// Makes a leaf float index directly under the root (parent 0), with code and name equal,
		// and returns its id.
		return id(ok("addReportIndexDef", "parent_index_id", 0, "index_code", code, "index_name", code, "index_type", "float", "leaf", "1"));
	}

	/** A template (rt_type M) made by admin; the given values first. */
	static int tpl(Object... kv) throws Exception {
		// Caller values go before these defaults, so a key given by both is sent twice with the
		// caller's occurrence first. Each call also makes a fresh page.
		Object[] d = { "rt_name", "T" + u, "rt_type", "M", "pg_id", pg(), "module_type", "A", "user_code", "admin" };
		Object[] a = new Object[kv.length + d.length];
		System.arraycopy(kv, 0, a, 0, kv.length);
		System.arraycopy(d, 0, a, kv.length, d.length);
		return id(ok("addReportTpl", a));
	}

	static int report(int rt, String ou) throws Exception {
		// Period and empty department are fixed, so reports of one template and org differ only by
		// id; report_id is read from the returned map.
		Map<String, Object> r = ok("addReportInst", "rt_id", rt, "pg_id", pg(), "ou_code", ou, "d_code", "", "fiscal_year", "2014", "acc_period", "03", "user_code", "admin");
		return id(r.get("report_id"));
	}

	static String sheet(String cells) {
		// Wraps cells in one sheet named S1, the sheet the limit cases also use.
		return "<B><S name=\"S1\">" + cells + "</S></B>";
	}

	static String cell(String name, String at, String attr, Object value) {
		// Values are not escaped. For example, cell("5:Vx", "C5", "year=@;org=@", 1500) gives <D
		// name="5:Vx" Cell="C5" attr="year=@;org=@">1500</D>, so names must not contain quotes or
		// angle brackets.
		return "<D name=\"" + name + "\" Cell=\"" + at + "\" attr=\"" + attr + "\">" + value + "</D>";
	}

	@Test
	public void indexDefinitionTree() throws Exception {
		// A non-leaf group and a leaf below it. Only the leaf receives the four default
		// attributes, as the next assertions show.
		int g = id(ok("addReportIndexDef", "parent_index_id", 0, "index_code", "G" + u, "index_name", "组" + u, "leaf", "0"));
		int i = id(ok("addReportIndexDef", "parent_index_id", g, "index_code", "REV" + u, "index_name", "收入", "index_type", "float", "leaf", "1"));
		assertEquals("[year, period, org, dept]", col(attrs("index_def_id", i), "ast_code"));
		assertEquals(0, attrs("index_def_id", g).size());
		String xml = ok("getReportIndexDefTree");
		// (?s) lets .* span line breaks. The item id must be "indexId:code" under the group's
		// project, with the year attribute first.
		assertTrue(xml, xml.matches("(?s).*<project name=\"组" + u + "\">\\s*<item id=\"" + i + ":REV" + u + "\" dataType=\"float\" text=\"REV" + u
				+ "\">\\s*<attr name=\"year\" text=\"年度\" />.*"));
		ok("updateReportIndexDef", "index_def_id", i, "index_name", "营业收入");
		assertEquals("[营业收入]", col(list("getReportIndexDefNodeByParent", "node", g), "text"));
		ok("invalidReportIndexDef", "index_def_id", i);
		// Invalidating hides the index from getReportIndexDef. Deleting the group then removes it
		// from the node tree.
		assertFalse(has(list("getReportIndexDef"), "index_def_id", i));
		ok("deleteReportIndexDef", "index_def_id", g);
		assertFalse(has(list("getReportIndexDefNodeTree"), "id", g));
	}

	@Test
	public void indexAttributes() throws Exception {
		int i = index("A" + u);
		// Adds a fifth, custom attribute next to the four defaults.
		int a = id(ok("addIndexAstDef", "index_def_id", i, "ast_code", "prj", "ast_name", "项目", "report_index_col", "pj_code", "type", "P"));
		ok("updateIndexAstDef", "index_ast_id", a, "checked", "false");
		// Unchecking leaves the custom attribute out of the checked=true list, so only the
		// defaults remain.
		assertEquals("[year, period, org, dept]", col(attrs("index_def_id", i, "checked", "true"), "ast_code"));
		ok("checkIndexAstDef", "index_ast_id", a);
		ok("invalidIndexAstDef", "index_ast_id", a);
		// After invalidation the full list is back to the four defaults.
		assertEquals(4, attrs("index_def_id", i).size());
		ok("deleteIndexAstDef", "index_ast_id", a);
		// count(*) comes back as a Long, hence 0L; an Integer 0 would not equal it.
		assertEquals(0L, sql("select count(*) from index_ast_def where index_ast_id = " + a));
	}

	@Test
	public void templatesWithTheirDefaultsOwnerAndPosition() throws Exception {
		// Module K with a position code makes a KPI template. The org and empty project code let
		// it be found by org and position below.
		int rt = tpl("module_type", "K", "pst_code", "P" + u, "pj_code", "", "ou_code", "O" + u);
		assertEquals("[year, period, org, dept]", col(list("getReportAstDefList", "rt_id", rt), "rt_ast_code"));
		Map<String, Object> auth = list("getReportAuthList", "rt_id", rt).get(0);
		// The creator gets an authorisation row as owner and viewer but not reporter.
		assertEquals("[admin, true, true, false]", "[" + auth.get("user_code") + ", " + auth.get("is_owner") + ", " + auth.get("is_viewer") + ", " + auth.get("is_reporter") + "]");
		assertEquals("[" + rt + "]", col(list("getKpiTplList", "pst_code", "P" + u), "rt_id"));
		assertTrue(has(list("getReportTplByAuth", "user_code", "admin"), "rt_id", rt));
		assertEquals("[" + rt + "]", col(list("getReportTplByOuid", "ou_code", "O" + u), "rt_id"));
		assertTrue(has(list("getReportTplNodeByParent", "node", 0), "rt_id", rt));
		ok("updateReportTpl", "rt_id", rt, "rt_name", "T2" + u);
		// The page id 7 is only checked to come back unchanged in the node query.
		ok("updateReportTplWithPgId", "rt_id", rt, "pg_id", 7);
		Map<String, Object> t = list("getReportTplNode", "rt_id", rt).get(0);
		assertEquals("[T2" + u + ", 7]", "[" + t.get("rt_name") + ", " + t.get("pg_id") + "]");
		ok("invalidReportTpl", "rt_id", rt);
		assertFalse(has(list("getReportTplList"), "rt_id", rt));
		// The delete goes through the CURD endpoint, with the key packed as JSON in a data
		// parameter.
		curd("deleteReportTpl", "data", "{\"rt_id\":" + rt + "}");
		assertEquals(0, list("getReportTplNode", "rt_id", rt).size());
	}

	@Test
	public void kpiTemplatesPerPosition() throws Exception {
		int a = tpl("module_type", "K", "pst_code", "P1" + u), b = tpl("module_type", "K", "pst_code", "P2" + u);
		// b moves to P1 and a leaves P1 for P3, so each position then lists exactly one template.
		curd("updateKpiTpl", "rt_id", b, "pst_code", "P1" + u);
		curd("updateKpiTpl", "rt_id", a, "pst_code", "P3" + u);
		assertEquals("[" + b + "]", col(list("getKpiTplList", "pst_code", "P1" + u), "rt_id"));
		assertEquals("[" + a + "]", col(list("getKpiTplList", "pst_code", "P3" + u), "rt_id"));
		int pg = pg();
		// The copy gets a new name and position. The assertions show it holds its own page rather
		// than the one passed in, and its own four attributes.
		curd("copyKpiTpl", "rt_id", a, "pg_id", pg, "pst_code", "P4" + u, "rt_name", "C" + u);
		Map<String, Object> c = list("getKpiTplList", "pst_code", "P4" + u).get(0);
		assertEquals("C" + u, c.get("rt_name"));
		assertFalse(pg == id(c.get("pg_id")));
		assertEquals(4, list("getReportAstDefList", "rt_id", c.get("rt_id")).size());
	}

	@Test
	public void headerAttributes() throws Exception {
		int rt = tpl();
		// A header attribute stored in the report column header_1.
		int a = id(ok("addReportAstDef", "rt_id", rt, "rt_ast_code", "h1", "rt_ast_name", "抬头", "type", "H", "report_inst_col", "header_1"));
		ok("updateReportAstDef", "rt_ast_id", a, "rt_ast_name", "抬头一");
		// Checking passes while no report uses the template. After report() creates one, the same
		// check is refused with the given message.
		ok("checkReportAstDef", "rt_ast_id", a);
		report(rt, "H" + u);
		refused("报告已使用该设置", "checkReportAstDef", "rt_ast_id", a);
		ok("deleteReportAstDef", "rt_ast_id", a);
		curd("addReportParams", "rt_id", rt, "rt_ast_code", "h2", "type", "H", "report_inst_col", "header_2");
		// Index 4 assumes the four defaults are listed before h2, because the header_1 attribute
		// was deleted above.
		Map<String, Object> h2 = list("getReportAstDefList", "rt_id", rt).get(4);
		curd("updateReportParams", "rt_ast_id", h2.get("rt_ast_id"), "rt_ast_name", "抬头二");
		assertEquals("抬头二", list("getReportAstDefList", "rt_id", rt).get(4).get("rt_ast_name"));
		curd("deleteReportParams", "rt_ast_id", h2.get("rt_ast_id"));
		assertEquals("[year, period, org, dept]", col(list("getReportAstDefList", "rt_id", rt), "rt_ast_code"));
	}

	@Test
	public void authorisations() throws Exception {
		int rt = tpl();
		ok("addReportAuth", "rt_id", rt, "user_code", "z" + u, "is_viewer", "true");
		// Changing adds the reporter flag and keeps the viewer flag set by addReportAuth.
		ok("changeReportAuth", "rt_id", rt, "user_code", "z" + u, "is_reporter", "true");
		Map<String, Object> a = list("getReportAuthList", "rt_id", rt, "user_code", "z" + u).get(0);
		assertEquals("[true, true, false]", "[" + a.get("is_viewer") + ", " + a.get("is_reporter") + ", " + a.get("is_owner") + "]");
		ok("deleteReportAuth", "rt_id", rt, "user_code", "z" + u);
		// Only the creator's row from tpl() remains.
		assertEquals("[admin]", col(list("getReportAuthList", "rt_id", rt), "user_code"));
	}

	@Test
	public void instances() throws Exception {
		int rt = tpl(), pg = pg();
		Map<String, Object> r = ok("addReportInst", "rt_id", rt, "pg_id", pg, "ou_code", "I" + u, "d_code", "", "fiscal_year", "2014", "acc_period", "03", "user_code", "admin");
		// The response carries the instance's own page id, a copy holding the template page's
		// bytes, not the page passed in.
		int rep = id(r.get("report_id")), copy = id(r.get("pg_id"));
		assertFalse(copy == pg);
		assertEquals("page", new String((byte[]) sql("select pg_bytes from ge_bytearray where pg_id = " + copy)));
		report(rt, "I" + u);
		// Two reports share org I+u. With start 0 and limit 1 the page holds one row while total
		// counts both.
		Map<String, Object> page = call("DynCallCURD", "getReportInstByOuid", "ou_code", "I" + u, "start", "0", "limit", "1");
		assertEquals("[2, 1]", "[" + page.get("total") + ", " + ((List<?>) page.get("data")).size() + "]");
		assertTrue(has(list("getReportInstList", "category", "authority", "user_code", "admin", "rt_id", rt), "report_id", rep));
		// Both reports were made by admin, so the self category returns exactly these two.
		assertEquals(2, list("getReportInstList", "category", "self", "user_code", "admin", "rt_id", rt).size());
		ok("updateReportInst", "report_id", rep, "report_name", "R" + u);
		Map<String, Object> one = ok("getReportInstById", "report_id", rep);
		assertEquals("[R" + u + ", 2014]", "[" + one.get("report_name") + ", " + one.get("fiscal_year") + "]");
		ok("deleteReportInst", "report_id", rep);
		// total must be an Integer here: assertEquals(Object, Object) would not equal a Long 1.
		assertEquals(1, call("DynCallCURD", "getReportInstByOuid", "ou_code", "I" + u).get("total"));
	}

	/** A cell whose name is no index is skipped and the rest kept; a changed value keeps the first as original_value, with history. */
	@Test
	public void indexValuesFilledAndReadBack() throws Exception {
		int i = index("V" + u), rep = report(tpl(), "V" + u);
		// A cell's name is "indexId:indexCode", which ties it to the index. The title cell has no
		// such name and is skipped, leaving two rows.
		String name = i + ":V" + u;
		String xml = sheet(cell(name, "C5", "year=@;org=@", 1500) + "<D name=\"title\" Cell=\"A1\">收入</D>" + cell(name, "C6", "year=2013;org=@", 700));
		ok("setReportIndex", "report_id", rep, "user_code", "admin", "uploadXML", xml);
		assertEquals(2L, sql("select count(*) from report_index where report_id = " + rep));
		List<Map<String, Object>> v = ok("getReportIndexByReportId", "report_id", rep, "start", "0", "limit", "10", "uploadXML", xml);
		assertEquals("[C5, C6]", col(v, "cell_name"));
		assertEquals("[1500, 700]", col(v, "index_value"));
		// Re-uploading C5 alone changes it from 1500 to 1600 and keeps C6's row.
		ok("setReportIndex", "report_id", rep, "user_code", "admin", "uploadXML", sheet(cell(name, "C5", "year=@;org=@", 1600)));
		Map<String, Object> c5 = ((List<Map<String, Object>>) ok("getReportIndexByReportId", "report_id", rep, "start", "0", "limit", "1", "uploadXML", xml)).get(0);
		// dif_value is new minus first: 1600 − 1500 = 100.0.
		assertEquals("[1600, 1500, 100.0]", "[" + c5.get("index_value") + ", " + c5.get("original_value") + ", " + c5.get("dif_value") + "]");
		assertEquals("[1500]", col(list("getReportIndexHistory", "report_index_id", c5.get("report_index_id")), "original_value"));
		// A limit of 1 returns one row while the count still reports both stored values.
		assertEquals("[1, 2]", "[" + list("getReportIndex", "report_id", rep, "start", "0", "limit", "1").size() + ", " + curd("getReportIndexCount", "report_id", rep) + "]");
		// Once the index holds values, checking its first attribute is refused.
		refused("指标已有数据", "checkIndexAstDef", "index_ast_id", attrs("index_def_id", i).get(0).get("index_ast_id"));
	}

	@Test
	public void rollUps() throws Exception {
		int i = index("S" + u), rt = tpl();
		String name = i + ":S" + u, at = "year=@;org=@;dept=@", up = sheet("<D name=\"title\" Cell=\"A1\">收入</D>" + cell(name, "C5", at, ""));
		// r0 shares org SA with a but stays empty; its id also serves as the task id tid for the
		// detail rows below.
		int r0 = report(rt, "SA" + u), a = report(rt, "SA" + u), b = report(rt, "SB" + u), c = report(rt, "SC" + u);
		int[][] fill = { { a, 100 }, { b, 20 }, { c, 3 } };
		for (int[] f : fill)
			ok("setReportIndex", "report_id", f[0], "user_code", "admin", "uploadXML", sheet(cell(name, "C5", at, f[1])));
		// Links a, b and c to task r0, so task queries sum their C5 values: 100 + 20 + 3 = 123.
		sql("insert into report_task_detail (tid, report_id, ou_code) values (" + r0 + ", " + a + ", 'SA" + u + "'), (" + r0 + ", " + b + ", 'SB" + u + "'), (" + r0 + ", " + c + ", 'SC" + u + "')");
		String x = ok("getReportIndexByTid", "tid", r0, "report_id", r0, "type", "index_value", "uploadXML", up);
		// The by-task XML prints the sum as 123.0, while simple mode prints 123.
		assertTrue(x, x.contains(">123.0<"));
		Map<String, Object> s = ok("getReportStatSimpleMode", "tid", r0, "uploadXML", up);
		assertTrue(s.toString(), s.get("xml").toString().contains(">123<"));
		// the units the user may see: its own, and SB under the node od_id; not SC
		sql("insert into org_unit (ou_code) values ('SA" + u + "'), ('SB" + u + "')");
		// SA sits at the root (pod_id 0) of relation version 1, and SB is inserted below SA's node
		// od. SC gets no node, so it falls outside the tree.
		sql("insert into orgrel_detail (pod_id, orv_id, ou_id) select 0, 1, ou_id from org_unit where ou_code = 'SA" + u + "'");
		Object od = sql("select od_id from orgrel_detail d join org_unit o on o.ou_id = d.ou_id where o.ou_code = 'SA" + u + "'");
		sql("insert into orgrel_detail (pod_id, orv_id, ou_id) select " + od + ", 1, ou_id from org_unit where ou_code = 'SB" + u + "'");
		s = ok("getReportStatIndex", "tid", r0, "report_id", r0, "type", "index_value", "uploadXML", up, "login_id", "admin", "ou_id", "", "od_id", od, "orv_id", 1, "d_id", "",
				"ou_code", "SA" + u, "d_code", "");
		// Scoped to SA's node, the sum is a + b = 100 + 20 = 120, formatted with three decimals,
		// and rtdList names just those two reports.
		assertTrue(s.toString(), s.get("xml").toString().contains(">120.000<"));
		assertEquals("[" + a + ", " + b + "]", col((List<Map<String, Object>>) s.get("rtdList"), "report_id"));
		// departments and units three deep below, each once
		Object sa = sql("select ou_id from org_unit where ou_code = 'SA" + u + "'");
		sql("insert into dept (d_code, ou_id) values ('K1" + u + "', " + sa + ")");
		sql("insert into org_unit (ou_code) values ('SE" + u + "'), ('SF" + u + "')");
		// k = 2 adds dept K2 under K1 and unit SE under SB's node; k = 3 adds K3 under K2 and SF
		// under SE, so both chains run three deep.
		for (int k = 2; k <= 3; k++) {
			sql("insert into dept (d_code, ou_id, pd_id) select 'K" + k + u + "', ou_id, d_id from dept where d_code = 'K" + (k - 1) + u + "'");
			sql("insert into orgrel_detail (pod_id, orv_id, ou_id) select d.od_id, 1, e.ou_id from orgrel_detail d join org_unit o on o.ou_id = d.ou_id, org_unit e"
					+ " where o.ou_code = '" + (k == 2 ? "SB" : "SE") + u + "' and e.ou_code = '" + (k == 2 ? "SE" : "SF") + u + "'");
		}
		Map<String, Object> sub = curd("getSubOrgDept", "login_id", "admin", "ou_id", sa, "d_id", "", "od_id", od, "orv_id", 1);
		// Departments come back down the K chain, and units below SA come back each once in order.
		assertEquals("[K1" + u + ", K2" + u + ", K3" + u + "] [SB" + u + ", SE" + u + ", SF" + u + "]",
				col((List<Map<String, Object>>) sub.get("dept"), "d_code") + " " + col((List<Map<String, Object>>) sub.get("org"), "ou_code"));
	}

	/** An area is refused where it meets another of a different privilege class; a role's or position's area is the holder's only. */
	@Test
	public void editableAreas() throws Exception {
		int rep = report(tpl(), "L" + u);
		// B3:D10 with +RW for two users is allowed. The listing below shows it stored as two rows,
		// one per user.
		Map<String, Object> a = curd("CountChoicedCellArea", "report_id", rep, "sheet", "S1", "edt_area", "B3:D10", "privilege", "+RW", "type", "U", "users", "z" + u + ",l" + u);
		assertEquals(true, a.get("allow"));
		// C5:E12 overlaps B3:D10 in C5:D10 and carries a different privilege, so it is refused
		// with the overlap relation and not stored; the count stays 2.
		a = curd("CountChoicedCellArea", "report_id", rep, "sheet", "S1", "edt_area", "C5:E12", "privilege", "-W", "type", "U", "users", "w" + u);
		assertEquals("[false, 交集关系]", "[" + a.get("allow") + ", " + a.get("relation") + "]");
		assertEquals(2, list("getReportTplLimitsByReportIdAndSheet", "report_id", rep, "sheet", "S1").size());
		assertEquals("[z" + u + ", l" + u + "]", col(list("getReportTplLimitDetail", "report_id", rep, "sheet", "S1", "edt_area", "B3:D10"), "user_code"));

		sql("insert into org_unit (ou_code) values ('L" + u + "')");
		sql("insert into user_info (login_id) values ('r1" + u + "'), ('r2" + u + "')");
		// The like pattern 'r_'+u matches both r1 and r2, so both users join org L.
		sql("insert into user_org (u_id, ou_id) select u.u_id, o.ou_id from user_info u, org_unit o where u.login_id like 'r_" + u + "' and o.ou_code = 'L" + u + "'");
		sql("insert into role (role_code) values ('RL" + u + "')");
		Object role = sql("select role_id from role where role_code = 'RL" + u + "'");
		// Only r1 gets the role. r1 is also the employee who holds position PL through
		// emp_position.
		sql("insert into user_role (u_id, role_id) select u_id, " + role + " from user_info where login_id = 'r1" + u + "'");
		sql("insert into employee (emp_code, login_id) values ('e" + u + "', 'r1" + u + "')");
		sql("insert into emp_position (eid, pst_code) select eid, 'PL" + u + "' from employee where emp_code = 'e" + u + "'");
		curd("addReportTplLimit", "report_id", rep, "sheet", "S2", "edt_area", "A1:A2", "privilege", "+W", "type", "R", "roles", role);
		curd("addReportTplLimit", "report_id", rep, "sheet", "S2", "edt_area", "B1:B2", "privilege", "+W", "type", "P", "psts", "PL" + u);
		// enable_op has four entries: the two S1 user rows (false for both), then the role and
		// position areas on S2, true only for r1.
		for (String user : new String[] { "r1", "r2" }) {
			List<Map<String, Object>> l = list("getReportTplLimitsWithOpInfo", "report_id", rep, "login_id", user + u, "ou_code", "L" + u, "d_code", "", "ou_id", "", "od_id", 0,
					"orv_id", 1, "d_id", "");
			assertEquals(user, "[false, false, " + user.equals("r1") + ", " + user.equals("r1") + "]", col(l, "enable_op"));
		}
		// Deleting the S1 area removes both of its user rows and leaves the two S2 areas.
		curd("deleteReportTplLimit", "report_id", rep, "sheet", "S1", "edt_area", "B3:D10");
		assertEquals(2, list("getReportTplLimitsByReportId", "report_id", rep).size());
	}

	@Test
	public void periods() throws Exception {
		List<Map<String, Object>> m = list("getReportPeriodDefList", "category", "M");
		// Monthly periods: twelve rows. The third row's code, description and launch date are
		// checked as stored.
		assertEquals("[12, 03, 3月, X04-01]", "[" + m.size() + ", " + m.get(2).get("period_code") + ", " + m.get(2).get("description") + ", " + m.get(2).get("launch_date") + "]");
	}

	/** A folder, or a node of the current tree, is kept while it or a child holds a report. */
	@Test
	public void folderTrees() throws Exception {
		int rep = report(tpl(), "F" + u);
		// The new folder id comes back in the first row of the returned list, under docId.
		int d = id(((List<Map<String, Object>>) curd("addReportDocTree", "data", "[{\"parentId\":0,\"text\":\"D" + u + "\"}]")).get(0).get("docId"));
		int e = id(((List<Map<String, Object>>) curd("addReportDocTree", "data", "[{\"parentId\":" + d + ",\"text\":\"E\"}]")).get(0).get("docId"));
		curd("updateReportDocTree", "data", "[{\"docId\":" + e + ",\"parentId\":" + d + ",\"text\":\"E2\"}]");
		assertEquals("[E2]", col(list("getReportDocTree", "id", d), "text"));
		ok("updateReportInst", "report_id", rep, "doc_id", e);
		// The report sits in child E, not in D itself, yet deleting D is refused.
		refused("目录中有报表", "deleteReportDocTree", "data", "{\"docId\":" + d + "}");
		ok("updateReportInst", "report_id", rep, "doc_id", "");
		// Clearing doc_id with an empty value releases the folder, so the delete succeeds.
		ok("deleteReportDocTree", "data", "{\"docId\":" + d + "}");
		assertEquals(0L, sql("select count(*) from report_doc_tree where doc_id = " + d));

		String t = "T" + u, node = "[{\"parentId\":%s,\"type\":\"" + t + "\",\"text\":\"%s\"}]";
		// Builds the chain N1 → N2 → N3 → N4 of one tree type t, each under the node just created.
		int n1 = id(((List<Map<String, Object>>) curd("addCurrentTree", "data", String.format(node, 0, "N1"))).get(0).get("nodeId"));
		int n2 = id(((List<Map<String, Object>>) curd("addCurrentTree", "data", String.format(node, n1, "N2"))).get(0).get("nodeId"));
		int n3 = id(((List<Map<String, Object>>) curd("addCurrentTree", "data", String.format(node, n2, "N3"))).get(0).get("nodeId"));
		int n4 = id(((List<Map<String, Object>>) curd("addCurrentTree", "data", String.format(node, n3, "N4"))).get(0).get("nodeId"));
		curd("updateCurrentTree", "data", "[{\"nodeId\":" + n2 + ",\"parentId\":" + n1 + ",\"type\":\"" + t + "\",\"text\":\"N2b\"}]");
		assertEquals("[N2b]", col(list("getCurrentTree", "id", n1), "text"));
		// Starting from n1, the node query returns n1 and every descendant in chain order.
		assertEquals("[" + n1 + ", " + n2 + ", " + n3 + ", " + n4 + "]", curd("getCurrentTreeNode", "nodeId", n1, "type", t).toString());
		ok("updateReportInst", "report_id", rep, "cur_node_id", n2);
		// The report on n2, below n1, blocks deleting n1 until cur_node_id is cleared.
		refused("目录中有报表", "deleteCurrentTree", "data", "{\"nodeId\":" + n1 + "}");
		ok("updateReportInst", "report_id", rep, "cur_node_id", "");
		ok("deleteCurrentTree", "data", "{\"nodeId\":" + n1 + "}");
		assertEquals(0L, sql("select count(*) from report_cur_tree where node_id = " + n1));
	}

	/** Another user than admin gets only the functions that module cp grants them. */
	@Test
	public void chosenFunctions() throws Exception {
		// Uses an id 1000 above the current maximum, so the node holds only the two functions
		// added here.
		int n = id(sql("select coalesce(max(node_id), 0) + 1000 from chosen_func"));
		for (String f : new String[] { "F", "H" })
			curd("addChosenFunc", "nodeId", n, "cate_name", "财务", "func_name", f + u, "formula", "=JFE()", "createrId", "admin");
		// nodeId is sent as a JSON-style list string, together with module cp RPT.
		Object[] get = { "nodeId", "[" + n + "]", "cp", "RPT" };
		List<Map<String, Object>> l = list("getChosenFunc", get);
		assertEquals("[F" + u + ", H" + u + "]", col(l, "func_name"));
		Object f = l.get(0).get("chosen_func_id");
		sql("insert into user_info (login_id, pwd) values ('c" + u + "', 'a')");
		WebApp.get("test/DynCallCURD.do", "service", "gp.web.main.service.ContentService", "method", "addCP", "data",
				"[{\"cp_module\":\"RPT\",\"cp_table\":\"chosen_func\",\"cp_table_key\":\"" + f + "\",\"tar_type\":\"user\",\"tar_id\":\"c" + u + "\",\"cp_view\":\"1\"}]");
		try {
			// Logs in as c, so the next call sees only what the grant allows.
			assertEquals(true, WebApp.post("main/login.do", "login_id", "c" + u, "pwd", "a").get("success"));
			assertEquals("[F" + u + "]", col(list("getChosenFunc", get), "func_name"));
		} finally {
			// Runs whether or not the assertions pass, so the calls after it, and later cases, run
			// as admin again.
			start();
		}
		curd("updateChosenFunc", "chosen_func_id", f, "func_name", "G" + u);
		// As admin both functions show again, with the renamed one first.
		assertEquals("[G" + u + ", H" + u + "]", col(list("getChosenFunc", get), "func_name"));
		curd("delChosenFunc", "chosen_func_id", f);
		assertEquals("[H" + u + "]", col(list("getChosenFunc", get), "func_name"));
	}
}
