package gp.web.main;

import static gp.web.main.Dyn.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

@SuppressWarnings("unchecked")
public class HRTest {
	static final String HS = "HRService";
	static final String U = uniq;

	@BeforeClass
	public static void start() throws Exception {
		Dyn.start();
		org();
	}

	static int ou, orv, od, sod, d;
	static String HO = "HO" + U, SU = "SU" + U, D = "D" + U;

	static int id(Map<String, Object> row, String key) {
		return (Integer) row.get(key);
	}

	/** Unit HO with departments D and D1 under it, and unit SU under HO in a relation version. */
	static void org() throws Exception {
		String O = "OrgsService";
		ou = id(add(O, "addOrgUnit", "ou_code", HO), "ou_id");
		int su = id(add(O, "addOrgUnit", "ou_code", SU), "ou_id");
		orv = id(add(O, "addOrgRelVer", "or_id", id(add(O, "addOrgRel", "or_type", "R" + U), "or_id"), "is_valid", "true"), "orv_id");
		od = id(add(O, "addOrgrelDetail", "orv_id", orv, "pod_id", 0, "ou_id", ou), "od_id");
		sod = id(add(O, "addOrgrelDetail", "orv_id", orv, "pod_id", od, "ou_id", su), "od_id");
		d = id(add(O, "addDept", "d_code", D, "ou_id", ou, "pd_id", 0), "d_id");
		add(O, "addDept", "d_code", D + "1", "ou_id", ou, "pd_id", d);
	}

	static int user(Object eid, String login) throws Exception {
		int u = id(add("UsersService", "addUser", "login_id", login, "pwd", "a"), "u_id");
		curd(HS, "updateEmployeeLoginId", "eid", eid, "new_login_id", login);
		return u;
	}

	static Object[] cat(Object[] a, Object... b) {
		Object[] r = Arrays.copyOf(a, a.length + b.length);
		System.arraycopy(b, 0, r, a.length, b.length);
		return r;
	}

	static String codes(List<Map<String, Object>> rows, String key) {
		StringBuilder sb = new StringBuilder();
		for (Map<String, Object> r : rows)
			sb.append(r.get(key)).append(' ');
		return sb.toString().trim();
	}

	static Object employee(String code, String lastname, String firstname) throws Exception {
		return employee(code, lastname, firstname, "01", "0101");
	}

	static Object employee(String code, String lastname, String firstname, String ou, String dc) throws Exception {
		return ok(srv(HS, "addNewEmployee", "emp_code", code, "lastname", lastname, "firstname", firstname, "ou_code", ou, "d_code", dc));
	}

	static Map<String, Object> position(String code, String name, Object parent) throws Exception {
		return list(HS, "addPosition", "data", Arrays.asList(row("pst_code", code, "pst_name", name, "parent_id", parent, "func_code", "FC" + code))).get(0);
	}

	@Test
	public void employeesAddSearchUpdate() throws Exception {
		Object eid = employee("E" + U + "1", "张", "三");
		employee("E" + U + "2", "李", "四");
		employee("X" + U, "王", "五");
		assertEquals(false, data(HS, "isExistEmpCode", "emp_code", "E" + U + "1"));
		Map<String, Object> ep = list(HS, "getEmpPositionListByEid", "eid", eid).get(0);
		assertEquals("00A0101", "" + ep.get("pst_code") + ep.get("type") + ep.get("d_code"));
		assertEquals(2, list(HS, "getEmployee", "mode", "main", "condition", "E" + U).size());
		Map<String, Object> r = curd(HS, "getEmployeeInHelp", "mode", "allSearch", "condition", "E" + U, "start", "0", "limit", "1");
		assertEquals(1, ((List<?>) r.get("data")).size());
		assertEquals(2, r.get("total"));

		assertEquals(true, srv(HS, "updateEmployee", "eid", eid, "lastname", "章", "in_date", "", "out_date", "", "work_date", "2020-01-02").get("success"));
		assertEquals("简历", srv(HS, "updateEmployeeCV", "eid", eid, "cv", "简历").get("data"));
		assertEquals("p.jpg", srv(HS, "updateEmployeePortrait", "eid", eid, "portrait", "p.jpg").get("data"));
		curd(HS, "updateEmployeeLoginId", "eid", eid, "new_login_id", "L" + U);
		srv(HS, "updateEmployeeSignature", "login_id", "L" + U, "signature", "42");
		assertEquals(42, srv(HS, "getEmployeeSgnByLoginId", "login_id", "L" + U).get("data"));
		Map<String, Object> e = list(HS, "getEmployee", "eid", eid).get(0);
		assertEquals("章三简历p.jpgL" + U, "" + e.get("lastname") + e.get("firstname") + e.get("cv") + e.get("portrait") + e.get("login_id"));
		assertTrue(e.get("work_date").toString().startsWith("2020-01-02"));
	}

