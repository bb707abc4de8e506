package gp.web.main;

import static gp.WebApp.post;
import static gp.WebApp.send;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import gp.WebApp;

import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

/** NCService, ContentService, ProjectService, CashPlanService, DDLService and DSUtilService, as the test dispatchers reach them. */
@SuppressWarnings("unchecked")
public class OfficeTest {
	static String u = "u" + System.nanoTime();
	static int pc = (int) (System.nanoTime() % 1000000) + 1000;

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
		List<Map<String, Object>> fresh = list(call(true, "NCService", "getNcNewList", "login_id", u, "start", 0, "limit", 10));
		assertEquals("t2", fresh.get(0).get("title"));
		assertEquals(2, fresh.size());
		assertEquals(0, list(call(true, "NCService", "getNcNewList", "login_id", u, "start", 0, "limit", 10)).size());
		assertEquals(1, list(call(true, "NCService", "getNcList", "login_id", u, "start", 1, "limit", 10)).size());

		Object id = list(call(true, "NCService", "addNC", "data", "[{\"user_code\":\"" + u + "\",\"notify_date\":\"2020-01-03 08:00:00\"}]")).get(0).get("nc_id");
		assertEquals(1, call(true, "NCService", "updateNcNotified", "nc_id", id));
		assertEquals(0, list(call(true, "NCService", "getNcNewList", "login_id", u)).size());
	}

	static String cp(Object id, String type, String tarId, String view) {
		return "{" + (id == null ? "" : "\"cp_id\":" + id + ",") + "\"cp_module\":\"frm\",\"cp_table\":\"" + u
				+ "\",\"cp_table_key\":\"1\",\"tar_type\":\"" + type + "\",\"tar_id\":\"" + tarId + "\",\"cp_view\":\"" + view + "\"}";
	}

	@Test
	public void contentPermissionRows() throws Exception {
		List<Map<String, Object>> rows = list(call(true, "ContentService", "addCP", "data",
				"[" + cp(null, "user", "admin", "1") + "," + cp(null, "role", "3", "0") + "," + cp(null, "position", "00", "0") + "]"));
		Object id = rows.get(1).get("cp_id");
		call(true, "ContentService", "updateCP", "data", "[" + cp(id, "role", "3", "1") + "]");
		List<Map<String, Object>> got = list(call(true, "ContentService", "getCPList", "cp_table", u, "tar_type", "role"));
		assertEquals("1", got.get(0).get("cp_view"));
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
		call(true, "ContentService", "deleteContentHelp", "data", "[{\"id\":" + id + "}]");
		assertEquals(0, list(call(true, "ContentService", "getContentHelpList", "pc_id", pc)).size());
	}

	@Test
	public void projectTreesSearchAndUpdates() throws Exception {
		Object cate = call(false, "ProjectService", "addProjectCate", "pj_name", "cate " + u);
		Object pj = call(false, "ProjectService", "addProject", "parent_id", cate, "pj_code", u, "pj_name", "名称" + u, "ou_code", u);
		assertTrue(has(call(true, "ProjectService", "getProjectCateByParent", "parent_id", 0), "id", cate));
		assertTrue(has(call(true, "ProjectService", "getProjectByParent", "parent_id", cate), "pj_code", u));
		assertTrue(has(call(true, "ProjectService", "getProjectByOrg", "ou_code", u), "id", pj));

		Map<String, Object> r = WebApp.get("test/DynCallCURD.do", "service", "gp.web.main.service.ProjectService", "method", "getProjectList",
				"mode", "allSearch", "condition", "称" + u, "start", 0, "limit", 5);
		assertEquals(1, r.get("total"));
		assertEquals(u, list(r.get("data")).get(0).get("pj_code"));

		call(false, "ProjectService", "updateProject", "pj_id", pj, "pj_name", "new");
		call(false, "ProjectService", "updateProjectPgId", "pj_id", pj, "pg_id", 7);
		Map<String, Object> p = list(call(true, "ProjectService", "getProjectList", "mode", "Screening", "condition", u)).get(0);
		assertEquals("new", p.get("pj_name"));
		assertEquals(7, p.get("pg_id"));
		call(false, "ProjectService", "invalidProject", "pj_code", u);
		assertEquals(0, list(call(true, "ProjectService", "getProjectList", "mode", "allSearch", "condition", u)).size());
	}

	@Test
	public void projectUnitsAndAttachments() throws Exception {
		Object po = call(false, "ProjectService", "addProjectOrg", "pj_code", u, "user_code", "admin", "ou_code", "01");
		assertEquals(po, list(call(true, "ProjectService", "getProjectOrg", "pj_code", u)).get(0).get("pj_org_id"));
		call(false, "ProjectService", "deleteProjectOrg", "pj_org_id", po);
		assertEquals(0, list(call(true, "ProjectService", "getProjectOrg", "pj_code", u)).size());

		Map<String, Object> att = (Map<String, Object>) call(true, "ProjectService", "addProjectAtt", "data", "{\"pj_id\":999,\"pj_att_name\":\"a.doc\"}");
		assertTrue(has(call(true, "ProjectService", "getProjectAttList", "pj_id", 999), "pj_att_id", att.get("pj_att_id")));
		call(true, "ProjectService", "deleteProjectAtt", "data", "{\"pj_att_id\":" + att.get("pj_att_id") + "}");
		assertTrue(!has(call(true, "ProjectService", "getProjectAttList", "pj_id", 999), "pj_att_id", att.get("pj_att_id")));
	}

	static String text(String path) throws Exception {
		return new String(send("GET", path, null, null), "UTF-8");
	}

	@Test
	public void dropDownDemoData() throws Exception {
		assertEquals("[{key:'1',value:'France'},", text("DDLDatas.do?method=getCountry").substring(0, 26));
		assertTrue(text("DDLDatas.do?method=getCountry&is4sup=true").startsWith("<root><item key='1'>France</item>"));
		assertTrue(text("DDLDatas.do?method=getCitys").contains("{country:'中国',city:'北京'}"));
		assertTrue(text("DDLDatas.do?method=getCustomer&is4sup=true").startsWith("<root>"));
	}

	@Test
	public void buildNumber() throws Exception {
		assertEquals("1", WebApp.get("test/testABC.do").get("data"));
		assertEquals("1", call(false, "DSUtilService", "getBuildNo"));
	}
}
