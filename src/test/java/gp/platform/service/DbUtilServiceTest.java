/*
 * Drives DbUtilService over HTTP after one admin sign-in per class. It covers free SQL on a data
 * source chosen by code, a data center's stored SQL, and insert, update, delete, paged select and
 * chart queries on a form table that the test creates and drops. forms wraps a FormsService method
 * in the test dispatcher's service and method parameters. RUN keeps the account codes and table
 * names of one run apart from those of earlier runs.
 */
package gp.platform.service;

import static gp.WebApp.get;
import static gp.WebApp.send;
import static gp.ext.fin.FinFuncsTest.call;
import static gp.ext.fin.FinFuncsTest.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import gp.WebApp;

import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

/** DbUtilService under the forms service and the test endpoints that reach it now (test/DynCallSrv.do, DynCallCURD.do). */
@SuppressWarnings("unchecked")
public class DbUtilServiceTest {
	/**
	 * The nanosecond clock modulo 100000000, written in base 36, has at most six characters, which
	 * keeps generated names short.
	 */
	static final String RUN = Long.toString(System.nanoTime() % 100000000L, 36);

	@BeforeClass
	public static void start() throws Exception {
		WebApp.start();
		WebApp.post("main/login.do", "login_id", "admin", "pwd", "admin");
	}

	static Map<String, Object> forms(String dispatcher, String method, Object... kv) throws Exception {
		// The first four slots hold the service and method pairs and the caller's pairs follow, so
		// kv must alternate between key and value.
		Object[] q = new Object[kv.length + 4];
		q[0] = "service"; q[1] = "gp.web.frm.service.FormsService"; q[2] = "method"; q[3] = method;
		System.arraycopy(kv, 0, q, 4, kv.length);
		return get("test/" + dispatcher + ".do", q);
	}

	@Test
	public void freeQueriesOnADataSourceChosenByCode() throws Exception {
		String ac = "1002" + RUN;
		// Two rows of 12.5 are added for one account, so the endpoint's sum shows as 25.00.
		sql("ng00012012", "insert into gl_trn01 (ocode, ac_code, uyear, tr_de) values ('x', '" + ac + "', 2012, 12.5), ('x', '" + ac + "', 2012, 12.5)");
		try {
			String body = new String(send("GET", "test/getDSData_JSON_BySql.do", null, null), "UTF-8");
			// The body is matched as raw text, including the comma before the closing brace.
			assertTrue(body, body.contains("{\"ac_code\":\"" + ac + "\",\"sm\":\"25.00\",}"));
		} finally {
			sql("ng00012012", "delete from gl_trn01 where ac_code = '" + ac + "'");
		}
		// the application's own data source, second page of one row
		Object[] page = { "QUERY_SQL", "select ds_code from ext_data_source where ds_code in ('NG', 'SE') order by ds_code",
				"DATASOURCE_CODE", "", "usePaging", "true", "start", "1", "limit", "1" };
		Map<String, Object> ret = forms("DynCallSrv", "executeQuery", page);
		Map<String, Object> result = (Map<String, Object>) ret.get("data");
		assertEquals("[{ds_code=SE}]", result.get("DATA_ROWS").toString());
		assertEquals("varchar", ((List<Map<String, Object>>) result.get("DATA_FIELDS")).get(0).get("datatype"));
		// DynCallCURD puts the full row count, 2, at the top of its answer, while DynCallSrv nests
		// its result under data.
		assertEquals(2, forms("DynCallCURD", "executeQuery", page).get("total"));

		// a data center's stored SQL, its #{} bound to the request's parameters
		ret = WebApp.post("gp/dc/dsCenterService.do", "method", "previewDsSqlQuery", "QUERY_SQL",
				"select db_name from ext_data_source where ds_code = #{code}", "code", "NG");
		assertEquals("[{db_name=NGSoft}]", ret.get("data").toString());

		// An unknown code fails the call with success false and a message that names the code.
		ret = forms("DynCallSrv", "executeQuery", "QUERY_SQL", "select 1", "DATASOURCE_CODE", "nope");
		assertEquals(false, ret.get("success"));
		assertEquals("未找到数据源[nope]", ret.get("message"));
	}

