package gp.wf;

import static gp.WebApp.JSON;
import static gp.WebApp.get;
import static gp.WebApp.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import gp.WebApp;
import gp.util.WebUtil;
import gp.wf.service.GwfCommentService;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.activiti.engine.TaskService;
import org.junit.BeforeClass;
import org.junit.Test;

/** Process definitions, their deployment on the engine, and the processes and tasks they run, as the browser reaches them. */
@SuppressWarnings("unchecked")
public class WorkflowTest {
	static byte[] xml;
	static Map<String, Object> def;

	static Map<String, Object> call(String url, String service, String method, Object... kv) throws Exception {
		Object[] q = new Object[kv.length + 4];
		q[0] = "service";
		q[1] = (service.startsWith("Gwf") ? "gp.wf.service." : "gp.web.main.service.") + service;
		q[2] = "method";
		q[3] = method;
		System.arraycopy(kv, 0, q, 4, kv.length);
		return get(url, q);
	}

	/** The data of a DynCallCURD answer, which must be a success. */
	static <T> T curd(String service, String method, Object... kv) throws Exception {
		Map<String, Object> r = call("test/DynCallCURD.do", service, method, kv);
		assertEquals(r.toString(), true, r.get("success"));
		return (T) r.get("data");
	}

	static Map<String, Object> srv(String service, String method, Object... kv) throws Exception {
		return call("test/DynCallSrv.do", service, method, kv);
	}

	static String json(Object... kv) throws Exception {
		Map<String, Object> m = new HashMap<String, Object>();
		for (int i = 0; i < kv.length; i += 2)
			m.put((String) kv[i], kv[i + 1]);
		return JSON.writeValueAsString(m);
	}

	static Map<String, Object> task(String action, Object... kv) throws Exception {
		Object[] q = new Object[kv.length];
		System.arraycopy(kv, 0, q, 0, kv.length);
		return post("task/" + action + ".do", q);
	}

	/** A new definition of the key with the test process as its diagram, published when asked. */
	static Map<String, Object> addDef(String key, boolean publish) throws Exception {
		Map<String, Object> bytes = curd("GeBytearrayService", "addGeBytearray", "data", json("pg_name", key, "pg_type", "bpmn", "pg_bytes", xml));
		Map<String, Object> d = curd("ProcService", "addProcDef", "data", json("proc_key", key, "proc_name", key, "pg_id", bytes.get("pg_id")));
		if (!publish)
			return d;
		Map<String, Object> deployed = curd("GwfRepositoryService", "deploy", "data", d.get("proc_id"));
		return curd("ProcService", "updateProcDef", "data", JSON.writeValueAsString(deployed));
	}

	/** Starts the test process for admin with the given variables (JSON) and gives its id. */
	static String start(String params) throws Exception {
		Map<String, Object> r = srv("ProcService", "startProcessWithParams", "proc_key", "gpwf", "params", params);
		assertEquals(r.toString(), true, r.get("success"));
		return (String) r.get("data");
	}

	static List<Map<String, Object>> tasks(String pid) throws Exception {
		return curd("GwfTaskService", "getTaskByPid", "data", pid);
	}

	static String taskId(String pid, String key) throws Exception {
		for (Map<String, Object> t : tasks(pid))
			if (key.equals(t.get("defKey")))
				return (String) t.get("id");
		return null;
	}

	@BeforeClass
	public static void deploy() throws Exception {
		WebApp.start();
		post("main/login.do", "login_id", "admin", "pwd", "admin");
		xml = Files.readAllBytes(Paths.get("src/test/resources/gp/wf/gpwf.bpmn20.xml"));
		def = addDef("gpwf", true);
	}

