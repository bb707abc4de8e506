/*
 * Runs the user, role, menu, grant, org-tree and module services through Dyn's call helpers and
 * checks results by reading them back with list or one. OrgTest's values helper turns a column
 * into a bracketed string such as "[12]", which the assertions compare. Each test makes its own
 * units, departments, users and roles with uniq in their codes. One test signs in as the new user,
 * and its finally block signs admin back in so later calls keep admin's session.
 */
package gp.web.main;

import static gp.WebApp.sql;
import static gp.web.main.Dyn.*;
import static gp.web.main.OrgTest.dept;
import static gp.web.main.OrgTest.detail;
import static gp.web.main.OrgTest.first;
import static gp.web.main.OrgTest.id;
import static gp.web.main.OrgTest.login;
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
		Dyn.start();
	}

	static int user(String loginId) throws Exception {
		// Every test user gets the name 张三 and the password "a".
		return id(add("UsersService", "addUser", "login_id", loginId, "name", "张三", "pwd", "a"), "u_id");
	}

	static int role(String code) throws Exception {
		return id(add("UsersService", "addRole", "role_code", code, "role_name", "角色" + code), "role_id");
	}

	static void grant(String method, Object... kv) throws Exception {
		// Runs one write method of UsersService on a single row built from key-value pairs;
		// deletes go through here as well as grants.
		each("UsersService", method, row(kv));
	}

	/** Modules and functions have no service that adds them: they are rows an install brings (a "func" row's parent is its module). */
	static int installedRow(String table, int parent, String code) throws Exception {
		// cols holds the id, the parent and the code column: mod_id/parent_id/mod_code for module,
		// func_id/mod_id/func_code for func.
		String[] cols = table.equals("module") ? new String[] { "mod_id", "parent_id", "mod_code" } : new String[] { "func_id", "mod_id", "func_code" };
		sql("insert into " + table + " (" + cols[1] + ", " + cols[2] + ") values (" + parent + ", '" + code + "')");
		// The id is read back by code, so the code must be unique in its table.
		return ((Number) sql("select " + cols[0] + " from " + table + " where " + cols[2] + " = '" + code + "'")).intValue();
	}

	@Test
	public void aUserMadeFromAnEmployeeOfADepartmentWithNoRecord() throws Exception {
		// The unit NU and department ND are never created, so the employee points at codes that
		// have no rows.
		Object eid = srv("HRService", "addNewEmployee", "emp_code", "nd" + uniq, "lastname", "王", "ou_code", "NU" + uniq, "d_code", "ND" + uniq).get("data");
		data("UsersService", "addUserByEmp", "login_id", "nd" + uniq, "eid", eid, "pwd", "a");
		assertEquals(true, data("UsersService", "isExistsUser", "login_id", "nd" + uniq));
	}

	@Test
	public void aUserMadeFromAnEmployeeUpdatedCheckedAndDeletedWithTheirGrants() throws Exception {
		int ou = unit("EU" + uniq);
		detail(1, 0, ou);
		dept(ou, 0, "ED" + uniq);
		Object eid = srv("HRService", "addNewEmployee", "emp_code", "e" + uniq, "lastname", "王", "firstname", "五", "ou_code", "EU" + uniq, "d_code", "ED" + uniq).get("data");
		data("UsersService", "addUserByEmp", "login_id", "u" + uniq, "eid", eid, "pwd", "a");
		Map<String, Object> info = one("UsersService", "getUserList", "condition", "u" + uniq);
		Object u = info.get("u_id");
		// The user's name is the employee's lastname followed by firstname: 王 + 五.
		assertEquals("王五", info.get("name"));
		assertEquals("[" + ou + "]", values(list("OrgsService", "getDefaultOrgByUser", "u_id", u), "ou_id"));
		assertEquals(true, data("UsersService", "isExistsUser", "login_id", "u" + uniq));
		grant("updateUserPwd", "u_id", u, "pwd", "b");
		// After the password changes to "b", the old "a" no longer checks.
		assertEquals(false, data("UsersService", "chkUserPwd", "login_id", "u" + uniq, "pwd", "a"));
		try {
			// Signs in as the new user so that getDefaultDeptCode answers for their department.
			login("u" + uniq, "b");
			assertEquals("ED" + uniq, data("OrgsService", "getDefaultDeptCode"));
		} finally {
			login("admin", "admin");
		}
		grant("updateUser", "u_id", u, "name", "李四");
		data("UsersService", "updateUserNickPortrait", "u_id", u, "nickname", "小李", "nick_portrait", 7);
		info = one("UsersService", "getUserInfo", "u_id", u);
		assertEquals("[李四, 小李, 7]", "[" + info.get("name") + ", " + info.get("nickname") + ", " + info.get("nick_portrait") + "]");

		grant("addUserRole", "u_id", u, "role_id", role("UR" + uniq));
		grant("addUserPrj", "u_id", u, "pj_id", 9);
		// Deleting by login id also removes the user's roles, projects and default org, and clears
		// the employee's login_id, as the checks below show.
		data("UsersService", "deleteUserByLoginId", "login_id", "u" + uniq);
		for (String m : new String[] { "UsersService getUserInfo", "UsersService getUserRoleList", "UsersService getUserPrjList", "OrgsService getDefaultOrgByUser" })
			assertEquals(m, 0, list(m.split(" ")[0], m.split(" ")[1], "u_id", u).size());
		assertEquals(null, one("HRService", "getEmployee", "emp_code", "e" + uniq).get("login_id"));
	}

	@Test
	public void rolesWithTheirGrantsAndConfigurationsAndTheirCascadingDelete() throws Exception {
		int r = role("R" + uniq);
		assertEquals(true, data("UsersService", "getRoleExists", "role_code", "R" + uniq));
		// role() names each role 角色 + code, so this condition finds exactly the new role.
		assertEquals("[" + r + "]", values(list("UsersService", "getRoleList", "mode", "allSearch", "condition", "角色R" + uniq), "role_id"));
		grant("addRoleModule", "role_id", r, "mod_id", 11);
		grant("addRoleFunc", "role_id", r, "func_id", 12);
		grant("addRoleService", "role_id", r, "srv_code", "OrgsService");
		// The config is added with value 1 and updated to 2; the user sees 2 through the role.
		int c = id(add("UsersService", "addRoleCfg", "role_id", r, "cfg_code", "k", "cfg_value", "1"), "id");
		grant("updateRoleCfg", "id", c, "cfg_code", "k", "cfg_value", "2");
		int u = user("r" + uniq);
		grant("addUserRole", "u_id", u, "role_id", r);
		assertEquals("[2]", values(list("UsersService", "getRoleCfgByUid", "u_id", u), "cfg_value"));
		assertEquals("[R" + uniq + "]", values(list("UsersService", "getRoleListByLoginId", "login_id", "r" + uniq), "role_code"));

		// Deleting the role must also clear its modules, functions and services.
		grant("deleteRole", "role_id", r);
		for (String m : new String[] { "getRoleList", "getRoleModuleList", "getRoleFuncList", "getRoleServiceList" })
			assertEquals(m, 0, list("UsersService", m, "role_id", r).size());
	}

	@Test
	public void userMenusCopyAModuleSubtreeAndUserGrantsAndProjects() throws Exception {
		// Three installed modules in a chain: M → M1 → M11.
		int m = installedRow("module", 0, "M" + uniq), m1 = installedRow("module", m, "M" + uniq + "1");
		installedRow("module", m1, "M" + uniq + "11");
		int u = user("m" + uniq);
		// Adding a non-leaf menu for module M copies its subtree, so the menu gets a child with
		// code M1, and that child gets M11.
		Object menu = ((Map<?, ?>) data("UsersService", "addUserMenu", "data", row("u_id", u, "mod_id", m, "text", "菜单", "leaf", "false"))).get("id");
		Map<String, Object> menu1 = one("UsersService", "getUserMenuList", "u_id", u, "node", menu);
		assertEquals("M" + uniq + "1", menu1.get("code"));
		assertEquals("[M" + uniq + "11]", values(list("UsersService", "getUserMenuTreeWithParent", "login_id", "m" + uniq, "node", menu1.get("id")), "code"));
		// Only the text changes; the parent stays the same menu.
		data("UsersService", "updateUserMenu", "data", row("id", menu1.get("id"), "parentId", menu, "text", "改", "leaf", "false"));
		assertEquals("[改]", values(list("UsersService", "getUserMenuList", "u_id", u, "node", menu), "text"));
		// Deleting the top menu with leaf "false" removes its copied children too, leaving the
		// user no menus.
		data("UsersService", "deleteUserMenu", "data", row("id", menu, "u_id", u, "leaf", "false"));
		assertEquals(0, list("UsersService", "getUserMenuList", "u_id", u).size());

		int r = role("MR" + uniq);
		// If the new role id happens to equal the user's id, a second role is made and used
		// instead.
		if (r == u)
			r = role("MS" + uniq);
		grant("addUserRole", "u_id", u, "role_id", r, "ou_id", 1);
		grant("addUserModule", "u_id", u, "mod_id", m, "ou_id", 1);
		// The function grant is deleted by its own row id, the module grant by user and unit, the
		// role grant by role id.
		int f = id(add("UsersService", "addUserFunc", "u_id", u, "func_id", 5, "ou_id", 1), "id");
		grant("deleteUserFunc", "id", f);
		grant("deleteUserModule", "u_id", u, "ou_id", 1);
		grant("deleteUserRoleByRoleId", "u_id", u, "role_id", r);
		for (String g : new String[] { "getUserRoleList", "getUserModuleList", "getUserFuncList" })
			assertEquals(g, 0, list("UsersService", g, "u_id", u).size());

		grant("addUserPrj", "u_id", u, "pj_id", 7);
		grant("addUserPrj4Prj", "login_id", "m" + uniq, "pj_id", 8);
		// One row per source: "user" from addUserPrj, "prj" from addUserPrj4Prj.
		assertEquals("[user, prj]", values(list("UsersService", "getUserPrjList", "u_id", u), "auth_from"));
		grant("DeleteUserPrj4Prj", "login_id", "m" + uniq, "pj_id", 8);
		grant("deleteUserPrj", "u_id", u, "pj_id", 7);
		assertEquals(0, list("UsersService", "getUserPrjList", "u_id", u).size());
	}

	@Test
	public void theTreeOfAllUnitsWithTheirDepartments() throws Exception {
		int tb = unit("TB" + uniq);
		// TB's node is placed under TA's node, which is what the parentId check expects.
		int oda = detail(1, 0, unit("TA" + uniq)), odb = detail(1, oda, tb);
		int d = dept(tb, 0, "TD" + uniq);
		Map<String, Object> a = null;
		// Node "NaN" with the loose pattern lists all top units; the loop keeps the one for TA.
		for (Map<String, Object> node : list("UsersService", "getAllUnitDeptTree", "node", "NaN", "type", "DEPTMNG_PATTERN_LOOSE"))
			if (node.get("code").equals("TA" + uniq))
				a = node;
		Map<String, Object> b = first(a.get("data"));
		assertEquals("[" + odb + ", " + oda + "]", "[" + b.get("id") + ", " + b.get("parentId") + "]");
		// A department's id in this tree is d + tb × 1,000,000; for example unit 12 and department
		// 34 give 12000034.
		assertEquals("[" + (d + tb * 1000000) + "]", values(b.get("data"), "id"));
	}

	@Test
	public void modulesTreeOfAUserTheWholeTreeWithFunctionsAndDelete() throws Exception {
		int m = installedRow("module", 0, "X" + uniq), m1 = installedRow("module", m, "X" + uniq + "1");
		int f = installedRow("func", m1, "F" + uniq);
		int u = user("x" + uniq), r = role("XR" + uniq);
		grant("addUserRole", "u_id", u, "role_id", r);
		grant("addRoleModule", "role_id", r, "mod_id", m);
		grant("addRoleFunc", "role_id", r, "func_id", f);
		// The role grants only M, and node 0 lists M alone.
		assertEquals("[X" + uniq + "]", values(list("ModuleService", "getModuleWithParent", "login_id", "x" + uniq, "node", 0), "mod_code"));
		assertEquals(0, list("ModuleService", "getModuleWithParent", "login_id", "x" + uniq, "node", m).size());
		// The function granted through the role is listed under M1.
		assertEquals("[F" + uniq + "]", values(list("UsersService", "getFuncListByUserModule", "u_id", u, "mod_id", m1), "func_code"));

		Map<String, Object> sub = one("ModuleService", "getAllModuleFuncsTree", "parentId", m);
		// M's single child is M1, and its data holds M1's function.
		assertEquals("X" + uniq + "1 [F" + uniq + "]", sub.get("code") + " " + values(sub.get("data"), "code"));

		// Deleting M as a non-leaf removes its subtree; admin's top level then no longer shows it.
		each("ModuleService", "deleteModule", row("id", m, "leaf", "false"));
		assertEquals(0, list("ModuleService", "getAllModuleFuncsTree", "parentId", m).size());
		assertFalse(values(list("ModuleService", "getModuleWithParent", "login_id", "admin", "node", 0), "mod_code").contains("X" + uniq));
	}
}
