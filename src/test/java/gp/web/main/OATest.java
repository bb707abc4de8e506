/*
 * Checks the OA module over HTTP, signed in as admin. It covers news with recycling and approval
 * states, notices with contents, attachments, receivers and inboxes, quick links, and work desk
 * layouts. oa and srv post a method name to oa/OA.do or oa/OAService.do, assert success and return
 * the data. The approval tests build one shared organisation on first use and compare message
 * counts before and after a notice is approved. The process tests publish a workflow definition
 * twice and check that a new record starts the later version.
 */
package gp.web.main;

import static gp.WebApp.get;
import static gp.WebApp.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import gp.WebApp;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

@SuppressWarnings("unchecked")
public class OATest {
	/**
	 * A per-run user code, so inbox counts, quick links and desks start empty for this run.
	 */
	static String u = "u" + System.nanoTime();

	@BeforeClass
	public static void start() throws Exception {
		WebApp.start();
		post("main/login.do", "login_id", "admin", "pwd", "admin");
	}

	static Object oa(String method, Object... kv) throws Exception {
		Map<String, Object> r = post("oa/OA.do", join(method, kv));
		assertEquals(String.valueOf(r.get("message")), true, r.get("success"));
		return r.get("data");
	}

	static Object srv(String method, Object... kv) throws Exception {
		Map<String, Object> r = post("oa/OAService.do", join(method, kv));
		assertEquals(String.valueOf(r.get("message")), true, r.get("success"));
		return r.get("data");
	}

	/**
	 * Puts "method" and its name in front of the key-value pairs, the shape post expects.
	 */
	static Object[] join(String method, Object[] kv) {
		Object[] a = new Object[kv.length + 2];
		a[0] = "method";
		a[1] = method;
		System.arraycopy(kv, 0, a, 2, kv.length);
		return a;
	}

	static List<Map<String, Object>> list(Object o) {
		return (List<Map<String, Object>>) o;
	}

	/**
	 * Compares through String.valueOf, so a number id matches its string form and a missing key
	 * matches the text "null".
	 */
	static boolean has(Object rows, String key, Object value) {
		for (Map<String, Object> r : list(rows))
			if (String.valueOf(value).equals(String.valueOf(r.get(key))))
				return true;
		return false;
	}

	static Object addNews(String title) throws Exception {
		return ((Map<String, Object>) srv("addNews", "parent_id", 0, "title", title, "leaf", "true", "pg_type", "html")).get("news_id");
	}

	@Test
	public void newsAddRenameRecycleAndDrop() throws Exception {
		Map<String, Object> folder = (Map<String, Object>) srv("addNews", "parent_id", 0, "title", "folder", "leaf", "false");
		// A folder, made with leaf false, gets no content record.
		assertEquals(null, folder.get("pg_id"));
		Map<String, Object> item = (Map<String, Object>) srv("addNews", "parent_id", folder.get("news_id"), "title", "a", "leaf", "true", "pg_type", "html");
		Object id = item.get("news_id");
		srv("updateNewsTitle", "news_id", id, "title", "renamed");
		assertTrue(has(oa("getNewsNodeByParent", "parent_id", folder.get("news_id")), "title", "renamed"));
		// The folder shows as a non-leaf among the top-level nodes.
		assertTrue(has(oa("getNewsNodeByParent", "parent_id", 0), "leaf", "false"));

		// deleteNews moves the item to the abandoned list and hides it from its folder, and
		// recoverNews puts it back.
		srv("deleteNews", "news_id", id);
		assertTrue(has(oa("getNewsAbandoned"), "news_id", id));
		assertEquals(0, list(oa("getNewsNodeByParent", "parent_id", folder.get("news_id"))).size());
		srv("recoverNews", "news_id", id);
		assertEquals(1, list(oa("getNewsNodeByParent", "parent_id", folder.get("news_id"))).size());
		srv("dropNewsAbsolutely", "news_id", id, "pg_id", item.get("pg_id"));
		// After dropNewsAbsolutely the news can no longer be read, so the call fails.
		assertEquals(false, post("oa/OAService.do", "method", "getSingleNewsById", "news_id", id).get("success"));
	}

