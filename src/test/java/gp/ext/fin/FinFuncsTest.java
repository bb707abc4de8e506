/*
 * Tests the finance functions reached through platform/FinFuncs.act. Each test first writes ledger
 * rows straight into the NG or SE databases with sql, then posts function calls through call and
 * checks the answer's success, data and message. Keys get the per-run suffix RUN, so sums from
 * earlier runs' rows in the same databases don't mix in. The databases are named by a ledger code
 * followed by the year: ng00012012 and se0012012 here, and the failure case expects none2012.
 */
package gp.ext.fin;

import static gp.WebApp.post;
import static org.junit.Assert.assertEquals;

import gp.WebApp;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.core.io.ClassPathResource;
import org.springframework.core.io.support.PropertiesLoaderUtils;

/** Report finance functions over the NG and SE ledger stand-in (stubs/sql/ledgers.sql), as report pages post them. */
public class FinFuncsTest {
	/**
	 * nanoTime modulo 100,000,000, written in base 36, gives a suffix of at most six characters
	 * that differs from run to run.
	 */
	static final String RUN = Long.toString(System.nanoTime() % 100000000L, 36);

	@BeforeClass
	public static void start() throws Exception {
		// The server must be up before call posts to it, so this runs once before any test.
		WebApp.start();
	}

	/** Runs statements on database name (the application's own when null) of the server config/jdbc.properties names. */
	public static void sql(String name, String... stmts) throws Exception {
		// The same URL, user and password the application uses, so the rows land where the server
		// reads them.
		Properties p = PropertiesLoaderUtils.loadProperties(new ClassPathResource("config/jdbc.properties"));
		String url = p.getProperty("jdbc.databaseurl");
		try (Connection c = DriverManager.getConnection(name == null ? url : url.replaceFirst("/[^/?]+\\?", "/" + name + "?"),
				p.getProperty("jdbc.username"), p.getProperty("jdbc.password")); Statement st = c.createStatement()) {
			// Statements run in the given order on one connection. A failing one throws, the rest
			// are skipped, and try-with-resources closes the statement and connection.
			for (String s : stmts)
				st.execute(s);
		}
	}

	/**
	 * kv alternates key and value. Keys must be Strings, an odd count throws
	 * ArrayIndexOutOfBoundsException, and a repeated key keeps its last value. The map travels as
	 * one JSON string in the data parameter, with method callFunc.
	 */
	public static Map<String, Object> call(Object... kv) throws Exception {
		Map<String, Object> data = new HashMap<String, Object>();
		for (int i = 0; i < kv.length; i += 2)
			data.put((String) kv[i], kv[i + 1]);
		return post("platform/FinFuncs.act", "method", "callFunc", "data", WebApp.JSON.writeValueAsString(data));
	}

	@Test
	public void ngSumsAndListsFromTheLedgerOfTheYear() throws Exception {
		// A user and organisation code unique to this run, so the sums below count only this
		// test's rows.
		String u = "u" + RUN, o = "o" + RUN;
		// Links the user to ledger ng0001 and records the year 2012. insert ignore keeps a 2012
		// row left from an earlier run from failing the statement.
		sql("NGSoft", "insert into ngusers values ('" + u + "', 'ng0001')", "insert ignore into ngyeardb_for_org values (2012)");
		// In month 04, account 220201 with department 5703 has debits 1000.25 and 234.25 and a
		// credit of 10. The rows for 5701 and for 220202 must stay out of the department-filtered
		// sums.
		sql("ng00012012", "insert into gl_trn04 (ocode, ac_code, tr_dept, uyear, tr_de, tr_cr) values ('" + o + "', '220201', '5703', 2012, 1000.25, 0),"
				+ " ('" + o + "', '220201', '5703', 2012, 234.25, 10), ('" + o + "', '220201', '5701', 2012, 5, 0), ('" + o + "', '220202', '5703', 2012, 7, 0)",
				"insert into gl_post values ('" + o + "', 1, 1, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0)",
				"insert into gl_dept values ('" + o + "', '5703', 'sales'), ('" + o + "', '5701', 'office')");
		// Parameters shared by every call in this test; append adds the month and function name
		// per call.
		Object[] fn = { "dscode", "NG", "software", "NG", "ucode", u, "ocode", o, "year", "2012", "ac_code", "220201", "tr_dept", "5703" };

		// JFE sums the debits of matching rows: 1000.25 + 234.25 = 1234.50, answered as a
		// two-decimal string. Month 4 and 04 are both accepted.
		Map<String, Object> jfe = call(append(fn, "month", "4", "funName", "JFE"));
		assertEquals(true, jfe.get("success"));
		assertEquals("1234.50", jfe.get("data"));
		assertEquals("调用函数[JFE]成功!", jfe.get("message"));
		// no month: the first period not yet open (04)
		assertEquals("10.00", call(append(fn, "month", "@", "funName", "DFE")).get("data"));

		// Both departments of the organisation come back, ordered by code.
		Map<String, Object> depts = call(append(fn, "month", "04", "funName", "deptlist"));
		assertEquals(true, depts.get("success"));
		assertEquals(Arrays.asList("5701", "5703"), codes(depts.get("data"), "d_code"));
		// Grouped by d_code over the two listed departments, the sums keep that order: 5701 has
		// 5.00, and 5703 has 1000.25 + 234.25 = 1234.50.
		Map<String, Object> chart = call(append(fn, "month", "04", "funName", "chartJFE", "groupStr", "('5701','5703')", "groupType", "d_code", "compareType", ""));
		assertEquals(Arrays.asList("5.00", "1234.50"), codes(chart.get("data"), "sum"));

		// offsets of 220201 against 1001 in months 01 and 02
		for (String t : new String[] { "gl_trn01", "gl_trn02" })
			sql("ng00012012", "insert into " + t + " (ocode, ac_code, opp_ac_code, tr_dept, uyear, tr_de, tr_cr) values ('" + o + "', '220201', '1001', '5703', 2012, 10, 0),"
					+ " ('" + o + "', '1001', '220201', '5703', 2012, 0, 10)");
		sql("ng00012012", "insert into gl_def values (1, '" + o + "', '1')");
		// Each of months 01 and 02 holds a debit of 10 on 220201 against 1001. Cumulative to 02
		// gives 20.00, and the credit side comes out negative as -20.00.
		assertEquals("20.00 -20.00", call(append(fn, "month", "02", "funName", "LJJZJE", "opp_ac_code", "1001")).get("data") + " "
				+ call(append(fn, "month", "02", "funName", "LJDZJE", "opp_ac_code", "1001")).get("data"));
		// the month's offsets, with the signs of the cumulative ones
		assertEquals("10.00 -10.00", call(append(fn, "month", "02", "funName", "JZJE", "opp_ac_code", "1001")).get("data") + " "
				+ call(append(fn, "month", "02", "funName", "DZJE", "opp_ac_code", "1001")).get("data"));
	}

