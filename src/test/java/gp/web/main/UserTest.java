package gp.web.main;

import static gp.web.main.OrgTest.RUN;
import static gp.web.main.OrgTest.add;
import static gp.web.main.OrgTest.curd;
import static gp.web.main.OrgTest.dept;
import static gp.web.main.OrgTest.detail;
import static gp.web.main.OrgTest.jdbc;
import static gp.web.main.OrgTest.list;
import static gp.web.main.OrgTest.sql;
import static gp.web.main.OrgTest.unit;
import static gp.web.main.OrgTest.values;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

/** Users, roles, user menus and grants, the unit and department tree, and modules, through test/DynCallCURD.do. */
@SuppressWarnings("unchecked")
public class UserTest {
	@BeforeClass
	public static void start() throws Exception {
		OrgTest.start();
	}

	static int user(String loginId) throws Exception {
		return add("UsersService", "addUser", "u_id", "{\"login_id\":\"" + loginId + "\",\"name\":\"张三\",\"pwd\":\"a\"}");
	}

	static int role(String code) throws Exception {
		return add("UsersService", "addRole", "role_id", "{\"role_code\":\"" + code + "\",\"role_name\":\"角色" + code + "\"}");
	}

	/** Modules and functions have no service that adds them: they are rows an install brings. */
	static int module(int parent, String code) {
		sql("insert into module (parent_id, mod_code, mod_name) values (?, ?, ?)", parent, code, "模块" + code);
		return jdbc().queryForObject("select mod_id from module where mod_code = ?", Integer.class, code);
	}

	static int func(int mod, String code) {
		sql("insert into func (mod_id, func_code, func_name) values (?, ?, ?)", mod, code, "功能" + code);
		return jdbc().queryForObject("select func_id from func where func_code = ?", Integer.class, code);
	}

	@Test
	public void usersAddUpdatePasswordNicknameAndDeleteWithTheirGrants() throws Exception {
		int u = user("u" + RUN);
		assertEquals(true, curd("UsersService", "isExistsUser", "login_id", "u" + RUN));
		curd("UsersService", "updateUserPwd", "data", "[{\"u_id\":" + u + ",\"pwd\":\"b\"}]");
		assertEquals(true, curd("UsersService", "chkUserPwd", "login_id", "u" + RUN, "pwd", "b"));
		assertEquals(false, curd("UsersService", "chkUserPwd", "login_id", "u" + RUN, "pwd", "a"));
		curd("UsersService", "updateUser", "data", "[{\"u_id\":" + u + ",\"name\":\"李四\"}]");
		curd("UsersService", "updateUserNickPortrait", "u_id", u, "nickname", "小李", "nick_portrait", 7);
		Map<String, Object> info = list("UsersService", "getUserList", "condition", "u" + RUN).get(0);
		assertEquals("[李四, 小李, 7]", "[" + info.get("name") + ", " + info.get("nickname") + ", " + info.get("nick_portrait") + "]");

		curd("UsersService", "addUserRole", "data", "[{\"u_id\":" + u + ",\"role_id\":" + role("UR" + RUN) + "}]");
		curd("UsersService", "addUserPrj", "data", "[{\"u_id\":" + u + ",\"pj_id\":9}]");
		curd("UsersService", "deleteUserByLoginId", "login_id", "u" + RUN);
		assertEquals(0, list("UsersService", "getUserInfo", "u_id", u).size());
		assertEquals(0, list("UsersService", "getUserRoleList", "u_id", u).size());
		assertEquals(0, list("UsersService", "getUserPrjList", "u_id", u).size());
	}