	@Test
	public void newsDraftApproveAndSendBack() throws Exception {
		Object id = addNews("draft");
		Map<String, Object> one = (Map<String, Object>) srv("getSingleNewsById", "news_id", id);
		Object pg = one.get("pg_id");
		// The statuses go D after saveDraft, C after createNewsWithoutProcess, P after checkNews
		// and B after backNews.
		srv("saveDraft", "news_id", id, "pg_id", pg, "content", "<p>新闻</p>");
		assertEquals("D", ((Map<String, Object>) srv("getSingleNewsById", "news_id", id)).get("status"));
		srv("createNewsWithoutProcess", "news_id", id, "pg_id", pg, "content", "<p>新闻2</p>");
		assertEquals("C", ((Map<String, Object>) srv("getSingleNewsById", "news_id", id)).get("status"));
		// News still waiting as C is not among the published news.
		assertTrue(!has(oa("getNews"), "news_id", id));
		srv("checkNews", "news_id", id, "pg_id", pg);
		one = (Map<String, Object>) srv("getSingleNewsById", "news_id", id);
		assertEquals("P", one.get("status"));
		// Content saved by the last create is what checkNews publishes.
		assertEquals("<p>新闻2</p>", one.get("content"));
		assertTrue(has(oa("getNews"), "news_id", id));
		srv("backNews", "news_id", id, "pg_id", pg);
		assertEquals("B", ((Map<String, Object>) srv("getSingleNewsById", "news_id", id)).get("status"));
	}

	@Test
	public void newsWithPicture() throws Exception {
		// No parent_id is given here.
		Object id = ((Map<String, Object>) srv("addNews", "title", "pic", "leaf", "true", "pg_type", "html", "img_src", "p.jpg")).get("news_id");
		srv("checkNews", "news_id", id);
		assertTrue(has(oa("getNewsWithPic"), "img_src", "p.jpg"));
		// An empty form body is posted to oa/OATest.do, and its answer is not checked.
		WebApp.send("POST", "oa/OATest.do", "application/x-www-form-urlencoded", new byte[0]);
	}

	static Map<String, Object> draft(String name) throws Exception {
		// nt_id and pg_id of "0" make a new notice and content record. The returned map carries
		// the new ids.
		return (Map<String, Object>) oa("saveMsgAsDraft", "nt_id", "0", "pg_id", "0", "nt_name", name, "pg_type", "html", "status", "D",
				"create_user", "admin", "content", "<p>n</p>");
	}

	static void receiver(Object nt, String json) throws Exception {
		// Wraps the receiver fields into a JSON object with the notice id.
		oa("addMsgReciever", "data", "{\"nt_id\":" + nt + "," + json + "}");
	}

	@Test
	public void noticeDraftContentAttachmentsReceiversAndDelete() throws Exception {
		Map<String, Object> d = draft("notice");
		Object nt = d.get("nt_id"), pg = d.get("pg_id");
		Map<String, Object> again = (Map<String, Object>) oa("saveMsgAsDraft", "nt_id", nt, "pg_id", pg, "nt_name", "notice2", "status", "D", "content", "x");
		// Saving the draft again with its ids keeps the same notice and content record.
		assertEquals(nt, again.get("nt_id"));
		assertEquals(pg, again.get("pg_id"));
		// saveTextContent gets no pg_id, yet the notice keeps the content record it returns, along
		// with the new name and text.
		Map<String, Object> text = (Map<String, Object>) oa("saveTextContent", "nt_id", nt, "nt_name", "notice3", "pg_type", "html", "status", "D", "content", "正文");
		Map<String, Object> msg = (Map<String, Object>) srv("getSingleNoticeById", "nt_id", nt);
		assertEquals("notice3", msg.get("nt_name"));
		assertEquals("正文", msg.get("content"));
		assertEquals(text.get("pg_id"), msg.get("pg_id"));
		oa("updateMsgStatus", "data", "{\"nt_id\":" + nt + ",\"status\":\"C\"}");
		assertTrue(has(oa("getCoreMsg", "create_user", "admin", "status", "C"), "nt_id", nt));

		Map<String, Object> att = (Map<String, Object>) oa("addMsgAtt", "data", "{\"nt_id\":" + nt + ",\"ma_name\":\"a.doc\"}");
		assertEquals(1, list(oa("getMsgAtt", "nt_id", nt)).size());
		oa("deleteMsgAtt", "data", "{\"ma_id\":" + att.get("ma_id") + "}");
		assertEquals(0, list(oa("getMsgAtt", "nt_id", nt)).size());
		receiver(nt, "\"type\":\"C\",\"user_code\":\"a\"");
		Map<String, Object> r = (Map<String, Object>) oa("addMsgReciever", "data", "{\"nt_id\":" + nt + ",\"type\":\"C\",\"user_code\":\"b\"}");
		oa("deleteMsgReciever", "data", "{\"mr_id\":" + r.get("mr_id") + "}");
		// Two receivers were added and one deleted, leaving one.
		assertEquals(1, list(oa("getMsgReciever", "nt_id", nt)).size());
		// A second attachment is added just before deleting the notice, so the checks below show
		// that the delete also takes attachments and receivers.
		oa("addMsgAtt", "data", "{\"nt_id\":" + nt + ",\"ma_name\":\"b.doc\"}");

		oa("deleteCoreMsg", "data", "{\"nt_id\":" + nt + "}");
		assertEquals(0, list(oa("getCoreMsg", "nt_id", nt)).size());
		assertEquals(0, list(oa("getMsgReciever", "nt_id", nt)).size());
		assertEquals(0, list(oa("getMsgAtt", "nt_id", nt)).size());
	}

