package gp.web.main;

import static gp.WebApp.get;
import static gp.WebApp.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import gp.WebApp;
import gp.util.WebUtil;

import java.util.ArrayList;
import java.util.HashMap;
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
		Object[] a = new Object[kv.length + 4];
		a[0] = "service";
		a[1] = "gp.web.main.service." + srv;
		a[2] = "method";
		a[3] = method;
		System.arraycopy(kv, 0, a, 4, kv.length);
		return a;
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

	/** Adds one row through an array method and gives its generated id. */
	static int add(String srv, String method, String key, String json) throws Exception {
		return (Integer) ((List<Map<String, Object>>) curd(srv, method, "data", "[" + json + "]")).get(0).get(key);
	}

	static int unit(String code) throws Exception {
		return add("OrgsService", "addOrgUnit", "ou_id", "{\"ou_code\":\"" + code + "\",\"ou_name\":\"单位" + code + "\"}");
	}

	static int detail(int orv, int pod, int ou) throws Exception {
		return add("OrgsService", "addOrgrelDetail", "od_id", "{\"orv_id\":" + orv + ",\"pod_id\":" + pod + ",\"ou_id\":" + ou + "}");
	}

	static int dept(int ou, int pd, String code) throws Exception {
		return add("OrgsService", "addDept", "d_id", "{\"d_code\":\"" + code + "\",\"d_name\":\"部门" + code + "\",\"ou_id\":" + ou + ",\"pd_id\":" + pd + "}");
	}

	static int version(String type) throws Exception {
		int or = add("OrgsService", "addOrgRel", "or_id", "{\"or_type\":\"" + type + "\",\"or_name\":\"关系" + type + "\"}");
		return add("OrgsService", "addOrgRelVer", "orv_id", "{\"or_id\":" + or + ",\"is_valid\":\"true\"}");
	}

	static List<Object> values(List<Map<String, Object>> rows, String key) {
		List<Object> v = new ArrayList<Object>();
		for (Map<String, Object> row : rows)
			v.add(row.get(key));
		return v;
	}

	static JdbcTemplate jdbc() {
		return new JdbcTemplate(WebUtil.getAppCtx().getBean(DataSource.class));
	}

	static int sql(String sql, Object... args) {
		return jdbc().update(sql, args);
	}

	@Test
	public void orgUnitsAddCopyingTheDeptTemplateListUpdateAndDeleteWithTheirDepts() throws Exception {
		int tpl = dept(0, 0, "TP" + RUN);
		dept(0, dept(0, tpl, "TP" + RUN + "1"), "TP" + RUN + "11");
		int ou = add("OrgsService", "addOrgUnit", "ou_id", "{\"ou_code\":\"OU" + RUN + "\",\"ou_name\":\"甲\",\"d_id\":" + tpl + "}");
		List<Map<String, Object>> depts = list("OrgsService", "getDeptList", "mode", "main", "ou_id", ou);
		assertEquals("[TP" + RUN + "1, TP" + RUN + "11]", values(depts, "d_code").toString());
		assertEquals(depts.get(0).get("d_id"), depts.get(1).get("pd_id"));

		assertEquals(1, list("OrgsService", "getOrgUnitListByPow", "mode", "main", "condition", "OU" + RUN, "start", 0, "limit", 20).size());
		curd("OrgsService", "updateOrgUnit", "data", "[{\"ou_id\":" + ou + ",\"ou_code\":\"OU" + RUN + "\",\"ou_name\":\"乙\"}]");
		assertEquals("乙", list("OrgsService", "getOrgUnitList", "ou_code", "OU" + RUN).get(0).get("ou_name"));

		curd("OrgsService", "deleteOrgUnit", "data", "[{\"ou_id\":" + ou + "}]");
		assertEquals(0, list("OrgsService", "getOrgUnitList", "ou_id", ou).size());
		assertEquals(0, list("OrgsService", "getDeptList", "mode", "main", "ou_id", ou).size());
	}

	@Test
	public void unitsAddedTogetherUnderTheCentralPatternAreEachAddedOnce() throws Exception {
		sql("update code set value = 'DEPTMNG_PATTERN_CENTRAL' where code = 'DEPTMNG_PATTERN'");
		try {
			curd("OrgsService", "addOrgUnit", "data", "[{\"ou_code\":\"CA" + RUN + "\"},{\"ou_code\":\"CB" + RUN + "\"}]");
		} finally {
			sql("update code set value = 'DEPTMNG_PATTERN_LOOSE' where code = 'DEPTMNG_PATTERN'");
		}
		assertEquals(2, list("OrgsService", "getOrgUnitList", "ou_code", "C_" + RUN).size());
	}

	@Test
	public void aDuplicateUnitCodeIsRefused() throws Exception {
		unit("DU" + RUN);
		assertEquals(true, curd("OrgsService", "getOrgCodeExists", "ou_code", "DU" + RUN));
		Map<String, Object> again = get("test/DynCallCURD.do", args("OrgsService", "addOrgUnit", "data", "[{\"ou_code\":\"DU" + RUN + "\"}]"));
		assertEquals(false, again.get("success"));
		assertTrue((String) again.get("message"), ((String) again.get("message")).contains("Duplicate"));
	}

	@Test
	public void departmentsSearchCountTemplateTreeUpdateAndDelete() throws Exception {
		int ou = unit("DP" + RUN);
		int top = dept(ou, 0, "DP" + RUN + "A");
		int sub = dept(ou, top, "DP" + RUN + "B");
		Map<String, Object> r = get("test/DynCallCURD.do", args("OrgsService", "getDeptList", "mode", "allSearch", "condition", "DP" + RUN, "start", 0, "limit", 1));
		assertEquals(1, ((List<?>) r.get("data")).size());
		assertEquals(2, r.get("total"));
		assertEquals(2, list("OrgsService", "getDeptChartList", "ou_id", ou).size());
		assertEquals(1, curd("OrgsService", "getCountByPId", "pd_id", top));
		assertEquals(true, curd("OrgsService", "getDeptCodeExists", "d_code", "DP" + RUN + "B", "ou_id", ou));

		int tpl = dept(0, 0, "DT" + RUN);
		dept(0, tpl, "DT" + RUN + "1");
		assertTrue(values(list("OrgsService", "getTemplateList"), "d_id").contains(tpl));
		List<Map<String, Object>> tree = list("OrgsService", "getDeptWithParent", "sysparams", "DEPTMNG_PATTERN_CENTRAL", "d_id", tpl);
		assertEquals("DT" + RUN + "1", ((List<Map<String, Object>>) tree.get(0).get("data")).get(0).get("d_code"));

		curd("OrgsService", "updateDept", "data", "[{\"d_id\":" + sub + ",\"d_code\":\"DP" + RUN + "C\",\"d_name\":\"丙\",\"ou_id\":" + ou + ",\"pd_id\":" + top + "}]");
		assertEquals("丙", list("OrgsService", "getDeptWithParent", "node", top, "ou_id", ou).get(0).get("d_name"));
		curd("OrgsService", "deleteDept", "data", "[{\"d_id\":" + sub + "}]");
		assertEquals(0, curd("OrgsService", "getCountByPId", "pd_id", top));
	}

	@Test
	public void relationVersionsOneValidAndACopyKeepsItsTree() throws Exception {
		String type = "R" + RUN;
		int v1 = version(type);
		int or = (Integer) list("OrgsService", "getOrgRelList", "or_type", type).get(0).get("or_id");
		int v2 = add("OrgsService", "addOrgRelVer", "orv_id", "{\"or_id\":" + or + ",\"is_valid\":\"true\"}");
		assertEquals("[" + v2 + "]", values(list("OrgsService", "getOrgRelVerIdByType", "or_type", type), "orv_id").toString());
		int a = detail(v2, 0, unit("RA" + RUN));
		detail(v2, a, unit("RB" + RUN));
		List<Map<String, Object>> tree = list("OrgsService", "getOrgTreeNodeWithParent", "orv_id", v2, "node", 0);
		assertEquals("RB" + RUN, ((List<Map<String, Object>>) tree.get(0).get("data")).get(0).get("ou_code"));
		assertEquals("[RA" + RUN + "]", values(list("OrgsService", "getOrTypeTree", "or_type", type), "ou_code").toString());
		assertEquals("[RB" + RUN + "]", values(list("OrgsService", "getOrgUnitInOrgDetailList", "or_type", type), "ou_code").toString());

		curd("OrgsService", "addCopyOrgUnit", "data", "[{\"orv_id\":" + v2 + ",\"or_id\":" + or + ",\"is_valid\":\"true\"}]");
		List<Map<String, Object>> valid = list("OrgsService", "getOrgRelVerListByOrType", "or_type", type);
		int v3 = (Integer) valid.get(0).get("orv_id");
		assertEquals(1, valid.size());
		tree = list("OrgsService", "getOrgTreeNodeWithParent", "orv_id", v3, "node", 0);
		assertEquals("RB" + RUN, ((List<Map<String, Object>>) tree.get(0).get("data")).get(0).get("ou_code"));

		curd("OrgsService", "deleteOrgRel", "data", "[{\"or_id\":" + or + "}]");
		assertEquals(0, list("OrgsService", "getOrgRelVerList", "or_id", or).size());
		assertEquals(0, list("OrgsService", "getOrgrelDetailList", "orv_id", v3).size());
		assertTrue(v1 < v3);
	}

	@Test
	public void subtreesOfUnitsAndDepartmentsComeBackOnce() throws Exception {
		int v = version("S" + RUN);
		int r = detail(v, 0, unit("SR" + RUN));
		int s = unit("SS" + RUN);
		detail(v, detail(v, detail(v, r, s), unit("SG" + RUN)), unit("SH" + RUN));
		dept(s, dept(s, dept(s, 0, "SD" + RUN + "1"), "SD" + RUN + "2"), "SD" + RUN + "3");
		Map<String, Object> sub = (Map<String, Object>) curd("OrgsService", "getSubOrgDept", "login_id", "admin", "d_id", "", "od_id", r, "orv_id", v);
		assertEquals("[SS" + RUN + ", SG" + RUN + ", SH" + RUN + "]", values((List<Map<String, Object>>) sub.get("org"), "ou_code").toString());
		assertEquals("[SD" + RUN + "1, SD" + RUN + "2, SD" + RUN + "3]", values((List<Map<String, Object>>) sub.get("dept"), "d_code").toString());
	}

	@Test
	public void theSessionCachesAfterLoginAndTheReadsOverThem() throws Exception {
		int ka = unit("KA" + RUN), kb = unit("KB" + RUN);
		int oda = detail(1, 0, ka);
		detail(1, oda, kb);
		dept(kb, 0, "KD" + RUN);
		login("admin", "admin");
		assertTrue(values(list("OrgsService", "getOrTypeTreeCacheByParent", "node", 0), "ou_code").contains("KA" + RUN));
		assertEquals("[KB" + RUN + "]", values(list("OrgsService", "getOrgTreeNodeWithParentByUser", "node", oda), "ou_code").toString());
		assertEquals("[KB" + RUN + "]", values(list("OrgsService", "getDirectOrTypeTreeSubOuByParent", "ou_code", "KA" + RUN), "ou_code").toString());
		assertEquals(oda, ((Map<String, Object>) curd("OrgsService", "getOrgTreeNodeByCache", "ou_code", "KB" + RUN)).get("parentId"));
		assertEquals("KB" + RUN, ((Map<String, Object>) srv("OrgsService", "getOrTypeTreeCacheByOu", "ou_id", kb).get("data")).get("ou_code"));
		assertEquals("[KD" + RUN + "]", values(list("OrgsService", "getDeptTreeNodeCacheByParent", "ou_code", "KB" + RUN, "node", 0), "d_code").toString());
	}

	/** Grants units (the first one the default) and departments to a new user with password "p"; gives the user's id. */
	static int userWithGrants(String loginId, int[] units, int[] depts) throws Exception {
		int u = add("UsersService", "addUser", "u_id", "{\"login_id\":\"" + loginId + "\",\"name\":\"" + loginId + "\",\"pwd\":\"p\"}");
		StringBuilder orgs = new StringBuilder(), ds = new StringBuilder();
		for (int i = 0; i < units.length; i++)
			orgs.append(i == 0 ? "[" : ",").append("{\"ou_id\":" + units[i] + ",\"po\":\"false\",\"has_curd\":\"true\",\"is_default\":\"" + (i == 0) + "\"}");
		for (int i = 0; i < depts.length; i++)
			ds.append(i == 0 ? "[" : ",").append("{\"id\":" + depts[i] + ",\"po\":\"false\",\"has_qry\":\"true\",\"is_default\":\"true\"}");
		Map<String, Object> data = new HashMap<String, Object>();
		data.put("u_id", u);
		data.put("orgauth", orgs + "]");
		data.put("deptauth", depts.length == 0 ? "[]" : ds + "]");
		assertEquals(true, srv("OrgsService", "saveOrgDeptAuth", "data", WebApp.JSON.writeValueAsString(data)).get("success"));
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
		Map<String, Object> b = ((List<Map<String, Object>>) a.get("data")).get(0);
		assertEquals("[GB" + RUN + ", true, true]", "[" + b.get("ou_code") + ", " + b.get("has_curd") + ", " + b.get("is_default") + "]");
		List<Map<String, Object>> dt = list("OrgsService", "getAuthDeptTreeByOrgUser", "ou_code", "GB" + RUN, "login_id", "g" + RUN);
		assertEquals("[true]", values(dt, "has_qry").toString());
	}

	@Test
	public void aNonAdminSeesOnlyTheUnitsGrantedToThem() throws Exception {
		int na = unit("NA" + RUN), nb = unit("NB" + RUN), nd = unit("ND" + RUN);
		int oda = detail(1, 0, na);
		detail(1, oda, nb);
		detail(1, oda, nd);
		detail(1, 0, unit("NC" + RUN));
		userWithGrants("n" + RUN, new int[] { nb, nd }, new int[0]);
		try {
			login("n" + RUN, "p");
			assertEquals("[NB" + RUN + "]", values(list("OrgsService", "getOrgUnitListByPow"), "ou_code").toString());
			assertEquals("[NA" + RUN + "]", values(list("OrgsService", "getOrTypeTreeCacheByParent", "node", 0), "ou_code").toString());
			assertEquals("[NB" + RUN + ", ND" + RUN + "]", values(list("OrgsService", "getOrTypeTreeCacheByParent", "node", oda), "ou_code").toString());
			assertEquals("NB" + RUN, ((Map<String, Object>) curd("OrgsService", "getDefaultOrgUnit")).get("ou_code"));
			assertEquals("ND" + RUN, ((Map<String, Object>) curd("OrgsService", "changeCurrentOrg", "data", "ND" + RUN)).get("ou_code"));
			assertEquals("[ND" + RUN + "]", values(list("OrgsService", "getOrgUnitListByPow"), "ou_code").toString());
		} finally {
			login("admin", "admin");
		}
	}
}