	@Test
	public void definitionsVersionPublishDeployCopyAndDelete() throws Exception {
		String key = "k" + System.nanoTime();
		Map<String, Object> v1 = addDef(key, false);
		assertEquals(1, v1.get("version"));
		assertEquals("0", v1.get("published"));
		Map<String, Object> v1p = curd("GwfRepositoryService", "deploy", "data", v1.get("proc_id"));
		assertEquals("1", v1p.get("published"));
		assertTrue(((String) v1p.get("act_pdef_id")).startsWith("gpwf:"));
		curd("ProcService", "updateProcDef", "data", JSON.writeValueAsString(v1p));
		Map<String, Object> v2 = addDef(key, true);
		assertEquals(2, v2.get("version"));
		assertEquals("2", ((Map<String, Object>) curd("ProcService", "getProcDefById", "data", v1.get("proc_id"))).get("published"));
		assertEquals(1, ((List<?>) curd("ProcService", "getProcDefPublishedList", "proc_key", key)).size());
		assertEquals(2, ((List<?>) curd("ProcService", "getProcDefList", "proc_key", key)).size());
		List<Map<String, Object>> latest = curd("GwfRepositoryService", "getAllProcessDef");
		assertEquals(v2.get("act_pdef_id"), latest.get(0).get("id"));

		Map<String, Object> copy = curd("ProcService", "copyProcDef", "data", JSON.writeValueAsString(v2));
		Map<String, Object> stored = curd("ProcService", "getProcDefById", "data", copy.get("proc_id"));
		assertEquals(3, stored.get("version"));
		assertEquals("0", stored.get("published"));
		assertTrue(!copy.get("pg_id").equals(v2.get("pg_id")));
		Map<String, Object> diagram = curd("GeBytearrayService", "getGeBytearray", "data", copy.get("pg_id"));
		assertEquals(new String(xml, "UTF-8"), new String((byte[]) JSON.convertValue(diagram.get("pg_bytes"), byte[].class), "UTF-8"));

		curd("ProcService", "deleteProcDef", "data", JSON.writeValueAsString(copy));
		assertNull(curd("ProcService", "getProcDefById", "data", copy.get("proc_id")));
		assertNull(curd("GeBytearrayService", "getGeBytearray", "data", copy.get("pg_id")));
	}

	@Test
	public void categoriesAndCategoryRelations() throws Exception {
		String code = "c" + System.nanoTime();
		Map<String, Object> cate = curd("ProcService", "addProcCateDef", "data", json("pc_code", code, "pc_name", "A"));
		cate.put("pc_name", "B");
		curd("ProcService", "updateProcCateDef", "data", JSON.writeValueAsString(cate));
		assertEquals("B", ((List<Map<String, Object>>) curd("ProcService", "getProcCateDefList", "pc_code", code)).get(0).get("pc_name"));
		Map<String, Object> org = curd("ProcService", "addProcCateOrg", "data", json("po_code", code, "po_name", code));
		Map<String, Object> unit = (Map<String, Object>) srv("ProcService", "addProcUnitRel", "pu_type", "C", "pc_id", cate.get("pc_id"),
				"po_id", org.get("po_id"), "parent_rel_id", -1, "pu_rel_name", code).get("data");
		Map<String, Object> byUnit = srv("ProcService", "getProcCateDefByPuId", "pu_id", unit.get("pu_id"));
		assertEquals(code, ((Map<String, Object>) byUnit.get("data")).get("pc_code"));

		String rel = "[" + json("type", code, "pc_id", cate.get("pc_id"), "proc_id", def.get("proc_id")) + "]";
		List<?> rels = curd("ProcService", "addCateRel", "data", rel);
		assertEquals(1, ((List<?>) curd("ProcService", "getCateRelList", "type", code)).size());
		curd("ProcService", "deleteCateRel", "data", JSON.writeValueAsString(rels));
		assertEquals(0, ((List<?>) curd("ProcService", "getCateRelList", "type", code)).size());
		curd("ProcService", "deleteProcCateDef", "data", JSON.writeValueAsString(cate));
		assertEquals(0, ((List<?>) curd("ProcService", "getProcCateDefList", "pc_code", code)).size());
	}

