package gp.wf;

import static gp.WebApp.JSON;
import static gp.WebApp.get;
import static gp.WebApp.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import gp.WebApp;
import gp.util.WebUtil;
import gp.wf.service.GwfCommentService;
import gp.wf.service.GwfHistoryService;
import gp.wf.service.GwfOpService;
import gp.wf.service.GwfTaskService;

import java.io.File;
import java.nio.channels.FileChannel;
import java.nio.channels.OverlappingFileLockException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.HashMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.activiti.engine.TaskService;
import org.junit.BeforeClass;
import org.junit.Test;

/** Process definitions, their deployment on the engine, and the processes and tasks they run, as the browser reaches them. */
@SuppressWarnings({ "unchecked", "rawtypes" })
public class WorkflowTest {
	// The service most calls go to; call() resolves it to gp.web.main.service.ProcService.
	static final String P = "ProcService";
	// Read once in deploy(); addDef stores it as every definition's diagram, and the copy test
	// compares a stored diagram against it.
	static byte[] xml;
	// The published gpwf definition as updateProcDef answers it; tests read proc_id and
	// act_pdef_id from it.
	static Map def;

	// Builds the query as service and method pairs followed by kv. For example, call(url,
	// "GwfTaskService", "getTaskByPid", "data", "p1") sends service=gp.wf.service.GwfTaskService,
	// method=getTaskByPid, data=p1. kv must hold key/value pairs in order.
	static Map call(String url, String service, String method, Object... kv) throws Exception {
		Object[] q = new Object[kv.length + 4];
		q[0] = "service";
		// Picks the package from the name prefix: Gwf goes to gp.wf.service, BO to
		// gp.web.bo.service, and anything else to gp.web.main.service, so "OrgsService" becomes
		// gp.web.main.service.OrgsService.
		q[1] = (service.startsWith("Gwf") ? "gp.wf.service." : service.startsWith("BO") ? "gp.web.bo.service." : "gp.web.main.service.") + service;
		q[2] = "method";
		q[3] = method;
		System.arraycopy(kv, 0, q, 4, kv.length);
		return get(url, q);
	}

	/** The data of a DynCallCURD answer, which must be a success. */
	static <T> T curd(String service, String method, Object... kv) throws Exception {
		Map r = call("test/DynCallCURD.do", service, method, kv);
		// Using the whole answer as the message makes a failed call show the server's reply.
		assertEquals(r.toString(), true, r.get("success"));
		return (T) r.get("data");
	}

	// No success check here, so tests can assert that a call fails.
	static Map srv(String service, String method, Object... kv) throws Exception {
		return call("test/DynCallSrv.do", service, method, kv);
	}

	// Like srv but gives only the data, again without checking success.
	static <T> T sd(String service, String method, Object... kv) throws Exception {
		return (T) srv(service, method, kv).get("data");
	}

	// Turns alternating keys and values into a JSON object; an odd count fails at kv[i + 1] with
	// an index out of bounds.
	static String json(Object... kv) throws Exception {
		Map m = new HashMap<String, Object>();
		for (int i = 0; i < kv.length; i += 2)
			m.put((String) kv[i], kv[i + 1]);
		return JSON.writeValueAsString(m);
	}

	// Posts to task/<action>.do with kv as the form fields.
	static Map task(String action, Object... kv) throws Exception {
		return post("task/" + action + ".do", kv);
	}

	/** A new definition of the key with the test process as its diagram, published when asked. */
	static Map addDef(String key, boolean publish) throws Exception {
		// The diagram row is added first so the definition can point at it by pg_id; pg_name
		// carries the key, which is what lets the copy test count diagram rows per key.
		Map bytes = curd("GeBytearrayService", "addGeBytearray", "data", json("pg_name", key, "pg_type", "bpmn", "pg_bytes", xml));
		Map d = curd(P, "addProcDef", "data", json("proc_key", key, "proc_name", key, "pg_id", bytes.get("pg_id")));
		if (!publish)
			return d;
		// deploy answers the row marked published with an engine definition id. Writing that back
		// through updateProcDef gives the stored row as the result.
		Map deployed = curd("GwfRepositoryService", "deploy", "data", d.get("proc_id"));
		return curd(P, "updateProcDef", "data", JSON.writeValueAsString(deployed));
	}

	/** Starts the test process for admin with the given variables (JSON) and gives its id. */
	static String start(String params) throws Exception {
		// Always uses the app key gpwf; params is a JSON object whose fields become process
		// variables.
		Map r = srv(P, "startProcessWithParams", "proc_key", "gpwf", "params", params);
		assertEquals(r.toString(), true, r.get("success"));
		return (String) r.get("data");
	}