	@Test
	public void noticeSendBackApproveAndInbox() throws Exception {
		Map<String, Object> d = draft("to all");
		Object nt = d.get("nt_id"), pg = d.get("pg_id");
		receiver(nt, "\"type\":\"C\",\"user_code\":\"" + u + "\"");
		// The same user is named twice, once as type C and once as type H, yet after approval the
		// user's inbox holds one message.
		receiver(nt, "\"type\":\"H\",\"user_code\":\"" + u + "\"");
		srv("sendMsgCheckingWithoutProcess", "nt_id", nt, "pg_id", pg, "status", "C");
		// Sending back gives status B, and a later checkNotice publishes as P.
		srv("backNotice", "nt_id", nt, "pg_id", pg);
		assertEquals("B", list(oa("getCoreMsg", "nt_id", nt)).get(0).get("status"));
		srv("checkNotice", "nt_id", nt, "pg_id", pg, "login_id", "admin");
		assertEquals("P", list(oa("getCoreMsg", "nt_id", nt)).get(0).get("status"));

		Map<String, Object> count = (Map<String, Object>) oa("getMessageUnreadCount", "user_code", u);
		assertEquals(1, count.get("total"));
		assertEquals(1, count.get("unread"));
		assertEquals(1, oa("getMessageCount", "user_code", u));
		List<Map<String, Object>> inbox = list(oa("getMessage", "user_code", u, "start", 0, "limit", 10));
		assertEquals("to all", inbox.get(0).get("nt_name"));
		String m = "{\"nt_id\":" + nt + ",\"user_code\":\"" + u + "\"}";
		oa("updateReadFlag", "data", m);
		assertEquals(0, ((Map<String, Object>) oa("getMessageUnreadCount", "user_code", u)).get("unread"));
		// An invalid message drops out of the default count but is counted with valid "0". Marking
		// it valid again restores it.
		oa("updateMsgInvalid", "data", m);
		assertEquals(0, oa("getMessageCount", "user_code", u));
		assertEquals(1, oa("getMessageCount", "user_code", u, "valid", "0"));
		oa("updateMsgValid", "data", m);
		assertEquals(1, oa("getMessageCount", "user_code", u));
		oa("deleteCoreMsg", "data", "{\"nt_id\":" + nt + "}");
		// Deleting the notice leaves no message for the user, and deleteMessageAbsolutely
		// afterwards still leaves a total of 0.
		assertEquals(0, ((Map<String, Object>) oa("getMessageUnreadCount", "user_code", u)).get("total"));
		oa("deleteMessageAbsolutely", "data", m);
		assertEquals(0, ((Map<String, Object>) oa("getMessageUnreadCount", "user_code", u)).get("total"));
	}

