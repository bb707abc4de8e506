/*
 * Builds organisation fixtures through OrgsService and checks units, departments, relation
 * versions and their trees, subtree reads, the caches filled at login and unit and department
 * grants. Each fixture helper adds one row with Dyn.add and returns its generated integer id, and
 * the tests chain them, passing a parent id or 0 for a top level. OfficeTest reuses these helpers.
 * Codes carry the uniq suffix so filters pick out this run's rows. Tests that log in as another
 * user or change a system setting put admin or the setting back in a finally block, so the shared
 * state stays as later tests expect.
 */
package gp.web.main;

import static gp.WebApp.sql;
import static gp.web.main.Dyn.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import gp.WebApp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

/** Org units, departments, relation trees, subtrees, the session caches and grants. */
@SuppressWarnings("unchecked")
public class OrgTest {
	@BeforeClass
	public static void start() throws Exception {
		Dyn.start();
	}

	static void login(String loginId, String pwd) throws Exception {
		assertEquals(true, WebApp.post("main/login.do", "login_id", loginId, "pwd", pwd).get("success"));
	}

	/**
	 * Reads an id column; a value that is not an Integer fails with a ClassCastException.
	 */
	static int id(Map<String, Object> row, String key) {
		return (Integer) row.get(key);
	}

	/**
	 * The name is "单位" plus the code, which other tests expect back in their results.
	 */
	static int unit(String code) throws Exception {
		return id(add("OrgsService", "addOrgUnit", "ou_code", code, "ou_name", "单位" + code), "ou_id");
	}

	/**
	 * Places unit ou in relation version orv under detail pod; 0 as pod makes it a top node.
	 */
	static int detail(int orv, int pod, int ou) throws Exception {
		return id(add("OrgsService", "addOrgrelDetail", "orv_id", orv, "pod_id", pod, "ou_id", ou), "od_id");
	}

	/**
	 * A department under parent pd in unit ou; ou 0 makes it a template department, as the tests
	 * use it.
	 */
	static int dept(int ou, int pd, String code) throws Exception {
		return id(add("OrgsService", "addDept", "d_code", code, "d_name", "部门" + code, "ou_id", ou, "pd_id", pd), "d_id");
	}

	/**
	 * Adds a relation of the given type and one valid version of it, returning the version id.
	 */
	static int version(String type) throws Exception {
		int or = id(add("OrgsService", "addOrgRel", "or_type", type, "or_name", "关系" + type), "or_id");
		return id(add("OrgsService", "addOrgRelVer", "or_id", or, "is_valid", "true"), "orv_id");
	}

	/** The values of one key in the rows, as "[a, b]". */
	static String values(Object rows, String key) {
		List<Object> v = new ArrayList<Object>();
		for (Map<String, Object> row : (List<Map<String, Object>>) rows)
			v.add(row.get(key));
		return v.toString();
	}

	/**
	 * Throws when the rows are empty.
	 */
	static Map<String, Object> first(Object rows) {
		return ((List<Map<String, Object>>) rows).get(0);
	}

	@Test
	public void orgUnitsAddCopyingTheDeptTemplateListUpdateAndDeleteWithTheirDepts() throws Exception {
		int tpl = dept(0, 0, "TP" + uniq);
		dept(0, dept(0, tpl, "TP" + uniq + "1"), "TP" + uniq + "11");
		// Adding a unit with a template id copies the template's descendants, not the template
		// itself, keeping their parent links.
		int ou = id(add("OrgsService", "addOrgUnit", "ou_code", "OU" + uniq, "d_id", tpl), "ou_id");
		List<Map<String, Object>> depts = list("OrgsService", "getDeptList", "mode", "main", "ou_id", ou);
		assertEquals("[TP" + uniq + "1, TP" + uniq + "11]", values(depts, "d_code"));
		assertEquals(depts.get(0).get("d_id"), depts.get(1).get("pd_id"));

		assertEquals(1, list("OrgsService", "getOrgUnitListByPow", "mode", "main", "condition", "OU" + uniq, "start", 0, "limit", 20).size());
		each("OrgsService", "updateOrgUnit", row("ou_id", ou, "ou_code", "OU" + uniq, "ou_name", "乙"));
		assertEquals("[乙]", values(list("OrgsService", "getOrgUnitList", "ou_code", "OU" + uniq), "ou_name"));

		each("OrgsService", "deleteOrgUnit", row("ou_id", ou));
		assertEquals(0, list("OrgsService", "getOrgUnitList", "ou_id", ou).size());
		assertEquals(0, list("OrgsService", "getDeptList", "mode", "main", "ou_id", ou).size());
	}