	// The open tasks of the instance as maps with id and defKey.
	static List<Map> tasks(String pid) throws Exception {
		return curd("GwfTaskService", "getTaskByPid", "data", pid);
	}

	// Gives the first open task with that definition key, or null, which later calls then receive
	// as the task id.
	static String taskId(String pid, String key) throws Exception {
		for (Map t : tasks(pid))
			if (key.equals(t.get("defKey")))
				return (String) t.get("id");
		return null;
	}

	// Runs once before any test. The order matters: the app must be up and admin signed in before
	// any curd call, and xml must be read before addDef.
	@BeforeClass
	public static void deploy() throws Exception {
		WebApp.start();
		post("main/login.do", "login_id", "admin", "pwd", "admin");
		xml = Files.readAllBytes(Paths.get("src/test/resources/gp/wf/gpwf.bpmn20.xml"));
		// Each run adds and publishes one more gpwf definition.
		def = addDef("gpwf", true);
		// the candidate group of the test process is a department
		if ("gpwf".equals(curd("GwfIdentityService", "getGroupNameById", "data", "gpwf")))
			curd("OrgsService", "addDept", "data", "[" + json("d_code", "gpwf", "d_name", "流程组") + "]");
	}

	@Test
	public void definitionsVersionPublishDeployCopyAndDelete() throws Exception {
		// A key that no earlier run used, so version numbering starts at 1.
		String key = "k" + System.nanoTime();
		Map v1 = addDef(key, false);
		// Published state is a string: "0" when added and "1" after deploy.
		assertEquals(1, v1.get("version"));
		assertEquals("0", v1.get("published"));
		Map v1p = curd("GwfRepositoryService", "deploy", "data", v1.get("proc_id"));
		assertEquals("1", v1p.get("published"));
		// The engine id starts with gpwf: whatever proc_key is, because every definition deploys
		// the same diagram.
		assertTrue(((String) v1p.get("act_pdef_id")).startsWith("gpwf:"));
		curd(P, "updateProcDef", "data", JSON.writeValueAsString(v1p));
		// Publishing version 2 of the key turns v1's published value into "2". The next two checks
		// show both versions are kept, but only one counts as published.
		Map v2 = addDef(key, true);
		assertEquals(2, v2.get("version"));
		assertEquals("2", ((Map) curd(P, "getProcDefById", "data", v1.get("proc_id"))).get("published"));
		assertEquals(1, ((List<?>) curd(P, "getProcDefPublishedList", "proc_key", key)).size());
		assertEquals(2, ((List<?>) curd(P, "getProcDefList", "proc_key", key)).size());
		// The engine's list of latest definitions holds v2's engine id.
		List<Map> latest = curd("GwfRepositoryService", "getAllProcessDef");
		List<Object> latestIds = new ArrayList<Object>();
		for (Map d : latest)
			latestIds.add(d.get("id"));
		assertTrue(latestIds.contains(v2.get("act_pdef_id")));

		Object v2id = v2.get("proc_id");
		// Links BO data to v2 at activity "first". addProcDts answers with the id that the detail
		// row needs.
		post("bo/BOService.do", "method", "addProcBoRel", "proc_id", v2id, "act_def_id", "first", "bo_def_id", 5);
		Object dts = post("bo/BOService.do", "method", "addProcDts", "proc_id", v2id, "act_def_id", "first", "src_tbl", "a", "dest_tbl", "b").get("data");
		post("bo/BOService.do", "method", "addProcDtsDetail", "dts_id", dts, "proc_id", v2id, "src_fld", "x", "dest_fld", "y");
		// The copy is never deployed, so the engine id still maps back to v2 and not to the copy.
		Map copy = curd(P, "copyProcDef", "data", JSON.writeValueAsString(v2));
		assertEquals(v2id, curd(P, "getProcIdByActDefId", "act_pdef_id", v2.get("act_pdef_id")));
		// The copy received one row each of the BO link, the transfer and its detail.
		for (String rows : new String[] { "getBoDefByProcId", "getProcDts", "getProcDtsDetail" })
			assertEquals(rows, 1, ((List<?>) post("bo/BO.do", "method", rows, "proc_id", copy.get("proc_id")).get("data")).size());
		Map stored = curd(P, "getProcDefById", "data", copy.get("proc_id"));
		// The copy becomes version 3 of the key, unpublished, with its own diagram row holding the
		// same bytes.
		assertEquals(3, stored.get("version"));
		assertEquals("0", stored.get("published"));
		assertTrue(!copy.get("pg_id").equals(v2.get("pg_id")));
		Map diagram = curd("GeBytearrayService", "getGeBytearray", "data", copy.get("pg_id"));
		// The stored bytes come back in JSON form, and convertValue turns them into byte[] again.
		assertEquals(new String(xml, "UTF-8"), new String((byte[]) JSON.convertValue(diagram.get("pg_bytes"), byte[].class), "UTF-8"));

		// Deleting the copy removes the definition, its BO link and its diagram row.
		curd(P, "deleteProcDef", "data", JSON.writeValueAsString(copy));
		assertNull(curd(P, "getProcDefById", "data", copy.get("proc_id")));
		assertEquals(0, ((List<?>) post("bo/BO.do", "method", "getBoDefByProcId", "proc_id", copy.get("proc_id")).get("data")).size());
		assertNull(curd("GeBytearrayService", "getGeBytearray", "data", copy.get("pg_id")));
		// "%201s" pads "n" with 200 spaces to 201 characters, and copying v2 under that name must
		// fail.
		v2.put("proc_name", String.format("%201s", "n"));
		assertEquals(false, call("test/DynCallCURD.do", P, "copyProcDef", "data", JSON.writeValueAsString(v2)).get("success"));
		// Only the diagrams of v1 and v2 remain for the key: the deleted copy's row is gone and
		// the failed copy left none. The count comes back as a long.
		assertEquals(2L, WebApp.sql("select count(*) from ge_bytearray where pg_name = '" + key + "'"));
	}

