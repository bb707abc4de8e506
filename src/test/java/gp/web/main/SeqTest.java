/*
 * Tests the code-generation endpoint test/testSeq.do using rules inserted directly into
 * code_gen_rule and cgr_detail. The first test checks a separate counter for each instance code
 * and when edits to a rule's text take effect. The second checks that two threads drawing at the
 * same time never receive the same code.
 */
package gp.web.main;

import static gp.WebApp.sql;
import static gp.web.main.Dyn.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import gp.WebApp;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.junit.BeforeClass;
import org.junit.Test;

public class SeqTest {
	@BeforeClass
	public static void start() throws Exception {
		Dyn.start();
	}

	/** A rule: fixed text, the instance code, then a 4-digit sequence reserved jmp values at a time. */
	static String rule(String code, int jmp) throws Exception {
		sql("insert into code_gen_rule (code, name) values ('" + code + "', '测试')");
		// A subquery rather than a fetched id, so each detail insert finds the rule by its code.
		String cgr = "(select cgr_id from code_gen_rule where code = '" + code + "')";
		sql("insert into cgr_detail (cgr_id, fixed_text, order_seq) select " + cgr + ", 'R', 1");
		sql("insert into cgr_detail (cgr_id, uparam_type, order_seq) select " + cgr + ", 'inst', 2");
		// The sequence row has no fixed text; its len of 4 pads seed 1 to the 0001 the tests
		// expect.
		sql("insert into cgr_detail (cgr_id, len, seed, step, step_jmp, order_seq) select " + cgr + ", 4, 1, 1, " + jmp + ", 3");
		return code;
	}

	static String next(String code, String inst) throws Exception {
		// The generated code comes back in the "message" field of the JSON reply.
		return (String) WebApp.get("test/testSeq.do", "cgrCode", code, "instCode", inst).get("message");
	}

	@Test
	public void nextCodesPerRuleAndInstance() throws Exception {
		String bk = next("business_key_cg", "default");
		assertTrue(bk, bk.matches("BK" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + "\\d{6}"));

		String r = rule("n" + uniq, 1);
		assertEquals("R0001", next(r, "default"));
		// Instance "a" appears between R and the digits and has its own counter, so it starts at
		// 0001 while the default instance goes on to 0002.
		assertEquals("Ra0001", next(r, "a"));
		assertEquals("R0002", next(r, "default"));
		assertEquals("Ra0002", next(r, "a"));

		Object cgr = sql("select cgr_id from code_gen_rule where code = '" + r + "'");
		Object id = sql("select id from cgr_detail where fixed_text = 'R' and cgr_id = " + cgr);
		// The number keeps climbing through all three edits and only the leading text changes: the
		// update through testUpdate.do shows at once, the direct SQL update is not seen until
		// clearSeq.do runs.
		WebApp.post("test/testUpdate.do", "data", "[{\"id\":" + id + ",\"cgr_id\":" + cgr + ",\"fixed_text\":\"Q\",\"order_seq\":1}]");
		assertEquals("Q0003", next(r, "default"));
		sql("update cgr_detail set fixed_text = 'P' where id = " + id);
		assertEquals("Q0004", next(r, "default"));
		WebApp.get("test/clearSeq.do", "cgrCode", r);
		assertEquals("P0005", next(r, "default"));
	}

	@Test
	public void twoThreadsDrawingFromOneRuleNeverRepeat() throws Exception {
		// A jump of 2 makes each thread take values two at a time, which is what the concurrent
		// draws test.
		final String r = rule("t" + uniq, 2);
		final Set<String> codes = Collections.synchronizedSet(new HashSet<String>());
		// A one-slot array so the anonymous threads can hand back an exception; a second failure
		// would overwrite the first.
		final Exception[] failed = new Exception[1];
		Thread[] th = new Thread[2];
		for (int i = 0; i < th.length; i++) {
			th[i] = new Thread() {
				public void run() {
					try {
						for (int n = 0; n < 40; n++)
							codes.add(next(r, "x"));
					} catch (Exception e) {
						failed[0] = e;
					}
				}
			};
			th[i].start();
		}
		for (Thread t : th)
			t.join();
		assertEquals(null, failed[0]);
		// 2 threads × 40 draws = 80, so a set of exactly 80 means no code came out twice.
		assertEquals(80, codes.size());
	}
}