	@Test
	public void aLoginLinkedToOneEmployeeIsRefusedToAnother() throws Exception {
		Object e1 = employee("LK" + U + "1", "赵", "一"), e2 = employee("LK" + U + "2", "钱", "二");
		int uid = 100000 + (int) (System.nanoTime() % 100000);
		assertEquals(true, srv(HS, "addEmpUser", "eid", e1, "u_id", uid).get("success"));
		assertEquals(e1, list(HS, "getLoginUserList", "u_id", uid).get(0).get("eid"));
		assertEquals(e1, list(HS, "getEmpByUid", "u_id", uid).get(0).get("eid"));
		Map<String, Object> refused = srv(HS, "addEmpUser", "eid", e2, "u_id", uid);
		assertEquals(false, refused.get("success"));
		assertEquals(e1, ((Map<String, Object>) refused.get("data")).get("eid"));
		assertEquals(0, list(HS, "getEmpUser", "eid", e2).size());
		assertEquals(true, srv(HS, "addEmpUser", "eid", e1, "u_id", uid + 1).get("success"));
		assertEquals(uid + 1, list(HS, "getEmpUser", "eid", e1).get(0).get("u_id"));
		curd(HS, "delEmpUser", "eid", e1);
		assertEquals(0, list(HS, "getEmpUser", "eid", e1).size());
	}

	@Test
	public void positionTreesAndLists() throws Exception {
		Map<String, Object> p0 = position("P" + U + "0", "总经理" + U, 0);
		Map<String, Object> p1 = position("P" + U + "1", "副总" + U, p0.get("id"));
		Map<String, Object> p2 = position("P" + U + "2", "经理" + U, p1.get("id"));
		Map<String, Object> n = list(HS, "getPositionByParent", "node", p0.get("id")).get(0);
		assertEquals("副总" + U + "false", "" + n.get("text") + n.get("leaf"));
		assertEquals(p0.get("id"), list(HS, "getSelectedPositionWithParent", "node", "0", "pst_id", p0.get("id")).get(0).get("id"));
		assertEquals(p2.get("id"), list(HS, "getSelectedPositionWithParent", "node", p1.get("id")).get(0).get("id"));
		assertEquals(1, list(HS, "getComboPositionList", "pst_code", "P" + U + "1").size());
		assertEquals(3, list(HS, "getPositionList", "condition", "P" + U).size());
		assertEquals(3, list(HS, "getPositionUpdatedList", "mode", "allSearch", "condition", "P" + U).size());
		assertEquals(p1.get("id"), list(HS, "getPositionUpdatedList", "mode", "Screening", "condition", "副总" + U).get(0).get("id"));
		assertEquals(p2.get("id"), list(HS, "getPstListByFuncCode", "func_code", "FCP" + U + "2").get(0).get("id"));
		p2.put("pst_name", "主管" + U);
		list(HS, "updatePosition", "data", Arrays.asList(p2));
		assertEquals("主管" + U, list(HS, "getComboPositionList", "pst_code", "P" + U + "2").get(0).get("pst_name"));
		add(HS, "addPositionRole", "pst_id", p2.get("id"), "role_id", 1);
		each(HS, "deletePosition", p2);
		assertEquals(0, list(HS, "getComboPositionList", "pst_code", "P" + U + "2").size());
		assertEquals(0, list(HS, "getPositionRoleList", "pst_id", p2.get("id")).size());
	}

	@Test
	public void employeesOfADepartmentWithItsSubDepartments() throws Exception {
		int dd = id(add("OrgsService", "addDept", "d_code", "DD" + U, "ou_id", ou, "pd_id", 0), "d_id");
		int de = id(add("OrgsService", "addDept", "d_code", "DE" + U, "ou_id", ou, "pd_id", dd), "d_id");
		employee("DA" + U, "甲", "一", HO, "DD" + U);
		employee("DB" + U, "乙", "二", HO, "DE" + U);
		employee("DC" + U, "丙", "三", HO, "");
		assertEquals("DA" + U, codes(list(HS, "getEmployeeInHelp", "ou_code", HO, "d_code", "DD" + U), "emp_code"));
		assertEquals("DA" + U + " DB" + U, codes(list(HS, "getEmployeeInHelp", "ou_code", HO, "d_code", "DD" + U, "inc_suborg", "true", "login_id", "admin", "ou_id", ou, "d_id", dd), "emp_code"));
		int u = id(add("UsersService", "addUser", "login_id", "LD" + U), "u_id");
		sql("insert into user_org (u_id, ou_id, is_default) values (" + u + ", " + ou + ", 'true')");
		sql("insert into user_dept (u_id, d_id, is_default) values (" + u + ", " + de + ", 'true')");
		assertEquals("LD" + U, codes(list("UsersService", "getUserByDefault", "ou_code", HO, "d_code", "DD" + U, "inc_suborg", "true", "login_id", "admin", "ou_id", ou, "d_id", dd), "login_id"));
	}