	@Test
	public void unitsAddedTogetherUnderTheCentralPatternAreEachAddedOnce() throws Exception {
		// Switches the department pattern to central for this one add and sets it back to loose in
		// finally, even when the add fails.
		sql("update code set value = 'DEPTMNG_PATTERN_CENTRAL' where code = 'DEPTMNG_PATTERN'");
		try {
			curd("OrgsService", "addOrgUnit", "data", Arrays.asList(row("ou_code", "CA" + uniq), row("ou_code", "CB" + uniq)));
		} finally {
			sql("update code set value = 'DEPTMNG_PATTERN_LOOSE' where code = 'DEPTMNG_PATTERN'");
		}
		// The filter C_ is expected to match exactly the two codes CA and CB, each once.
		assertEquals(2, list("OrgsService", "getOrgUnitList", "ou_code", "C_" + uniq).size());
	}

	@Test
	public void aDuplicateUnitCodeIsRefused() throws Exception {
		unit("DU" + uniq);
		assertEquals(true, data("OrgsService", "getOrgCodeExists", "ou_code", "DU" + uniq));
		// Calls the dispatcher directly because Dyn's helpers would fail the test on the refusal
		// this test expects.
		Map<String, Object> again = WebApp.get("test/DynCallCURD.do", kv("OrgsService", "addOrgUnit", "data", Arrays.asList(row("ou_code", "DU" + uniq))));
		assertEquals(false, again.get("success"));
		assertTrue((String) again.get("message"), ((String) again.get("message")).contains("Duplicate"));
	}

	@Test
	public void departmentsSearchCountTemplateTreeUpdateAndDelete() throws Exception {
		int ou = unit("DP" + uniq);
		int top = dept(ou, 0, "DP" + uniq + "A");
		int sub = dept(ou, top, "DP" + uniq + "B");
		// limit 1 returns one row while total still counts both matching departments.
		Map<String, Object> r = curd("OrgsService", "getDeptList", "mode", "allSearch", "condition", "DP" + uniq, "start", 0, "limit", 1);
		assertEquals("1 of 2", ((List<?>) r.get("data")).size() + " of " + r.get("total"));
		assertEquals(2, list("OrgsService", "getDeptChartList", "ou_id", ou).size());
		assertEquals(1, (int) data("OrgsService", "getCountByPId", "pd_id", top));
		assertEquals(true, data("OrgsService", "getDeptCodeExists", "d_code", "DP" + uniq + "B", "ou_id", ou));

		int tpl = dept(0, 0, "DT" + uniq);
		dept(0, tpl, "DT" + uniq + "1");
		assertTrue(values(list("OrgsService", "getTemplateList"), "d_code").contains("DT" + uniq));
		// With the central pattern and a template id, the read returns the template's children.
		Object tree = one("OrgsService", "getDeptWithParent", "sysparams", "DEPTMNG_PATTERN_CENTRAL", "d_id", tpl).get("data");
		assertEquals("[DT" + uniq + "1]", values(tree, "d_code"));

		each("OrgsService", "updateDept", row("d_id", sub, "d_code", "DP" + uniq + "C", "d_name", "丙", "ou_id", ou, "pd_id", top));
		assertEquals("[丙]", values(list("OrgsService", "getDeptWithParent", "node", top, "ou_id", ou), "d_name"));
		each("OrgsService", "deleteDept", row("d_id", sub));
		assertEquals(0, (int) data("OrgsService", "getCountByPId", "pd_id", top));
	}