	@Test
	public void categoriesAndCategoryRelations() throws Exception {
		String code = "c" + System.nanoTime();
		// A category with a fresh code, so each lookup by code finds only this one.
		Map cate = curd(P, "addProcCateDef", "data", json("pc_code", code, "pc_name", "A"));
		cate.put("pc_name", "B");
		curd(P, "updateProcCateDef", "data", JSON.writeValueAsString(cate));
		assertEquals("B", ((List<Map>) curd(P, "getProcCateDefList", "pc_code", code)).get(0).get("pc_name"));
		// Links the category into a new org package as a type C unit. A parent of -1 is the value
		// the tree query uses for the top level.
		Map org = curd(P, "addProcCateOrg", "data", json("po_code", code, "po_name", code));
		Map unit = sd(P, "addProcUnitRel", "pu_type", "C", "pc_id", cate.get("pc_id"),
				"po_id", org.get("po_id"), "parent_rel_id", -1, "pu_rel_name", code);
		// The unit leads back to its category.
		Map byUnit = srv(P, "getProcCateDefByPuId", "pu_id", unit.get("pu_id"));
		assertEquals(code, ((Map) byUnit.get("data")).get("pc_code"));

		// addCateRel takes an array. Its answer is sent back whole to deleteCateRel, and the fresh
		// type keeps the list to this run's row.
		String rel = "[" + json("type", code, "pc_id", cate.get("pc_id"), "proc_id", def.get("proc_id")) + "]";
		List<?> rels = curd(P, "addCateRel", "data", rel);
		assertEquals(1, ((List<?>) curd(P, "getCateRelList", "type", code)).size());
		curd(P, "deleteCateRel", "data", JSON.writeValueAsString(rels));
		assertEquals(0, ((List<?>) curd(P, "getCateRelList", "type", code)).size());
		curd(P, "deleteProcCateDef", "data", JSON.writeValueAsString(cate));
		assertEquals(0, ((List<?>) curd(P, "getProcCateDefList", "pc_code", code)).size());
	}

