/*
 * Runs HRService, OrgsService and UsersService methods through Dyn to check employees,
 * departments, positions, logins and the roles a position grants. The class setup builds one org
 * unit HO and one valid relation version. Under that version it adds a root detail od for HO and a
 * detail sod for a second unit SU beneath it. Tests that search by org tree pass these ids.
 * Employees, departments and positions are made with codes ending in the run suffix U, so searches
 * by code prefix see only this run's rows. Raw SQL fills or counts link tables that the service
 * calls do not return.
 */
package gp.web.main;

import static gp.WebApp.sql;
import static gp.web.main.Dyn.*;
import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

@SuppressWarnings("unchecked")
public class HRTest {
	/**
	 * H and O name the services, U is the run suffix, and HO and SU are the codes of the two units
	 * built in start.
	 */
	static final String H = "HRService", O = "OrgsService", U = uniq, HO = "HO" + U, SU = "SU" + U;
	/**
	 * Ids built once in start and shared by every test: unit HO, relation version, root detail and
	 * the SU detail beneath it.
	 */
	static int ou, orv, od, sod;

	@BeforeClass
	public static void start() throws Exception {
		Dyn.start();
		ou = id(add(O, "addOrgUnit", "ou_code", HO), "ou_id");
		// A relation of type U is added first, and its id feeds a version marked valid. Details
		// must hang off a valid version to be found by tree searches.
		orv = id(add(O, "addOrgRelVer", "or_id", id(add(O, "addOrgRel", "or_type", U), "or_id"), "is_valid", "true"), "orv_id");
		od = id(add(O, "addOrgrelDetail", "orv_id", orv, "pod_id", 0, "ou_id", ou), "od_id");
		// pod_id od makes SU's detail a child of HO's, which lets searches through the tree reach
		// SU's employees.
		sod = id(add(O, "addOrgrelDetail", "orv_id", orv, "pod_id", od, "ou_id", id(add(O, "addOrgUnit", "ou_code", SU), "ou_id")), "od_id");
	}

	static int id(Map<String, Object> row, String key) {
		// Unboxes the id column. It throws if the key is missing or holds something other than an
		// Integer.
		return (Integer) row.get(key);
	}

	static int dept(String code, int parent) throws Exception {
		// Departments always belong to unit HO. A parent of 0 makes a top-level department.
		return id(add(O, "addDept", "d_code", code, "ou_id", ou, "pd_id", parent), "d_id");
	}

	static int user(Object eid, String login) throws Exception {
		// The login id is set on the employee before the user is created, so the new user is
		// linked to that employee through the login.
		curd(H, "updateEmployeeLoginId", "eid", eid, "new_login_id", login);
		return id(add("UsersService", "addUser", "login_id", login), "u_id");
	}

	static Object employee(String code, String ou, String dc) throws Exception {
		// addNewEmployee goes through DynCallSrv, and ok asserts success and gives back the data,
		// the new employee's eid.
		return ok(srv(H, "addNewEmployee", "emp_code", code, "lastname", "张", "firstname", code, "ou_code", ou, "d_code", dc));
	}

	static Map<String, Object> position(String code, Object parent) throws Exception {
		return add(H, "addPosition", "pst_code", code, "pst_name", "岗" + code, "parent_id", parent, "func_code", "F" + code);
	}

	static String codes(List<Map<String, Object>> rows, String key) {
		// Joins each row's value with single spaces in row order. An empty list gives "".
		String s = "";
		for (Map<String, Object> r : rows)
			s += " " + r.get(key);
		return s.trim();
	}