	@Test
	public void rolesWithTheirGrantsAndConfigurationsAndTheirCascadingDelete() throws Exception {
		int r = role("R" + RUN);
		assertEquals(true, curd("UsersService", "getRoleExists", "role_code", "R" + RUN));
		assertEquals("[" + r + "]", values(list("UsersService", "getRoleList", "mode", "allSearch", "condition", "角色R" + RUN), "role_id").toString());
		curd("UsersService", "addRoleModule", "data", "[{\"role_id\":" + r + ",\"mod_id\":11}]");
		curd("UsersService", "addRoleFunc", "data", "[{\"role_id\":" + r + ",\"func_id\":12}]");
		curd("UsersService", "addRoleService", "data", "[{\"role_id\":" + r + ",\"srv_code\":\"OrgsService\"}]");
		int c = add("UsersService", "addRoleCfg", "id", "{\"role_id\":" + r + ",\"cfg_code\":\"k\",\"cfg_value\":\"1\"}");
		curd("UsersService", "updateRoleCfg", "data", "[{\"id\":" + c + ",\"cfg_code\":\"k\",\"cfg_value\":\"2\"}]");
		int u = user("r" + RUN);
		curd("UsersService", "addUserRole", "data", "[{\"u_id\":" + u + ",\"role_id\":" + r + "}]");
		assertEquals("[2]", values(list("UsersService", "getRoleCfgByUid", "u_id", u), "cfg_value").toString());
		assertEquals("[R" + RUN + "]", values(list("UsersService", "getRoleListByLoginId", "login_id", "r" + RUN), "role_code").toString());

		curd("UsersService", "deleteRole", "data", "[{\"role_id\":" + r + "}]");
		for (String m : new String[] { "getRoleList", "getRoleModuleList", "getRoleFuncList", "getRoleServiceList" })
			assertEquals(m, 0, list("UsersService", m, "role_id", r).size());
	}

	@Test
	public void userMenusCopyAModuleSubtreeAndUserGrantsAndProjects() throws Exception {
		int m = module(0, "M" + RUN), m1 = module(m, "M" + RUN + "1");
		module(m1, "M" + RUN + "11");
		int u = user("m" + RUN);
		Object menu = ((Map<String, Object>) curd("UsersService", "addUserMenu", "data", "{\"u_id\":" + u + ",\"mod_id\":" + m + ",\"text\":\"菜单\",\"leaf\":\"false\"}")).get("id");
		Map<String, Object> menu1 = list("UsersService", "getUserMenuList", "u_id", u, "node", menu).get(0);
		assertEquals("M" + RUN + "1", menu1.get("code"));
		assertEquals("[M" + RUN + "11]", values(list("UsersService", "getUserMenuTreeWithParent", "login_id", "m" + RUN, "node", menu1.get("id")), "code").toString());
		curd("UsersService", "updateUserMenu", "data", "{\"id\":" + menu1.get("id") + ",\"parentId\":" + menu + ",\"text\":\"改\",\"leaf\":\"false\"}");
		assertEquals("改", list("UsersService", "getUserMenuList", "u_id", u, "node", menu).get(0).get("text"));
		curd("UsersService", "deleteUserMenu", "data", "{\"id\":" + menu + ",\"u_id\":" + u + ",\"leaf\":\"false\"}");
		assertEquals(0, list("UsersService", "getUserMenuList", "u_id", u).size());

		int r = role("MR" + RUN);
		if (r == u)
			r = role("MS" + RUN);
		curd("UsersService", "addUserRole", "data", "[{\"u_id\":" + u + ",\"role_id\":" + r + ",\"ou_id\":1}]");
		curd("UsersService", "addUserModule", "data", "[{\"u_id\":" + u + ",\"mod_id\":" + m + ",\"ou_id\":1}]");
		int f = add("UsersService", "addUserFunc", "id", "{\"u_id\":" + u + ",\"func_id\":5,\"ou_id\":1}");
		curd("UsersService", "deleteUserFunc", "data", "[{\"id\":" + f + "}]");
		curd("UsersService", "deleteUserModule", "data", "[{\"u_id\":" + u + ",\"ou_id\":1}]");
		curd("UsersService", "deleteUserRoleByRoleId", "data", "[{\"u_id\":" + u + ",\"role_id\":" + r + "}]");
		for (String g : new String[] { "getUserRoleList", "getUserModuleList", "getUserFuncList" })
			assertEquals(g, 0, list("UsersService", g, "u_id", u).size());

		curd("UsersService", "addUserPrj", "data", "[{\"u_id\":" + u + ",\"pj_id\":7}]");
		curd("UsersService", "addUserPrj4Prj", "data", "[{\"login_id\":\"m" + RUN + "\",\"pj_id\":8}]");
		assertEquals("[user, prj]", values(list("UsersService", "getUserPrjList", "u_id", u), "auth_from").toString());
		curd("UsersService", "DeleteUserPrj4Prj", "data", "[{\"login_id\":\"m" + RUN + "\",\"pj_id\":8}]");
		curd("UsersService", "deleteUserPrj", "data", "[{\"u_id\":" + u + ",\"pj_id\":7}]");
		assertEquals(0, list("UsersService", "getUserPrjList", "u_id", u).size());
	}