	@Test
	public void orgPackagesAreVersionedCopiedAndSoftDeleted() throws Exception {
		String code = "o" + System.nanoTime();
		// Adding the same code twice versions the package: the second becomes version 2.
		Map v1 = curd(P, "addProcCateOrg", "data", json("po_code", code, "po_name", "A"));
		Map v2 = curd(P, "addProcCateOrg", "data", json("po_code", code, "po_name", "B"));
		assertEquals(2, v2.get("version"));
		// The max-version query gives one row per code, the newest.
		List<Map> max = sd(P, "getMaxVersionProcCateOrg", "po_code", code);
		assertEquals(1, max.size());
		assertEquals(v2.get("po_id"), max.get(0).get("po_id"));

		// Each package gets a root node named after the package, here "B".
		Map root = sd(P, "getProcUnitRelRoot", "po_id", v2.get("po_id"));
		assertEquals("B", root.get("pu_rel_name"));
		Map node = sd(P, "addProcUnitRel", "pu_type", "P", "proc_id", def.get("proc_id"),
				"po_id", v2.get("po_id"), "parent_rel_id", root.get("pu_rel_id"), "pu_rel_name", "leave");
		// Attribute days=3 on the new unit, used to check that copying carries attributes.
		curd(P, "addProcUnitAtt", "data", json("po_id", v2.get("po_id"), "pu_id", node.get("pu_id"), "att_code", "days", "att_value", "3"));
		// Copies the package under the same code with name C. The copy's root has the one "leave"
		// child pointing at the same definition, and the attribute value "3" comes along too.
		Map copy = sd(P, "copyProcCateOrg", "po_id", v2.get("po_id"), "po_code", code, "po_name", "C");
		Map croot = sd(P, "getProcUnitRelRoot", "po_id", copy.get("po_id"));
		List<Map> kids = curd(P, "getProcUnitRelNodeByParent", "po_id", copy.get("po_id"), "node", croot.get("pu_rel_id"));
		assertEquals(1, kids.size());
		assertEquals("leave", kids.get(0).get("text"));
		assertEquals(def.get("proc_id"), kids.get(0).get("proc_id"));
		assertEquals("3", ((List<Map>) curd(P, "getProcUnitAttList", "po_id", copy.get("po_id"))).get(0).get("att_value"));
		// Copying a package id that is not a number fails, and nothing is left under the new code.
		assertEquals(false, srv(P, "copyProcCateOrg", "po_id", "x", "po_code", code + "x", "po_name", "D").get("success"));
		assertEquals(0, ((List<?>) curd(P, "getProcCateOrgList", "po_code", code + "x")).size());

		// Deletion is soft: v1 is still listed with valid "0" and an end_date set.
		curd(P, "deleteProcCateOrg", "data", json("po_id", v1.get("po_id")));
		Map gone = ((List<Map>) curd(P, "getProcCateOrgList", "po_code", code, "valid", "0")).get(0);
		assertEquals(v1.get("po_id"), gone.get("po_id"));
		assertTrue(gone.get("end_date") != null);
		// Only checks that the type list answers with success.
		curd(P, "getProcCateOrgTypeList");
	}

	@Test
	public void unitTreeNodesUnitsAndAttributes() throws Exception {
		Map org = curd(P, "addProcCateOrg", "data", json("po_code", "u" + System.nanoTime(), "po_name", "U"));
		Object po = org.get("po_id");
		Map root = sd(P, "getProcUnitRelRoot", "po_id", po);
		Map node = sd(P, "addProcUnitRel", "pu_type", "P", "proc_id", def.get("proc_id"),
				"po_id", po, "parent_rel_id", root.get("pu_rel_id"), "pu_rel_name", "leave");
		// The pg_id set here comes back on the node as the number 7.
		srv(P, "updateProcUnitRelWithPgId", "pu_rel_id", node.get("pu_rel_id"), "pg_id", 7);
		// Node -1 lists the top level. The root now has a child, so it is not a leaf.
		assertEquals(false, ((List<Map>) curd(P, "getProcUnitRelNodeByParent", "po_id", po, "node", -1)).get(0).get("leaf"));
		List<Map> kids = curd(P, "getProcUnitRelNodeByParent", "po_id", po, "node", root.get("pu_rel_id"));
		assertEquals(7, kids.get(0).get("pg_id"));
		// A unit leads to the definition it was linked with.
		Map pd = sd(P, "getProcDefByPuId", "pu_id", node.get("pu_id"));
		assertEquals(def.get("proc_id"), pd.get("proc_id"));

		Map att = curd(P, "addProcUnitAtt", "data", json("po_id", po, "pu_id", node.get("pu_id"), "att_code", "a", "att_value", "1"));
		att.put("att_value", "2");
		curd(P, "updateProcUnitAtt", "data", JSON.writeValueAsString(att));
		assertEquals("2", ((List<Map>) curd(P, "getProcUnitAttList", "po_id", po)).get(0).get("att_value"));
		curd(P, "deleteProcUnitAtt", "data", JSON.writeValueAsString(att));
		assertEquals(0, ((List<?>) curd(P, "getProcUnitAttList", "po_id", po)).size());

		// An invalidated relation drops out of the tree before it is deleted.
		srv(P, "invalidProcUnitRel", "pu_rel_id", node.get("pu_rel_id"));
		assertEquals(0, ((List<?>) curd(P, "getProcUnitRelNodeByParent", "po_id", po, "node", root.get("pu_rel_id"))).size());
		curd(P, "deleteProcUnitRel", "data", json("pu_rel_id", node.get("pu_rel_id")));
		curd(P, "deleteProcUnit", "data", json("pu_id", node.get("pu_id")));
		// After the node and unit are deleted, only the root relation remains in the package.
		assertEquals(1, ((List<?>) curd(P, "getProcUnitRelList", "po_id", po)).size());
		// No unit belongs to the definition id -1.
		assertEquals(0, ((List<?>) curd(P, "getProcUnitList", "proc_id", -1)).size());
		// The negated package id is a definition id no row has, and a different one on each run.
		// The cast needs po to arrive as an Integer. The failed add leaves no unit with that
		// definition id.
		assertEquals(false, srv(P, "addProcUnitRel", "pu_type", "P", "proc_id", -(Integer) po, "parent_rel_id", -1).get("success"));
		assertEquals(0, ((List<?>) curd(P, "getProcUnitList", "proc_id", -(Integer) po)).size());
	}

