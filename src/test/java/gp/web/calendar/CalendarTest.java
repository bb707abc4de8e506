/*
 * Covers the calendar event endpoint after one admin sign-in: events added, listed by user and
 * day, updated and deleted, plus their receivers, attachments and the stored content bytes behind
 * them. call posts a method together with a data object built from alternating keys and values,
 * and fails the test unless success is true. Receivers by unit, role and position get their users
 * from gp.web.main services, reached through dyn and added. u prefixes every user code, so each
 * run sees only its own events.
 */
package gp.web.calendar;

import static gp.WebApp.JSON;
import static gp.WebApp.get;
import static gp.WebApp.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import gp.WebApp;

import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

public class CalendarTest {
	private static final String EVENT = "calendarEvent/calendarEvent.do";
	/**
	 * The clock modulo 1000000000 keeps the suffix to at most nine digits.
	 */
	private static final String u = "cal" + System.nanoTime() % 1000000000;

	@BeforeClass
	public static void start() throws Exception {
		WebApp.start();
		post("main/login.do", "login_id", "admin", "pwd", "admin");
	}

	/**
	 * Keys must alternate with values; the map is written with WebApp.JSON.
	 */
	private static String json(Object... kv) throws Exception {
		Map<String, Object> data = new HashMap<String, Object>();
		for (int i = 0; i < kv.length; i += 2)
			data.put((String) kv[i], kv[i + 1]);
		return JSON.writeValueAsString(data);
	}

	private static Object call(String method, Object... kv) throws Exception {
		Map<String, Object> ret = post(EVENT, "method", method, "data", json(kv));
		assertEquals(ret.toString(), true, ret.get("success"));
		return ret.get("data");
	}

	/** An event of 2014-05-06 as the calendar posts it; gives the new EventId. */
	private static int addEvent(String owner, String start, String rcv, String att, String quanZi) throws Exception {
		// The start is sent with a +08:00 offset and listed later as yyyy-MM-dd HH:mm:ss text. The
		// answer's data is the new EventId as an Integer.
		return (Integer) call("addCalendarEvent", "CalendarId", 1, "Title", "周会", "StartDate", "2014-05-06T" + start + "+08:00",
				"EndDate", "2014-05-06T18:00:00+08:00", "Location", "3F", "Notes", "", "Url", "", "IsAllDay", false, "Reminder", "15",
				"IsNew", true, "Pg_id", 0, "IsFinish", false, "Create_user", "admin", "TypeFlag", "M", "User_code", owner,
				"CalendarRcv", rcv, "CalendarAtt", att, "QuanZi", quanZi);
	}

	@SuppressWarnings("unchecked")
	private static List<Map<String, Object>> events(String user) throws Exception {
		// The same start and end date select that one day's events for the user.
		return (List<Map<String, Object>>) call("getCalendarEvent", "StartDate", "2014-05-06", "EndDate", "2014-05-06", "User_code", user);
	}

	/** A receiver as the calendar sends it: each key given, a user code or else a unit (with a role for type C). */
	private static String rcv(String type, String user, String ou, Object role, Object ouId) throws Exception {
		// Unused keys are sent as empty strings or 0. A user receiver sets user_code, and a unit
		// receiver sets ou_code and ou_id.
		return json("type", type, "user_code", user, "ou_code", ou, "role_id", role, "ou_id", ouId, "d_code", "", "d_id", 0, "od_id", 0, "orv_id", 0,
				"pj_code", "", "pst_code", "", "emp_code", "", "ou_name", "", "d_name", "", "pst_name", "", "role_name", "", "pj_name", "", "user_name", "");
	}

	/** Calls a gp.web.main service through test/DynCallCURD.do or DynCallSrv.do; gives the answer's data. */
	private static Object dyn(String url, String service, String method, String data) throws Exception {
		Map<String, Object> r = get("test/" + url, "service", "gp.web.main.service." + service, "method", method, "data", data);
		assertEquals(r.toString(), true, r.get("success"));
		return r.get("data");
	}

	/** Adds one row through a method taking an array; gives the row's new key. */
	private static Object added(String service, String method, String row, String key) throws Exception {
		// The row is sent in a one-element array, and the first row of the answered list holds the
		// new key.
		return ((Map<?, ?>) ((List<?>) dyn("DynCallCURD.do", service, method, "[" + row + "]")).get(0)).get(key);
	}

