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
	}

	static Object employee(String code, String lastname, String firstname) throws Exception {
		return ok(srv(HS, "addNewEmployee", "emp_code", code, "lastname", lastname, "firstname", firstname, "ou_code", "01", "d_code", "0101"));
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
	}
}