	@Test
	public void quickLinks() throws Exception {
		oa("addQuickLink", "user_code", u, "ql_name", "mail", "ql_url", "m.do");
		Map<String, Object> link = list(oa("getQuickLink", "user_code", u)).get(0);
		oa("updateQuickLink", "ql_id", link.get("ql_id"), "ql_name", "mail2", "ql_url", "m2.do");
		assertTrue(has(oa("getAllQuickLink"), "ql_name", "mail2"));
		oa("delQuickLink", "ql_id", link.get("ql_id"));
		assertEquals(0, list(oa("getQuickLink", "user_code", u)).size());
	}

	@Test
	public void workDeskConfigureAndResetFromDefault() throws Exception {
		// Clears the default desk first so that a reset copies only the News portlet set here.
		oa("delPortalConfig", "user_code", "default");
		oa("addPortalConfig2", "user_code", "default", "portlet_class", "News", "row", 0, "col", 0, "width", 300, "height", 200);
		Object pc = ((Map<String, Object>) oa("addPortalConfig1", "user_code", u, "portlet_class", "Mail", "row", 0, "col", 1)).get("pc_id");
		oa("addPortalConfig2", "user_code", u, "portlet_class", "Todo", "row", 1, "col", 1);
		oa("setAddPortal", "user_code", u, "col", 1, "row", 0);
		oa("setPortalConfig", "pc_id", pc, "row", 0, "col", 1, "width", 50);
		oa("updatePortalConfigParams", "pc_id", pc, "params", "n=5");
		List<Map<String, Object>> desk = list(oa("getPortalConfig", "user_code", u));
		assertEquals("Mail", desk.get(0).get("portlet_class"));
		assertEquals("n=5", desk.get(0).get("params"));
		assertEquals(2, desk.get(1).get("row"));
		oa("delPortalConfig", "user_code", u, "pc_id", pc);
		oa("setSubPortal", "user_code", u, "col", 1, "row", 0);
		assertEquals(1, list(oa("getPortalConfig", "user_code", u)).get(0).get("row"));

		// The reset replaces the user's desk with a copy of the default desk: one News portlet 300
		// wide.
		desk = list(oa("resetWorkDesk", "user_code", u));
		assertEquals(1, desk.size());
		assertEquals("News", desk.get(0).get("portlet_class"));
		assertEquals(300, desk.get(0).get("width"));
	}

	/**
	 * Organisation built by approveTo and shared by the tests that follow. An ou of 0 means it is
	 * not built yet.
	 */
	static int ou, orv, od, d, role;

	/** Unit CA (users a and b with role R, and c without), its department CD with employee e; approves a notice to the receivers. */
	static void approveTo(String... receivers) throws Exception {
		// Built only on the first call, so each later call just drafts and approves a new notice.
		if (ou == 0) {
			ou = OrgTest.unit("CA" + u);
			orv = OrgTest.version("T" + u);
			od = OrgTest.detail(orv, 0, ou);
			d = OrgTest.dept(ou, 0, "CD" + u);
			role = UserTest.role("R" + u);
			for (String who : new String[] { "a", "b", "c" }) {
				// Each user is granted unit CA, and only a and b also get role R.
				int uid = OrgTest.userWithGrants(who + u, new int[] { ou }, new int[0]);
				if (!who.equals("c"))
					UserTest.grant("addUserRole", "u_id", uid, "role_id", role);
			}
			// Employee E is placed in department CD and given login e, with no user grants made
			// here.
			Dyn.curd("HRService", "updateEmployeeLoginId", "eid", HRTest.employee("E" + u, "CA" + u, "CD" + u), "new_login_id", "e" + u);
		}
		Map<String, Object> n = draft("to units");
		for (String r : receivers)
			receiver(n.get("nt_id"), r);
		srv("checkNotice", "nt_id", n.get("nt_id"), "login_id", "admin");
	}

	static String unit(String more) {
		// JSON fields for a type C receiver covering the whole unit CA. more adds fields such as a
		// role id.
		return "\"type\":\"C\",\"ou_id\":" + ou + ",\"od_id\":" + od + ",\"orv_id\":" + orv + ",\"ou_code\":\"CA" + u + "\"" + more;
	}

	/** How many notices each of a, b, c and e has. */
	static String inboxes() throws Exception {
		// One digit per person in the order a, b, c, e.
		String n = "";
		for (String who : new String[] { "a", "b", "c", "e" })
			n += oa("getMessageCount", "user_code", who + u);
		return n;
	}

