/*
 * Exercises the business-object endpoints over HTTP after one admin sign-in. It covers types,
 * objects and attributes; statuses with their transitions and grants; registrations; instances
 * linked to process instances; task relations; data-transfer definitions and their copies;
 * functions; the type check; and running an action class by name. rows and call post a request,
 * fail the test unless success is true, and return its data. U and P, both taken from the clock,
 * keep each run's codes and process ids apart.
 */
package gp.web.bo;

import static gp.WebApp.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import gp.WebApp;
import gp.web.bo.controller.IBoAction;

import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

public class BOTest {
	/**
	 * U is the nanosecond clock in base 36, and it is added to every code and key the tests
	 * create.
	 */
	private static final String U = Long.toString(System.nanoTime(), 36);
	/**
	 * The clock modulo 100000000 fits an int, so P + 1 cannot overflow.
	 */
	private static final int P = (int) (System.nanoTime() % 100000000);

	/** The action a caller supplies: it answers through the parameters it was given. */
	public static class Echo implements IBoAction {
		public void ExeBoAction(Map<String, Object> params) {
			params.put("done", "closed " + params.get("cust_id"));
		}
	}

	@BeforeClass
	public static void start() throws Exception {
		WebApp.start();
		post("main/login.do", "login_id", "admin", "pwd", "admin");
	}

	@SuppressWarnings("unchecked")
	private static List<Map<String, Object>> rows(String path, Object... kv) throws Exception {
		Map<String, Object> r = post(path, kv);
		assertEquals(r.toString(), true, r.get("success"));
		return (List<Map<String, Object>>) r.get("data");
	}

	private static Object call(String method, String data) throws Exception {
		Map<String, Object> r = post("bo/BOService.do", "method", method, "data", data);
		assertEquals(r.toString(), true, r.get("success"));
		return r.get("data");
	}

	@Test
	public void businessObjectsWithTypesAndAttributes() throws Exception {
		// The type is added first. The object then refers to it by bo_type, and the detail list
		// returns the type's name.
		rows("bo/BO.do", "method", "addBussnessObjectType", "data", "[{\"bo_type\":\"T" + U + "\",\"bo_type_name\":\"客户\"}]");
		Object id = rows("bo/BO.do", "method", "addBussnessObject", "data",
				"[{\"bo_name\":\"cust\",\"bo_type\":\"T" + U + "\",\"tbl_code\":\"c" + U + "\"}]").get(0).get("bo_def_id");
		assertEquals("客户", rows("bo/BO.do", "method", "getBoDetailList", "bo_def_id", id).get(0).get("bo_type_name"));
		Object attr = rows("bo/BO.do", "method", "addBussnessAttr", "data",
				"[{\"bo_def_id\":" + id + ",\"attr_code\":\"a1\"}]").get(0).get("attr_id");
		rows("bo/BO.do", "method", "updateBussnessAttr", "data", "[{\"attr_id\":" + attr + ",\"bo_def_id\":" + id + ",\"attr_code\":\"a2\"}]");
		assertEquals("a2", rows("bo/BO.do", "method", "getBussnessAttr", "bo_def_id", id).get(0).get("attr_code"));
		rows("bo/BO.do", "method", "deleteBussnessAttr", "data", "[{\"attr_id\":" + attr + "}]");
		assertEquals(0, rows("bo/BO.do", "method", "getBussnessAttr", "bo_def_id", id).size());
		rows("bo/BO.do", "method", "deleteBussnessObject", "data", "[{\"bo_def_id\":" + id + "}]");
		// Once the object is deleted, a search on U finds nothing.
		assertEquals(0, rows("bo/BO.do", "method", "getBoInSearch", "query", U).size());
	}

	@Test
	@SuppressWarnings("unchecked")
	public void statusesTransitionsAndGrants() throws Exception {
		// t is a JSON fragment reused in each request, so every row below shares one type.
		String t = "\"bo_type\":\"S" + U + "\"";
		Object id = rows("bo/BO.do", "method", "addBussnessObject", "data", "[{" + t + "}]").get(0).get("bo_def_id");
		Object sid = rows("bo/BO.do", "method", "addBussnessObjectStatus", "data", "[{" + t + ",\"bo_status_code\":\"new\"}]").get(0).get("sid");
		rows("bo/BO.do", "method", "addBoStatusSeq", "data", "[{" + t + ",\"start_status\":\"new\",\"end_status\":\"done\",\"act_code\":\"btnOk\"}]");
		// The grant is attached to the status through its sid and read back through the object's
		// bo_def_id.
		call("addBoStatusAuth", "{\"sid\":" + sid + ",\"privilege\":\"+X\",\"type\":\"U\",\"user_code\":\"admin\"}");
		assertEquals("admin", rows("bo/BO.do", "method", "getBoStatusAuthListByBoDefId", "bo_def_id", id).get(0).get("user_code"));
		// getControlCode answers with the act_code of the transition from start_status to
		// end_status, which is btnOk here.
		assertEquals("btnOk", call("getControlCode", "{" + t + ",\"start_status\":\"new\",\"end_status\":\"done\"}"));

		String b = "\"b_code\":\"B" + U + "\"";
		rows("bo/BO.do", "method", "addGpBregister", "data", "[{" + b + ",\"view\":\"v1\"}]");
		assertEquals("v1", rows("bo/BO.do", "method", "getGpBregisterList", "b_code", "B" + U).get(0).get("view"));
		rows("bo/BO.do", "method", "addGpBStatusSeq", "data", "[{" + b + ",\"f_code\":\"F" + U + "\"}]");
		// Deleting by f_code removes the sequence row added under b_code, so the list by b_code
		// comes back empty.
		call("deleteGpBStatusSeqByFcode", "{\"f_code\":\"F" + U + "\"}");
		assertEquals(0, rows("bo/BO.do", "method", "getGpBStatusSeq", "b_code", "B" + U).size());
	}

