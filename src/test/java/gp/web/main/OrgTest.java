package gp.web.main;

import static gp.WebApp.get;
import static gp.WebApp.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import gp.WebApp;
import gp.util.WebUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

/** Org units, departments, relation trees, subtrees, the session caches and grants, through test/DynCallCURD.do and DynCallSrv.do. */
@SuppressWarnings("unchecked")
public class OrgTest {
	static final String RUN = Long.toString(System.currentTimeMillis() % 100000000L, 36);

	@BeforeClass
	public static void start() throws Exception {
		WebApp.start();
		login("admin", "admin");
	}

	static void login(String loginId, String pwd) throws Exception {
		assertEquals(true, post("main/login.do", "login_id", loginId, "pwd", pwd).get("success"));
	}

	static Object[] args(String srv, String method, Object... kv) {
		List<Object> a = new ArrayList<Object>();
		a.add("service");
		a.add("gp.web.main.service." + srv);
		a.add("method");
		a.add(method);
		for (Object o : kv)
			a.add(o);
		return a.toArray();
	}

	/** A CRUD call that must succeed; gives its data. */
	static Object curd(String srv, String method, Object... kv) throws Exception {
		Map<String, Object> r = get("test/DynCallCURD.do", args(srv, method, kv));
		assertEquals((String) r.get("message"), true, r.get("success"));
		return r.get("data");
	}

	static Map<String, Object> srv(String srv, String method, Object... kv) throws Exception {
		return get("test/DynCallSrv.do", args(srv, method, kv));
	}

	static List<Map<String, Object>> list(String srv, String method, Object... kv) throws Exception {
		return (List<Map<String, Object>>) curd(srv, method, kv);
	}

	/** A JSON object of the keys and values given. */
	static String json(Object... kv) throws Exception {
		Map<Object, Object> m = new LinkedHashMap<Object, Object>();
		for (int i = 0; i < kv.length; i += 2)
			m.put(kv[i], kv[i + 1]);
		return WebApp.JSON.writeValueAsString(m);
	}

	/** Adds one row through an array method and gives its generated id. */
	static int add(String srv, String method, String key, Object... kv) throws Exception {
		return (Integer) ((List<Map<String, Object>>) curd(srv, method, "data", "[" + json(kv) + "]")).get(0).get(key);
	}

	static int unit(String code) throws Exception {
		return add("OrgsService", "addOrgUnit", "ou_id", "ou_code", code, "ou_name", "单位" + code);
	}

	static int detail(int orv, int pod, int ou) throws Exception {
		return add("OrgsService", "addOrgrelDetail", "od_id", "orv_id", orv, "pod_id", pod, "ou_id", ou);
	}

	static int dept(int ou, int pd, String code) throws Exception {
		return add("OrgsService", "addDept", "d_id", "d_code", code, "d_name", "部门" + code, "ou_id", ou, "pd_id", pd);
	}

	static int version(String type) throws Exception {
		int or = add("OrgsService", "addOrgRel", "or_id", "or_type", type, "or_name", "关系" + type);
		return add("OrgsService", "addOrgRelVer", "orv_id", "or_id", or, "is_valid", "true");
	}

	/** The values of one key in the rows, as "[a, b]". */
	static String values(Object rows, String key) {
		List<Object> v = new ArrayList<Object>();
		for (Map<String, Object> row : (List<Map<String, Object>>) rows)
			v.add(row.get(key));
		return v.toString();
	}

	static Map<String, Object> first(Object rows) {
		return ((List<Map<String, Object>>) rows).get(0);
	}

	static JdbcTemplate jdbc() {
		return new JdbcTemplate(WebUtil.getAppCtx().getBean(DataSource.class));
	}

