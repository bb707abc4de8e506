/*
 * Tests report templates and instances using ReportTest's static helpers (tpl, list, curd, col,
 * report) and the task helpers of ReportTaskFunctionTest. Rows are keyed by u, which is
 * ReportTest.u with a "c" prefix. Most tests read state back both through the report services and
 * through raw SQL on report_tpl, report_inst and ge_bytearray.
 */
package gp.web.report;

import static gp.WebApp.sql;
import static gp.web.report.ReportTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

/** Reports: copied and issued templates, reports added by unit with their statuses, HTML and control report, a chart's choices, a task's unit statuses. */
@SuppressWarnings("unchecked")
public class ReportCopyAndStatusTest {
	/**
	 * ReportTest's suffix with a c prefix, shared by every test in this class.
	 */
	static String u = "c" + ReportTest.u;

	@BeforeClass
	public static void start() throws Exception {
		ReportTest.start();
	}

	/** A copy goes under the given node with its process, a page and header attributes of its own; an issued template goes to each unit. */
	@Test
	public void templatesCopiedAndIssued() throws Exception {
		int rt = tpl(), g = tpl(), pg = pg();
		ok("updateReportTplProcId", "rt_id", rt, "proc_id", 5);
		curd("copyReportTpl", "rt_id", rt, "pg_id", pg, "parent_id", g, "rt_name", "C" + u);
		Map<String, Object> c = list("getReportTplNodeByParent", "node", g).get(0);
		assertEquals("C" + u, c.get("rt_name"));
		// The copy must get a page of its own, not the source's page.
		assertFalse(pg == id(c.get("pg_id")));
		assertEquals(5, sql("select proc_id from report_tpl where rt_id = " + c.get("rt_id")));
		// Four attribute definitions come with the copy.
		assertEquals(4, list("getReportAstDefList", "rt_id", c.get("rt_id")).size());
		// The units are given as a JSON array of ou_codes; the reply's pg_id is the page each
		// issued template must carry.
		Map<String, Object> issued = curd("issueTpl", "data", "{\"rt_id\":" + rt + ",\"pg_id\":" + pg + ",\"orgs\":[\"IA" + u + "\",\"IB" + u + "\"]}");
		for (String ou : new String[] { "IA", "IB" }) {
			Map<String, Object> t = list("getReportTplByOuid", "ou_code", ou + u).get(0);
			assertEquals(issued.get("pg_id"), t.get("pg_id"));
			assertEquals("[year, period, org, dept]", col(list("getReportAstDefList", "rt_id", t.get("rt_id")), "rt_ast_code"));
		}
	}

