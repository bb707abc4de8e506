package gp.web.main;

import static gp.WebApp.sql;
import static gp.WebApp.get;
import static gp.WebApp.post;
import static gp.WebApp.send;
import static gp.web.main.Dyn.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import gp.WebApp;

import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

/** The test/*.do endpoints of TestController and TestService, as a browser or the office control posts them. */
@SuppressWarnings("unchecked")
public class TestEndpointsTest {
	/**
	 * Fully qualified name of the service that the dispatcher tests target.
	 */
	static final String SRV = "gp.web.test.TestService";

	@BeforeClass
	public static void start() throws Exception {
		Dyn.start();
	}

	static String text(String path) throws Exception {
		// The raw reply body decoded as UTF-8, for endpoints that do not answer in JSON.
		return new String(send("GET", "test/" + path, null, null), "UTF-8");
	}

	@Test
	public void dispatchersOnTheTestService() throws Exception {
		assertEquals(true, get("test/DynCallSrv.do", "service", SRV, "method", "getLogService", "testValue", "1").get("success"));
		// Without testValue the same call reports success false; with throw_error the message is
		// the string "throw_error".
		assertEquals(false, get("test/DynCallSrv.do", "service", SRV, "method", "getLogService").get("success"));
		assertEquals("throw_error", get("test/DynCallSrv.do", "service", SRV, "method", "getLogService", "throw_error", "1").get("message"));
		Map<String, Object> r = get("test/DynCallCURD.do", "service", SRV, "method", "getLogCURD");
		assertEquals("ssss", ((List<Map<String, Object>>) r.get("data")).get(0).get("s1"));
		assertEquals(1, r.get("total"));
		// When both return_null and throw_error are given, the error wins and success is false.
		r = get("test/DynCallCURD.do", "service", SRV, "method", "getLogCURD", "return_null", "1", "throw_error", "1");
		assertEquals(false, r.get("success"));
		assertEquals("throw_error", r.get("message"));
		// return_null on its own still counts as success, with null data.
		r = get("test/DynCallCURD.do", "service", SRV, "method", "getLogCURD", "return_null", "1");
		assertEquals(true, r.get("success"));
		assertEquals(null, r.get("data"));
		// An unknown method's name comes back as the message.
		assertEquals("nope", get("test/DynCallCURD.do", "service", SRV, "method", "nope").get("message"));
	}

	/** Only the application's own services, and only for a signed-in user (a request without the session cookie is not). */
	@Test
	public void dispatchersServeOnlyTheAppsServicesToASignedInUser() throws Exception {
		// A mapper class is refused even for a valid signed-in call.
		assertEquals(false, get("test/DynCallCURD.do", "service", "gp.web.main.data.UsersMapper", "method", "getUserInfo", "login_id", "admin").get("success"));
		String q = "test/DynCallSrv.do?service=" + SRV + "&method=getLogService&testValue=1";
		// Opening the URL with java.net.URL sends no session cookie, so the same call that
		// succeeds in the first test fails here.
		assertEquals(false, WebApp.JSON.readValue(new java.net.URL(WebApp.url(q)).openStream(), Map.class).get("success"));
	}

	@Test
	public void dispatcherWithoutAMethodShowsAWorkingExample() throws Exception {
		String m = (String) get("test/DynCallSrv.do", "service", SRV).get("message");
		// Cuts the message from its first "test/" up to the next space, which is the example URL
		// with placeholders.
		String example = m.substring(m.indexOf("test/"), m.indexOf(' ', m.indexOf("test/")));
		// testValue is added because, as the first test shows, getLogService reports failure
		// without it.
		String q = example.replace("gp.xx.service.xxxService", SRV).replace("xxxMethod", "getLogService") + "&testValue=1";
		assertEquals(true, WebApp.JSON.readValue(send("GET", q, null, null), Map.class).get("success"));
	}

	@Test
	public void threadsDrawingCodesWriteEachOnce() throws Exception {
		String r = SeqTest.rule("m" + uniq, 1);
		get("test/testSomeTest.do", "cgrCode", r, "thNum", "3", "nCount", "5", "shareFlag", "true");
		String rows = "from test where s1 like 'c=" + r + "\\_%'";
		// Polls up to 100 times, 100 ms apart (about 10 s), until as many total rows as thNum (3)
		// exist; in the SQL, "\_" makes LIKE match a literal underscore.
		for (int i = 0; i < 100 && !Long.valueOf(3).equals(sql("select count(*) from test where s1 like '%\\_code" + r + "\\_total\\_5'")); i++)
			Thread.sleep(100);
		assertEquals(15L, sql("select count(*) " + rows));
		// 15 distinct s2 values among 15 rows means no code was written twice.
		assertEquals(15L, sql("select count(distinct s2) " + rows));
	}