	@Test
	public void relationVersionsOneValidAndACopyKeepsItsTree() throws Exception {
		String type = "R" + uniq;
		version(type);
		int or = id(one("OrgsService", "getOrgRelList", "or_type", type), "or_id");
		// A second valid version leaves it as the only version the type lookup returns.
		int v2 = id(add("OrgsService", "addOrgRelVer", "or_id", or, "is_valid", "true"), "orv_id");
		assertEquals("[" + v2 + "]", values(list("OrgsService", "getOrgRelVerIdByType", "or_type", type), "orv_id"));
		detail(v2, detail(v2, 0, unit("RA" + uniq)), unit("RB" + uniq));
		Object tree = one("OrgsService", "getOrgTreeNodeWithParent", "orv_id", v2, "node", 0).get("data");
		assertEquals("[RB" + uniq + "]", values(tree, "ou_code"));
		assertEquals("[RA" + uniq + "]", values(list("OrgsService", "getOrTypeTree", "or_type", type), "ou_code"));
		assertEquals("[RB" + uniq + "]", values(list("OrgsService", "getOrgUnitInOrgDetailList", "or_type", type), "ou_code"));

		// Copies version v2 into a new valid version, which then becomes the type's one valid
		// version with the same tree.
		each("OrgsService", "addCopyOrgUnit", row("orv_id", v2, "or_id", or, "is_valid", "true"));
		List<Map<String, Object>> valid = list("OrgsService", "getOrgRelVerListByOrType", "or_type", type);
		int v3 = id(valid.get(0), "orv_id");
		assertEquals(1, valid.size());
		tree = one("OrgsService", "getOrgTreeNodeWithParent", "orv_id", v3, "node", 0).get("data");
		assertEquals("[RB" + uniq + "]", values(tree, "ou_code"));

		// Deleting the relation removes its versions and their details.
		each("OrgsService", "deleteOrgRel", row("or_id", or));
		assertEquals(0, list("OrgsService", "getOrgRelVerList", "or_id", or).size());
		assertEquals(0, list("OrgsService", "getOrgrelDetailList", "orv_id", v3).size());
	}

	@Test
	public void subtreesOfUnitsAndDepartmentsComeBackOnce() throws Exception {
		int v = version("S" + uniq);
		int r = detail(v, 0, unit("SR" + uniq));
		int s = unit("SS" + uniq);
		// SS hangs under the root SR, SG under SS and SH under SG; SS also holds three nested
		// departments.
		detail(v, detail(v, detail(v, r, s), unit("SG" + uniq)), unit("SH" + uniq));
		dept(s, dept(s, dept(s, 0, "SD" + uniq + "1"), "SD" + uniq + "2"), "SD" + uniq + "3");
		Map<String, Object> sub = data("OrgsService", "getSubOrgDept", "login_id", "admin", "d_id", "", "od_id", r, "orv_id", v);
		assertEquals("[SS" + uniq + ", SG" + uniq + ", SH" + uniq + "]", values(sub.get("org"), "ou_code"));
		assertEquals("[SD" + uniq + "1, SD" + uniq + "2, SD" + uniq + "3]", values(sub.get("dept"), "d_code"));
		// Without login_id the read is expected to give the same units and departments.
		Map<String, Object> noLogin = data("OrgsService", "getSubOrgDept", "d_id", "", "od_id", r, "orv_id", v);
		assertEquals(values(sub.get("org"), "ou_code") + values(sub.get("dept"), "d_code"), values(noLogin.get("org"), "ou_code") + values(noLogin.get("dept"), "d_code"));
	}

	@Test
	public void theSessionCachesAfterLoginAndTheReadsOverThem() throws Exception {
		int kb = unit("KB" + uniq);
		// Uses relation version 1 so the units appear in the trees read from the session caches.
		int oda = detail(1, 0, unit("KA" + uniq));
		detail(1, oda, kb);
		dept(kb, 0, "KD" + uniq);
		// The login comes after the adds so the caches it fills hold the new units and department.
		login("admin", "admin");
		assertTrue(values(list("OrgsService", "getOrTypeTreeCacheByParent", "node", 0), "ou_code").contains("KA" + uniq));
		assertEquals("[KB" + uniq + "]", values(list("OrgsService", "getDirectOrTypeTreeSubOuByParent", "ou_code", "KA" + uniq), "ou_code"));
		assertEquals(oda, ((Map<String, Object>) data("OrgsService", "getOrgTreeNodeByCache", "ou_code", "KB" + uniq)).get("parentId"));
		assertEquals("KB" + uniq, ((Map<String, Object>) srv("OrgsService", "getOrTypeTreeCacheByOu", "ou_id", kb).get("data")).get("ou_code"));
		assertEquals("[KD" + uniq + "]", values(list("OrgsService", "getDeptTreeNodeCacheByParent", "ou_code", "KB" + uniq, "node", 0), "d_code"));
	}