	@Test
	public void employeesAddSearchUpdate() throws Exception {
		Object eid = employee("E" + U + "1", "01", "0101");
		employee("E" + U + "2", "01", "");
		employee("X" + U, "01", "");
		assertEquals(false, data(H, "isExistEmpCode", "emp_code", "E" + U + "1"));
		Map<String, Object> ep = one(H, "getEmpPositionListByEid", "eid", eid);
		// A new employee gets a default position of code "00" and type "A" in the department
		// given, so the three fields join to "00A0101".
		assertEquals("00A0101", "" + ep.get("pst_code") + ep.get("type") + ep.get("d_code"));
		// Mode "main" with condition "E"+U matches E…1 and E…2 but not X…, hence 2.
		assertEquals(2, list(H, "getEmployee", "mode", "main", "condition", "E" + U).size());
		Map<String, Object> r = curd(H, "getEmployeeInHelp", "mode", "allSearch", "condition", "E" + U, "start", "0", "limit", "1");
		// With limit 1 the page holds one row while total still counts both matches, giving "12".
		assertEquals(1 + "" + 2, ((List<?>) r.get("data")).size() + "" + r.get("total"));

		// Empty in_date and out_date are accepted next to a real work_date.
		ok(srv(H, "updateEmployee", "eid", eid, "lastname", "章", "in_date", "", "out_date", "", "work_date", "2020-01-02"));
		assertEquals("简历", srv(H, "updateEmployeeCV", "eid", eid, "cv", "简历").get("data"));
		ok(srv(H, "updateEmployeePortrait", "eid", eid, "portrait", "p.jpg"));
		curd(H, "updateEmployeeLoginId", "eid", eid, "new_login_id", "L" + U);
		ok(srv(H, "updateEmployeeSignature", "login_id", "L" + U, "signature", "42"));
		// The signature saved as the string "42" is read back as the number 42.
		assertEquals(42, srv(H, "getEmployeeSgnByLoginId", "login_id", "L" + U).get("data"));
		Map<String, Object> e = one(H, "getEmployee", "eid", eid);
		// work_date is cut to its first 10 characters so that only the date part is compared.
		assertEquals("章简历p.jpgL" + U + "2020-01-02", "" + e.get("lastname") + e.get("cv") + e.get("portrait") + e.get("login_id") + e.get("work_date").toString().substring(0, 10));
	}

	@Test
	public void employeesOfADepartmentWithItsSubDepartments() throws Exception {
		// de is a sub-department of dd, so DB's employee is reached only when sub-organisations
		// are included.
		int dd = dept("DD" + U, 0), de = dept("DE" + U, dd);
		employee("DA" + U, HO, "DD" + U);
		employee("DB" + U, HO, "DE" + U);
		employee("DC" + U, HO, "");
		// Without inc_suborg, only the employee placed directly in DD matches. DC has no
		// department and never matches.
		assertEquals("DA" + U, codes(list(H, "getEmployeeInHelp", "ou_code", HO, "d_code", "DD" + U), "emp_code"));
		Object[] sub = { "ou_code", HO, "d_code", "DD" + U, "inc_suborg", "true", "login_id", "admin", "ou_id", ou, "d_id", dd };
		// inc_suborg with the unit and department ids widens the search to DE, in order DA then
		// DB.
		assertEquals("DA" + U + " DB" + U, codes(list(H, "getEmployeeInHelp", sub), "emp_code"));
		int u = id(add("UsersService", "addUser", "login_id", "LD" + U), "u_id");
		sql("insert into user_org (u_id, ou_id, is_default) values (" + u + ", " + ou + ", 'true')");
		sql("insert into user_dept (u_id, d_id, is_default) values (" + u + ", " + de + ", 'true')");
		// The user whose default department is DE is found when searching DD with
		// sub-organisations, because DE sits under DD.
		assertEquals("LD" + U, codes(list("UsersService", "getUserByDefault", sub), "login_id"));
		// A department code containing a single quote must still find its employee in both the
		// help search and the position list.
		int dq = dept("D'" + U, 0);
		employee("DQ" + U, HO, "D'" + U);
		Object[] quoted = { "ou_code", HO, "d_code", "D'" + U, "inc_suborg", "true", "login_id", "admin", "ou_id", ou, "d_id", dq };
		assertEquals("DQ" + U, codes(list(H, "getEmployeeInHelp", quoted), "emp_code"));
		assertEquals("DQ" + U, codes(list(H, "getEmpPositionList", quoted), "emp_code"));
		// A code ending in a backslash that matches no department gives an empty list.
		assertEquals(0, list("UsersService", "getUserByDefault", "ou_code", HO, "d_code", "D" + U + "\\", "inc_suborg", "true", "d_id", dq).size());
	}