	@Test
	public void orgPackagesAreVersionedCopiedAndSoftDeleted() throws Exception {
		String code = "o" + System.nanoTime();
		Map<String, Object> v1 = curd("ProcService", "addProcCateOrg", "data", json("po_code", code, "po_name", "A"));
		Map<String, Object> v2 = curd("ProcService", "addProcCateOrg", "data", json("po_code", code, "po_name", "B"));
		assertEquals(2, v2.get("version"));
		List<Map<String, Object>> max = (List<Map<String, Object>>) srv("ProcService", "getMaxVersionProcCateOrg", "po_code", code).get("data");
		assertEquals(1, max.size());
		assertEquals(v2.get("po_id"), max.get(0).get("po_id"));

		Map<String, Object> root = (Map<String, Object>) srv("ProcService", "getProcUnitRelRoot", "po_id", v2.get("po_id")).get("data");
		assertEquals("B", root.get("pu_rel_name"));
		Map<String, Object> node = (Map<String, Object>) srv("ProcService", "addProcUnitRel", "pu_type", "P", "proc_id", def.get("proc_id"),
				"po_id", v2.get("po_id"), "parent_rel_id", root.get("pu_rel_id"), "pu_rel_name", "leave").get("data");
		curd("ProcService", "addProcUnitAtt", "data", json("po_id", v2.get("po_id"), "pu_id", node.get("pu_id"), "att_code", "days", "att_value", "3"));
		Map<String, Object> copy = (Map<String, Object>) srv("ProcService", "copyProcCateOrg", "po_id", v2.get("po_id"), "po_code", code, "po_name", "C").get("data");
		Map<String, Object> croot = (Map<String, Object>) srv("ProcService", "getProcUnitRelRoot", "po_id", copy.get("po_id")).get("data");
		List<Map<String, Object>> kids = curd("ProcService", "getProcUnitRelNodeByParent", "po_id", copy.get("po_id"), "node", croot.get("pu_rel_id"));
		assertEquals(1, kids.size());
		assertEquals("leave", kids.get(0).get("text"));
		assertEquals(def.get("proc_id"), kids.get(0).get("proc_id"));
		assertEquals("3", ((List<Map<String, Object>>) curd("ProcService", "getProcUnitAttList", "po_id", copy.get("po_id"))).get(0).get("att_value"));

		curd("ProcService", "deleteProcCateOrg", "data", json("po_id", v1.get("po_id")));
		Map<String, Object> gone = ((List<Map<String, Object>>) curd("ProcService", "getProcCateOrgList", "po_code", code, "valid", "0")).get(0);
		assertEquals(v1.get("po_id"), gone.get("po_id"));
		assertTrue(gone.get("end_date") != null);
		curd("ProcService", "getProcCateOrgTypeList");
	}

	@Test
	public void unitTreeNodesUnitsAndAttributes() throws Exception {
		Map<String, Object> org = curd("ProcService", "addProcCateOrg", "data", json("po_code", "u" + System.nanoTime(), "po_name", "U"));
		Object po = org.get("po_id");
		Map<String, Object> root = (Map<String, Object>) srv("ProcService", "getProcUnitRelRoot", "po_id", po).get("data");
		Map<String, Object> node = (Map<String, Object>) srv("ProcService", "addProcUnitRel", "pu_type", "P", "proc_id", def.get("proc_id"),
				"po_id", po, "parent_rel_id", root.get("pu_rel_id"), "pu_rel_name", "leave").get("data");
		srv("ProcService", "updateProcUnitRelWithPgId", "pu_rel_id", node.get("pu_rel_id"), "pg_id", 7);
		assertEquals(false, ((List<Map<String, Object>>) curd("ProcService", "getProcUnitRelNodeByParent", "po_id", po, "node", -1)).get(0).get("leaf"));
		List<Map<String, Object>> kids = curd("ProcService", "getProcUnitRelNodeByParent", "po_id", po, "node", root.get("pu_rel_id"));
		assertEquals(7, kids.get(0).get("pg_id"));
		Map<String, Object> pd = (Map<String, Object>) srv("ProcService", "getProcDefByPuId", "pu_id", node.get("pu_id")).get("data");
		assertEquals(def.get("proc_id"), pd.get("proc_id"));

		Map<String, Object> att = curd("ProcService", "addProcUnitAtt", "data", json("po_id", po, "pu_id", node.get("pu_id"), "att_code", "a", "att_value", "1"));
		att.put("att_value", "2");
		curd("ProcService", "updateProcUnitAtt", "data", JSON.writeValueAsString(att));
		assertEquals("2", ((List<Map<String, Object>>) curd("ProcService", "getProcUnitAttList", "po_id", po)).get(0).get("att_value"));
		curd("ProcService", "deleteProcUnitAtt", "data", JSON.writeValueAsString(att));
		assertEquals(0, ((List<?>) curd("ProcService", "getProcUnitAttList", "po_id", po)).size());

		srv("ProcService", "invalidProcUnitRel", "pu_rel_id", node.get("pu_rel_id"));
		assertEquals(0, ((List<?>) curd("ProcService", "getProcUnitRelNodeByParent", "po_id", po, "node", root.get("pu_rel_id"))).size());
		curd("ProcService", "deleteProcUnitRel", "data", json("pu_rel_id", node.get("pu_rel_id")));
		curd("ProcService", "deleteProcUnit", "data", json("pu_id", node.get("pu_id")));
		assertEquals(1, ((List<?>) curd("ProcService", "getProcUnitRelList", "po_id", po)).size());
		assertEquals(0, ((List<?>) curd("ProcService", "getProcUnitList", "proc_id", -1)).size());
	}