	@Test
	public void orgUnitsAddCopyingTheDeptTemplateListUpdateAndDeleteWithTheirDepts() throws Exception {
		int tpl = dept(0, 0, "TP" + RUN);
		dept(0, dept(0, tpl, "TP" + RUN + "1"), "TP" + RUN + "11");
		int ou = add("OrgsService", "addOrgUnit", "ou_id", "ou_code", "OU" + RUN, "d_id", tpl);
		List<Map<String, Object>> depts = list("OrgsService", "getDeptList", "mode", "main", "ou_id", ou);
		assertEquals("[TP" + RUN + "1, TP" + RUN + "11]", values(depts, "d_code"));
		assertEquals(depts.get(0).get("d_id"), depts.get(1).get("pd_id"));

		assertEquals(1, list("OrgsService", "getOrgUnitListByPow", "mode", "main", "condition", "OU" + RUN, "start", 0, "limit", 20).size());
		curd("OrgsService", "updateOrgUnit", "data", "[" + json("ou_id", ou, "ou_code", "OU" + RUN, "ou_name", "乙") + "]");
		assertEquals("[乙]", values(list("OrgsService", "getOrgUnitList", "ou_code", "OU" + RUN), "ou_name"));

		curd("OrgsService", "deleteOrgUnit", "data", "[" + json("ou_id", ou) + "]");
		assertEquals(0, list("OrgsService", "getOrgUnitList", "ou_id", ou).size());
		assertEquals(0, list("OrgsService", "getDeptList", "mode", "main", "ou_id", ou).size());
	}

	@Test
	public void unitsAddedTogetherUnderTheCentralPatternAreEachAddedOnce() throws Exception {
		jdbc().update("update code set value = 'DEPTMNG_PATTERN_CENTRAL' where code = 'DEPTMNG_PATTERN'");
		try {
			curd("OrgsService", "addOrgUnit", "data", "[" + json("ou_code", "CA" + RUN) + "," + json("ou_code", "CB" + RUN) + "]");
		} finally {
			jdbc().update("update code set value = 'DEPTMNG_PATTERN_LOOSE' where code = 'DEPTMNG_PATTERN'");
		}
		assertEquals(2, list("OrgsService", "getOrgUnitList", "ou_code", "C_" + RUN).size());
	}

	@Test
	public void aDuplicateUnitCodeIsRefused() throws Exception {
		unit("DU" + RUN);
		assertEquals(true, curd("OrgsService", "getOrgCodeExists", "ou_code", "DU" + RUN));
		Map<String, Object> again = get("test/DynCallCURD.do", args("OrgsService", "addOrgUnit", "data", "[" + json("ou_code", "DU" + RUN) + "]"));
		assertEquals(false, again.get("success"));
		assertTrue((String) again.get("message"), ((String) again.get("message")).contains("Duplicate"));
	}

	@Test
	public void departmentsSearchCountTemplateTreeUpdateAndDelete() throws Exception {
		int ou = unit("DP" + RUN);
		int top = dept(ou, 0, "DP" + RUN + "A");
		int sub = dept(ou, top, "DP" + RUN + "B");
		Map<String, Object> r = get("test/DynCallCURD.do", args("OrgsService", "getDeptList", "mode", "allSearch", "condition", "DP" + RUN, "start", 0, "limit", 1));
		assertEquals("1 of 2", ((List<?>) r.get("data")).size() + " of " + r.get("total"));
		assertEquals(2, list("OrgsService", "getDeptChartList", "ou_id", ou).size());
		assertEquals(1, curd("OrgsService", "getCountByPId", "pd_id", top));
		assertEquals(true, curd("OrgsService", "getDeptCodeExists", "d_code", "DP" + RUN + "B", "ou_id", ou));

		int tpl = dept(0, 0, "DT" + RUN);
		dept(0, tpl, "DT" + RUN + "1");
		assertTrue(values(list("OrgsService", "getTemplateList"), "d_code").contains("DT" + RUN));
		Object tree = first(list("OrgsService", "getDeptWithParent", "sysparams", "DEPTMNG_PATTERN_CENTRAL", "d_id", tpl)).get("data");
		assertEquals("[DT" + RUN + "1]", values(tree, "d_code"));

		curd("OrgsService", "updateDept", "data", "[" + json("d_id", sub, "d_code", "DP" + RUN + "C", "d_name", "丙", "ou_id", ou, "pd_id", top) + "]");
		assertEquals("[丙]", values(list("OrgsService", "getDeptWithParent", "node", top, "ou_id", ou), "d_name"));
		curd("OrgsService", "deleteDept", "data", "[" + json("d_id", sub) + "]");
		assertEquals(0, curd("OrgsService", "getCountByPId", "pd_id", top));
	}