	@Test
	public void appProcessLinks() throws Exception {
		String app = "a" + System.nanoTime();
		// Links a fresh app code to the definition; the link reads back with proc_key gpwf.
		curd(P, "addAppProcRel", "app_code", app, "proc_id", def.get("proc_id"));
		List<Map> rels = curd(P, "getAppProcRel", "app_code", app);
		assertEquals("gpwf", rels.get(0).get("proc_key"));
		curd(P, "updateAppProcReled", "app_code", app, "reled", "1");
		boolean linked = false;
		// Other apps may be linked to the same definition from earlier runs, so this looks for
		// this app among them.
		for (Map a : (List<Map>) curd(P, "getAppRel", "proc_id", def.get("proc_id")))
			linked |= app.equals(a.get("app_code"));
		assertTrue(linked);
		// Relinking to definition -1 succeeds, but then no proc_key is joined.
		assertEquals(true, srv(P, "updateAppProcRel", "app_code", app, "proc_id", -1).get("success"));
		assertNull(((List<Map>) curd(P, "getAppProcRel", "app_code", app)).get(0).get("proc_key"));
		curd(P, "deleteAppProcRel", "app_code", app);
		assertEquals(0, ((List<?>) curd(P, "getAppProcRel", "app_code", app)).size());
	}

	@Test
	public void startByKeyIdOrEngineIdWithBoLinkAndVariables() throws Exception {
		String inst = "i" + System.nanoTime();
		// Starts by key with a business code and instance. That pair finds the instance again, and
		// its procId is the definition from setup.
		Map r = srv(P, "startProcess", "proc_key", "gpwf", "b_code", "LEAVE", "b_inst", inst);
		Map byBB = sd(P, "getProcInstByBB", "b_code", "LEAVE", "b_inst", inst);
		assertEquals(r.get("data"), byBB.get("id"));
		assertEquals(def.get("proc_id"), byBB.get("procId"));

		String pid = (String) srv(P, "startProcess", "proc_id", def.get("proc_id")).get("data");
		assertEquals("gpwf", ((Map) sd(P, "getProcessByPid", "pid", pid)).get("key"));
		// Starting by engine id with days=3 makes the first task's form show the value as the
		// string "3".
		Map byEngineId = srv(P, "startProcessWithParams", "act_pdef_id", def.get("act_pdef_id"), "params", "{\"days\":3}");
		String first = taskId((String) byEngineId.get("data"), "first");
		assertEquals("3", ((List<Map>) curd("GwfFormService", "getTaskFormData", "data", first)).get(0).get("value"));
		// A task id that does not exist makes the form lookup fail.
		assertEquals(false, call("test/DynCallCURD.do", "GwfFormService", "getTaskFormData", "data", "nope").get("success"));
		// With neither a key nor an id, the start fails.
		assertEquals(false, srv(P, "startProcess").get("success"));
		String bo = "b" + System.nanoTime();
		// Starting with BO def 5 and a fresh instance id creates one BO instance whose business
		// key begins with BK.
		curd(P, "startProcessWithBussnessKey", "proc_key", "gpwf", "bo_def_id", 5, "bo_inst_id", bo);
		List<Map> insts = (List<Map>) post("bo/BO.do", "method", "getBoInstList", "bo_inst_id", bo).get("data");
		assertEquals(1, insts.size());
		assertTrue(((String) insts.get(0).get("business_key")).startsWith("BK"));
	}

	/** The id of the task in a task/getTaskBrief.do list of the signed-in user, null when not listed. */
	static String listed(String action, String id, Object... kv) throws Exception {
		// Puts action, start 0 and limit 100000 before kv. The limit is large enough for the total
		// check below to show that the page holds every row.
		Object[] q = new Object[kv.length + 6];
		System.arraycopy(new Object[] { "action", action, "start", 0, "limit", 100000 }, 0, q, 0, 6);
		System.arraycopy(kv, 0, q, 6, kv.length);
		Map r = task("getTaskBrief", q);
		List<Map> l = (List<Map>) r.get("data");
		// The total must equal the rows given, or a matching task could sit on another page.
		assertEquals(((Number) r.get("total")).intValue(), l.size());
		// Matches on name as well as id because newTask answers with the name, and the caller
		// needs the id.
		for (Map t : l)
			if (id.equals(t.get("id")) || id.equals(t.get("name")))
				return (String) t.get("id");
		return null;
	}

