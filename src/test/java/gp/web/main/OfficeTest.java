/*
 * Drives the office services through the test dispatch endpoints and checks what comes back:
 * notifications, content permissions, help entries, projects, content grantees, cash plans,
 * drop-down definitions and the build number. Almost every step goes through call, which names a
 * service class and method, asserts that the reply reports success and returns its data field.
 * Rows are tied to this run by the suffix u or the number pc, so earlier runs' rows stay out of
 * the filters. Unit, department and user fixtures come from the helpers in OrgTest, HRTest,
 * UserTest and Dyn.
 */
package gp.web.main;

import static gp.WebApp.post;
import static gp.WebApp.send;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import gp.WebApp;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

/** NCService, ContentService, ProjectService, CashPlanService, DDLService and DSUtilService, as the test dispatchers reach them. */
@SuppressWarnings("unchecked")
public class OfficeTest {
	/**
	 * Suffix for codes, tables and login ids, so lookups by these values only find rows written in
	 * this run.
	 */
	static String u = "u" + System.nanoTime();
	/**
	 * Numeric key for help and category rows; for example a nanoTime of 12345678901 gives 678901 +
	 * 1000 = 679901.
	 */
	static int pc = (int) (System.nanoTime() % 1000000) + 1000;

	/**
	 * Starts the web application and logs in as admin before any test, so later requests run after
	 * that login.
	 */
	@BeforeClass
	public static void start() throws Exception {
		WebApp.start();
		post("main/login.do", "login_id", "admin", "pwd", "admin");
	}

	/** test/DynCallCURD.do (curd) or DynCallSrv.do of service gp.web.main.service.<service>; gives data. */
	static Object call(boolean curd, String service, String method, Object... kv) throws Exception {
		Object[] a = new Object[kv.length + 4];
		a[0] = "service";
		a[1] = "gp.web.main.service." + service;
		a[2] = "method";
		a[3] = method;
		System.arraycopy(kv, 0, a, 4, kv.length);
		Map<String, Object> r = WebApp.get(curd ? "test/DynCallCURD.do" : "test/DynCallSrv.do", a);
		assertEquals(String.valueOf(r.get("message")), true, r.get("success"));
		return r.get("data");
	}

	/**
	 * Unchecked cast of a reply's data to rows; a reply that is not a list fails with a
	 * ClassCastException where the result is used.
	 */
	static List<Map<String, Object>> list(Object o) {
		return (List<Map<String, Object>>) o;
	}

	static boolean has(Object rows, String key, Object value) {
		return OATest.has(rows, key, value);
	}

	@Test
	public void notificationsNewOnesAreMarkedNotified() throws Exception {
		call(true, "NCService", "addNC", "data",
				"[{\"user_code\":\"" + u + "\",\"title\":\"t1\",\"notify_date\":\"2020-01-01 08:00:00\"},"
						+ "{\"user_code\":\"" + u + "\",\"title\":\"t2\",\"notify_date\":\"2020-01-02 08:00:00\"}]");
		// Two notifications are added, and the new-list read returns the later notify_date first.
		List<Map<String, Object>> fresh = list(call(true, "NCService", "getNcNewList", "login_id", u, "start", 0, "limit", 10));
		assertEquals("t2", fresh.get(0).get("title"));
		assertEquals(2, fresh.size());
		// Reading the new list again gives nothing, so the first read marked both rows notified.
		assertEquals(0, list(call(true, "NCService", "getNcNewList", "login_id", u, "start", 0, "limit", 10)).size());
		// The full list still holds both rows: start 1 skips the first and leaves one.
		assertEquals(1, list(call(true, "NCService", "getNcList", "login_id", u, "start", 1, "limit", 10)).size());

		// addNC returns the stored rows, which carry their generated nc_id.
		Object id = list(call(true, "NCService", "addNC", "data", "[{\"user_code\":\"" + u + "\",\"notify_date\":\"2020-01-03 08:00:00\"}]")).get(0).get("nc_id");
		// The reply is the count of rows changed, 1 here, after which the row no longer counts as
		// new.
		assertEquals(1, call(true, "NCService", "updateNcNotified", "nc_id", id));
		assertEquals(0, list(call(true, "NCService", "getNcNewList", "login_id", u)).size());
	}