	@Test
	public void relationVersionsOneValidAndACopyKeepsItsTree() throws Exception {
		String type = "R" + RUN;
		version(type);
		int or = (Integer) first(list("OrgsService", "getOrgRelList", "or_type", type)).get("or_id");
		int v2 = add("OrgsService", "addOrgRelVer", "orv_id", "or_id", or, "is_valid", "true");
		assertEquals("[" + v2 + "]", values(list("OrgsService", "getOrgRelVerIdByType", "or_type", type), "orv_id"));
		detail(v2, detail(v2, 0, unit("RA" + RUN)), unit("RB" + RUN));
		Object tree = first(list("OrgsService", "getOrgTreeNodeWithParent", "orv_id", v2, "node", 0)).get("data");
		assertEquals("[RB" + RUN + "]", values(tree, "ou_code"));
		assertEquals("[RA" + RUN + "]", values(list("OrgsService", "getOrTypeTree", "or_type", type), "ou_code"));
		assertEquals("[RB" + RUN + "]", values(list("OrgsService", "getOrgUnitInOrgDetailList", "or_type", type), "ou_code"));

		curd("OrgsService", "addCopyOrgUnit", "data", "[" + json("orv_id", v2, "or_id", or, "is_valid", "true") + "]");
		List<Map<String, Object>> valid = list("OrgsService", "getOrgRelVerListByOrType", "or_type", type);
		int v3 = (Integer) valid.get(0).get("orv_id");
		assertEquals(1, valid.size());
		tree = first(list("OrgsService", "getOrgTreeNodeWithParent", "orv_id", v3, "node", 0)).get("data");
		assertEquals("[RB" + RUN + "]", values(tree, "ou_code"));

		curd("OrgsService", "deleteOrgRel", "data", "[" + json("or_id", or) + "]");
		assertEquals(0, list("OrgsService", "getOrgRelVerList", "or_id", or).size());
		assertEquals(0, list("OrgsService", "getOrgrelDetailList", "orv_id", v3).size());
	}

	@Test
	public void subtreesOfUnitsAndDepartmentsComeBackOnce() throws Exception {
		int v = version("S" + RUN);
		int r = detail(v, 0, unit("SR" + RUN));
		int s = unit("SS" + RUN);
		detail(v, detail(v, detail(v, r, s), unit("SG" + RUN)), unit("SH" + RUN));
		dept(s, dept(s, dept(s, 0, "SD" + RUN + "1"), "SD" + RUN + "2"), "SD" + RUN + "3");
		Map<String, Object> sub = (Map<String, Object>) curd("OrgsService", "getSubOrgDept", "login_id", "admin", "d_id", "", "od_id", r, "orv_id", v);
		assertEquals("[SS" + RUN + ", SG" + RUN + ", SH" + RUN + "]", values(sub.get("org"), "ou_code"));
		assertEquals("[SD" + RUN + "1, SD" + RUN + "2, SD" + RUN + "3]", values(sub.get("dept"), "d_code"));
	}

	@Test
	public void theSessionCachesAfterLoginAndTheReadsOverThem() throws Exception {
		int kb = unit("KB" + RUN);
		int oda = detail(1, 0, unit("KA" + RUN));
		detail(1, oda, kb);
		dept(kb, 0, "KD" + RUN);
		login("admin", "admin");
		assertTrue(values(list("OrgsService", "getOrTypeTreeCacheByParent", "node", 0), "ou_code").contains("KA" + RUN));
		assertEquals("[KB" + RUN + "]", values(list("OrgsService", "getDirectOrTypeTreeSubOuByParent", "ou_code", "KA" + RUN), "ou_code"));
		assertEquals(oda, ((Map<String, Object>) curd("OrgsService", "getOrgTreeNodeByCache", "ou_code", "KB" + RUN)).get("parentId"));
		assertEquals("KB" + RUN, ((Map<String, Object>) srv("OrgsService", "getOrTypeTreeCacheByOu", "ou_id", kb).get("data")).get("ou_code"));
		assertEquals("[KD" + RUN + "]", values(list("OrgsService", "getDeptTreeNodeCacheByParent", "ou_code", "KB" + RUN, "node", 0), "d_code"));
	}