	static String rec(String tbl, Object... fv) {
		// Builds one table's record as JSON text from alternating field and value arguments, and
		// quotes every value as a string, numbers included.
		StringBuilder sb = new StringBuilder("{\"TABLE_NAME\":\"" + tbl + "\",\"TABLE_FIELDS\":[");
		for (int i = 0; i < fv.length; i += 2)
			sb.append(i == 0 ? "" : ",").append("{\"FIELD_CODE\":\"" + fv[i] + "\",\"FIELD_VALUE\":\"" + fv[i + 1] + "\"}");
		return sb.append("]}").toString();
	}

	@Test
	public void rowsOfAFormTable() throws Exception {
		// The form code maps to the table frmt_ plus that code, and an empty dscode selects the
		// application's own data source.
		String code = "t" + RUN, t = "frmt_" + code, tbl = "{\"code\":\"" + code + "\",\"dscode\":\"\"}";
		sql(null, "create table " + t + " (pk_id int not null auto_increment primary key, name varchar(20), amt decimal(10,2))");
		assertEquals(true, forms("DynCallSrv", "existsFormTable", "data", tbl).get("data"));

		Map<String, Object> ins = forms("DynCallSrv", "submitFormData", "data", "{\"INSERT_DATA\":[" + rec(t, "name", "a", "amt", 1) + ","
				+ rec(t, "name", "b", "amt", 2) + "," + rec(t, "name", "c", "amt", 3) + "]}");
		// Inserted rows come back under the form code, in the order sent, each with its generated
		// pk_id.
		List<Map<String, Object>> rows = (List<Map<String, Object>>) ((Map<String, Object>) ins.get("data")).get(code);
		Object a = rows.get(0).get("pk_id"), c = rows.get(2).get("pk_id");
		// auto_increment makes the third row's key equal to the first row's key plus two.
		assertEquals(((Number) a).longValue() + 2, ((Number) c).longValue());
		// One submit carries a delete and an update: row c is removed and row a's amt becomes 5.
		assertEquals(true, forms("DynCallSrv", "submitFormData", "data", "{\"DELETE_DATA\":[" + rec(t, "pk_id", c) + "],\"UPDATE_DATA\":["
				+ rec(t, "pk_id", a, "amt", 5) + "]}").get("success"));

		Object[] page = { "usePaging", "true", "start", "1", "limit", "1", "data",
				"{\"SELECT_DATA\":{\"TABLE_NAME\":\"" + t + "\",\"TABLE_FIELDS\":[{\"FIELD_CODE\":\"name\"}],\"WHERE_STR\":\"amt > 1\"}}" };
		// Now a has amt 5 and b has amt 2, so amt > 1 matches two rows, and the one-row page at
		// offset 1 holds b.
		assertEquals("[{name=b}]", ((Map<String, Object>) forms("DynCallSrv", "selectFormData", page).get("data")).get("TABLE_DATA").toString());
		assertEquals(2, forms("DynCallCURD", "selectFormData", page).get("total"));
		// chart data selects no data source: after a request on an SE ledger the thread must be back on the own one
		for (int i = 0; i < 3; i++) {
			call("dscode", "SE", "software", "SE", "ucode", "se001", "year", "2012", "month", "4", "ac_code", "x", "funName", "JFE");
			Map<String, Object> chart = forms("DynCallCURD", "SELECTCHARTFFDATA", "map", "{\"TABLE_NAME\":\"" + t
					+ "\",\"TABLE_FIELDS\":[{\"FIELD_CODE\":\"name\"},{\"FIELD_CODE\":\"sum(amt) as s\"}],\"GROUP_STR\":\"name\",\"COMPARE_TYPE\":\"name:a\"}");
			// Only row a is left, with amt 5, so the grouped sum gives a single row.
			assertEquals("[{s=5.0, name=a}]", String.valueOf(chart.get("data")));
		}

		assertEquals(true, forms("DynCallSrv", "dropFormTable", "data", tbl).get("success"));
		// After the drop through the service, existsFormTable answers false.
		assertEquals(false, forms("DynCallSrv", "existsFormTable", "data", tbl).get("data"));
	}
}