	/**
	 * Builds one content-permission row as JSON; a null id leaves out cp_id so the service adds a
	 * new row. Every row uses table u, which keeps this run's permissions apart.
	 */
	static String cp(Object id, String type, String tarId, String view) {
		return "{" + (id == null ? "" : "\"cp_id\":" + id + ",") + "\"cp_module\":\"frm\",\"cp_table\":\"" + u
				+ "\",\"cp_table_key\":\"1\",\"tar_type\":\"" + type + "\",\"tar_id\":\"" + tarId + "\",\"cp_view\":\"" + view + "\"}";
	}

	@Test
	public void contentPermissionRows() throws Exception {
		List<Map<String, Object>> rows = list(call(true, "ContentService", "addCP", "data",
				"[" + cp(null, "user", "admin", "1") + "," + cp(null, "role", "3", "0") + "," + cp(null, "position", "00", "0") + "]"));
		// Index 1 is the role row, the second of the three rows added.
		Object id = rows.get(1).get("cp_id");
		call(true, "ContentService", "updateCP", "data", "[" + cp(id, "role", "3", "1") + "]");
		List<Map<String, Object>> got = list(call(true, "ContentService", "getCPList", "cp_table", u, "tar_type", "role"));
		assertEquals("1", got.get(0).get("cp_view"));
		// The user row is deleted by its field values rather than its id, and the role row is then
		// deleted by cp_id. Only the position row should remain.
		call(true, "ContentService", "deleteCP", "data", "[" + cp(null, "user", "admin", "") + "]");
		call(true, "ContentService", "deleteCPById", "data", "[{\"cp_id\":" + id + "}]");
		got = list(call(true, "ContentService", "getCPList", "cp_table", u));
		assertEquals(1, got.size());
		assertEquals("position", got.get(0).get("tar_type"));
	}

	@Test
	public void helpEntries() throws Exception {
		List<Map<String, Object>> rows = list(call(true, "ContentService", "addContentHelp", "data",
				"[{\"pc_id\":" + pc + ",\"title\":\"how\",\"content\":\"帮助\"}]"));
		Object id = rows.get(0).get("id");
		call(true, "ContentService", "updateContentHelp", "data", "[{\"id\":" + id + ",\"pc_id\":" + pc + ",\"title\":\"how2\"}]");
		assertEquals("how2", list(call(true, "ContentService", "getContentHelpList", "pc_id", pc)).get(0).get("title"));
		// Links the help category pc to process pc under type help, which is what
		// getContentHelpInCateRel reads by proc_id.
		call(true, "ProcService", "addCateRel", "data", "[{\"type\":\"help\",\"pc_id\":" + pc + ",\"proc_id\":" + pc + "}]");
		assertTrue(has(call(true, "ContentService", "getContentHelpInCateRel", "proc_id", pc, "type", "help"), "id", id));
		call(true, "ContentService", "deleteContentHelp", "data", "[{\"id\":" + id + "}]");
		assertEquals(0, list(call(true, "ContentService", "getContentHelpList", "pc_id", pc)).size());
	}

	@Test
	public void projectTreesSearchAndUpdates() throws Exception {
		// With curd false the reply's data is the new row's id, here passed on as the project's
		// parent.
		Object cate = call(false, "ProjectService", "addProjectCate", "pj_name", "cate " + u);
		Object pj = call(false, "ProjectService", "addProject", "parent_id", cate, "pj_code", u, "pj_name", "名称" + u, "ou_code", u);
		assertTrue(has(call(true, "ProjectService", "getProjectCateByParent", "parent_id", 0), "id", cate));
		assertTrue(has(call(true, "ProjectService", "getProjectByParent", "parent_id", cate), "pj_code", u));
		assertTrue(has(call(true, "ProjectService", "getProjectByOrg", "ou_code", u), "id", pj));

		// Goes through WebApp.get directly because call returns only data and this check also
		// needs total. The condition is a substring of the project name, so allSearch is expected
		// to match part of a name.
		Map<String, Object> r = WebApp.get("test/DynCallCURD.do", "service", "gp.web.main.service.ProjectService", "method", "getProjectList",
				"mode", "allSearch", "condition", "称" + u, "start", 0, "limit", 5);
		assertEquals(1, r.get("total"));
		assertEquals(u, list(r.get("data")).get(0).get("pj_code"));

		call(false, "ProjectService", "updateProject", "pj_id", pj, "pj_name", "new");
		call(false, "ProjectService", "updateProjectPgId", "pj_id", pj, "pg_id", 7);
		Map<String, Object> p = list(call(true, "ProjectService", "getProjectList", "mode", "Screening", "condition", u)).get(0);
		assertEquals("new", p.get("pj_name"));
		assertEquals(7, p.get("pg_id"));
		// After invalidProject the project no longer appears in allSearch.
		call(false, "ProjectService", "invalidProject", "pj_code", u);
		assertEquals(0, list(call(true, "ProjectService", "getProjectList", "mode", "allSearch", "condition", u)).size());
	}

