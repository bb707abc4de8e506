/*
 * Drives the forms service over HTTP the way pages call it, through the test dispatchers, after
 * starting the web app once and logging in as admin. `call` builds the parameter list, `use`
 * asserts success and returns the answer's data, and `put`, `sj`, `obj`, `js` and `arr` wrap
 * key-value pairs as JSON. Each test makes its own registry, tables and fields, with codes made
 * unique by `RUN` and the counter `n`, so tests neither meet each other's rows nor rows left by
 * earlier runs. Every test depends on the admin session opened in `start`; the one test that logs
 * in as another user restores admin in its `finally`.
 */
package gp.web.frm;

import static gp.WebApp.JSON;
import static gp.WebApp.get;
import static gp.WebApp.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import gp.WebApp;
import gp.ext.fin.FinFuncsTest;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

/** The forms service as pages reach it: test/DynCallCURD.do and DynCallSrv.do with service=gp.web.frm.service.FormsService. */
@SuppressWarnings("unchecked")
public class FormsTest {
	/**
	 * Suffix for this run: `nanoTime` modulo 100000000 written in base 36, at most six digits,
	 * since 36^6 is above 100000000.
	 */
	static final String RUN = Long.toString(System.nanoTime() % 100000000L, 36);
	/**
	 * Never reset, so it is shared by every test in the class; each `code` call takes the next
	 * value, which keeps codes distinct within a run.
	 */
	static int n;

	@BeforeClass
	public static void start() throws Exception {
		// The server must be running before the login, and every later call runs in the admin
		// session opened here.
		WebApp.start();
		post("main/login.do", "login_id", "admin", "pwd", "admin");
	}

	/** test/(dispatcher).do on the forms service, or on gp.wf.service.Gwf* or gp.web.main.service.* */
	static Map<String, Object> call(String dispatcher, String service, String method, Object... kv) throws Exception {
		// The first four slots hold the service and method pairs, and `kv` follows unchanged. For
		// example, `call("DynCallCURD", null, "getFrmRegList", "code", "r1")` sends
		// `service=gp.web.frm.service.FormsService`, `method=getFrmRegList`, `code=r1`.
		Object[] q = new Object[kv.length + 4];
		// A null service means the forms service. Names starting with `Gwf` go under
		// `gp.wf.service`, and any other name goes under `gp.web.main.service`, so `"CodeService"`
		// becomes `gp.web.main.service.CodeService`.
		q[0] = "service"; q[1] = service == null ? "gp.web.frm.service.FormsService" : (service.startsWith("Gwf") ? "gp.wf.service." : "gp.web.main.service.") + service;
		q[2] = "method"; q[3] = method;
		System.arraycopy(kv, 0, q, 4, kv.length);
		return get("test/" + dispatcher + ".do", q);
	}

	/** The answer of a DynCallCURD call, which must succeed. */
	static Object use(String service, String method, Object... kv) throws Exception {
		Map<String, Object> r = call("DynCallCURD", service, method, kv);
		// `success` must equal `Boolean.TRUE`, not the string `"true"`. The server's message is
		// put into the failure text so a failed call shows its reason.
		assertEquals(method + ": " + r.get("message"), true, r.get("success"));
		return r.get("data");
	}

	static Object crud(String method, Object... kv) throws Exception {
		return use(null, method, kv);
	}

	/** DynCallCURD with data: an array of one object of the pairs kv. */
	static Object put(String method, Object... kv) throws Exception {
		// `put("addFrmReg", "code", "x")` sends `data=[{"code":"x"}]`, the one-element array form
		// the CURD add, update and delete methods take.
		return crud(method, "data", arr(kv));
	}

	/** DynCallSrv with data: the object of the pairs kv. */
	static Map<String, Object> sj(String method, Object... kv) throws Exception {
		// Unlike `put`, this sends a bare object, `data={...}`, with no array around it.
		return srv(method, "data", js(kv));
	}

	static Map<String, Object> srv(String method, Object... kv) throws Exception {
		return call("DynCallSrv", null, method, kv);
	}

	static Map<String, Object> obj(Object... kv) {
		// A `LinkedHashMap` keeps the pairs in the given order, so the JSON keys come out in that
		// order. An odd count of arguments throws `ArrayIndexOutOfBoundsException`, and a
		// non-String key throws `ClassCastException`.
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		for (int i = 0; i < kv.length; i += 2)
			m.put((String) kv[i], kv[i + 1]);
		return m;
	}

	static String js(Object... kv) throws Exception {
		return JSON.writeValueAsString(obj(kv));
	}

	static String arr(Object... kv) throws Exception {
		return "[" + js(kv) + "]";
	}

	static List<Map<String, Object>> list(Object data) {
		// The cast is unchecked; a wrong element type only fails later, when a row is read as a
		// map.
		return (List<Map<String, Object>>) data;
	}

	static Map<String, Object> first(Object data) {
		// Throws `IndexOutOfBoundsException` on an empty list, so it is used only where at least
		// one row is required.
		return list(data).get(0);
	}

	static Object[] a(Object... o) {
		// Turns several values into one array so they can fill a single value slot in a key-value
		// list; `js` then writes it as a JSON array.
		return o;
	}

	static Map<String, Object> map(Object data) {
		return (Map<String, Object>) data;
	}

	static void none(Object rows) {
		assertEquals(0, list(rows).size());
	}

	/** The data of a DynCallSrv answer. */
	static Object sd(String method, Object... kv) throws Exception {
		return srv(method, kv).get("data");
	}

	static int id(Object data, String key) {
		// Goes through `Number` because a JSON number may be read back as `Integer` or `Long`.
		return ((Number) first(data).get(key)).intValue();
	}