	static String plus(String counts, String add) {
		// Adds two count strings digit by digit: "2103" plus "1101" gives "3204". Each count and
		// sum must stay below 10 so every person keeps one character.
		String n = "";
		for (int i = 0; i < 4; i++)
			n += (counts.charAt(i) - '0') + (add.charAt(i) - '0');
		return n;
	}

	@Test
	public void noticeApprovalExpandsUnitWithRoleAndPositionReceivers() throws Exception {
		// The first call only builds the fixture and sends an empty notice, so the counts taken
		// next are the starting point.
		approveTo();
		String before = inboxes();
		// Unit plus role R reaches a and b but not c, and the position receiver for department CD
		// reaches e, giving 1101.
		approveTo(unit(",\"role_id\":" + role), "\"type\":\"H\",\"ou_id\":" + ou + ",\"od_id\":" + od + ",\"orv_id\":" + orv
				+ ",\"ou_code\":\"CA" + u + "\",\"d_id\":" + d + ",\"d_code\":\"CD" + u + "\"");
		assertEquals(plus(before, "1101"), inboxes());
	}

	@Test
	public void noticeToAUnitAndRoleOverlappingANamedReceiverGivesOneDetailEach() throws Exception {
		approveTo();
		String before = inboxes();
		// a is reached three ways but gets one message, b and c once each, and e none, giving
		// 1110.
		approveTo(unit(",\"role_id\":" + role), "\"type\":\"C\",\"user_code\":\"a" + u + "\"", unit(""));
		assertEquals(plus(before, "1110"), inboxes());
	}

	@Test
	public void noticeToUnitPositionsSkipsAnEmployeeWithoutALoginAndAFailedSendIsReported() throws Exception {
		approveTo();
		HRTest.employee("N" + u, "CA" + u, "");
		String before = inboxes();
		Object nt = draft("no login").get("nt_id");
		// A type H receiver for the whole unit with department 0 reaches only e. Employee N has no
		// login and is skipped.
		receiver(nt, "\"type\":\"H\",\"ou_id\":" + ou + ",\"od_id\":" + od + ",\"orv_id\":" + orv + ",\"ou_code\":\"CA" + u + "\",\"d_id\":0,\"d_code\":\"\"");
		srv("checkNotice", "nt_id", nt, "login_id", "admin");
		assertEquals(plus(before, "0001"), inboxes());
		// Approving the same notice a second time fails.
		assertEquals(false, post("oa/OAService.do", "method", "checkNotice", "nt_id", nt, "login_id", "admin").get("success"));
	}

	static Map<String, Object> wf(String service, String method, Object... kv) throws Exception {
		// Unlike Dyn.kv, the service is passed as its full class name and the values are sent
		// without JSON encoding.
		Object[] a = new Object[kv.length + 4];
		System.arraycopy(new Object[] { "service", service, "method", method }, 0, a, 0, 4);
		System.arraycopy(kv, 0, a, 4, kv.length);
		Map<String, Object> r = get("test/DynCallCURD.do", a);
		assertEquals(String.valueOf(r.get("message")), true, r.get("success"));
		return (Map<String, Object>) r.get("data");
	}

	/** A published version of the test process for key, deployed and made the one in force. */
	static Map<String, Object> published(String key) throws Exception {
		// The path is relative, so the tests must run from the project root.
		byte[] xml = Files.readAllBytes(Paths.get("src/test/resources/gp/wf/gpwf.bpmn20.xml"));
		Map<String, Object> bytes = Dyn.data("GeBytearrayService", "addGeBytearray", "data", Dyn.row("pg_name", key, "pg_type", "bpmn", "pg_bytes", xml));
		Map<String, Object> d = Dyn.data("ProcService", "addProcDef", "data", Dyn.row("proc_key", key, "proc_name", key, "pg_id", bytes.get("pg_id")));
		// Deploys the stored definition, then saves the record deploy answered, which makes this
		// version the one in force.
		Map<String, Object> deployed = wf("gp.wf.service.GwfRepositoryService", "deploy", "data", d.get("proc_id"));
		return Dyn.data("ProcService", "updateProcDef", "data", deployed);
	}