	@Test
	public void appProcessLinks() throws Exception {
		String app = "a" + System.nanoTime();
		curd("ProcService", "addAppProcRel", "app_code", app, "proc_id", def.get("proc_id"));
		List<Map<String, Object>> rels = curd("ProcService", "getAppProcRel", "app_code", app);
		assertEquals("gpwf", rels.get(0).get("proc_key"));
		curd("ProcService", "updateAppProcReled", "app_code", app, "reled", "1");
		boolean linked = false;
		for (Map<String, Object> a : (List<Map<String, Object>>) curd("ProcService", "getAppRel", "proc_id", def.get("proc_id")))
			linked |= app.equals(a.get("app_code"));
		assertTrue(linked);
		assertEquals(true, srv("ProcService", "updateAppProcRel", "app_code", app, "proc_id", -1).get("success"));
		assertNull(((List<Map<String, Object>>) curd("ProcService", "getAppProcRel", "app_code", app)).get(0).get("proc_key"));
		curd("ProcService", "deleteAppProcRel", "app_code", app);
		assertEquals(0, ((List<?>) curd("ProcService", "getAppProcRel", "app_code", app)).size());
	}

	@Test
	public void startByKeyIdOrEngineIdWithBoLinkAndVariables() throws Exception {
		String inst = "i" + System.nanoTime();
		Map<String, Object> r = srv("ProcService", "startProcess", "proc_key", "gpwf", "b_code", "LEAVE", "b_inst", inst);
		Map<String, Object> byBB = (Map<String, Object>) srv("ProcService", "getProcInstByBB", "b_code", "LEAVE", "b_inst", inst).get("data");
		assertEquals(r.get("data"), byBB.get("id"));
		assertEquals(def.get("proc_id"), byBB.get("procId"));

		String pid = (String) srv("ProcService", "startProcess", "proc_id", def.get("proc_id")).get("data");
		assertEquals("gpwf", ((Map<String, Object>) srv("ProcService", "getProcessByPid", "pid", pid).get("data")).get("key"));
		Map<String, Object> byEngineId = srv("ProcService", "startProcessWithParams", "act_pdef_id", def.get("act_pdef_id"), "params", "{\"days\":3}");
		String first = taskId((String) byEngineId.get("data"), "first");
		assertEquals("3", ((List<Map<String, Object>>) curd("GwfFormService", "getTaskFormData", "data", first)).get(0).get("value"));
		assertEquals(false, srv("ProcService", "startProcess").get("success"));
	}