	@Test
	public void taskActionsListsAndCounts() throws Exception {
		String name = "t" + System.nanoTime();
		// A task outside any process, assigned to admin; newTask answers with the name it was
		// given.
		assertEquals(name, task("newTask", "taskName", name, "taskDescription", "d", "dueDate", "2030-01-02", "priority", 60, "assignee", "admin").get("data"));
		String mine = listed("getAssignedTasks", name);
		assertTrue(mine != null && listed("getTasksICreated", name) != null);
		boolean inProc = false;
		// ProcService's own assigned-task list also holds it.
		for (Map t : (List<Map>) curd(P, "getAssignedTasks"))
			inProc |= mine.equals(t.get("id"));
		assertTrue(inProc);
		Map counts = task("getTaskCounts");
		// The assigned count equals the full assigned list.
		assertEquals(((List<?>) task("getTaskBrief", "action", "getAssignedTasks", "start", 0, "limit", 100000).get("data")).size(), counts.get("assignedTasks"));
		assertEquals(true, task("resolve", "taskId", mine).get("success"));

		// The first task of a new instance is offered to admin as a candidate, both directly and
		// through group gpwf.
		String pid = start("{}");
		String first = taskId(pid, "first");
		assertTrue(listed("getCandidateTasks", first) != null && listed("getCandidateGroupTasks", first, "gid", "gpwf") != null);
		// Before the claim, the only task has no user_name.
		assertNull(((List<Map>) task("getProcessTasks", "pid", pid).get("data")).get(0).get("user_name"));
		// A claim answers true in data, not just success.
		assertEquals(true, task("claim", "taskId", first).get("data"));
		assertTrue(listed("getInvolvedTasks", first) != null);
		assertEquals(true, task("complete", "taskId", first).get("success"));
		assertTrue(listed("getMyCompletedTasks", first) != null);
		List<Map> hist = (List<Map>) task("getProcessTasks", "pid", pid).get("data");
		// After first completes, the instance lists three tasks, and only the completed first one
		// names admin's display name.
		assertEquals(3, hist.size());
		for (Map t : hist)
			if (first.equals(t.get("id")))
				assertEquals("系统管理员", t.get("user_name"));
		Map newest = task("getNewestTaskByPid", "pid", pid);
		assertEquals(newest.toString(), true, newest.get("success"));
		// The newest task is a later one, not first.
		assertTrue(!first.equals(((Map) newest.get("data")).get("id")));
	}

	@Test
	public void rollbackToTheFirstTaskThenRedoForAnotherUser() throws Exception {
		String pid = start("{}");
		task("claim", "taskId", taskId(pid, "first"));
		task("complete", "taskId", taskId(pid, "first"));
		// Runs twice to show that rollback repeats on one instance. Each pass sends second back to
		// first, which returns to admin as its assignee, and the left task is recorded with reason
		// rollback. Completing first again then makes a new second for the next pass or for the
		// redo.
		for (int i = 0; i < 2; i++) {
			String second = taskId(pid, "second");
			Map r = srv("GwfRuntimeService", "rollbackTask", "tid", second, "destTaskKey", "first");
			assertEquals(r.toString(), true, r.get("success"));
			Map again = (Map) task("getNewestTaskByPid", "pid", pid).get("data");
			assertEquals("first", again.get("defKey"));
			assertEquals("admin", again.get("assignee"));
			for (Map t : (List<Map>) task("getProcessTasks", "pid", pid).get("data"))
				if (second.equals(t.get("id")))
					assertEquals("rollback", t.get("reason"));
			task("complete", "taskId", again.get("id"));
		}
		// Redo gives a new second task to the named assignee.
		Map r = srv("GwfRuntimeService", "redoTask", "tid", taskId(pid, "second"), "assignee", "someone");
		assertEquals(r.toString(), true, r.get("success"));
		Map redone = (Map) task("getNewestTaskByPid", "pid", pid).get("data");
		assertEquals("second", redone.get("defKey"));
		assertEquals("someone", redone.get("assignee"));
	}