	/** App app linked to a first version of its process; a second version, published later, carries BO bo. */
	static Map<String, Object> approval(String app, int bo) throws Exception {
		// The app is linked to the first version. The second version, published after it, is the
		// one expected to run.
		Dyn.curd("ProcService", "addAppProcRel", "app_code", app, "proc_id", published(app).get("proc_id"), "reled", "1");
		Map<String, Object> v2 = published(app);
		// The business object is bound to the activity named first of version two.
		post("bo/BOService.do", "method", "addProcBoRel", "proc_id", v2.get("proc_id"), "act_def_id", "first", "bo_def_id", bo);
		return v2;
	}

	/** The process started for BO bo's instance id, checked to run the published version v2. */
	static String started(int bo, Object id, Map<String, Object> v2) throws Exception {
		List<Map<String, Object>> insts = list(post("bo/BO.do", "method", "getBoInstList", "bo_def_id", bo, "bo_inst_id", id).get("data"));
		assertEquals(1, insts.size());
		// Each business object instance must have one business key, which leads to the process
		// instance started for it.
		String pid = "" + post("bo/BOService.do", "method", "getProcInstIdByBussnessKey", "bussness_key", insts.get(0).get("business_key")).get("data");
		// The running process must be version two, the one in force, not the version linked to the
		// app.
		assertEquals(v2.get("proc_id"), wf("gp.wf.service.GwfHistoryService", "getProcessByPid", "data", pid).get("procId"));
		return pid;
	}

	@Test
	public void newsCreatedWithItsApprovalProcessThenApproved() throws Exception {
		// A business object id of at least 1000, varied per run by nanoTime.
		int bo = (int) (System.nanoTime() % 1000000) + 1000;
		Map<String, Object> v2 = approval("news" + u, bo);
		Object id = addNews("approval");
		Object pg = ((Map<String, Object>) srv("getSingleNewsById", "news_id", id)).get("pg_id");
		srv("createNews", "news_id", id, "pg_id", pg, "content", "<p>审批</p>", "app_code", "news" + u, "create_user", "admin");
		assertEquals("C", ((Map<String, Object>) srv("getSingleNewsById", "news_id", id)).get("status"));
		String pid = started(bo, id, v2);
		// The newest task of the process is claimed and then completed before the news is
		// approved.
		String first = (String) ((Map<String, Object>) post("task/getNewestTaskByPid.do", "pid", pid).get("data")).get("id");
		post("task/claim.do", "taskId", first);
		assertEquals(true, post("task/complete.do", "taskId", first).get("success"));
		srv("checkNews", "news_id", id, "pg_id", pg);
		assertEquals("P", ((Map<String, Object>) srv("getSingleNewsById", "news_id", id)).get("status"));
	}

	@Test
	public void newsCreatedWithNoProcessDefinedForItsApp() throws Exception {
		Object id = addNews("no process");
		srv("createNews", "news_id", id, "content", "x", "app_code", "none" + u, "create_user", "admin");
		assertEquals("C", ((Map<String, Object>) srv("getSingleNewsById", "news_id", id)).get("status"));
		// A 201-character title makes createNews fail with a message mentioning title.
		Map<String, Object> r = post("oa/OAService.do", "method", "createNews", "news_id", id, "title", String.format("%201s", "t"), "app_code", "none" + u);
		assertTrue(r.toString(), r.get("success").equals(false) && String.valueOf(r.get("message")).contains("title"));
	}

	@Test
	public void noticeSentForApprovalWithItsProcess() throws Exception {
		int bo = (int) (System.nanoTime() % 1000000) + 1000;
		Map<String, Object> v2 = approval("notice" + u, bo);
		Map<String, Object> d = draft("approval");
		srv("sendMsgChecking", "nt_id", d.get("nt_id"), "pg_id", d.get("pg_id"), "content", "审批", "status", "C", "app_code", "notice" + u, "create_user", "admin");
		assertEquals("C", list(oa("getCoreMsg", "nt_id", d.get("nt_id"))).get(0).get("status"));
		// Sending a notice for approval starts the app's process on version two, keyed by the
		// notice id.
		started(bo, d.get("nt_id"), v2);
	}
}