	@Test
	public void aLoginLinkedToOneEmployeeIsRefusedToAnother() throws Exception {
		Object e1 = employee("LK" + U + "1", "01", ""), e2 = employee("LK" + U + "2", "01", "");
		// A user id of 100000 plus a nanoTime remainder, so that each run links a fresh id.
		int uid = 100000 + (int) (System.nanoTime() % 100000);
		assertEquals(true, srv(H, "addEmpUser", "eid", e1, "u_id", uid).get("success"));
		assertEquals(e1, one(H, "getLoginUserList", "u_id", uid).get("eid"));
		assertEquals(e1, one(H, "getEmpByUid", "u_id", uid).get("eid"));
		// A second employee asking for the same login is refused, and the answer's data is the
		// record of the employee already holding it.
		Map<String, Object> refused = srv(H, "addEmpUser", "eid", e2, "u_id", uid);
		assertEquals(false, refused.get("success"));
		assertEquals(e1, ((Map<String, Object>) refused.get("data")).get("eid"));
		// The first employee may move to another user id, which replaces its link, as getEmpUser
		// then shows.
		assertEquals(true, srv(H, "addEmpUser", "eid", e1, "u_id", uid + 1).get("success"));
		assertEquals(uid + 1, one(H, "getEmpUser", "eid", e1).get("u_id"));
		curd(H, "delEmpUser", "eid", e1);
		assertEquals(0, list(H, "getEmpUser", "eid", e1).size());
	}

	@Test
	public void positionTreesListsAndDelete() throws Exception {
		// Three positions chained p0, then p1, then p2, each the parent of the next.
		Map<String, Object> p0 = position("P" + U + "0", 0), p1 = position("P" + U + "1", p0.get("id")), p2 = position("P" + U + "2", p1.get("id"));
		Map<String, Object> n = one(H, "getPositionByParent", "node", p0.get("id"));
		// p1 is not a leaf because p2 hangs under it, giving text and leaf as "岗P…1false".
		assertEquals("岗P" + U + "1false", "" + n.get("text") + n.get("leaf"));
		assertEquals(p0.get("id"), one(H, "getSelectedPositionWithParent", "node", "0", "pst_id", p0.get("id")).get("id"));
		assertEquals(3, list(H, "getPositionList", "condition", "P" + U).size());
		assertEquals(3, list(H, "getPositionUpdatedList", "mode", "allSearch", "condition", "P" + U).size());
		// position() sets func_code to "F" plus the code, so "FP"+U+"2" finds p2.
		assertEquals(p2.get("id"), one(H, "getPstListByFuncCode", "func_code", "FP" + U + "2").get("id"));
		p2.put("pst_name", "主管");
		each(H, "updatePosition", p2);
		assertEquals("主管", one(H, "getComboPositionList", "pst_code", "P" + U + "2").get("pst_name"));
		add(H, "addPositionRole", "pst_id", p2.get("id"), "role_id", 1);
		// Deleting a position also removes its role links, which the empty role list afterwards
		// confirms.
		each(H, "deletePosition", p2);
		assertEquals(0, list(H, "getComboPositionList", "pst_code", "P" + U + "2").size());
		assertEquals(0, list(H, "getPositionRoleList", "pst_id", p2.get("id")).size());
	}

	@Test
	public void employeePositionsListedByUnitAndDepartmentAddedWithTheirRolesAndOffDuty() throws Exception {
		int d = dept("D" + U, 0);
		dept("D" + U + "1", d);
		// e1 and e2 sit in unit HO in D and its sub-department, and e3 sits in unit SU with no
		// department.
		Object e1 = employee("EA" + U, HO, "D" + U), e2 = employee("EB" + U, HO, "D" + U + "1"), e3 = employee("EC" + U, SU, "");
		int uid = user(e1, "LA" + U);
		Map<String, Object> p = position("PA" + U, 0), c = position("PB" + U, p.get("id"));
		int role = id(add("UsersService", "addRole", "role_name", U), "role_id");
		Map<String, Object> pr = add(H, "addPositionRole", "pst_id", p.get("id"), "role_id", role);
		assertEquals(role, one(H, "getPositionRoleList", "pst_id", p.get("id")).get("role_id"));
		Object ep = ok(srv(H, "addEmpPosition", "eid", e1, "ou_code", HO, "d_code", "D" + U, "pst_code", "PA" + U, "type", "B"));
		// Counts the user_role grant made for e1's user by the role of position PA in unit HO. It
		// is reused to check that going off duty removes it.
		String grants = "select count(*) from user_role where u_id = " + uid + " and role_id = " + role + " and ou_id = " + ou;
		assertEquals(1L, sql(grants));

		// The array ends with the key d_code, and cat adds its value and the d_id pair for each
		// search.
		Object[] tree = { "login_id", "admin", "ou_id", ou, "od_id", od, "orv_id", orv, "ou_code", HO, "d_code" };
		// EA appears twice, once for its default position and once for PA, and EB is reached
		// through the sub-department.
		assertEquals("EA" + U + " EA" + U + " EB" + U, codes(list(H, "getEmpPositionList", cat(tree, "D" + U, "d_id", d)), "emp_code"));
		// With an empty department the search spans the org tree, so e3 in SU, under HO's detail,
		// is also listed.
		assertEquals(e1 + " " + e1 + " " + e2 + " " + e3, codes(list(H, "getAllEmpPositionList", cat(tree, "", "d_id", "")), "eid"));
		assertEquals(e1 + " " + e1 + " " + e2 + " " + e3, codes(list(H, "getEmpPositionList", cat(tree, "", "d_id", "")), "eid"));
		assertEquals("PA" + U, codes(list(H, "getManList", cat(tree, "", "d_id", "")), "pst_code"));
		// LA's login holds the default "00" position and PA. Their names are 职员 and 岗PA….
		assertEquals("00 PA" + U, codes(list(H, "getPositionListByLoginId", "login_id", "LA" + U), "pst_code"));
		assertEquals("职员 岗PA" + U, codes(list(H, "getPositionInfoByLoginId", "login_id", "LA" + U), "pst_name"));
		// PB is the only position under PA, so it is the only sub-position of LA.
		assertEquals(c.get("id") + "", codes(list(H, "getSubPositionListByLoginId", "login_id", "LA" + U), "id"));

		// e2 gets PA as well and goes off duty again at once, before e1's own off-duty.
		ok(srv(H, "offDutyEmpPosition", "ep_id", ok(srv(H, "addEmpPosition", "eid", e2, "ou_code", HO, "d_code", "D" + U + "1", "pst_code", "PA" + U, "type", "B"))));
		ok(srv(H, "offDutyEmpPosition", "ep_id", ep));
		// Once e1 goes off duty, the role grant that came with PA is gone.
		assertEquals(0L, sql(grants));
		each(H, "deletePositionRoleById", pr);
		assertEquals(0, list(H, "getPositionRoleList", "pst_id", p.get("id")).size());
	}