	@Test
	public void aFailedRollbackOrRedoLeavesTheDefinitionAsItWas() throws Exception {
		String pid = start("{}");
		task("claim", "taskId", taskId(pid, "first"));
		task("complete", "taskId", taskId(pid, "first"));
		String second = taskId(pid, "second");
		// a delegated task cannot be completed; no URL delegates one
		WebUtil.getAppCtx().getBean(TaskService.class).delegateTask(second, "someone");
		// Both fail on the delegated task.
		assertEquals(false, srv("GwfRuntimeService", "rollbackTask", "tid", second, "destTaskKey", "first").get("success"));
		assertEquals(false, srv("GwfRuntimeService", "redoTask", "tid", second, "assignee", "someone").get("success"));
		// A fresh instance still goes through first and second to a single open task third, so the
		// failed calls left the flow unchanged for others.
		String other = start("{}");
		task("claim", "taskId", taskId(other, "first"));
		task("complete", "taskId", taskId(other, "first"));
		task("complete", "taskId", taskId(other, "second"));
		List<Map> left = tasks(other);
		assertEquals(1, left.size());
		assertEquals("third", left.get(0).get("defKey"));
	}

	@Test
	public void historyOfProcessesStartedByMe() throws Exception {
		// Counts before the start, so other runs' processes cancel out.
		long finished = ((Number) curd("GwfHistoryService", "getProcessFinishedCount", "data", "admin")).longValue();
		long unfinished = ((Number) curd("GwfHistoryService", "getProcessUnfinishedCount", "data", "admin")).longValue();
		long all = ((Number) curd("GwfHistoryService", "getProcessByStartUserCount", "data", "admin")).longValue();
		String pid = start("{}");
		assertEquals(unfinished + 1, ((Number) curd("GwfHistoryService", "getProcessUnfinishedCount", "data", "admin")).longValue());
		assertEquals(all + 1, ((Number) curd("GwfHistoryService", "getProcessByStartUserCount", "data", "admin")).longValue());
		// Deleting the instance leaves no open task and counts it as finished.
		assertEquals(true, srv("GwfRuntimeService", "deleteProcessInstance", "pid", pid, "reason", "test").get("success"));
		assertEquals(0, tasks(pid).size());
		assertEquals(finished + 1, ((Number) curd("GwfHistoryService", "getProcessFinishedCount", "data", "admin")).longValue());
		// the list holds the processes with a task to do, paged after that choice, and the count is theirs
		assertEquals(all, ((Number) curd("GwfHistoryService", "getProcessByStartUserCount", "data", "admin")).longValue());
		// Called on the bean directly to check paging: the full page matches the count, and a
		// limit of 1 gives at most one row.
		GwfHistoryService hs = WebUtil.getAppCtx().getBean(GwfHistoryService.class);
		assertEquals(all, hs.getProcessByStartUser("admin", 0, 100000).size());
		assertEquals(Math.min(all, 1), hs.getProcessByStartUser("admin", 0, 1).size());
		Map p = curd("GwfHistoryService", "getProcessByPid", "data", pid);
		assertEquals(def.get("proc_id"), p.get("procId"));
		// A finished instance has a non-empty endDate.
		assertTrue(!"".equals(p.get("endDate")));
		String acts = JSON.writeValueAsString(curd("GwfHistoryService", "getHistoryActivityDetail", "data", pid));
		// The activity detail holds the start event and the first task.
		assertTrue(acts, acts.contains("\"start\"") && acts.contains("\"first\""));
	}

	@Test
	public void formsCommentsEventsAndDesignerFiles() throws Exception {
		// The first field of the start form has the id gywf_fp_days.
		List<Map> fields = curd("GwfFormService", "getStartFormData", "data", def.get("act_pdef_id"));
		assertEquals("gywf_fp_days", fields.get(0).get("id"));
		String pid = start("{}");
		String first = taskId(pid, "first");
		task("claim", "taskId", first);
		// no URL sends a comment or removes a group link
		WebUtil.getAppCtx().getBean(GwfCommentService.class).sendComment("admin", first, "agreed");
		// Removing the group link through the engine records an event. getEventByTid then gives
		// text naming group gpwf.
		WebUtil.getAppCtx().getBean(TaskService.class).deleteCandidateGroup(first, "gpwf");
		Map c = ((List<Map>) curd("GwfCommentService", "getCommentByTid", "data", first)).get(0);
		assertEquals("agreed", c.get("message"));
		assertEquals("系统管理员", c.get("username"));
		String events = JSON.writeValueAsString(curd("GwfCommentService", "getEventByTid", "data", first));
		assertTrue(events, events.contains("把组 gpwf 从 candidate 中删除"));
		// Only first is open, so every listed task carries the comment.
		for (Map t : (List<Map>) task("getProcessTasksWithComment", "pid", pid).get("data"))
			assertEquals("agreed", t.get("comment"));

		File f = File.createTempFile("gpwf", ".bpmn20.xml");
		Files.write(f.toPath(), "<a>\n<b/>\n</a>".getBytes("UTF-8"));
		// open gives the file content with its line breaks removed.
		assertEquals("<a><b/></a>", curd("GwfOpService", "open", "data", f.getPath()));
		GwfOpService op = WebUtil.getAppCtx().getBean(GwfOpService.class);
		// While this JVM holds a lock on the file, save's own lock attempt throws
		// OverlappingFileLockException. fail() marks the case where save returned instead, and the
		// file keeps its content.
		try (FileChannel held = FileChannel.open(f.toPath(), StandardOpenOption.WRITE)) {
			held.lock();
			op.save(f.getPath(), "<c/>");
			fail();
		} catch (OverlappingFileLockException e) {
		}
		assertEquals("<a><b/></a>", curd("GwfOpService", "open", "data", f.getPath()));
		// Once the channel is closed and its lock released, save writes.
		op.save(f.getPath(), "<c/>");
		assertEquals("<c/>", curd("GwfOpService", "open", "data", f.getPath()));
		f.delete();
	}