	@Test
	public void ngYearAfterTheNewestReadsTheAccountSetsOwnLedger() throws Exception {
		// The user is linked to ng00012012 itself, and the year 2999 has no database, yet the
		// debit of 8 written there is still found.
		String u = "y" + RUN;
		sql("NGSoft", "insert into ngusers values ('" + u + "', 'ng00012012')");
		sql("ng00012012", "insert into gl_trn04 (ocode, ac_code, uyear, tr_de, tr_cr) values ('" + u + "', '220201', 2999, 8, 0)");
		try {
			assertEquals("8.00", call("dscode", "NG", "software", "NG", "ucode", u, "ocode", u, "year", "2999", "month", "4", "ac_code", "220201", "funName", "JFE").get("data"));
		} finally {
			// Removes this test's rows even when the assertion fails, so no year-2999 rows are
			// left behind.
			sql("NGSoft", "delete from ngusers where ucode = '" + u + "'");
			sql("ng00012012", "delete from gl_trn04 where ocode = '" + u + "'");
		}
	}

	@Test
	public void seSumFromTheLedgerOfTheYear() throws Exception {
		String ac = "a" + RUN;
		// In month 4 the debits are 20.5 + 1 = 21.5. The month-5 row of 100 and the credit of 3
		// are outside JFE.
		sql("se0012012", "insert into gl_trn values (4, '" + ac + "', 20.5, 0), (4, '" + ac + "', 1, 3), (5, '" + ac + "', 100, 0)");
		Map<String, Object> jfe = call("dscode", "SE", "software", "SE", "ucode", "se001", "year", "2012", "month", "4", "ac_code", ac, "funName", "JFE");
		assertEquals("21.50", jfe.get("data"));
	}

	@Test
	public void unknownSoftwareOrLedgerAnswersAnError() throws Exception {
		// Only the software is given; the error message names it.
		Map<String, Object> ret = call("software", "XY", "funName", "JFE");
		assertEquals(false, ret.get("success"));
		assertEquals("无法支持所指定的软件[XY]", ret.get("message"));
		// No ledger exists for ucode none, and the message carries the name it looked for: the
		// code followed by the year.
		ret = call("dscode", "SE", "software", "SE", "ucode", "none", "year", "2012", "month", "4", "ac_code", "1", "funName", "JFE");
		assertEquals(false, ret.get("success"));
		assertEquals(true, ((String) ret.get("message")).contains("none2012"));
	}

	/**
	 * Gives a new array holding a then b; a itself is unchanged. copyOf pads with nulls that
	 * arraycopy then overwrites, so 14 plus 4 elements gives 18.
	 */
	static Object[] append(Object[] a, Object... b) {
		Object[] r = Arrays.copyOf(a, a.length + b.length);
		System.arraycopy(b, 0, r, a.length, b.length);
		return r;
	}

	/**
	 * rows must be the list of maps the JSON answer holds. Order is kept, and a row without key
	 * adds null.
	 */
	@SuppressWarnings("unchecked")
	static List<Object> codes(Object rows, String key) {
		List<Object> r = new java.util.ArrayList<Object>();
		for (Map<String, Object> row : (List<Map<String, Object>>) rows)
			r.add(row.get(key));
		return r;
	}
}