	/** A new user (password "p") granted the units (the first one the default) and the departments; gives the user's id. */
	static int userWithGrants(String loginId, int[] units, int[] depts) throws Exception {
		int u = add("UsersService", "addUser", "u_id", "login_id", loginId, "pwd", "p");
		List<String> orgs = new ArrayList<String>(), ds = new ArrayList<String>();
		for (int i = 0; i < units.length; i++)
			orgs.add(json("ou_id", units[i], "po", "false", "has_curd", "true", "is_default", "" + (i == 0)));
		for (int d : depts)
			ds.add(json("id", d, "po", "false", "has_qry", "true", "is_default", "true"));
		String data = json("u_id", u, "orgauth", orgs.toString(), "deptauth", ds.toString());
		assertEquals(true, srv("OrgsService", "saveOrgDeptAuth", "data", data).get("success"));
		return u;
	}

	@Test
	public void grantsOfUnitsAndDepartmentsShowInTheUsersGrantTrees() throws Exception {
		int ga = unit("GA" + RUN), gb = unit("GB" + RUN);
		detail(1, detail(1, 0, ga), gb);
		int d = dept(gb, 0, "GD" + RUN);
		login("admin", "admin");
		int u = userWithGrants("g" + RUN, new int[] { gb }, new int[] { d });
		assertEquals(true, curd("OrgsService", "getOrgAuthExists", "u_id", u));
		Map<String, Object> a = null;
		for (Map<String, Object> node : list("OrgsService", "getAuthOrgTreeByUser", "login_id", "g" + RUN))
			if (node.get("ou_code").equals("GA" + RUN))
				a = node;
		assertEquals("false", a.get("has_curd"));
		Map<String, Object> b = first(a.get("data"));
		assertEquals("[GB" + RUN + ", true, true]", "[" + b.get("ou_code") + ", " + b.get("has_curd") + ", " + b.get("is_default") + "]");
		assertEquals("[true]", values(list("OrgsService", "getAuthDeptTreeByOrgUser", "ou_code", "GB" + RUN, "login_id", "g" + RUN), "has_qry"));
	}

	@Test
	public void aNonAdminSeesOnlyTheUnitsGrantedToThem() throws Exception {
		int nb = unit("NB" + RUN), nd = unit("ND" + RUN);
		int oda = detail(1, 0, unit("NA" + RUN));
		detail(1, oda, nb);
		detail(1, oda, nd);
		detail(1, 0, unit("NC" + RUN));
		userWithGrants("n" + RUN, new int[] { nb, nd }, new int[0]);
		try {
			login("n" + RUN, "p");
			assertEquals("[NB" + RUN + "]", values(list("OrgsService", "getOrgUnitListByPow"), "ou_code"));
			assertEquals("[NA" + RUN + "]", values(list("OrgsService", "getOrTypeTreeCacheByParent", "node", 0), "ou_code"));
			assertEquals("[NB" + RUN + ", ND" + RUN + "]", values(list("OrgsService", "getOrTypeTreeCacheByParent", "node", oda), "ou_code"));
			assertEquals("NB" + RUN, ((Map<String, Object>) curd("OrgsService", "getDefaultOrgUnit")).get("ou_code"));
			assertEquals("ND" + RUN, ((Map<String, Object>) curd("OrgsService", "changeCurrentOrg", "data", "ND" + RUN)).get("ou_code"));
			assertEquals("[ND" + RUN + "]", values(list("OrgsService", "getOrgUnitListByPow"), "ou_code"));
		} finally {
			login("admin", "admin");
		}
		assertEquals(null, curd("OrgsService", "getDefaultOrgUnit"));
	}
}
