package gp.web.main;

import static gp.web.main.OrgTest.RUN;
import static gp.web.main.OrgTest.add;
import static gp.web.main.OrgTest.curd;
import static gp.web.main.OrgTest.dept;
import static gp.web.main.OrgTest.detail;
import static gp.web.main.OrgTest.first;
import static gp.web.main.OrgTest.jdbc;
import static gp.web.main.OrgTest.json;
import static gp.web.main.OrgTest.list;
import static gp.web.main.OrgTest.login;
import static gp.web.main.OrgTest.srv;
import static gp.web.main.OrgTest.unit;
import static gp.web.main.OrgTest.values;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

/** Users, roles, user menus and grants, the unit and department tree, and modules, through test/DynCallCURD.do. */
public class UserTest {
	@BeforeClass
	public static void start() throws Exception {
		OrgTest.start();
	}

	static int user(String loginId) throws Exception {
		return add("UsersService", "addUser", "u_id", "login_id", loginId, "name", "张三", "pwd", "a");
	}

	static int role(String code) throws Exception {
		return add("UsersService", "addRole", "role_id", "role_code", code, "role_name", "角色" + code);
	}

	static void grant(String method, Object... kv) throws Exception {
		curd("UsersService", method, "data", "[" + json(kv) + "]");
	}

	/** Modules and functions have no service that adds them: they are rows an install brings. */
	static int row(String table, String key, int parent, String code) {
		String[] cols = table.equals("module") ? new String[] { "parent_id", "mod_code" } : new String[] { "mod_id", "func_code" };
		jdbc().update("insert into " + table + " (" + cols[0] + ", " + cols[1] + ") values (?, ?)", parent, code);
		return jdbc().queryForObject("select " + key + " from " + table + " where " + cols[1] + " = ?", Integer.class, code);
	}

	@Test
	public void aUserMadeFromAnEmployeeUpdatedCheckedAndDeletedWithTheirGrants() throws Exception {
		int ou = unit("EU" + RUN);
		dept(ou, 0, "ED" + RUN);
		Object eid = srv("HRService", "addNewEmployee", "emp_code", "e" + RUN, "lastname", "王", "firstname", "五", "ou_code", "EU" + RUN, "d_code", "ED" + RUN).get("data");
		curd("UsersService", "addUserByEmp", "login_id", "u" + RUN, "eid", eid, "pwd", "a");
		Map<String, Object> info = first(list("UsersService", "getUserList", "condition", "u" + RUN));
		Object u = info.get("u_id");
		assertEquals("王五", info.get("name"));
		assertEquals("[" + ou + "]", values(list("OrgsService", "getDefaultOrgByUser", "u_id", u), "ou_id"));
		assertEquals(true, curd("UsersService", "isExistsUser", "login_id", "u" + RUN));
		curd("UsersService", "updateUserPwd", "data", "[" + json("u_id", u, "pwd", "b") + "]");
		assertEquals(false, curd("UsersService", "chkUserPwd", "login_id", "u" + RUN, "pwd", "a"));
		try {
			login("u" + RUN, "b");
			assertEquals("ED" + RUN, curd("OrgsService", "getDefaultDeptCode"));
		} finally {
			login("admin", "admin");
		}
		curd("UsersService", "updateUser", "data", "[" + json("u_id", u, "name", "李四") + "]");
		curd("UsersService", "updateUserNickPortrait", "u_id", u, "nickname", "小李", "nick_portrait", 7);
		info = first(list("UsersService", "getUserInfo", "u_id", u));
		assertEquals("[李四, 小李, 7]", "[" + info.get("name") + ", " + info.get("nickname") + ", " + info.get("nick_portrait") + "]");

		grant("addUserRole", "u_id", u, "role_id", role("UR" + RUN));
		grant("addUserPrj", "u_id", u, "pj_id", 9);
		curd("UsersService", "deleteUserByLoginId", "login_id", "u" + RUN);
		for (String m : new String[] { "UsersService getUserInfo", "UsersService getUserRoleList", "UsersService getUserPrjList", "OrgsService getDefaultOrgByUser" })
			assertEquals(m, 0, list(m.split(" ")[0], m.split(" ")[1], "u_id", u).size());
		assertEquals(null, first(list("HRService", "getEmployee", "emp_code", "e" + RUN)).get("login_id"));
	}

	@Test
	public void rolesWithTheirGrantsAndConfigurationsAndTheirCascadingDelete() throws Exception {
		int r = role("R" + RUN);
		assertEquals(true, curd("UsersService", "getRoleExists", "role_code", "R" + RUN));
		assertEquals("[" + r + "]", values(list("UsersService", "getRoleList", "mode", "allSearch", "condition", "角色R" + RUN), "role_id"));
		grant("addRoleModule", "role_id", r, "mod_id", 11);
		grant("addRoleFunc", "role_id", r, "func_id", 12);
		grant("addRoleService", "role_id", r, "srv_code", "OrgsService");
		int c = add("UsersService", "addRoleCfg", "id", "role_id", r, "cfg_code", "k", "cfg_value", "1");
		grant("updateRoleCfg", "id", c, "cfg_code", "k", "cfg_value", "2");
		int u = user("r" + RUN);
		grant("addUserRole", "u_id", u, "role_id", r);
		assertEquals("[2]", values(list("UsersService", "getRoleCfgByUid", "u_id", u), "cfg_value"));
		assertEquals("[R" + RUN + "]", values(list("UsersService", "getRoleListByLoginId", "login_id", "r" + RUN), "role_code"));

		grant("deleteRole", "role_id", r);
		for (String m : new String[] { "getRoleList", "getRoleModuleList", "getRoleFuncList", "getRoleServiceList" })
			assertEquals(m, 0, list("UsersService", m, "role_id", r).size());
	}