	/** A new user (password "p") granted the units (the first one the default) and the departments; gives the user's id. */
	static int userWithGrants(String loginId, int[] units, int[] depts) throws Exception {
		int u = id(add("UsersService", "addUser", "login_id", loginId, "pwd", "p"), "u_id");
		List<Object> orgs = new ArrayList<Object>(), ds = new ArrayList<Object>();
		for (int i = 0; i < units.length; i++)
			orgs.add(row("ou_id", units[i], "po", "false", "has_curd", "true", "is_default", "" + (i == 0)));
		for (int d : depts)
			ds.add(row("id", d, "po", "false", "has_qry", "true", "is_default", "true"));
		Map<String, Object> data = row("u_id", u, "orgauth", WebApp.JSON.writeValueAsString(orgs), "deptauth", WebApp.JSON.writeValueAsString(ds));
		assertEquals(true, srv("OrgsService", "saveOrgDeptAuth", "data", data).get("success"));
		return u;
	}

	@Test
	public void grantsOfUnitsAndDepartmentsShowInTheUsersGrantTrees() throws Exception {
		int ga = unit("GA" + uniq), gb = unit("GB" + uniq);
		// GA is a top node with GB below it; only GB is granted.
		detail(1, detail(1, 0, ga), gb);
		int d = dept(gb, 0, "GD" + uniq);
		login("admin", "admin");
		int u = userWithGrants("g" + uniq, new int[] { gb }, new int[] { d });
		assertEquals(true, data("OrgsService", "getOrgAuthExists", "u_id", u));
		Map<String, Object> a = null;
		for (Map<String, Object> node : list("OrgsService", "getAuthOrgTreeByUser", "login_id", "g" + uniq))
			if (node.get("ou_code").equals("GA" + uniq))
				a = node;
		// GA shows in the user's tree as GB's ancestor but without CRUD rights.
		assertEquals("false", a.get("has_curd"));
		Map<String, Object> b = first(a.get("data"));
		assertEquals("[GB" + uniq + ", true, true]", "[" + b.get("ou_code") + ", " + b.get("has_curd") + ", " + b.get("is_default") + "]");
		assertEquals("[true]", values(list("OrgsService", "getAuthDeptTreeByOrgUser", "ou_code", "GB" + uniq, "login_id", "g" + uniq), "has_qry"));
	}

	@Test
	public void aNonAdminSeesOnlyTheUnitsGrantedToThem() throws Exception {
		int nb = unit("NB" + uniq), nd = unit("ND" + uniq);
		int oda = detail(1, 0, unit("NA" + uniq));
		detail(1, oda, nb);
		detail(1, oda, nd);
		// NC is another top unit that the user is not granted.
		detail(1, 0, unit("NC" + uniq));
		userWithGrants("n" + uniq, new int[] { nb, nd }, new int[0]);
		try {
			login("n" + uniq, "p");
			// Only the current unit is listed, at first the default NB.
			assertEquals("[NB" + uniq + "]", values(list("OrgsService", "getOrgUnitListByPow"), "ou_code"));
			assertEquals("[NA" + uniq + "]", values(list("OrgsService", "getOrTypeTreeCacheByParent", "node", 0), "ou_code"));
			// Below NA both granted units appear, while NC never does.
			assertEquals("[NB" + uniq + ", ND" + uniq + "]", values(list("OrgsService", "getOrTypeTreeCacheByParent", "node", oda), "ou_code"));
			assertEquals("NB" + uniq, ((Map<String, Object>) data("OrgsService", "getDefaultOrgUnit")).get("ou_code"));
			assertEquals("ND" + uniq, ((Map<String, Object>) data("OrgsService", "changeCurrentOrg", "data", "ND" + uniq)).get("ou_code"));
			assertEquals("[ND" + uniq + "]", values(list("OrgsService", "getOrgUnitListByPow"), "ou_code"));
		} finally {
			// Logs back in as admin even after a failure, so later tests run as admin.
			login("admin", "admin");
		}
		assertEquals(null, data("OrgsService", "getDefaultOrgUnit"));
	}
}