	@Test
	public void projectUnitsAndAttachments() throws Exception {
		Object po = call(false, "ProjectService", "addProjectOrg", "pj_code", u, "user_code", "admin", "ou_code", "01");
		assertEquals(po, list(call(true, "ProjectService", "getProjectOrg", "pj_code", u)).get(0).get("pj_org_id"));
		call(false, "ProjectService", "deleteProjectOrg", "pj_org_id", po);
		assertEquals(0, list(call(true, "ProjectService", "getProjectOrg", "pj_code", u)).size());

		// addProjectAtt takes a single JSON object rather than an array and returns the stored row
		// with its pj_att_id.
		Map<String, Object> att = (Map<String, Object>) call(true, "ProjectService", "addProjectAtt", "data", "{\"pj_id\":999,\"pj_att_name\":\"a.doc\"}");
		assertTrue(has(call(true, "ProjectService", "getProjectAttList", "pj_id", 999), "pj_att_id", att.get("pj_att_id")));
		call(true, "ProjectService", "deleteProjectAtt", "data", "{\"pj_att_id\":" + att.get("pj_att_id") + "}");
		assertTrue(!has(call(true, "ProjectService", "getProjectAttList", "pj_id", 999), "pj_att_id", att.get("pj_att_id")));
	}

	@Test
	public void contentGranteesAreRolesTheirUsersAndPositionsBelowTheUser() throws Exception {
		// Fixtures: user g+u holds role G+u; employee PE+u in unit PU+u has user p+u and holds
		// position P+u, and position C+u sits under P+u.
		UserTest.grant("addUserRole", "u_id", UserTest.user("g" + u), "role_id", UserTest.role("G" + u));
		OrgTest.unit("PU" + u);
		Object eid = HRTest.employee("PE" + u, "PU" + u, "");
		HRTest.user(eid, "p" + u);
		HRTest.position("C" + u, HRTest.position("P" + u, 0).get("id"));
		Dyn.ok(Dyn.srv("HRService", "addEmpPosition", "eid", eid, "ou_code", "PU" + u, "d_code", "", "pst_code", "P" + u, "type", "A"));
		// Each grantee is flattened to "type:id:name " so the assertions can search one string.
		String got = "";
		for (Map<String, Object> r : list(call(true, "ContentService", "getTarList", "login_id", "p" + u)))
			got += r.get("tar_type") + ":" + r.get("tar_id") + ":" + r.get("tar_name") + " ";
		// User p+u is expected to see the role, the role's user g+u and the position below their
		// own, but not their own position P+u.
		assertTrue(got, got.contains(":角色G" + u + " ") && got.contains("user:g" + u + ":") && got.contains("position:C" + u + ":岗C" + u));
		assertTrue(got, !got.contains("position:P" + u));
	}