	@Test
	public void instancesProcessLinksTaskRelationsAndDataTransfer() throws Exception {
		// bo_def_id 3 and bo_inst_id 7 are fixed values; only business_key, which carries U, is
		// unique to the run.
		rows("bo/BO.do", "method", "addBoInst", "data", "[{\"bo_def_id\":3,\"bo_inst_id\":\"7\",\"business_key\":\"K" + U + "\"}]");
		rows("bo/BO.do", "method", "addProcInstBo", "data", "[{\"business_key\":\"K" + U + "\",\"proc_inst_id\":\"" + P + "\"}]");
		// P is posted as text but the process id comes back as a number equal to P.
		assertEquals(P, call("getProcInstIdByBussnessKey", "{\"bussness_key\":\"K" + U + "\"}"));
		assertEquals("7", rows("bo/BO.do", "method", "getBoInstByProcInstId", "proc_inst_id", P).get(0).get("bo_inst_id"));

		// a process being deleted drops its task relations by proc_id alone
		rows("bo/BO.do", "method", "addBoTaskRel", "data", "[{\"proc_id\":" + P + ",\"bo_def_id\":3,\"task_key\":\"t1\"}]");
		rows("bo/BO.do", "method", "deleteBoTaskRel", "data", "[{\"proc_id\":" + P + "}]");
		assertEquals(0, rows("bo/BO.do", "method", "getBoTaskRelList", "proc_id", P).size());

		Object dts = call("addProcDts", "{\"proc_id\":" + P + ",\"act_def_id\":\"t1\",\"src_tbl\":\"a\",\"dest_tbl\":\"b\"}");
		call("addProcDtsDetail", "{\"dts_id\":" + dts + ",\"proc_id\":" + P + ",\"src_fld\":\"x\",\"dest_fld\":\"y\"}");
		// Copying takes two calls, definitions first and then details. The copied detail's dts_id
		// must match the copied definition's id, not the old one.
		call("copyProcDts", "{\"oldProcId\":" + P + ",\"proc_id\":" + (P + 1) + "}");
		call("copyProcDtsDetail", "{\"oldProcId\":" + P + ",\"proc_id\":" + (P + 1) + "}");
		Map<String, Object> copy = rows("bo/BO.do", "method", "getProcDtsDetail", "proc_id", P + 1).get(0);
		assertEquals("y", copy.get("dest_fld"));
		assertEquals(rows("bo/BO.do", "method", "getProcDts", "proc_id", P + 1).get(0).get("dts_id"), copy.get("dts_id"));
	}

	@Test
	public void functionsListAddUpdateDelete() throws Exception {
		// Functions are served by bo/fun.do and keyed on id. The update sends b_code and f_code
		// again along with the new f_name.
		Object id = rows("bo/fun.do", "method", "addBFun", "data", "[{\"b_code\":\"C" + U + "\",\"f_code\":\"F01\"}]").get(0).get("id");
		rows("bo/fun.do", "method", "updateBFun", "data", "[{\"id\":" + id + ",\"b_code\":\"C" + U + "\",\"f_code\":\"F01\",\"f_name\":\"关闭\"}]");
		assertEquals("关闭", rows("bo/fun.do", "method", "getBFunList", "b_code", "C" + U).get(0).get("f_name"));
		rows("bo/fun.do", "method", "deleteBFun", "data", "[{\"id\":" + id + "}]");
		assertEquals(0, rows("bo/fun.do", "method", "getBFunList", "b_code", "C" + U).size());
	}

	@Test
	public void checkAnswersTrueForAKnownCodeAndFalseOtherwise() throws Exception {
		rows("bo/BO.do", "method", "addBussnessObjectType", "data", "[{\"bo_type\":\"X" + U + "\"}]");
		// The check endpoint reports its answer through success: an unknown type gives success
		// false and data false.
		assertEquals(true, post("bo/BoChenckService.do", "method", "isExistsBussnessObjectType", "bo_type", "X" + U).get("success"));
		Map<String, Object> no = post("bo/BoChenckService.do", "method", "isExistsBussnessObjectType", "bo_type", "Y" + U);
		assertEquals(false, no.get("success"));
		assertEquals(false, no.get("data"));
	}

	@Test
	public void actionRunsAnIBoActionAndRefusesAnyOtherClass() throws Exception {
		Map<String, Object> r = post("bo/BoAction.do", "action_code", Echo.class.getName(), "cust_id", "12");
		assertEquals("closed 12", r.get("done"));
		// The only check on the action's answer is that success is not false.
		assertNotEquals(false, r.get("success"));
		Map<String, Object> no = post("bo/BoAction.do", "action_code", "java.lang.String");
		assertEquals(false, no.get("success"));
		// A class that is not an IBoAction is refused, with its name as the message. An unknown
		// class name must not be answered with success true.
		assertEquals("java.lang.String", no.get("message"));
		assertNotEquals(true, post("bo/BoAction.do", "action_code", "gp.NoSuchAction").get("success"));
	}
}