	/** Reports added for several units; a report's status, its approval, its page HTML kept in one array, its control report linked both ways. */
	@Test
	public void instancesStatusesHtmlAndControlReport() throws Exception {
		int rt = tpl(), p = pg();
		curd("addReportInstBatch", "data", "{\"rt_id\":" + rt + ",\"pg_id\":" + p + ",\"d_code\":\"\",\"fiscal_year\":\"2014\",\"acc_period\":\"03\",\"user_code\":\"admin\",\"orgs\":[\"BA"
				+ u + "\",\"BB" + u + "\"]}");
		// Both units get a report; the service lists BB before BA.
		assertEquals("[BB" + u + ", BA" + u + "]", col(list("getReportInstList", "category", "self", "user_code", "admin", "rt_id", rt), "ou_code"));
		Object rep = list("getReportInstByOuid", "ou_code", "BA" + u).get(0).get("report_id");
		// Status goes 1 when set, 2 when approved (with today's review_date), then 3 when
		// readjusted.
		ok("updateReportStatus", "report_id", rep, "status", "1");
		assertEquals("1", ((Map<String, Object>) ok("getReportInstById", "report_id", rep)).get("status"));
		ok("approveReport", "report_id", rep);
		Map<String, Object> r = ok("getReportInstById", "report_id", rep);
		assertEquals("2", r.get("status"));
		assertTrue(String.valueOf(r.get("review_date")).startsWith(new SimpleDateFormat("yyyy-MM-dd").format(new Date())));
		ok("readjustReport", "report_id", rep);
		assertEquals("3", ((Map<String, Object>) ok("getReportInstById", "report_id", rep)).get("status"));

		curd("uploadHtml", "report_id", rep, "html", "<p>a</p>");
		Object html = sql("select html_id from report_inst where report_id = " + rep);
		curd("uploadHtml", "report_id", rep, "html", "<p>b</p>");
		// A second upload rewrites the bytes of the same html_id row rather than adding one.
		assertEquals(html, sql("select html_id from report_inst where report_id = " + rep));
		assertEquals("<p>b</p>", new String((byte[]) sql("select pg_bytes from ge_bytearray where pg_id = " + html)));

		// An empty ref_report_id makes the call produce a linked copy; the reply gives its id and
		// its control page.
		Map<String, Object> ctl = ok("getControlReportPgId", "report_id", rep, "pg_id", p, "ref_report_id", "");
		Object ref = ctl.get("ref_report_id"), cpg = ctl.get("control_pg_id");
		assertEquals("AllBudgetControl", sql("select pg_type from ge_bytearray where pg_id = " + cpg));
		assertEquals(ref, ((Map<String, Object>) ok("getReportInstById", "report_id", rep)).get("ref_report_id"));
		Map<String, Object> copy = ok("getReportInstById", "report_id", ref);
		// The copy points back to rep, uses the control page, and keeps the same unit.
		assertEquals("[" + rep + ", " + cpg + ", BA" + u + "]", "[" + copy.get("ref_report_id") + ", " + copy.get("pg_id") + ", " + copy.get("ou_code") + "]");
		// Asked by ref_report_id alone, the call returns the same control page.
		assertEquals(cpg, ((Map<String, Object>) ok("getControlReportPgId", "ref_report_id", ref)).get("control_pg_id"));
	}

	/** A template's chart picks among the units, departments, years and months of its reports. */
	@Test
	public void chartChoicesOfATemplate() throws Exception {
		int rt = tpl();
		sql("insert into org_unit (ou_code, ou_name) values ('FA" + u + "', 'Unit" + u + "')");
		sql("insert into dept (d_code, d_name) values ('FD" + u + "', 'Dept" + u + "')");
		// FB has no org_unit row, which is why its ou_name comes back null.
		report(rt, "FB" + u);
		ok("addReportInst", "rt_id", rt, "pg_id", pg(), "ou_code", "FA" + u, "d_code", "FD" + u, "fiscal_year", "2013", "acc_period", "01", "user_code", "admin");
		List<Map<String, Object>> o = list("getReportOrg", "rt_id", rt);
		assertEquals("[FA" + u + ", FB" + u + "]", col(o, "ou_code"));
		assertEquals("[Unit" + u + ", null]", col(o, "ou_name"));
		assertEquals("[Dept" + u + "]", col(list("getReportDept", "rt_id", rt), "d_name"));
		// 2013 comes from the instance added here; 2014 comes from the row report() makes.
		assertEquals("[2013, 2014]", col(list("getReportYear", "rt_id", rt), "fiscal_year"));
		// Both reports are made now, so the only month is the current one.
		assertEquals("[" + new SimpleDateFormat("MM").format(new Date()) + "]", col(list("getReportMonth", "rt_id", rt), "month"));
	}

	/** Each unit report of an issued task is completed by its filler, then approved or sent back. */
	@Test
	public void unitReportsCompletedApprovedOrSentBack() throws Exception {
		int rt = tpl(), gt = ReportTaskFunctionTest.group("S" + u);
		// The trailing "/" gives each of the two units an empty department; the task is issued
		// with app code "none".
		ReportTaskFunctionTest.issue(gt, ReportTaskFunctionTest.def("S" + u, "S" + u, rt, "M", "SA" + u + "/", "SB" + u + "/"), rt, "S" + u, "none");
		String[] r = ReportTaskFunctionTest.units(gt).split(",");
		for (String m : new String[] { "complete", "approve" })
			curd(m + "ReportTaskDetail", "report_id", r[0]);
		for (String m : new String[] { "complete", "readjust" })
			curd(m + "ReportTaskDetail", "report_id", r[1]);
		// Status 2 for the approved report, 3 for the one sent back.
		assertEquals("[2, 3]", col(list("getReportGroupTaskDetail", "gt_id", gt), "status"));
	}
}