	/** The values of key in the rows, comma-joined. */
	static String col(Object data, String key) {
		// For rows `[{code:a},{code:b}]` and key `code` it returns `"a,b"`. A missing key gives
		// `"null"`, and no rows give `""`.
		List<String> l = new ArrayList<String>();
		for (Map<String, Object> m : list(data))
			l.add(String.valueOf(m.get(key)));
		return String.join(",", l);
	}

	static String code(String p) {
		// With `RUN` `"abc"` and `n` at 4, `code("r")` gives `"rabc4"` and moves `n` to 5.
		return p + RUN + (n++);
	}

	static int reg() throws Exception {
		return reg(code("r"), "");
	}

	static int reg(String code, String userType) throws Exception {
		// Reads `freg_id` from the first row of the add answer, so the add must echo the stored
		// row back.
		return id(put("addFrmReg", "code", code, "name", "表单" + code, "user_type", userType), "freg_id");
	}

	static int tbl(int freg, String code, String type) throws Exception {
		return id(put("addFrmTbl", "freg_id", freg, "code", code, "name", "表" + code, "type", type, "from_attr", "userdefine", "dscode", ""), "ft_id");
	}

	static void fld(int ft, String code, String datatype, int len, int prec) throws Exception {
		put("addFrmFld", "ft_id", ft, "code", code, "name", code, "datatype", datatype, "len", len, "prec", prec, "nullable", "true", "order_seq", 10);
	}

	static int form(int freg, String code, String type) throws Exception {
		return form(freg, code, type, "");
	}

	/** A table with fields name and amt, made as frmt_code on data source ds. */
	static int form(int freg, String code, String type, String ds) throws Exception {
		// The defined table first gets its default fields from the server; `name` and `amt` come
		// after them. `createFormTable` then builds the physical table `frmt_<code>`, with the
		// columns that `physicalTables` lists.
		int ft = tbl(freg, code, type);
		fld(ft, "name", "varchar", 20, 0);
		fld(ft, "amt", "decimal", 10, 2);
		assertEquals(true, sj("createFormTable", "ft_id", ft, "code", code, "name", code, "dscode", ds).get("success"));
		return ft;
	}