	/** The id of the task in a task/getTaskBrief.do list of the signed-in user, null when not listed. */
	static String listed(String action, String id, Object... kv) throws Exception {
		Object[] q = new Object[kv.length + 6];
		System.arraycopy(new Object[] { "action", action, "start", 0, "limit", 100000 }, 0, q, 0, 6);
		System.arraycopy(kv, 0, q, 6, kv.length);
		Map<String, Object> r = task("getTaskBrief", q);
		List<Map<String, Object>> l = (List<Map<String, Object>>) r.get("data");
		assertEquals(((Number) r.get("total")).intValue(), l.size());
		for (Map<String, Object> t : l)
			if (id.equals(t.get("id")) || id.equals(t.get("name")))
				return (String) t.get("id");
		return null;
	}

	@Test
	public void taskActionsListsAndCounts() throws Exception {
		String name = "t" + System.nanoTime();
		assertEquals(name, task("newTask", "taskName", name, "taskDescription", "d", "dueDate", "2030-01-02", "priority", 60, "assignee", "admin").get("data"));
		String mine = listed("getAssignedTasks", name);
		assertTrue(mine != null && listed("getTasksICreated", name) != null);
		boolean inProc = false;
		for (Map<String, Object> t : (List<Map<String, Object>>) curd("ProcService", "getAssignedTasks"))
			inProc |= mine.equals(t.get("id"));
		assertTrue(inProc);
		Map<String, Object> counts = task("getTaskCounts");
		assertEquals(((List<?>) task("getTaskBrief", "action", "getAssignedTasks", "start", 0, "limit", 100000).get("data")).size(), counts.get("assignedTasks"));
		assertEquals(true, task("resolve", "taskId", mine).get("success"));

		String pid = start("{}");
		String first = taskId(pid, "first");
		assertTrue(listed("getCandidateTasks", first) != null && listed("getCandidateGroupTasks", first, "gid", "gpwf") != null);
		assertNull(((List<Map<String, Object>>) task("getProcessTasks", "pid", pid).get("data")).get(0).get("user_name"));
		assertEquals(true, task("claim", "taskId", first).get("data"));
		assertTrue(listed("getInvolvedTasks", first) != null);
		assertEquals(true, task("complete", "taskId", first).get("success"));
		assertTrue(listed("getMyCompletedTasks", first) != null);
		List<Map<String, Object>> hist = (List<Map<String, Object>>) task("getProcessTasks", "pid", pid).get("data");
		assertEquals(3, hist.size());
		for (Map<String, Object> t : hist)
			if (first.equals(t.get("id")))
				assertEquals("系统管理员", t.get("user_name"));
		Map<String, Object> newest = task("getNewestTaskByPid", "pid", pid);
		assertEquals(newest.toString(), true, newest.get("success"));
		assertTrue(!first.equals(((Map<String, Object>) newest.get("data")).get("id")));
	}

	@Test
	public void rollbackToTheFirstTaskThenRedoForAnotherUser() throws Exception {
		String pid = start("{}");
		task("claim", "taskId", taskId(pid, "first"));
		task("complete", "taskId", taskId(pid, "first"));
		for (int i = 0; i < 2; i++) {
			String second = taskId(pid, "second");
			Map<String, Object> r = srv("GwfRuntimeService", "rollbackTask", "tid", second, "destTaskKey", "first");
			assertEquals(r.toString(), true, r.get("success"));
			Map<String, Object> again = (Map<String, Object>) task("getNewestTaskByPid", "pid", pid).get("data");
			assertEquals("first", again.get("defKey"));
			assertEquals("admin", again.get("assignee"));
			for (Map<String, Object> t : (List<Map<String, Object>>) task("getProcessTasks", "pid", pid).get("data"))
				if (second.equals(t.get("id")))
					assertEquals("rollback", t.get("reason"));
			task("complete", "taskId", again.get("id"));
		}
		Map<String, Object> r = srv("GwfRuntimeService", "redoTask", "tid", taskId(pid, "second"), "assignee", "someone");
		assertEquals(r.toString(), true, r.get("success"));
		Map<String, Object> redone = (Map<String, Object>) task("getNewestTaskByPid", "pid", pid).get("data");
		assertEquals("second", redone.get("defKey"));
		assertEquals("someone", redone.get("assignee"));
	}