	@Test
	public void cashPlansCopyItemsAndSubjectsAndRollUpOverSubUnits() throws Exception {
		Dyn.data("CodeService", "addAccSubject", "data", Dyn.row("ac_code", "S" + u, "ac_name", "现金"));
		Dyn.data("CodeService", "addCashFlowRel", "data", Dyn.row("cash_item_id", "I" + u, "subject_code", "S" + u));
		// Unit B sits under unit A in a new relation version, and department D belongs to B.
		int a = OrgTest.unit("A" + u), b = OrgTest.unit("B" + u), orv = OrgTest.version("V" + u), oda = OrgTest.detail(orv, 0, a);
		OrgTest.detail(orv, oda, b);
		OrgTest.dept(b, 0, "D" + u);
		// One plan is for unit B as a whole and one for its department D, both in period u.
		Object cf = call(false, "CashPlanService", "addCashFlow", "cf_name", "plan", "ou_code", "B" + u, "period", u);
		Object cfd = call(false, "CashPlanService", "addCashFlow", "ou_code", "B" + u, "d_code", "D" + u, "period", u);
		for (Object plan : new Object[] { cf, cfd }) {
			Map<String, Object> item = null;
			// Scans the plan's items and keeps the last whose item_code is I+u, the item tied to
			// subject S+u above.
			for (Map<String, Object> i : list(call(true, "CashPlanService", "getCashFlowItemList", "cf_id", plan)))
				item = "I".concat(u).equals(i.get("item_code")) ? i : item;
			Map<String, Object> sub = list(call(true, "CashPlanService", "getCashFlowSubjectList", "cfi_id", item.get("cfi_id"))).get(0);
			assertEquals("现金", sub.get("subject_name"));
			sub.put("amount", 30);
			// Identity comparison is enough here because plan holds the same reference as cf. The
			// unit plan gets 100 and the department plan 50.
			item.put("amount", plan == cf ? 100 : 50);
			call(true, "CashPlanService", "updateCashFlowSubject", "data", WebApp.JSON.writeValueAsString(new Object[] { sub }));
			call(true, "CashPlanService", "updateCashFlowItem", "data", WebApp.JSON.writeValueAsString(new Object[] { item }));
			// The amount comes back as 30.0, a floating-point value, although 30 was sent.
			assertEquals(30.0, list(call(true, "CashPlanService", "getCashFlowSubjectList", "cf_id", plan, "cfi_id", item.get("cfi_id"))).get(0).get("amount"));
		}
		call(true, "CashPlanService", "addCashFlowItem", "cf_id", cf, "item_code", "J" + u, "amount", 7);
		call(false, "CashPlanService", "updateCashFlow", "cf_id", cf, "cf_name", "plan2");
		assertEquals("plan2", list(call(true, "CashPlanService", "getCashFlowList", "ou_code", "B" + u, "d_code", "")).get(0).get("cf_name"));

		String got = "";
		// Rolls up from unit A's node, so B's plans come back as sub-unit rows. Rows from other
		// runs are dropped by the endsWith(u) test.
		for (Map<String, Object> r : list(call(true, "CashPlanService", "getSubCashFlowItemList", "login_id", "admin", "ou_id", a, "od_id", oda,
				"orv_id", orv, "d_id", "", "period", u)))
			got += String.valueOf(r.get("item_code")).endsWith(u) ? r.get("ou_name") + "/" + r.get("d_name") + "/" + r.get("item_code") + "=" + r.get("amount") + " " : "";
		// Unit names come from OrgTest.unit as "单位" plus the code. d_name is null for the
		// unit-level plan, and the department plan comes last with 50.
		assertEquals("单位B" + u + "/null/I" + u + "=100.0 单位B" + u + "/null/J" + u + "=7.0 单位B" + u + "/部门D" + u + "/I" + u + "=50.0 ", got);

		// Deleting the department plan also removes its items.
		call(false, "CashPlanService", "deleteCashFlow", "cf_id", cfd);
		assertEquals(0, list(call(true, "CashPlanService", "getCashFlowList", "cf_id", cfd)).size());
		assertEquals(0, list(call(true, "CashPlanService", "getCashFlowItemList", "cf_id", cfd)).size());
	}