	@Test
	public void employeePositionsListedByUnitAndDepartmentAddedWithTheirRolesAndOffDuty() throws Exception {
		Object e1 = employee("EA" + U, "甲", "一", HO, D), e2 = employee("EB" + U, "乙", "二", HO, D + "1"), e3 = employee("EC" + U, "丙", "三", SU, "");
		int uid = user(e1, "LA" + U);
		Map<String, Object> p = position("PA" + U, "部长", 0), c = position("PB" + U, "科长", p.get("id"));
		int role = id(add("UsersService", "addRole", "role_name", "R" + U), "role_id");
		Map<String, Object> pr = add(HS, "addPositionRole", "pst_id", p.get("id"), "role_id", role);
		assertEquals(role, one(HS, "getPositionRoleList", "pst_id", p.get("id")).get("role_id"));
		Object ep = ok(srv(HS, "addEmpPosition", "eid", e1, "ou_code", HO, "d_code", D, "pst_code", "PA" + U, "type", "B"));
		String grants = "select count(*) from user_role where u_id = " + uid + " and role_id = " + role + " and ou_id = " + ou;
		assertEquals(1L, sql(grants));

		Object[] tree = { "login_id", "admin", "ou_id", ou, "od_id", od, "orv_id", orv, "ou_code", HO };
		assertEquals("EA" + U + " EA" + U + " EB" + U, codes(list(HS, "getEmpPositionList", cat(tree, "d_id", d, "d_code", D)), "emp_code"));
		assertEquals(e1 + " " + e1 + " " + e2 + " " + e3, codes(list(HS, "getAllEmpPositionList", cat(tree, "d_id", "", "d_code", "")), "eid"));
		assertEquals("PA" + U, codes(list(HS, "getManList", cat(tree, "d_id", "", "d_code", "")), "pst_code"));
		assertEquals("00 PA" + U, codes(list(HS, "getPositionListByLoginId", "login_id", "LA" + U), "pst_code"));
		assertEquals("职员 部长", codes(list(HS, "getPositionInfoByLoginId", "login_id", "LA" + U), "pst_name"));
		assertEquals(c.get("id") + "", codes(list(HS, "getSubPositionListByLoginId", "login_id", "LA" + U), "id"));

		ok(srv(HS, "offDutyEmpPosition", "ep_id", ep));
		assertEquals(0L, sql(grants));
		assertEquals("00", codes(list(HS, "getPositionListByLoginId", "login_id", "LA" + U), "pst_code"));
		each(HS, "deletePositionRoleById", pr);
		assertEquals(0, list(HS, "getPositionRoleList", "pst_id", p.get("id")).size());
	}

	@Test
	public void deletingAnEmployeeTakesItsPositionsAndUser() throws Exception {
		Object e = employee("EX" + U, "丁", "四");
		user(e, "LX" + U);
		ok(srv(HS, "deleteEmployee", "eid", e, "login_id", "LX" + U));
		assertEquals(0, list(HS, "getEmployee", "eid", e).size());
		assertEquals(0, list(HS, "getEmpPositionListByEid", "eid", e).size());
		assertEquals(0L, sql("select count(*) from user_info where login_id = 'LX" + U + "'"));
	}

	@Test
	public void kpiReportRowsOnePerEmployeePosition() throws Exception {
		Object e = employee("KA" + U, "戊", "五", SU, "K" + U);
		curd(HS, "addKpiInstByPst", "login_id", "admin", "ou_id", ou, "d_id", "", "od_id", sod, "orv_id", orv, "ou_code", SU, "d_code", "K" + U, "report_name", U);
		assertEquals(1L, sql("select count(*) from report_inst where report_name = '" + U + "'"));
		assertEquals("戊五" + e, sql("select concat(header_1, header_2, header_3) from report_inst where report_name = '" + U + "'"));
	}
}
