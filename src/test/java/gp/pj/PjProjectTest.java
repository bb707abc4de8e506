/*
 * Tests projects against an organisation tree built through test/DynCallCURD.do, which calls a
 * named service method. unit adds units and links them under a parent. project adds a project with
 * an invitation price and a contract, linked through the counter op. The tests cover the
 * authority-filtered list with and without sub-units, update and delete, and the yearly and
 * monthly statistics. RUN and op make codes and ids unique to the run, and each test signs in
 * again after adding units, before reading projects.
 */
package gp.pj;

import static gp.pj.Pj.list;
import static gp.pj.Pj.rows;
import static org.junit.Assert.assertEquals;

import gp.WebApp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

/** Projects by authority, their upkeep, and the statistics over the session's org tree. */
public class PjProjectTest {
	/**
	 * Pj.word keeps only the letters a to f, so this is an upper-case letter code.
	 */
	static final String RUN = Pj.word().toUpperCase();
	/**
	 * Starts from the current time in ms modulo 100,000,000. project pre-increments it, so each
	 * project gets a new pj_op_id, and its invitation and contract code HT+op reuse that value.
	 */
	static int op = (int) (System.currentTimeMillis() % 100000000L);

	@BeforeClass
	public static void signIn() throws Exception {
		WebApp.start();
		WebApp.post("main/login.do", "login_id", "admin", "pwd", "admin");
	}

	@SuppressWarnings("unchecked")
	static Object curd(String srv, String method, Object... kv) throws Exception {
		// Only kv[0] and kv[1] are sent, so exactly one parameter pair is passed. Fewer than two
		// throws, and extra pairs are dropped. srv is resolved inside gp.web.main.service.
		Object[] a = { "service", "gp.web.main.service." + srv, "method", method, kv[0], kv[1] };
		Map<String, Object> r = WebApp.get("test/DynCallCURD.do", a);
		assertEquals(String.valueOf(r.get("message")), true, r.get("success"));
		return r.get("data");
	}

	/** Adds a unit under the node parent (0: the top) of the administrative organisation; gives its node. */
	@SuppressWarnings("unchecked")
	static int unit(String code, int parent) throws Exception {
		// The new unit's ou_id from addOrgUnit is linked under parent in relation 1. The link's
		// od_id is returned, so it can serve as the parent of further units.
		Object ou = ((List<Map<String, Object>>) curd("OrgsService", "addOrgUnit", "data", "[{\"ou_code\":\"" + code + "\",\"ou_name\":\"单位" + code + "\"}]")).get(0).get("ou_id");
		return (Integer) ((List<Map<String, Object>>) curd("OrgsService", "addOrgrelDetail", "data", "[{\"orv_id\":1,\"pod_id\":" + parent + ",\"ou_id\":" + ou + "}]")).get(0).get("od_id");
	}

	/** Adds a project of the unit ou tendered on date, with its invitation's price and a contract; gives its id. */
	static Object project(String ou, String name, String date, double area, double ivtPrice, double ctrPrice) throws Exception {
		Map<String, Object> p = new HashMap<String, Object>();
		p.put("pj_op_id", ++op);
		p.put("ou_code", ou);
		p.put("pj_name", name);
		p.put("area", area);
		p.put("bid_date", date + " 00:00:00");
		// bid_date gets a midnight time; the statistics filter on its year and month.
		Object id = rows("Project.do", "addPjProject", p).get("pj_id");
		Map<String, Object> ivt = new HashMap<String, Object>();
		ivt.put("pj_op_id", op);
		// The invitation price goes as a string such as "10.0", while the contract price below
		// goes as a number.
		ivt.put("pj_price", "" + ivtPrice);
		rows("Ivt.do", "addPjInvitation", ivt);
		Map<String, Object> ctr = new HashMap<String, Object>();
		ctr.put("pj_id", id);
		ctr.put("ctr_code", "HT" + op);
		ctr.put("pj_price", ctrPrice);
		rows("Contract.do", "addPjContract", ctr);
		return id;
	}

	static List<Object> values(List<Map<String, Object>> rows, String key) {
		List<Object> v = new ArrayList<Object>();
		for (Map<String, Object> row : rows)
			v.add(row.get(key));
		return v;
	}