	static Map<String, Object> rec(String code, Object... fv) {
		// Builds the record shape `submitFormData` takes: the physical table name plus a list of
		// `FIELD_CODE`/`FIELD_VALUE` pairs, in the order given.
		List<Map<String, Object>> f = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < fv.length; i += 2)
			f.add(obj("FIELD_CODE", fv[i], "FIELD_VALUE", fv[i + 1]));
		return obj("TABLE_NAME", "frmt_" + code, "TABLE_FIELDS", f);
	}

	static Map<String, Object> insert(Object... recs) throws Exception {
		// All records go in one `INSERT_DATA` array of one request, so they are submitted
		// together.
		return sj("submitFormData", "INSERT_DATA", recs);
	}

	/** A permission row letting admin view content row key of module. */
	static void grant(String module, Object key) throws Exception {
		// Content reads are filtered by these rows, so a test must grant admin view rights before
		// it reads back a report or chart it made.
		use("ContentService", "addCP", "data", arr("cp_module", module, "cp_table_key", key, "tar_type", "user", "tar_id", "admin", "cp_view", "1"));
	}

	static Object sql(String query) throws Exception {
		return sql("", query);
	}

	static Object sql(String ds, String query) throws Exception {
		// `sql(query)` passes an empty data source code, the one that `form` without a data source
		// builds its tables on. The rows come from `DATA_ROWS` inside the answer's data.
		Map<String, Object> r = srv("executeQuery", "QUERY_SQL", query, "DATASOURCE_CODE", ds);
		return map(r.get("data")).get("DATA_ROWS");
	}

	@Test
	public void registry() throws Exception {
		String c = code("r");
		// The registry is filed under type `FORM_BASE`, which the update below keeps.
		int f = reg(c, "FORM_BASE");
		put("updateFrmReg", "freg_id", f, "code", c, "name", "改名", "user_type", "FORM_BASE");
		Map<String, Object> r = first(crud("getFrmRegList", "code", c));
		assertEquals("改名", r.get("name"));
		assertNotNull(r.get("modify_dtm"));
		// `existsFrmRegDownCount` is false while the registry has no table and turns true once one
		// is added.
		assertEquals(false, sd("existsFrmRegDownCount", "freg_id", f));
		tbl(f, code("t"), "MASTER");
		assertEquals(true, sd("existsFrmRegDownCount", "freg_id", f));
		// its code types go with it
		use("CodeService", "addCodeType", "data", arr("type_code", c, "type_name", c, "freg_id", f));
		// Deleting the registry also removes the code type tied to it through `freg_id`, which the
		// last check confirms.
		put("deleteFrmReg", "freg_id", f);
		none(crud("getFrmRegList", "code", c));
		none(use("CodeService", "getCodeTypeList", "type_code", c));
	}

	@Test
	public void tablesGetTheirDefaultFields() throws Exception {
		int f = reg();
		String mc = code("t");
		int m = tbl(f, mc, "MASTER"), d = tbl(f, code("t"), "DETAIL");
		// Master tables start with `pk_id`, `creater` and `create_dtm`, and detail tables start
		// with `pk_id` and `fk_id`. The later field lists in this class depend on these defaults.
		assertEquals("pk_id,creater,create_dtm", col(crud("getFrmFldList", "ft_id", m), "code"));
		assertEquals("pk_id,fk_id", col(crud("getFrmFldList", "ft_id", d), "code"));
		assertEquals(true, crud("isExistsFrmTbl", "code", mc));
		// True for the new detail table, which already holds its two default fields.
		assertEquals(true, sd("existsFrmTblDownCount", "ft_id", d));
		put("updateFrmTbl", "ft_id", m, "code", mc, "name", "主表", "type", "MASTER", "from_attr", "userdefine");
		assertEquals("主表", col(crud("getFrmTblList", "ft_id", m), "name"));
		put("deleteFrmTbl", "ft_id", d);
		// Deleting a table also deletes its fields, and afterwards only the master remains under
		// the registry.
		none(crud("getFrmFldList", "ft_id", d));
		assertEquals(String.valueOf(m), col(crud("getFrmTblList", "freg_id", f), "ft_id"));
	}

	@Test
	public void fields() throws Exception {
		String c = code("r");
		int f = reg(c, "");
		int m = tbl(f, c, "MASTER"), d = tbl(f, code("t"), "DETAIL");
		fld(m, "amt", "decimal", 10, 2);
		// The fields are `pk_id`, `creater`, `create_dtm` and `amt`. `start` 2 with `limit` 2
		// returns the third and fourth, `create_dtm` and `amt`, while `total` still counts all 4.
		Map<String, Object> page = call("DynCallCURD", null, "getFrmFldList", "ft_id", m, "start", 2, "limit", 2);
		assertEquals("create_dtm,amt", col(page.get("data"), "code"));
		assertEquals(4, page.get("total"));
		// `ExisFldCode` answers whether the code is still free, so it is false for an existing
		// field; `isExistsFrmFld` answers the opposite question.
		assertEquals(false, crud("ExisFldCode", "ft_id", m, "code", "amt"));
		assertEquals(true, crud("isExistsFrmFld", "ft_id", m, "code", "amt"));
		Object amt = first(crud("getFrmFldList", "ft_id", m, "code", "amt")).get("ff_id");
		put("updateFrmFld", "ff_id", amt, "code", "amt", "name", "金额", "order_seq", 10);
		assertEquals("金额", col(crud("getFrmFldList", "ft_id", m, "code", "amt"), "name"));
		// The master's code is the registry code `c`. The tree holds that master as `tbl`, and its
		// `data` lists the master's fields first and then the detail's.
		Map<String, Object> tree = first(crud("getFrmFldByTblName", "codes", "[" + c + "]"));
		assertEquals(m, map(tree.get("tbl")).get("ft_id"));
		assertEquals("pk_id,creater,create_dtm,amt,pk_id,fk_id", col(tree.get("data"), "code"));
		// every table's fields, not the last one's
		Map<String, Object> byFreg = map(crud("getFrmFldByFreg", "freg_id", f));
		assertEquals("pk_id,creater,create_dtm,amt,pk_id,fk_id", col(byFreg.get("data"), "code"));
		put("deleteFrmFld", "ff_id", amt);
		// Once `amt` is deleted, its code is free again.
		assertEquals(true, crud("ExisFldCode", "ft_id", m, "code", "amt"));
	}

	@Test
	public void chosenFields() throws Exception {
		int m = tbl(reg(), code("t"), "MASTER");
		// With nothing chosen, the list falls back to all of the table's fields.
		assertEquals("pk_id,creater,create_dtm", col(crud("getChooseFrmFldLists", "ft_id", m), "code"));
		int cf = id(put("addChooseFrmFld", "ft_id", m, "code", "creater"), "cff_id");
		// Once a field is chosen, only the chosen fields are listed.
		assertEquals("creater", col(crud("getChooseFrmFldLists", "ft_id", m), "code"));
		put("updateChooseFrmFld", "cff_id", cf, "ft_id", m, "code", "pk_id");
		assertEquals("pk_id", col(crud("getChooseFrmFldList", "ft_id", m), "code"));
		put("deleteChooseFrmFld", "cff_id", cf);
		none(crud("getChooseFrmFldList", "ft_id", m));
	}

	@Test
	public void renders() throws Exception {
		int f = reg();
		String dc = code("t");
		int m = tbl(f, code("t"), "MASTER"), d = tbl(f, dc, "DETAIL");
		int r = id(put("addFrmRender", "freg_id", f, "code", "edit", "use_type", "help", "master_ftid", m, "master_xml", "<Book/>"), "fr_id");
		put("addFrmRender", "freg_id", f, "code", "list", "use_type", "filter", "detail_ftid", d);
		// Each render is found through the table it names, either as `master_ftid` or as
		// `detail_ftid`.
		assertEquals("edit", col(crud("getFrmRenderListByFt_id", "data", js("ft_id", m)), "code"));
		assertEquals("list", col(crud("getFrmRenderListByFt_id", "data", js("ft_id", d)), "code"));
		// Looking up by the detail table's code returns both renders of the registry, not only the
		// one naming that table.
		assertEquals("edit,list", col(crud("getFrmRenderByCode", "code", dc), "code"));
		put("updateFrmRender", "fr_id", r, "code", "edit", "master_xml", "<Book2/>");
		Map<String, Object> row = first(crud("getFrmRenderList", "fr_id", r));
		assertEquals("<Book2/>", row.get("master_xml"));
		assertNotNull(row.get("modify_dtm"));
		put("deleteFrmRender", "fr_id", r);
		// After the delete, only the `list` render is left under the registry.
		assertEquals("list", col(crud("getFrmRenderList", "freg_id", f), "code"));
	}

	@Test
	public void fieldTemplates() throws Exception {
		String c = code("c"), t = code("T");
		int tpl = id(put("addFldTpl", "tpl_type", t, "fld_code", c, "fld_alias", c + "a", "datatype", "int"), "tpl_id");
		assertEquals(true, crud("isExistsFldTpl", "fld_code", c));
		// Codes and aliases are checked separately, each by its own exists method.
		assertEquals(true, crud("isExistsFldTplAlias", "fld_alias", c + "a"));
		put("updateFldTpl", "tpl_id", tpl, "tpl_type", t, "fld_code", c, "fld_alias", c + "b", "datatype", "int");
		assertEquals(c + "b", col(crud("getFldTplList", "tpl_type", t), "fld_alias"));
		put("deleteFldTpl", "tpl_id", tpl);
		assertEquals(false, crud("isExistsFldTpl", "fld_code", c));
	}

	@Test
	public void subjects() throws Exception {
		int f = reg();
		// A single add call takes both subject rows as a two-element array.
		crud("addFrmSubject", "data", "[" + js("freg_id", f, "ac_code", "1001") + "," + js("freg_id", f, "ac_code", "1002") + "]");
		assertEquals("1001,1002", col(crud("getFrmSubject", "freg_id", f), "ac_code"));
		// Deleting by `freg_id` removes every subject of the registry.
		put("deleteFrmSubject", "freg_id", f);
		none(crud("getFrmSubject", "freg_id", f));
	}

	@Test
	public void attachmentsTakeTheirBytesAlong() throws Exception {
		String name = code("pg");
		// The byte row is inserted directly and then found again by its unique name, since the
		// insert returns no id.
		WebApp.sql("insert into ge_bytearray (pg_name) values ('" + name + "')");
		Object pg = first(sql("select pg_id from ge_bytearray where pg_name = '" + name + "'")).get("pg_id");
		int fa = id(put("addFrmAtt", "ft_id", 1, "pk_id", 7, "pg_id", pg, "att_name", "a.doc"), "fa_id");
		put("updateFrmAtt", "fa_id", fa, "ft_id", 1, "pk_id", 7, "pg_id", pg, "att_name", "b.doc");
		assertEquals("b.doc", col(crud("getFrmAttList", "pg_id", pg), "att_name"));
		// `pg_id` goes with the delete, and the final check shows the byte row is removed along
		// with the attachment.
		put("deleteFrmAtt", "fa_id", fa, "pg_id", pg);
		none(crud("getFrmAttList", "pg_id", pg));
		none(sql("select pg_id from ge_bytearray where pg_name = '" + name + "'"));
	}

	@Test
	public void physicalTables() throws Exception {
		String c = code("t");
		int m = form(reg(), c, "MASTER");
		String def = js("ft_id", m, "code", c, "name", c, "dscode", "");
		assertEquals(true, sd("existsFormTable", "data", def));
		// Columns in order: the three master defaults, then `name` as `varchar(20)` and `amt` as
		// `decimal(10,2)`, both taken from `form`'s field definitions.
		assertEquals("int(11),varchar(64),datetime,varchar(20),decimal(10,2)", col(sql("select column_type from information_schema.columns"
				+ " where table_schema = database() and table_name = 'frmt_" + c + "' order by ordinal_position"), "column_type"));
		insert(rec(c, "name", "a"));
		// made again: dropped first, so empty
		assertEquals(true, sd("createFormTable", "data", def));
		none(sql("select * from frmt_" + c));
		// Dropping uses the same definition as creating, and afterwards the table is reported
		// missing.
		assertEquals(true, srv("dropFormTable", "data", def).get("success"));
		assertEquals(false, sd("existsFormTable", "data", def));
	}

	@Test
	public void readingFormRows() throws Exception {
		int f = reg();
		String c = code("t");
		int m = form(f, c, "MASTER");
		// Amounts 1, 2 and 3 let each filter below keep a known subset of the rows.
		insert(rec(c, "name", "apple", "amt", 1), rec(c, "name", "pear", "amt", 2), rec(c, "name", "plum", "amt", 3));
		String sel = js("SELECT_DATA", obj("WHERE_STR", "amt > 1"), "TABLE_DEFINE", js("ft_id", m, "code", c));
		// `WHERE_STR` `amt > 1` keeps `pear` (2) and `plum` (3).
		assertEquals("pear,plum", col(map(sd("selectFormData", "data", sel)).get("TABLE_DATA"), "name"));
		// With paging, `limit` 1 returns one row, but `total` counts both rows that matched.
		assertEquals(2, srv("selectFormData", "data", sel, "usePaging", "true", "start", "0", "limit", "1").get("total"));
		Map<String, Object> r = srv("selectFormDataByHelp", "data", sel, "fld", "amt,name", "condition", "ea");
		// The `condition` text `"ea"` is searched in the listed fields; of `pear` and `plum`, only
		// `pear` contains it.
		assertEquals("pear", col(map(r.get("data")).get("TABLE_DATA"), "name"));
		// This takes an array of wrappers, each holding a definition under `data`, and answers one
		// result per wrapper.
		r = srv("getSelectDataList", "data", "[" + js("data", sel) + "]");
		assertEquals(true, r.get("success"));
		assertEquals("pear,plum", col(first(r.get("data")).get("TABLE_DATA"), "name"));
		// With `bo_inst_id` `"0"`, `where_str` selects the rows: `amt < 3` gives `apple` and
		// `pear`. `Fields` lists the master's fields in order.
		Map<String, Object> d = map(crud("getFormDataList", "data", js("freg_id", f, "bo_inst_id", "0", "where_str", "amt < 3")));
		assertEquals("apple,pear", col(d.get("TABLE_DATA"), "name"));
		assertEquals("pk_id,creater,create_dtm,name,amt", col(d.get("Fields"), "code"));
		Object pear = first(sql("select pk_id from frmt_" + c + " where name = 'pear'")).get("pk_id");
		// A real `bo_inst_id` selects just the row with that `pk_id`.
		assertEquals("pear", col(map(crud("getFormDataList", "data", js("freg_id", f, "bo_inst_id", String.valueOf(pear)))).get("TABLE_DATA"), "name"));
	}

	@Test
	public void masterThenDetailsWithItsKeyOnTheirDataSource() throws Exception {
		int f = reg();
		String mc = code("t"), dc = code("t");
		form(f, mc, "MASTER", "NG");
		form(f, dc, "DETAIL", "NG");
		// `rowNumber` is sent as a field of the first detail, and the answer echoes it back on
		// that row.
		Map<String, Object> r = sj("submitFormData", "DATASOURCE_CODE", "NG", "INSERT_DATA", a(rec(mc, "name", "m"),
				rec(dc, "fk_id", 0, "name", "d1", "rowNumber", 3), rec(dc, "fk_id", 0, "name", "d2")));
		Map<String, Object> ret = map(r.get("data"));
		// The answer maps each table code to its inserted rows, so the master's new key is read
		// from them.
		Object pk = first(ret.get(mc)).get("pk_id");
		assertEquals(3, first(ret.get(dc)).get("rowNumber"));
		// Both details were sent with `fk_id` 0 and were stored with the master's new key, which
		// shows details are inserted after the master and get its key.
		assertEquals(pk + "," + pk, col(sql("NG", "select fk_id from frmt_" + dc), "fk_id"));
		Object d1 = first(ret.get(dc)).get("pk_id");
		// One submission can carry an update and a delete together; here it renames `d1` and
		// removes the master.
		assertEquals(true, sj("submitFormData", "DATASOURCE_CODE", "NG", "UPDATE_DATA", a(rec(dc, "pk_id", d1, "name", "x")),
				"DELETE_DATA", a(rec(mc, "pk_id", pk))).get("success"));
		none(sql("NG", "select * from frmt_" + mc));
		// Ordered by `pk_id`, `d1` now reads `x` and `d2` is unchanged.
		assertEquals("x,d2", col(sql("NG", "select name from frmt_" + dc + " order by pk_id"), "name"));
		// Tables on `NG` are dropped here; the tests on the default source leave their tables in
		// place.
		for (String c : new String[] { mc, dc })
			sj("dropFormTable", "code", c, "dscode", "NG");
	}

	@Test
	public void aFailingDetailKeepsNothing() throws Exception {
		int f = reg();
		String mc = code("t"), dc = code("t");
		form(f, mc, "MASTER");
		form(f, dc, "DETAIL");
		// The detail names a field its table lacks, so the submission fails.
		Map<String, Object> r = insert(rec(mc, "name", "m"), rec(dc, "fk_id", 0, "nofield", "d1"));
		assertEquals(false, r.get("success"));
		// The master inserted first in the same submission is not kept either.
		none(sql("select * from frmt_" + mc));
	}

	@Test
	public void sentAndReferencedRecordsAreLinked() throws Exception {
		int f = reg();
		String c = code("t");
		int m = form(f, c, "MASTER");
		Map<String, Object> link = obj("freg_id", f, "ft_id", m, "pk_id", 5, "s_freg_id", f, "s_ft_id", m);
		// Records go under `sRec` and links under `relInst`, and the answer's data is the inserted
		// record.
		Map<String, Object> r = sj("submitSendData", "sRec", a(rec(c, "name", "s")), "relInst", a(link));
		assertEquals(true, r.get("success"));
		Object pk = map(r.get("data")).get("pk_id");
		// The link's `s_pk_id` is filled with the new record's key.
		assertEquals(pk, first(crud("getFrmRelInst", "s_ft_id", m)).get("s_pk_id"));
		// This form takes a list of `{rec, relInst}` pairs, and its answer is a list of inserted
		// records.
		r = sj("submitRefData", "sRec", a(obj("rec", rec(c, "name", "r"), "relInst", a(link))));
		assertEquals(true, r.get("success"));
		// Both links are now stored under the same source table, in insert order.
		assertEquals(pk + "," + first(r.get("data")).get("pk_id"), col(crud("getFrmRelInst", "s_ft_id", m), "s_pk_id"));
		// a record into a table that is not there: the one before it is not kept either
		r = sj("submitSendData", "sRec", a(rec(c, "name", "s2"), rec("nope" + RUN, "name", "s")), "relInst", a(link));
		assertEquals(false, r.get("success"));
		none(sql("select * from frmt_" + c + " where name = 's2'"));
		r = sj("submitRefData", "sRec", a(obj("rec", rec("nope" + RUN, "name", "s"), "relInst", a(link))));
		assertEquals(false, r.get("success"));
		// The failure message names the missing table.
		assertTrue(String.valueOf(r.get("message")), String.valueOf(r.get("message")).contains("nope"));
	}

	@Test
	public void aggregatesAndCharts() throws Exception {
		String c = code("t"), u = code("u");
		form(reg(), c, "MASTER");
		// `create_dtm` is set explicitly so that the year and month lookups below see 2012 and
		// 2013.
		insert(rec(c, "name", "a", "amt", 1, "create_dtm", "2012-05-01 00:00:00"), rec(c, "name", "b", "amt", 2, "create_dtm", "2013-06-01 00:00:00"));
		String map = js("TABLE_NAME", "frmt_" + c, "TABLE_FIELDS", a(obj("FIELD_CODE", "name"), obj("FIELD_CODE", "amt")));
		String types = "[" + js("FIELD_CODE", "amt", "datatype", "decimal") + "," + js("FIELD_CODE", "name", "datatype", "varchar") + "]";
		// Fields are handled by type: `decimal` values are summed (1 + 2 = 3.0), and `varchar`
		// values are listed.
		assertEquals("∑amt: 3.0; name: [a, b]; ", crud("FFDATA", "datatypes", types, "map", map));
		assertEquals("∑amt: 3.0; ", crud("FFSUM", "datatypes", types, "map", map));
		// The average is 3 / 2 = 1.5, and the label text comes from the server.
		assertEquals("平均值(amt): 1.5; ", crud("FFAVG", "datatypes", types, "map", map));
		String chart = js("TABLE_NAME", "frmt_" + c, "TABLE_FIELDS", a(obj("FIELD_CODE", "name"), obj("FIELD_CODE", "sum(amt) s")),
				"GROUP_STR", "name", "COMPARE_TYPE", "year:2013");
		// `COMPARE_TYPE` `year:2013` keeps only the row created in 2013, so the grouping returns
		// `b`.
		assertEquals("b", col(crud("SELECTCHARTFFDATA", "map", chart), "name"));
		assertEquals("2012,2013", col(crud("getYear", "TABLE_NAME", "frmt_" + c), "year"));
		assertEquals("05,06", col(crud("getMonth", "TABLE_NAME", "frmt_" + c), "month"));
		insert(rec(c, "name", "l'eau", "amt", 4));
		// A compare value that contains a quote still matches its row.
		assertEquals("l'eau", col(crud("SELECTCHARTFFDATA", "map", chart.replace("year:2013", "name:l'eau")), "name"));
		// These two are only checked to answer with success.
		crud("getDept");
		crud("getOrg");
		Object cid = map(crud("addChartConfig", "data", js("user_code", u, "node_id", 1, "title", "t"))).get("c_id");
		crud("updateChartConfig", "data", js("c_id", cid, "node_id", 2, "title", "t2"));
		// The update changes the title, which reads back as `t2`.
		assertEquals("t2", col(crud("getChartConfig", "c_id", cid), "title"));
		crud("addChartStore", "data", js("c_id", cid, "user_code", u, "chart_data", "[1,2]"));
		assertEquals("[1,2]", col(crud("getChartStore", "user_code", u), "chart_data"));
	}

	@Test
	public void controlsAndScripts() throws Exception {
		int f = reg();
		// The add answers the string `"success"` as its data rather than a row, so the id is found
		// through the list.
		assertEquals("success", sj("addFrmCtl", "freg_id", f, "code", "btn", "name", "按钮", "ctl_type", "button").get("data"));
		Object fc = first(sd("getFrmCtlList", "freg_id", f)).get("fc_id");
		sj("updateFrmCtlScript", "fc_id", fc, "script", "alert(1)");
		sj("updateFrmCtl", "fc_id", fc, "code", "btn2", "name", "按钮", "ctl_type", "button");
		Map<String, Object> ctl = first(sd("getFrmCtlList", "freg_id", f));
		// Updating the code does not clear the script set by the separate script call.
		assertEquals("btn2 alert(1)", ctl.get("code") + " " + ctl.get("script"));
		assertEquals(true, srv("deleteFrmCtl", "fc_id", fc).get("success"));
		none(sd("getFrmCtlList", "freg_id", f));
	}

	@Test
	public void linksBetweenForms() throws Exception {
		String ac = code("t");
		int a = reg(), b = reg();
		int ma = tbl(a, ac, "MASTER"), mb = tbl(b, code("t"), "MASTER");
		Object frd = map(sj("addFrmRelDef", "freg_id", a, "s_freg_id", b, "name", "引用").get("data")).get("frd_id");
		sj("addFrmRelTab", "frd_id", frd, "ft_id", ma, "s_ft_id", mb, "type", "MASTER");
		// The wrapper list nests each definition's tabs under `frmreltabs`, and each tab's
		// transfers under `frmreltrans`.
		Map<String, Object> tab = first(list(crud("getFrmRelDefWrapperList", "frd_id", frd)).get(0).get("frmreltabs"));
		Object frtb = tab.get("frtb_id");
		for (String fc : new String[] { "creater", "create_dtm" })
			sj("addFrmRelTrans", "frtb_id", frtb, "src_ft_id", ma, "src_fld", fc, "src_type", "F", "tar_ft_id", mb, "tar_fld", fc);
		tab = first(list(crud("getFrmRelDefWrapperList", "frd_id", frd)).get(0).get("frmreltabs"));
		assertEquals(mb + ":creater,create_dtm", tab.get("s_ft_id") + ":" + col(tab.get("frmreltrans"), "tar_fld"));
		Map<String, Object> tr = first(crud("getFrmTransRelListByDef", "frd_id", frd));
		// The answer carries display names: the source table's name `表`+code, and the target
		// field's name for `creater`.
		assertEquals("表" + ac + " 创建人", tr.get("src_ft_name") + " " + tr.get("tar_fld_name"));
		// Asking by `b`, the referenced registry, returns `a`, the registry whose definition
		// points to it.
		assertEquals(String.valueOf(a), col(crud("getFrmRegListByRefDef", "freg_id", b), "freg_id"));
		sj("updateFrmRelDef", "frd_id", frd, "freg_id", a, "s_freg_id", b, "name", "改");
		int fri = id(put("addFrmRelInst", "freg_id", a, "ft_id", ma, "pk_id", 1, "s_freg_id", b, "s_ft_id", mb, "s_pk_id", 2), "fri_id");
		assertEquals("1", col(crud("getFrmRelInst", "s_ft_id", mb), "pk_id"));
		put("deleteFrmRelInst", "fri_id", fri);
		assertEquals(true, srv("deleteFrmRelTab", "frtb_id", frtb).get("success"));
		// Deleting a tab also deletes its transfers.
		none(crud("getFrmRelTransList", "frtb_id", frtb));
		// The definition outlives its tab and keeps the name set by the update.
		assertEquals("改", col(crud("getFrmRelDefList", "frd_id", frd), "name"));
		srv("deleteFrmRelDef", "frd_id", frd);
		none(crud("getFrmRelDefList", "frd_id", frd));
	}

	@Test
	public void queryDesignerJoinsAndSavedParts() throws Exception {
		int f = reg();
		String mc = code("t"), d1 = code("t"), d2 = code("t");
		form(f, mc, "MASTER");
		form(f, d1, "DETAIL");
		form(f, d2, "DETAIL");
		// Details sent with `fk_id` 0 receive the master's key, so all three rows join.
		insert(rec(mc, "name", "m"), rec(d1, "fk_id", 0, "name", "x"), rec(d2, "fk_id", 0, "amt", 4));
		Map<String, Object> r = srv("cusFromQuery", "data", "[" + js("ftName", mc, "ffName", "name") + "," + js("ftName", d1, "ffName", "name") + ","
				+ js("ftName", d2, "ffName", "amt") + "]", "tables", "[" + js("code", mc, "type", "MASTER", "key", "pk_id") + ","
				+ js("code", d1, "type", "DETAIL", "key", "fk_id") + "," + js("code", d2, "type", "DETAIL", "key", "fk_id") + "]",
				"cdtions", arr("ft_ff_id", mc + ".name", "ope", "=", "opeVal", "'m'"));
		assertEquals(String.valueOf(r.get("message")), true, r.get("success"));
		Map<String, Object> row = first(r.get("data"));
		// Columns are named `<table code>_<field>`. Both details join on `fk_id`, so one row
		// carries `m`, `x` and 4.0.
		assertEquals("m x 4.0", row.get(mc + "_name") + " " + row.get(d1 + "_name") + " " + row.get(d2 + "_amt"));

		int cq = id(put("addCustomQueryCdtion", "list_id", 9, "ft_ff_id", mc + ".name", "ope", "=", "opeVal", "'m'"), "cqc_id");
		put("updateCustomQueryCdtion", "cqc_id", cq, "list_id", 9, "ft_ff_id", mc + ".name", "ope", "<>", "opeVal", "'m'");
		assertEquals("<>", col(sd("getCustomQueryCdtion", "cqc_id", cq), "ope"));
		put("deleteCustomQueryCdtion", "cqc_id", cq);
		int li = id(put("addCusReportResult", "freg_id", f, "name", "a", "creater", "admin"), "list_id");
		put("updateCusReportResult", "list_id", li, "freg_id", f, "name", "b");
		// Reading the report back requires a view grant for admin.
		grant("report", li);
		assertEquals("b", col(sd("getCusReportResult", "list_id", li), "name"));
		put("deleteCusReportResult", "list_id", li);
		// The condition was deleted earlier, and it stays gone after its report is deleted.
		none(sd("getCustomQueryCdtion", "cqc_id", cq));
		String u = code("u");
		for (String[] g : new String[][] { { "CommonCustomQuery", "cqu_id" }, { "CommonFunctionQuery", "fqu_id" }, { "CommonChartList", "ccu_id" } }) {
			// Each pair is a service suffix and its id key, and the same add, update, get and
			// delete cycle runs for all three.
			int id = id(crud("add" + g[0], "data", arr("user_code", u, "name", "a", "content", "{}")), g[1]);
			crud("update" + g[0], "data", arr(g[1], id, "name", "b", "content", "{}"));
			// The suffix is the assertion message, so a failure names the list that failed.
			assertEquals(g[0], id + ":b", col(sd("get" + g[0], "user_code", u), g[1]) + ":" + col(sd("get" + g[0], "user_code", u), "name"));
			crud("delete" + g[0], "data", arr(g[1], id));
			none(sd("get" + g[0], "user_code", u));
		}
	}

	@Test
	public void printTemplates() throws Exception {
		int fr = id(put("addFrmRender", "freg_id", reg(), "code", "p"), "fr_id");
		int p = id(put("addPrintModel", "fr_id", fr, "p_xml", "<p/>"), "fr_p_id");
		put("updatePrintModel", "fr_p_id", p, "fr_id", fr, "p_xml", "<q/>");
		assertEquals("<q/>", col(sd("getPrintModel", "fr_id", fr), "p_xml"));
		put("deletePrintModel", "fr_p_id", p);
		none(sd("getPrintModel", "fr_id", fr));
	}

	@Test
	public void compositeLookups() throws Exception {
		crud("getCodeFrmList"); // cached; the hourly task's basic=true loads afresh
		String c = code("r");
		int f = reg(c, "FORM_BASE");
		int m = tbl(f, code("t"), "MASTER");
		tbl(f, code("t"), "DETAIL");
		crud("addFrmRender", "data", "[" + js("freg_id", f, "code", "h", "use_type", "help") + "," + js("freg_id", f, "code", "q", "use_type", "filter") + "]");
		Map<String, Object> all = map(crud("getCodeFrmList", "basic", "true"));
		assertTrue(col(all.get("reg"), "code").contains(c));
		assertTrue(col(all.get("tbl"), "ft_id").contains(String.valueOf(m)));
		assertTrue(col(all.get("renders"), "freg_id").contains(String.valueOf(f)));
		Map<String, Object> rrt = map(crud("getFrmRegRenderTbl", "freg_id", f));
		// The answer holds the registry, both renders in order, and its 2 tables.
		assertEquals(c + " h,q 2", col(rrt.get("reg"), "code") + " " + col(rrt.get("render"), "code") + " " + list(rrt.get("tbl")).size());
		Map<String, Object> help = first(crud("getHelpFrm", "code", c));
		assertEquals(m, map(help.get("table")).get("ft_id"));
		// The help lookup picks the `help` render as `renders` and the `filter` render as
		// `user_render`, with the master's default fields.
		assertEquals("h q", map(help.get("renders")).get("code") + " " + map(help.get("user_render")).get("code"));
		assertEquals("pk_id,creater,create_dtm", col(help.get("flds"), "code"));
	}

	@Test
	public void formRecordsInAProcess() throws Exception {
		String key = code("xf"), tc = code("t"); // a key after gpwf: WorkflowTest takes the first latest definition for its own
		String xml = "<definitions xmlns='http://www.omg.org/spec/BPMN/20100524/MODEL' xmlns:activiti='http://activiti.org/bpmn' targetNamespace='gp'>"
				+ "<process id='" + key + "'><startEvent id='s'/><sequenceFlow id='f1' sourceRef='s' targetRef='t'/><userTask id='t' activiti:assignee='admin'/>"
				+ "<sequenceFlow id='f2' sourceRef='t' targetRef='e'/><endEvent id='e'/></process></definitions>";
		// A process with one user task assigned to admin is stored as bytes, registered, deployed,
		// and then updated with the deployed answer.
		Map<String, Object> b = map(use("GeBytearrayService", "addGeBytearray", "data", js("pg_name", key, "pg_bytes", xml.getBytes("UTF-8"))));
		Map<String, Object> d = map(use("ProcService", "addProcDef", "data", js("proc_key", key, "proc_name", key, "pg_id", b.get("pg_id"))));
		Object deployed = use("GwfRepositoryService", "deploy", "data", d.get("proc_id"));
		use("ProcService", "updateProcDef", "data", JSON.writeValueAsString(deployed));
		// Links the process key to the table code and gives it a `draft` status.
		FinFuncsTest.sql(null, "insert into bo_def (bo_type, tbl_code) values ('" + key + "', '" + tc + "')",
				"insert into bo_status (bo_status_code, bo_status_name, bo_type) values ('draft', '草稿', '" + key + "')");
		Object bo = first(sql("select bo_def_id from bo_def where tbl_code = '" + tc + "'")).get("bo_def_id");
		assertEquals(true, srv("addFormTask", "userId", "admin", "proc_id", d.get("proc_id"), "bo_def_id", bo, "pk_id", 12).get("success"));
		Object[] q = { "proc_id", d.get("proc_id"), "bo_def_id", bo, "uid", "admin", "pd", "[{\"pk_id\":12},{\"pk_id\":13}]" };
		// `pk_id` 12 has a task assigned to admin, while 13 has no process instance.
		List<Map<String, Object>> st = list(crud("getBoInstProc", q));
		assertEquals("Assignee,noProcInst", col(st, "taskType"));
		// Completing the task ends the single-task process, and the record then reads as
		// `finished`.
		crud("submitFormDataInForm", "taskId", st.get(0).get("task_id"));
		assertEquals("finished", first(crud("getBoInstProc", q)).get("taskType"));
		// a start that fails after its process began leaves no process behind
		assertEquals(false, srv("addFormTask", "userId", "admin", "proc_id", d.get("proc_id"), "pk_id", 13).get("success"));
		assertEquals(1, first(sql("select count(*) n from ACT_HI_PROCINST h join ACT_RE_PROCDEF p on h.PROC_DEF_ID_ = p.ID_ where p.KEY_ = '" + key + "'")).get("n"));
		assertEquals("draft", col(crud("getStatusListByTblCode", "code", tc), "bo_status_code"));
	}

	@Test
	public void chartsOnlyForUsersTheyAreGranted() throws Exception {
		String u = code("u");
		Object cid = map(crud("addChartConfig", "data", js("user_code", u, "node_id", 7))).get("c_id");
		Object cid2 = map(crud("addChartConfig", "data", js("user_code", u, "node_id", 7))).get("c_id");
		grant("chart", cid);
		// Both configs sit on node 7, but only `cid` is granted to admin, so only it is returned.
		assertEquals(String.valueOf(cid), col(crud("getChartConfigNew", "user_code", u, "nodeId", "[7,8]"), "c_id"));
		Object role = first(use("UsersService", "addRole", "data", arr("role_name", u))).get("role_id");
		use("ContentService", "addCP", "data", arr("cp_module", "chart", "cp_table_key", cid2, "tar_type", "role", "tar_id", role, "cp_view", "1"));
		// The new user gets only the role that was granted `cid2`.
		FinFuncsTest.sql(null, "insert into user_info (login_id, pwd) values ('" + u + "', 'p')",
				"insert into user_role (u_id, role_id) select u_id, " + role + " from user_info where login_id = '" + u + "'");
		try {
			assertEquals(true, post("main/login.do", "login_id", u, "pwd", "p").get("success"));
			assertEquals(String.valueOf(cid2), col(crud("getChartConfigNew", "user_code", u, "nodeId", "[7,8]"), "c_id"));
		} finally {
			// Restores the admin session that every other test in the class runs in.
			post("main/login.do", "login_id", "admin", "pwd", "admin");
		}
	}
}