	static Object[] cat(Object[] a, Object... b) {
		// Copies a and appends b after it, leaving both arrays unchanged.
		Object[] r = Arrays.copyOf(a, a.length + b.length);
		System.arraycopy(b, 0, r, a.length, b.length);
		return r;
	}

	@Test
	public void deletingAnEmployeeTakesItsPositionsAndUser() throws Exception {
		Object e = employee("EX" + U, "01", "");
		user(e, "LX" + U);
		// Deleting the employee with its login removes the employee, its positions and its
		// user_info row.
		ok(srv(H, "deleteEmployee", "eid", e, "login_id", "LX" + U));
		assertEquals(0, list(H, "getEmployee", "eid", e).size());
		assertEquals(0, list(H, "getEmpPositionListByEid", "eid", e).size());
		assertEquals(0L, sql("select count(*) from user_info where login_id = 'LX" + U + "'"));
		Object users = sql("select count(*) from user_info");
		// With an empty login id the delete must leave the user_info count as it was.
		ok(srv(H, "deleteEmployee", "eid", employee("EY" + U, "01", ""), "login_id", ""));
		assertEquals(users, sql("select count(*) from user_info"));
	}

	@Test
	public void anEmployeeOrPositionWhoseLaterStepFailsIsNotKept() throws Exception {
		// A department code of 65 zeros makes the add fail, and no employee with that code may
		// remain.
		assertEquals(false, srv(H, "addNewEmployee", "emp_code", "EL" + U, "ou_code", HO, "d_code", String.format("%065d", 0)).get("success"));
		assertEquals(0, list(H, "getEmployee", "emp_code", "EL" + U).size());
		Object e = employee("EM" + U, HO, "");
		// An unknown unit makes the position add fail, leaving only the default position given
		// when the employee was made.
		assertEquals(false, srv(H, "addEmpPosition", "eid", e, "ou_code", "NO" + U, "pst_code", "PM" + U, "type", "B").get("success"));
		assertEquals(1, list(H, "getEmpPositionListByEid", "eid", e).size());
	}

	@Test
	public void kpiReportRowsOnePerEmployeePosition() throws Exception {
		Object e = employee("KA" + U, SU, "K" + U);
		// Reaches the employee in SU through the sub detail sod and writes report rows under
		// report_name U.
		curd(H, "addKpiInstByPst", "login_id", "admin", "d_id", "", "od_id", sod, "orv_id", orv, "ou_code", SU, "d_code", "K" + U, "report_name", U);
		// The three headers of the single row are lastname, firstname and eid, joined to "张KA…"
		// followed by the eid.
		assertEquals("张KA" + U + e, sql("select group_concat(header_1, header_2, header_3) from report_inst where report_name = '" + U + "'"));
	}
}