	private static String bytes(int pg_id) throws Exception {
		Map<?, ?> b = (Map<?, ?>) dyn("DynCallCURD.do", "GeBytearrayService", "getGeBytearray", "" + pg_id);
		// A missing content row gives null; otherwise pg_bytes is Base64 text, decoded here as
		// UTF-8.
		return b == null ? null : new String(Base64.getDecoder().decode((String) b.get("pg_bytes")), "UTF-8");
	}

	/** An event at 09:30:45 is read back with its seconds. */
	@Test
	public void eventsAddListUpdateDeleteKeepingTheSeconds() throws Exception {
		String owner = u + "e";
		int id = addEvent(owner, "09:30:45", "[]", "[]", "");
		List<Map<String, Object>> list = events(owner);
		assertEquals(1, list.size());
		assertEquals(id, list.get(0).get("id"));
		assertEquals("2014-05-06 09:30:45", list.get(0).get("start"));
		assertEquals(false, list.get(0).get("ad"));

		// The update moves the start to 11:15:30 and sets all-day. CalendarRcv is accepted here as
		// an empty string instead of [].
		call("updateCalendarEvent", "EventId", id, "CalendarId", 2, "Title", "改期", "StartDate", "2014-05-06T11:15:30+08:00",
				"EndDate", "2014-05-06T12:00:00+08:00", "IsAllDay", true, "User_code", owner, "CalendarRcv", "", "CalendarAtt", "[]", "QuanZi", "");
		list = events(owner);
		assertEquals("改期", list.get(0).get("title"));
		assertEquals("2014-05-06 11:15:30", list.get(0).get("start"));
		assertEquals(true, list.get(0).get("ad"));
		// A range over the next two days finds nothing, so the event stays on 2014-05-06.
		assertEquals(0, ((List<?>) call("getCalendarEvent", "StartDate", "2014-05-07", "EndDate", "2014-05-08", "User_code", owner)).size());

		call("deleteCalendarEvent", "EventId", id);
		assertEquals(0, events(owner).size());
	}

	/** A user named twice among the receivers, or again in QuanZi, gets the event once. */
	@Test
	@SuppressWarnings("unchecked")
	public void receiversAreStoredAndEachUserGetsTheEventOnce() throws Exception {
		String rcv = "[" + rcv("C", u + "a", "", 0, 0) + "," + rcv("H", u + "b", "", 0, 0) + "," + rcv("C", u + "a", "", 0, 0) + "]";
		// The receivers name a twice and b once, and QuanZi names c twice and a again. So a
		// appears three times in all, yet each user must get the event once.
		int id = addEvent(u + "r", "08:00:00", rcv, "[]", u + "c;" + u + "d;" + u + "c;" + u + "a");
		for (String user : new String[] { u + "a", u + "b", u + "c", u + "d" })
			assertEquals(user, 1, events(user).size());

		List<Map<String, Object>> rcvs = (List<Map<String, Object>>) call("getCalendarRcv", "EventId", id);
		// All three receiver rows are stored, the duplicate included, in the order sent, so index
		// 1 is user b.
		assertEquals(3, rcvs.size());
		assertEquals("H", rcvs.get(1).get("type"));
		assertEquals(u + "b", rcvs.get(1).get("user_code"));
		call("deleteCalendarRcv", "eventr_id", rcvs.get(1).get("eventr_id"));
		assertEquals(2, ((List<?>) call("getCalendarRcv", "EventId", id)).size());
	}