	@Test
	public void userMenusCopyAModuleSubtreeAndUserGrantsAndProjects() throws Exception {
		int m = row("module", "mod_id", 0, "M" + RUN), m1 = row("module", "mod_id", m, "M" + RUN + "1");
		row("module", "mod_id", m1, "M" + RUN + "11");
		int u = user("m" + RUN);
		Object menu = ((Map<?, ?>) curd("UsersService", "addUserMenu", "data", json("u_id", u, "mod_id", m, "text", "菜单", "leaf", "false"))).get("id");
		Map<String, Object> menu1 = first(list("UsersService", "getUserMenuList", "u_id", u, "node", menu));
		assertEquals("M" + RUN + "1", menu1.get("code"));
		assertEquals("[M" + RUN + "11]", values(list("UsersService", "getUserMenuTreeWithParent", "login_id", "m" + RUN, "node", menu1.get("id")), "code"));
		curd("UsersService", "updateUserMenu", "data", json("id", menu1.get("id"), "parentId", menu, "text", "改", "leaf", "false"));
		assertEquals("[改]", values(list("UsersService", "getUserMenuList", "u_id", u, "node", menu), "text"));
		curd("UsersService", "deleteUserMenu", "data", json("id", menu, "u_id", u, "leaf", "false"));
		assertEquals(0, list("UsersService", "getUserMenuList", "u_id", u).size());

		int r = role("MR" + RUN);
		if (r == u)
			r = role("MS" + RUN);
		grant("addUserRole", "u_id", u, "role_id", r, "ou_id", 1);
		grant("addUserModule", "u_id", u, "mod_id", m, "ou_id", 1);
		int f = add("UsersService", "addUserFunc", "id", "u_id", u, "func_id", 5, "ou_id", 1);
		grant("deleteUserFunc", "id", f);
		grant("deleteUserModule", "u_id", u, "ou_id", 1);
		grant("deleteUserRoleByRoleId", "u_id", u, "role_id", r);
		for (String g : new String[] { "getUserRoleList", "getUserModuleList", "getUserFuncList" })
			assertEquals(g, 0, list("UsersService", g, "u_id", u).size());

		grant("addUserPrj", "u_id", u, "pj_id", 7);
		grant("addUserPrj4Prj", "login_id", "m" + RUN, "pj_id", 8);
		assertEquals("[user, prj]", values(list("UsersService", "getUserPrjList", "u_id", u), "auth_from"));
		grant("DeleteUserPrj4Prj", "login_id", "m" + RUN, "pj_id", 8);
		grant("deleteUserPrj", "u_id", u, "pj_id", 7);
		assertEquals(0, list("UsersService", "getUserPrjList", "u_id", u).size());
	}

	@Test
	public void theTreeOfAllUnitsWithTheirDepartments() throws Exception {
		int tb = unit("TB" + RUN);
		int oda = detail(1, 0, unit("TA" + RUN)), odb = detail(1, oda, tb);
		int d = dept(tb, 0, "TD" + RUN);
		Map<String, Object> a = null;
		for (Map<String, Object> node : list("UsersService", "getAllUnitDeptTree", "node", "NaN", "type", "DEPTMNG_PATTERN_LOOSE"))
			if (node.get("code").equals("TA" + RUN))
				a = node;
		Map<String, Object> b = first(a.get("data"));
		assertEquals("[" + odb + ", " + oda + "]", "[" + b.get("id") + ", " + b.get("parentId") + "]");
		assertEquals("[" + (d + tb * 1000000) + "]", values(b.get("data"), "id"));
	}

	@Test
	public void modulesTreeOfAUserTheWholeTreeWithFunctionsAndDelete() throws Exception {
		int m = row("module", "mod_id", 0, "X" + RUN), m1 = row("module", "mod_id", m, "X" + RUN + "1");
		int f = row("func", "func_id", m1, "F" + RUN);
		int u = user("x" + RUN), r = role("XR" + RUN);
		grant("addUserRole", "u_id", u, "role_id", r);
		grant("addRoleModule", "role_id", r, "mod_id", m);
		grant("addRoleFunc", "role_id", r, "func_id", f);
		assertEquals("[X" + RUN + "]", values(list("ModuleService", "getModuleWithParent", "login_id", "x" + RUN, "node", 0), "mod_code"));
		assertEquals(0, list("ModuleService", "getModuleWithParent", "login_id", "x" + RUN, "node", m).size());
		assertEquals("[F" + RUN + "]", values(list("UsersService", "getFuncListByUserModule", "u_id", u, "mod_id", m1), "func_code"));

		Map<String, Object> sub = first(list("ModuleService", "getAllModuleFuncsTree", "parentId", m));
		assertEquals("X" + RUN + "1 [F" + RUN + "]", sub.get("code") + " " + values(sub.get("data"), "code"));

		curd("ModuleService", "deleteModule", "data", "[" + json("id", m, "leaf", "false") + "]");
		assertEquals(0, list("ModuleService", "getAllModuleFuncsTree", "parentId", m).size());
		assertFalse(values(list("ModuleService", "getModuleWithParent", "login_id", "admin", "node", 0), "mod_code").contains("X" + RUN));
	}
}