	@Test
	public void taskPeopleCountsAndIdentity() throws Exception {
		String first = taskId(start("{}"), "first");
		// The owner comes first, and the second entry has the name the service gives when none is
		// set. Entries 3 and 4 are the admin user and the gpwf group in either order, so both are
		// searched in their JSON form.
		List<Map> people = curd("GwfTaskService", "getConcernedPeople", "data", first);
		assertEquals("owner", people.get(0).get("type"));
		assertEquals("无", people.get(1).get("userName"));
		String links = JSON.writeValueAsString(people.subList(2, 4));
		assertTrue(links, links.contains("\"userName\":\"系统管理员\"") && links.contains("\"groupName\":\"流程组\""));
		Map counts = curd("GwfTaskService", "getTaskCountsByGroup", "data", "admin");
		// The Candidate count by group equals the candidate count of the task action.
		assertEquals(task("getTaskCounts").get("candidateTasks"), counts.get("Candidate"));
		assertEquals(0, ((List<?>) curd("GwfTaskService", "getConcernedAttachment", "data", first)).size());
		assertEquals("系统管理员", curd("GwfIdentityService", "getUserNameById", "data", "admin"));
		// An unknown user id comes back as the user name.
		assertEquals("nobody", curd("GwfIdentityService", "getUserNameById", "data", "nobody"));
	}

	@Test
	public void claimByAUserWhoIsNotACandidate() throws Exception {
		String login = "w" + System.nanoTime();
		// addUser takes an array and answers the added rows, each with its u_id.
		Map u = ((List<Map>) curd("UsersService", "addUser", "data", "[" + json("login_id", login, "name", "李四", "pwd", "a") + "]")).get(0);
		// Two instances: one for the outsider's claim, and one to check candidacy after the user
		// joins the group.
		String first = taskId(start("{}"), "first"), other = taskId(start("{}"), "first");
		try {
			post("main/login.do", "login_id", login, "pwd", "a");
			assertNull(listed("getCandidateTasks", first));
			// the engine checks no candidacy on a claim, and the action adds none
			assertEquals(true, task("claim", "taskId", first).get("data"));
			post("main/login.do", "login_id", "admin", "pwd", "admin");
			// Once the outsider holds the task, admin's claim answers false with the service's
			// message.
			Map r = task("claim", "taskId", first);
			assertEquals(false, r.get("data"));
			assertEquals("该任务已处理。", r.get("message"));
			// a member of the candidate group (a department) is a candidate
			Object d = ((List<Map>) curd("OrgsService", "getDeptList", "d_code", "gpwf")).get(0).get("d_id");
			// Grants the user the gpwf department, which the engine then reports as the user's
			// group.
			String auth = json("u_id", u.get("u_id"), "orgauth", "[]", "deptauth", "[" + json("id", d, "po", "false", "has_qry", "true") + "]");
			assertEquals(true, srv("OrgsService", "saveOrgDeptAuth", "data", auth).get("success"));
			assertEquals("流程组", ((List<Map>) curd("GwfIdentityService", "getGroupsByUser", "data", login)).get(0).get("name"));
			post("main/login.do", "login_id", login, "pwd", "a");
			assertTrue(listed("getCandidateTasks", other) != null);
			// Read through the bean, the task detail shows the new member is able to claim.
			assertTrue(WebUtil.getAppCtx().getBean(GwfTaskService.class).getTaskDetail(login, other).getAbleToClaim());
		} finally {
			// Signs admin back in even when an assertion fails, since the other tests call as
			// admin.
			post("main/login.do", "login_id", "admin", "pwd", "admin");
		}
	}
}