	@Test
	public void receiversByUnitAndRoleAndByUnitPositionsReachTheirUsers() throws Exception {
		String ou = "CO" + u, byRole = u + "o", byPst = u + "p";
		// A unit, a user holding a role, and an employee with a login are created, so each
		// receiver kind has a user to reach.
		Object ouId = added("OrgsService", "addOrgUnit", json("ou_code", ou), "ou_id");
		Object uId = added("UsersService", "addUser", json("login_id", byRole, "pwd", "p"), "u_id");
		Object role = added("UsersService", "addRole", json("role_code", ou, "role_name", "r"), "role_id");
		added("UsersService", "addUserRole", json("u_id", uId, "role_id", role), "u_id");
		String grant = json("ou_id", ouId, "po", "false", "has_curd", "true", "is_default", "true");
		// The role's user is granted the unit, and the type C receiver on that unit and role then
		// reaches them.
		dyn("DynCallSrv.do", "OrgsService", "saveOrgDeptAuth", json("u_id", uId, "orgauth", "[" + grant + "]", "deptauth", "[]"));
		Object eid = dyn("DynCallSrv.do", "HRService", "addNewEmployee", json("emp_code", byPst, "lastname", "张", "ou_code", ou, "d_code", ""));
		// The employee gets the login byPst, which the type H receiver on the unit then reaches.
		dyn("DynCallCURD.do", "HRService", "updateEmployeeLoginId", json("eid", eid, "new_login_id", byPst));

		addEvent(u + "q", "08:00:00", "[" + rcv("C", "", ou, role, ouId) + "," + rcv("H", "", ou, 0, ouId) + "]", "[]", "");
		assertEquals(1, events(byRole).size());
		assertEquals(1, events(byPst).size());
	}

	/** Keys left out of a receiver or an attachment are empty; a broken attachment list saves no event. */
	@Test
	@SuppressWarnings("unchecked")
	public void receiversAndAttachmentsWithSomeKeysLeftOut() throws Exception {
		int id = addEvent(u + "k", "08:00:00", "[{\"type\":\"C\",\"user_code\":\"" + u + "k1\"}]", "[{\"et_att_name\":\"k.doc\",\"pg_id\":5}]", "");
		assertEquals(1, events(u + "k1").size());
		assertEquals("k.doc", ((List<Map<String, Object>>) call("getCalendarAtt", "EventId", id)).get(0).get("et_att_name"));
		// A broken attachment list makes call's success assertion fail. The error is caught so the
		// test can then check that nothing was saved.
		AssertionError failed = null;
		try {
			addEvent(u + "m", "08:00:00", "[]", "[{", "");
		} catch (AssertionError e) {
			failed = e;
		}
		assertNotNull(failed);
		assertEquals(0, events(u + "m").size());
	}

	@Test
	@SuppressWarnings("unchecked")
	public void attachmentsAddListUpdateAndDeleteWithTheirBytes() throws Exception {
		// The stored content answers with its pg_id, and the attachment then refers to that id.
		int pg_id = (Integer) ((Map<String, Object>) call("saveCalendarContext", "pg_type", "doc", "content", "议程")).get("pg_id");
		int id = addEvent(u + "t", "08:00:00", "[]", "[{\"att_type\":\"doc\",\"description\":\"\",\"et_att_name\":\"a.doc\",\"pg_id\":" + pg_id
				+ ",\"url\":\"\",\"valid\":\"1\"}]", "");
		List<Map<String, Object>> atts = (List<Map<String, Object>>) call("getCalendarAtt", "EventId", id);
		assertEquals(1, atts.size());
		assertEquals(pg_id, atts.get(0).get("pg_id"));
		Object att = atts.get(0).get("et_att_id");

		call("upatateCalendarAtt", "et_att_id", att, "et_att_name", "b.doc");
		assertEquals("b.doc", ((List<Map<String, Object>>) call("getCalendarAtt", "EventId", id)).get(0).get("et_att_name"));

		// Deleting with pg_id also removes the stored bytes, so getGeBytearray then answers null.
		call("deleteCalendarAtt", "et_att_id", att, "pg_id", pg_id);
		assertEquals(0, ((List<?>) call("getCalendarAtt", "EventId", id)).size());
		assertNull(bytes(pg_id));
	}

	@Test
	@SuppressWarnings("unchecked")
	public void contentIsSavedThenUpdated() throws Exception {
		int pg_id = (Integer) ((Map<String, Object>) call("saveCalendarContext", "pg_type", "html", "content", "<p>议程</p>")).get("pg_id");
		assertEquals("<p>议程</p>", bytes(pg_id));
		// The update replaces the content under the same pg_id.
		call("updateCalendarContext", "pg_id", pg_id, "content", "<p>改</p>");
		assertEquals("<p>改</p>", bytes(pg_id));
	}
}