	@Test
	public void transactionTriesKeepTheDirectCallsRow() throws Exception {
		// An id from 10^12 to 10^12 + 999,999,999, taken from the clock so reruns do not reuse a
		// row.
		long id = 1000000000000L + System.nanoTime() % 1000000000L;
		// doTestTrans.do fails with the user exception message, yet the row it wrote for this id
		// is still there.
		assertEquals("user expception!", get("test/doTestTrans.do", "tId", id).get("message"));
		assertEquals("s1" + id, sql("select s1 from test where id = " + id));
		// testTransaction.do tries the same id again and fails with the database's duplicate-key
		// message.
		assertTrue(String.valueOf(get("test/testTransaction.do", "tId", id).get("message")).contains("Duplicate entry"));
	}

	@Test
	public void rowsPostedAsJsonArrays() throws Exception {
		sql("insert into module (parent_id, mod_code) values (0, 'T" + uniq + "')");
		Object mod = sql("select mod_id from module where mod_code = 'T" + uniq + "'");
		Map<String, Object> added = ((List<Map<String, Object>>) post("test/testAdd.do", "data", "[{\"role_id\":9,\"mod_id\":" + mod + "}]").get("data")).get(0);
		// The posted row is stored in role_module under the id given back in the reply.
		assertEquals(9, sql("select role_id from role_module where id = " + added.get("id") + " and mod_id = " + mod));
		// Deleting with leaf "true" removes the module row itself.
		ok(post("test/testDelete.do", "data", "[{\"id\":" + mod + ",\"leaf\":\"true\"}]"));
		assertEquals(null, sql("select mod_id from module where mod_id = " + mod));

		sql("insert into user_menu (u_id, parent_id, code) select u_id, 0, 'T" + uniq + "' from user_info where login_id = 'admin'");
		// updateDept.do for admin returns the user's menu rows, and the row inserted just above
		// must be among them.
		assertTrue(post("test/updateDept.do", "login_id", "admin").get("data").toString().contains("code=T" + uniq));
		sql("delete from user_menu where code = 'T" + uniq + "'");
	}

	@Test
	public void smallServiceCalls() throws Exception {
		Map<String, Object> row = ((List<Map<String, Object>>) get("test/testSelect.do").get("data")).get(0);
		// db_name must match the database the connection is using.
		assertEquals(sql("select database()"), row.get("db_name"));
		assertEquals("5", row.get("cid"));
		assertEquals(true, get("test/testService.do", "uId", "1").get("success"));
		// The posted JSON value is URL-decoded, so %20 becomes a space.
		assertEquals("{a=甲 乙}", get("test/testJson.do", "data", "{\"a\":\"甲%20乙\"}").toString());
	}

	@Test
	public void supcanDataSourcesLeadToTheirData() throws Exception {
		assertTrue(text("getSupcanData.do").startsWith("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<data>\n<row><OrderID>0001</OrderID><Desc>1号订单</Desc>"));
		String center = text("getCenterDS_XML_1.do");
		assertTrue(center, center.contains("业务数据"));
		// The (?s) pattern matches the whole reply and keeps only the first group, which is the
		// dataURL attribute; text then fetches it under test/.
		assertTrue(text(center.replaceAll("(?s).*dataURL=\"([^\"]*)\".*", "$1")).contains("{'OrderID':'0007','Desc':'7号订单'"));
		assertTrue(text(center.replaceAll("(?s).*descURL=\"([^\"]*)\".*", "$1")).contains("<col name=\"Date\" datatype=\"date\">日期</col>"));
		String xml = (String) get("test/getJSON_DSXML_1.do").get("data");
		// The descriptor wrapped in JSON and the XML endpoint must both lead to the same data.
		for (String desc : new String[] { xml, text("getDSData_XML_1.do") }) {
			assertTrue(desc, desc.contains("<text>订单号</text>"));
			// Only the part after test/ is kept, because text puts test/ back in front.
			assertTrue(text(desc.replaceAll("(?s).*<Source>test/([^<]*)</Source>.*", "$1")).startsWith("{dataRoot:[{'OrderID':'0001'"));
		}
	}

	@Test
	public void officeDocumentStoredAndGivenBack() throws Exception {
		String rec = "R" + uniq;
		// The UTF-8 bytes of 文档 are stored as the document for record rec.
		send("POST", "test/uploadGoldFile.do?RECORDID=" + rec, "application/octet-stream", "文档".getBytes("UTF-8"));
		// The download reply is a URL-encoded STATUS line, ERROR=6, a blank line, then the stored
		// bytes unchanged.
		assertEquals("STATUS=" + java.net.URLEncoder.encode("打开成功！", "UTF-8") + "\nERROR=6\n\n文档",
				new String(send("POST", "test/downloadGoldFile.do?RECORDID=" + rec, null, null), "UTF-8"));
		// An unknown record gives only a newline.
		assertEquals("\n", new String(send("POST", "test/downloadGoldFile.do?RECORDID=no" + rec, null, null), "UTF-8"));
	}
}