	@Test
	public void subUnitsAndDepartmentsThreeLevelsDownComeOnce() throws Exception {
		// TA is the top node, and TB, TC and TD each hang below the one before. Departments DA, DB
		// and DC nest three deep in TA.
		int a = OrgTest.unit("TA" + u), orv = OrgTest.version("TV" + u), top = OrgTest.detail(orv, 0, a), od = top;
		for (String c : new String[] { "TB", "TC", "TD" })
			od = OrgTest.detail(orv, od, OrgTest.unit(c + u));
		OrgTest.dept(a, OrgTest.dept(a, OrgTest.dept(a, 0, "DA" + u), "DB" + u), "DC" + u);
		Map<String, Object> r = (Map<String, Object>) call(true, "CashPlanService", "getSubOrgDept", "login_id", "admin", "ou_id", a,
				"od_id", top, "orv_id", orv, "d_id", "");
		// Only the units below the top come back, once each and in depth order.
		assertEquals("[TB" + u + ", TC" + u + ", TD" + u + "]", OrgTest.values(r.get("org"), "ou_code"));
		assertEquals("[DA" + u + ", DB" + u + ", DC" + u + "]", OrgTest.values(r.get("dept"), "d_code"));
	}

	@Test
	public void dropDownDefinitionsForSupcanAndForJavaScript() throws Exception {
		// Rows are written with plain SQL. country is the data column; city is the display and
		// sort column.
		WebApp.sql("insert into ddlst (ddl_code, ddl_name) values ('city" + u + "', '城市')");
		WebApp.sql("insert into ddlstcol (ddl_code, col_code, col_name, col_width, isdatacol, order_no) values ('city" + u + "', 'country', '国家', 60, 'true', 1)");
		WebApp.sql("insert into ddlstcol (ddl_code, col_code, col_name, col_width, isdispcol, issortcol, order_no) values ('city" + u + "', 'city', '城市', 120, 'true', 'true', 2)");
		// With is4sup=true the reply is XML, and its data URL method is "get" plus the code with
		// its first letter in upper case: city+u gives getCity+u.
		String xml = text("DDL.do?ddl_code=city" + u + "&is4sup=true");
		assertTrue(xml, xml.contains("dataURL=\"DDLDatas.do?method=getCity" + u + "&is4sup=true\" sort=\"city\""));
		assertTrue(xml, xml.contains("<Col name=\"city\"  width=\"120\" align=\"left\">城市</Col>"));
		assertEquals("{ddl_code:'city" + u + "',ddl_name:'城市',ddl_cols:[{col_code:'country',col_name:'国家',col_width:'60'},"
				+ "{col_code:'city',col_name:'城市',col_width:'120'}],data_col:'country',disp_col:'city',sort_cols:'city'}", text("DDL.do?ddl_code=city" + u));
		// A dictionary list reports fixed key and value columns whatever its own column rows say,
		// as the k column shows.
		WebApp.sql("insert into ddlst (ddl_code, ddl_name, isdict) values ('dict" + u + "', '字典', 'true')");
		WebApp.sql("insert into ddlstcol (ddl_code, col_code, col_name) values ('dict" + u + "', 'k', 'k')");
		assertEquals("{ddl_code:'dict" + u + "',ddl_name:'字典',ddl_cols:[{col_code:'key',col_name:'key'},{col_code:'value',col_name:'value'}],"
				+ "data_col:'key',disp_col:'value',sort_cols:'value'}", text("DDL.do?ddl_code=dict" + u));
	}

	/**
	 * GET with no body and no extra headers, decoded as UTF-8.
	 */
	static String text(String path) throws Exception {
		return new String(send("GET", path, null, null), "UTF-8");
	}

	@Test
	public void dropDownDemoData() throws Exception {
		// 26 is the length of the expected prefix, the first country object and its comma.
		assertEquals("[{key:'1',value:'France'},", text("DDLDatas.do?method=getCountry").substring(0, 26));
		assertTrue(text("DDLDatas.do?method=getCountry&is4sup=true").startsWith("<root><item key='1'>France</item>"));
		assertTrue(text("DDLDatas.do?method=getCitys").contains("{country:'中国',city:'北京'}"));
		assertTrue(text("DDLDatas.do?method=getCustomer&is4sup=true").startsWith("<root>"));
		// Lists this process's open file descriptors (a Linux /proc path) and asserts that none
		// still points at customer.txt after the customer data was served.
		for (File fd : new File("/proc/self/fd").listFiles())
			assertTrue(!fd.getCanonicalPath().endsWith("customer.txt"));
	}

	@Test
	public void buildNumber() throws Exception {
		assertEquals("1", WebApp.get("test/testABC.do").get("data"));
		assertEquals("1", call(false, "DSUtilService", "getBuildNo"));
	}
}