	@Test
	public void historyOfProcessesStartedByMe() throws Exception {
		long finished = ((Number) curd("GwfHistoryService", "getProcessFinishedCount", "data", "admin")).longValue();
		long unfinished = ((Number) curd("GwfHistoryService", "getProcessUnfinishedCount", "data", "admin")).longValue();
		long all = ((Number) curd("GwfHistoryService", "getProcessByStartUserCount", "data", "admin")).longValue();
		String pid = start("{}");
		assertEquals(unfinished + 1, ((Number) curd("GwfHistoryService", "getProcessUnfinishedCount", "data", "admin")).longValue());
		assertEquals(true, srv("GwfRuntimeService", "deleteProcessInstance", "pid", pid, "reason", "test").get("success"));
		assertEquals(0, tasks(pid).size());
		assertEquals(finished + 1, ((Number) curd("GwfHistoryService", "getProcessFinishedCount", "data", "admin")).longValue());
		assertEquals(all + 1, ((Number) curd("GwfHistoryService", "getProcessByStartUserCount", "data", "admin")).longValue());
		Map<String, Object> p = curd("GwfHistoryService", "getProcessByPid", "data", pid);
		assertEquals(def.get("proc_id"), p.get("procId"));
		assertTrue(!"".equals(p.get("endDate")));
		String acts = JSON.writeValueAsString(curd("GwfHistoryService", "getHistoryActivityDetail", "data", pid));
		assertTrue(acts, acts.contains("\"start\"") && acts.contains("\"first\""));
	}

	@Test
	public void formsCommentsEventsAndDesignerFiles() throws Exception {
		List<Map<String, Object>> fields = curd("GwfFormService", "getStartFormData", "data", def.get("act_pdef_id"));
		assertEquals("gywf_fp_days", fields.get(0).get("id"));
		String pid = start("{}");
		String first = taskId(pid, "first");
		task("claim", "taskId", first);
		// no URL sends a comment or removes a group link
		WebUtil.getAppCtx().getBean(GwfCommentService.class).sendComment("admin", first, "agreed");
		WebUtil.getAppCtx().getBean(TaskService.class).deleteCandidateGroup(first, "gpwf");
		Map<String, Object> c = ((List<Map<String, Object>>) curd("GwfCommentService", "getCommentByTid", "data", first)).get(0);
		assertEquals("agreed", c.get("message"));
		assertEquals("系统管理员", c.get("username"));
		String events = JSON.writeValueAsString(curd("GwfCommentService", "getEventByTid", "data", first));
		assertTrue(events, events.contains("把组 gpwf 从 candidate 中删除"));
		for (Map<String, Object> t : (List<Map<String, Object>>) task("getProcessTasksWithComment", "pid", pid).get("data"))
			assertEquals("agreed", t.get("comment"));

		File f = File.createTempFile("gpwf", ".bpmn20.xml");
		Files.write(f.toPath(), "<a>\n<b/>\n</a>".getBytes("UTF-8"));
		assertEquals("<a><b/></a>", curd("GwfOpService", "open", "data", f.getPath()));
		f.delete();
	}

	@Test
	public void taskPeopleCountsAndIdentity() throws Exception {
		String first = taskId(start("{}"), "first");
		List<Map<String, Object>> people = curd("GwfTaskService", "getConcernedPeople", "data", first);
		assertEquals("owner", people.get(0).get("type"));
		assertEquals("无", people.get(1).get("userName"));
		assertEquals("系统管理员", people.get(2).get("userName"));
		assertEquals("gpwf", people.get(3).get("groupId"));
		Map<String, Object> counts = curd("GwfTaskService", "getTaskCountsByGroup", "data", "admin");
		assertEquals(task("getTaskCounts").get("candidateTasks"), counts.get("Candidate"));
		assertEquals(0, ((List<?>) curd("GwfTaskService", "getConcernedAttachment", "data", first)).size());
		assertEquals("系统管理员", curd("GwfIdentityService", "getUserNameById", "data", "admin"));
		assertEquals("nobody", curd("GwfIdentityService", "getUserNameById", "data", "nobody"));
	}
}
