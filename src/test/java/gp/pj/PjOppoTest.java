/*
 * Tests the opportunity workflow under gp/pj: submitting, fuzzy search over project and customer
 * names, joining a duplicate into a main group, committing (which rejects joined rows), winning,
 * losing, assigning, editing, deleting, and the check run by PjTimerTask. oppo adds an opportunity
 * dated a given number of days back, and found turns search hits into id-plus-status strings, so
 * one assertion checks both. Each test uses a fresh customer name from Pj.word, so searches see
 * only its own opportunities. notices counts admin's notice rows straight from the database.
 */
package gp.pj;

import static gp.pj.Pj.call;
import static gp.pj.Pj.list;
import static gp.pj.Pj.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import gp.WebApp;
import gp.pj.oppo.service.PjTimerTask;
import gp.util.WebUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

public class PjOppoTest {
	/**
	 * Unlike GinYerTest, the login result isn't asserted here; the creator check in oppo catches a
	 * failed sign-in.
	 */
	@BeforeClass
	public static void signIn() throws Exception {
		WebApp.start();
		WebApp.post("main/login.do", "login_id", "admin", "pwd", "admin");
	}

	/**
	 * qdate is now minus daysAgo days. For 58 days that is 58 × 86,400,000 = 5,011,200,000 ms,
	 * beyond int range, so the long literal is needed. Gives the row as re-read from
	 * getPjOppoList, with the server-set columns.
	 */
	static Map<String, Object> oppo(String pj, String cst, int daysAgo) throws Exception {
		Map<String, Object> o = new HashMap<String, Object>();
		o.put("pj_name", pj);
		o.put("cst_co_name", cst);
		o.put("ou_code", "0100");
		o.put("qdate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - daysAgo * 86400000L)));
		Map<String, Object> added = rows("Oppo.do", "addPjOppo", o);
		assertEquals("admin", added.get("creator"));
		return list("Oppo.do", "getPjOppoList", "pj_op_id", added.get("pj_op_id")).get(0);
	}

	/**
	 * Each hit becomes id and status joined, such as 42 and B giving "42B". Server order is kept,
	 * since tests check which hit comes first; a hit without status throws NullPointerException.
	 */
	static List<Object> found(String pj, String cst) throws Exception {
		List<Object> ids = new ArrayList<Object>();
		for (Map<String, Object> hit : list("OppoService.do", "fuzzSearch", "pj_name", pj, "cst_co_name", cst))
			ids.add(hit.get("pj_op_id") + hit.get("status").toString());
		return ids;
	}

	@Test
	public void fuzzySearchFindsANearDuplicateNameAndNotAnUnrelatedOne() throws Exception {
		String cst = Pj.word();
		// Both share the customer name, so searches can tell the two project names apart.
		Map<String, Object> near = rows("Oppo.do", "submitPjOppo", oppo("阳光花园二期住宅工程", cst, 1));
		Map<String, Object> other = rows("Oppo.do", "submitPjOppo", oppo("滨江大桥维修加固", cst, 1));
		assertEquals("B", near.get("status"));
		// op_group is HS plus the id padded to eight digits: id 1234 gives HS00001234.
		assertEquals(String.format("HS%08d", near.get("pj_op_id")), near.get("op_group"));
		rows("Oppo.do", "submitPjOppo", near); // a second submit replaces its index entry
		List<Object> ids = found("阳光花园二期住宅项目", cst);
		assertTrue(ids.contains(near.get("pj_op_id") + "B"));
		// Exactly one hit shows the resubmitted opportunity isn't listed twice, and that the
		// unrelated name isn't matched.
		assertEquals(1, ids.size());
		assertEquals("[" + other.get("pj_op_id") + "B]", found("大桥加固", cst).toString());
	}

	@Test
	public void fuzzySearchReadsNamesAsTextAndPutsTheClosestFirst() throws Exception {
		String cst = Pj.word();
		Object near = rows("Oppo.do", "submitPjOppo", oppo("临江花园二期住宅工程", cst, 1)).get("pj_op_id");
		// The far one's customer name has extra text before cst, and it is still found by cst.
		Object far = rows("Oppo.do", "submitPjOppo", oppo("临江大桥维修加固", "zz " + cst, 1)).get("pj_op_id");
		assertEquals("[" + near + "B, " + far + "B]", found("临江花园二期住宅项目", cst).toString());
		// The closer project name comes first for each query, so the order flips with the query.
		assertEquals("[" + far + "B, " + near + "B]", found("临江大桥维修加固A/B段", cst).toString());
	}

	@Test
	public void jointMergesADuplicateIntoTheMainGroupAndCommitRejectsIt() throws Exception {
		String cst = Pj.word();
		Map<String, Object> main = rows("Oppo.do", "submitPjOppo", oppo("海港物流中心仓库", cst, 1));
		Map<String, Object> sub = rows("Oppo.do", "submitPjOppo", oppo("海港物流中心仓储", cst, 1));
		Object subId = sub.get("pj_op_id");
		// Starting a join shows the opportunity in search with status F.
		assertEquals("success", call("OppoService.do", "startJoint", "pj_op_id", subId));
		assertTrue(found("海港物流", cst).contains(subId + "F"));
		// Matching "pj_op_id=" + id + "," in the maps' text keeps id 12 from matching 123.
		assertTrue(list("Oppo.do", "getPjOppoJointListByOu", "ou_code", "0100").toString().contains("pj_op_id=" + subId + ","));
		assertTrue(list("Oppo.do", "getPjOppoJointList").toString().contains("pj_op_id=" + subId + ","));
		// The joined opportunity takes the main one's op_group.
		Map<?, ?> joint = (Map<?, ?>) call("OppoService.do", "jointPjOppo", "mainjoint", main.get("pj_op_id"), "subjoint", subId);
		assertEquals(main.get("op_group"), joint.get("op_group"));
		// Joining with sub id 0 fails.
		assertEquals(false, WebApp.post("gp/pj/OppoService.do", "method", "jointPjOppo", "mainjoint", main.get("pj_op_id"), "subjoint", 0).get("success"));
		// the merged row is found once, in its new status
		List<Object> hits = found("海港物流", cst);
		assertEquals(2, hits.size());
		assertTrue(hits.containsAll(Arrays.asList(main.get("pj_op_id") + "B", subId + "B")));

		// Committing the main opportunity gives it valid_status 01. The joined one becomes status
		// D with 03, and search then finds only the main one, now with status C.
		Map<String, Object> committed = rows("Oppo.do", "commitPjOppo", main);
		assertEquals("01", committed.get("valid_status"));
		Map<String, Object> rejected = list("Oppo.do", "getPjOppoWrapList", "pj_op_id", subId).get(0);
		assertEquals("D", rejected.get("status"));
		assertEquals("03", rejected.get("valid_status"));
		assertEquals("[" + main.get("pj_op_id") + "C]", found("海港物流", cst).toString());

		// Passing the rejected row to ifcanPjOppo sets op_status E in the detail.
		rows("Oppo.do", "ifcanPjOppo", rejected);
		assertEquals("E", list("Oppo.do", "getPjDetailByOpId", "pj_op_id", subId).get(0).get("op_status"));
	}

	@Test
	public void winLoseReassignWithANoticeUpdateAndDelete() throws Exception {
		// The name carries a unique word, so the notice count below sees only this test's notice.
		String name = "城东学校扩建" + Pj.word();
		Map<String, Object> o = oppo(name, Pj.word(), 1);
		Object id = o.get("pj_op_id");
		assertEquals("success", call("OppoService.do", "winPjOppo", "pj_op_id", id));
		assertEquals("Y", list("Oppo.do", "getPjDetailByOpId", "pj_op_id", id).get(0).get("win_status"));
		call("OppoService.do", "losePjOppo", "pj_op_id", id);
		assertEquals("N", list("Oppo.do", "getPjDetailByOpId", "pj_op_id", id).get(0).get("win_status"));

		// Assigning to unit 0200 moves the opportunity there and sends admin exactly one notice
		// that names it.
		assertEquals("success", call("OppoService.do", "assignPjOppo", "pj_op_id", id, "assign_ou_code", "0200"));
		assertEquals("0200", list("Oppo.do", "getPjOppoList", "pj_op_id", id).get(0).get("ou_code"));
		assertEquals(1, notices("工程信息被指派提醒", name));

		o = list("Oppo.do", "getPjOppoList", "pj_op_id", id).get(0);
		o.put("pj_name", name + "二期");
		rows("Oppo.do", "updatePjOppo", o);
		assertEquals(name + "二期", list("Oppo.do", "getPjOppoList", "pj_op_id", id).get(0).get("pj_name"));
		rows("Oppo.do", "deletePjOppo", o);
		assertEquals(0, list("Oppo.do", "getPjOppoList", "pj_op_id", id).size());
	}

	@Test
	public void nightlyCheckRatesCommittedOpportunitiesByAgeAndWarnsBeforeExpiry() throws Exception {
		// Ages of 10, 58 and 70 days are expected to come out as 01, 02 and 03.
		int[] days = { 10, 58, 70 };
		String[] expect = { "01", "02", "03" };
		Object[] ids = new Object[3];
		String name = "夜检" + Pj.word();
		for (int i = 0; i < 3; i++)
			ids[i] = rows("Oppo.do", "commitPjOppo", oppo(name + days[i], Pj.word(), days[i])).get("pj_op_id");
		// Runs the check at once by calling the Spring bean.
		WebUtil.getAppCtx().getBean(PjTimerTask.class).process();
		for (int i = 0; i < 3; i++)
			assertEquals(expect[i], list("Oppo.do", "getPjOppoList", "pj_op_id", ids[i]).get(0).get("valid_status"));
		// Only the 58-day opportunity gets an expiry warning; the 10-day one gets none.
		assertEquals(1, notices("工程信息申请到期预警", name + 58));
		assertEquals(0, notices("工程信息申请到期预警", name + 10));
	}

	/**
	 * Counts rows in nc for admin with this title whose description holds pj followed by a space.
	 * The space keeps a name ending in 5 from also matching one ending in 58.
	 */
	static int notices(String title, String pj) {
		return new JdbcTemplate(WebUtil.getAppCtx().getBean(DataSource.class)).queryForObject(
				"select count(*) from nc where user_code = 'admin' and title = ? and description like ?", Integer.class, title,
				"%" + pj + " %");
	}
}