	@Test
	public void theTreeOfAllUnitsWithTheirDepartments() throws Exception {
		int ta = unit("TA" + RUN), tb = unit("TB" + RUN);
		int oda = detail(1, 0, ta), odb = detail(1, oda, tb);
		int d = dept(tb, 0, "TD" + RUN);
		Map<String, Object> a = null;
		for (Map<String, Object> node : list("UsersService", "getAllUnitDeptTree", "node", "NaN", "type", "DEPTMNG_PATTERN_LOOSE"))
			if (node.get("code").equals("TA" + RUN))
				a = node;
		Map<String, Object> b = ((List<Map<String, Object>>) a.get("data")).get(0);
		assertEquals("[" + odb + ", " + oda + "]", "[" + b.get("id") + ", " + b.get("parentId") + "]");
		Map<String, Object> bd = ((List<Map<String, Object>>) b.get("data")).get(0);
		assertEquals("[" + (d + tb * 1000000) + ", TD" + RUN + "]", "[" + bd.get("id") + ", " + bd.get("code") + "]");
	}

	@Test
	public void modulesTreeOfAUserTheWholeTreeWithFunctionsAndDelete() throws Exception {
		int m = module(0, "X" + RUN), m1 = module(m, "X" + RUN + "1");
		int f = func(m1, "F" + RUN);
		int u = user("x" + RUN), r = role("XR" + RUN);
		curd("UsersService", "addUserRole", "data", "[{\"u_id\":" + u + ",\"role_id\":" + r + "}]");
		curd("UsersService", "addRoleModule", "data", "[{\"role_id\":" + r + ",\"mod_id\":" + m + "}]");
		curd("UsersService", "addRoleFunc", "data", "[{\"role_id\":" + r + ",\"func_id\":" + f + "}]");
		assertEquals("[X" + RUN + "]", values(list("ModuleService", "getModuleWithParent", "login_id", "x" + RUN, "node", 0), "mod_code").toString());
		assertEquals(0, list("ModuleService", "getModuleWithParent", "login_id", "x" + RUN, "node", m).size());
		assertEquals("[F" + RUN + "]", values(list("UsersService", "getFuncListByUserModule", "u_id", u, "mod_id", m1), "func_code").toString());

		List<Map<String, Object>> tree = list("ModuleService", "getAllModuleFuncsTree", "parentId", m);
		assertEquals("[X" + RUN + "1]", values(tree, "code").toString());
		assertEquals("[F" + RUN + "]", values((List<Map<String, Object>>) tree.get(0).get("data"), "code").toString());

		curd("ModuleService", "deleteModule", "data", "[{\"id\":" + m + ",\"leaf\":\"false\"}]");
		assertEquals(0, list("ModuleService", "getAllModuleFuncsTree", "parentId", m).size());
		assertFalse(values(list("ModuleService", "getModuleWithParent", "login_id", "admin", "node", 0), "mod_code").contains("X" + RUN));
	}
}