	@Test
	public void projectsByAuthorityWithOrWithoutSubUnitsUpdateAndDeleteWithTheirUserLinks() throws Exception {
		// PB sits under PA, which sits at the top.
		unit("PB" + RUN, unit("PA" + RUN, 0));
		WebApp.post("main/login.do", "login_id", "admin", "pwd", "admin");
		Object a = project("PA" + RUN, RUN + "甲", "2014-05-01", 1, 1, 1);
		Object b = project("PB" + RUN, RUN + "乙", "2014-05-01", 1, 1, 1);
		project("PB" + RUN, "旧" + RUN, "2014-05-01", 1, 1, 1);
		// Padding spaces around the name don't stop the match. The project named 旧+RUN, whose name
		// only ends in RUN, is never returned. Without inc_suborg only PA's own project is listed;
		// with it, PB's project joins.
		assertEquals("[" + a + "]", values(list("Project.do", "getPjProjectListByAuth", "pj_name", " " + RUN + " ", "ou_code", "PA" + RUN), "pj_id").toString());
		assertEquals("[" + a + ", " + b + "]", values(list("Project.do", "getPjProjectListByAuth", "pj_name", RUN, "ou_code", "PA" + RUN, "inc_suborg", "true"), "pj_id").toString());

		Map<String, Object> pa = list("Project.do", "getPjProjectList", "pj_id", a).get(0);
		// The status set on the project shows in the contract status list, alongside the contract
		// code made from its pj_op_id.
		pa.put("status", "B");
		rows("Project.do", "updatePjProject", pa);
		Map<String, Object> ctr = list("Project.do", "getPjProjectCtrStatusList", "pj_id", a).get(0);
		assertEquals("B", ctr.get("status"));
		assertEquals("HT" + pa.get("pj_op_id"), ctr.get("ctr_code"));
		assertEquals(ctr.get("pj_ctr_id"), list("Project.do", "getPjDetail2ByPjId", "pj_id", a).get(0).get("pj_ctr_id"));

		// Links user 1 to the project; deleting the project leaves no link in getUserPrjList.
		curd("UsersService", "addUserPrj", "data", "[{\"u_id\":1,\"pj_id\":" + a + "}]");
		rows("Project.do", "deletePjProject", pa);
		assertEquals(0, list("Project.do", "getPjProjectList", "pj_id", a).size());
		assertEquals("[]", curd("UsersService", "getUserPrjList", "pj_id", a).toString());
	}

	@Test
	@SuppressWarnings("unchecked")
	public void statisticsOverAUnitWithSubUnits() throws Exception {
		// ST at the top with children SA and SB; SG sits under SA.
		int top = unit("ST" + RUN, 0);
		int c1 = unit("SA" + RUN, top);
		unit("SB" + RUN, top);
		unit("SG" + RUN, c1);
		WebApp.post("main/login.do", "login_id", "admin", "pwd", "admin");
		project("ST" + RUN, "统计总部", "2013-02-10", 100, 10, 50);
		project("SA" + RUN, "统计甲", "2013-03-10", 200, 20, 100);
		project("SG" + RUN, "统计甲下", "2013-07-10", 300, 30, 100);
		project("SB" + RUN, "统计乙去年", "2012-03-10", 400, 40, 100);

		// a whole year, without months
		List<Map<String, Object>> detail = (List<Map<String, Object>>) WebApp.JSON.readValue(WebApp.send("GET",
				"gp/pj/dc/getStatPjProject.do?" + WebApp.query("year", 2013, "end_year", 2013, "ou_code", "ST" + RUN), null, null), List.class);
		// Only the 2013 projects under ST are listed, and SB's 2012 project is left out. The
		// second row is SG's project, whose invitation price was 30.
		assertEquals("[统计甲, 统计甲下, 统计总部]", values(detail, "pj_name").toString());
		assertEquals(30.0, detail.get(1).get("ly_price"));

		List<Map<String, Object>> sums = (List<Map<String, Object>>) WebApp.JSON.readValue(WebApp.send("GET",
				"gp/pj/dc/getStatPjProjectSum.do?" + WebApp.query("year", 2013, "month", 3, "ou_code", "ST" + RUN), null, null), List.class);
		// One row per child of ST, and ST's own project is in neither row. SB appears with zeros,
		// since its only project is from 2012.
		assertEquals("[单位SA" + RUN + ", 单位SB" + RUN + "]", values(sums, "ou_name").toString());
		Map<String, Object> sa = sums.get(0);
		// SA's year area includes SG below it: 200 + 300 = 500. Its March area is only SA's own
		// 200, and its contracts sum to 100 + 100 = 200.
		assertEquals(500.0, sa.get("area_y"));
		assertEquals(200.0, sa.get("area_m"));
		assertEquals(200.0, sa.get("total_y"));
		assertEquals(25.0, sa.get("prop"));
		assertEquals(0.0, sums.get(1).get("total_y"));
	}
}
