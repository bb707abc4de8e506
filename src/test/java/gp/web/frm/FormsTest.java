package gp.web.frm;

import static gp.WebApp.JSON;
import static gp.WebApp.get;
import static gp.WebApp.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import gp.WebApp;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

/** The forms service as pages reach it: test/DynCallCURD.do and DynCallSrv.do with service=gp.web.frm.service.FormsService. */
@SuppressWarnings("unchecked")
public class FormsTest {
	static final String RUN = Long.toString(System.nanoTime() % 100000000L, 36);
	static int n;

	@BeforeClass
	public static void start() throws Exception {
		WebApp.start();
		post("main/login.do", "login_id", "admin", "pwd", "admin");
	}

	static Map<String, Object> call(String dispatcher, String method, Object... kv) throws Exception {
		Object[] q = new Object[kv.length + 4];
		q[0] = "service"; q[1] = "gp.web.frm.service.FormsService"; q[2] = "method"; q[3] = method;
		System.arraycopy(kv, 0, q, 4, kv.length);
		return get("test/" + dispatcher + ".do", q);
	}

	/** The answer of a DynCallCURD call, which must succeed. */
	static Object crud(String method, Object... kv) throws Exception {
		Map<String, Object> r = call("DynCallCURD", method, kv);
		assertEquals(method + ": " + r.get("message"), true, r.get("success"));
		return r.get("data");
	}

	static Map<String, Object> srv(String method, Object... kv) throws Exception {
		return call("DynCallSrv", method, kv);
	}

	static String js(Object... kv) throws Exception {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		for (int i = 0; i < kv.length; i += 2)
			m.put((String) kv[i], kv[i + 1]);
		return JSON.writeValueAsString(m);
	}

	static String arr(Object... kv) throws Exception {
		return "[" + js(kv) + "]";
	}

	static List<Map<String, Object>> list(Object data) {
		return (List<Map<String, Object>>) data;
	}

	static int id(Object data, String key) {
		return ((Number) list(data).get(0).get(key)).intValue();
	}

	/** The values of key in the rows, comma-joined. */
	static String col(Object data, String key) {
		List<String> l = new ArrayList<String>();
		for (Map<String, Object> m : list(data))
			l.add(String.valueOf(m.get(key)));
		return String.join(",", l);
	}

	static String code(String p) {
		return p + RUN + (n++);
	}

	static int reg(String code, String userType) throws Exception {
		return id(crud("addFrmReg", "data", arr("code", code, "name", "表单" + code, "user_type", userType)), "freg_id");
	}

	static int tbl(int freg, String code, String type) throws Exception {
		return id(crud("addFrmTbl", "data", arr("freg_id", freg, "code", code, "name", "表" + code, "type", type, "from_attr", "userdefine", "dscode", "")), "ft_id");
	}

	static void fld(int ft, String code, String datatype, int len, int prec) throws Exception {
		crud("addFrmFld", "data", arr("ft_id", ft, "code", code, "name", code, "datatype", datatype, "len", len, "prec", prec, "nullable", "true", "order_seq", 10));
	}

	/** A table with fields name and amt, made in the database as frmt_code. */
	static int form(int freg, String code, String type) throws Exception {
		int ft = tbl(freg, code, type);
		fld(ft, "name", "varchar", 20, 0);
		fld(ft, "amt", "decimal", 10, 2);
		assertEquals(true, srv("createFormTable", "data", js("ft_id", ft, "code", code, "name", code, "dscode", "")).get("success"));
		return ft;
	}

	static String rec(String code, Object... fv) throws Exception {
		List<Map<String, Object>> f = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < fv.length; i += 2) {
			Map<String, Object> m = new LinkedHashMap<String, Object>();
			m.put("FIELD_CODE", fv[i]);
			m.put("FIELD_VALUE", fv[i + 1]);
			f.add(m);
		}
		return js("TABLE_NAME", "frmt_" + code, "TABLE_FIELDS", f);
	}

	static Object sql(String query) throws Exception {
		Map<String, Object> r = srv("executeQuery", "QUERY_SQL", query, "DATASOURCE_CODE", "");
		return ((Map<String, Object>) r.get("data")).get("DATA_ROWS");
	}

	@Test
	public void registry() throws Exception {
		String c = code("r");
		int f = reg(c, "FORM_BASE");
		crud("updateFrmReg", "data", arr("freg_id", f, "code", c, "name", "改名", "user_type", "FORM_BASE"));
		Map<String, Object> r = list(crud("getFrmRegList", "code", c)).get(0);
		assertEquals("改名", r.get("name"));
		assertNotNull(r.get("modify_dtm"));
		assertEquals(false, srv("existsFrmRegDownCount", "freg_id", f).get("data"));
		tbl(f, code("t"), "MASTER");
		assertEquals(true, srv("existsFrmRegDownCount", "freg_id", f).get("data"));
	}

	@Test
	public void tablesGetTheirDefaultFields() throws Exception {
		int f = reg(code("r"), "");
		String mc = code("t");
		int m = tbl(f, mc, "MASTER"), d = tbl(f, code("t"), "DETAIL");
		assertEquals("pk_id,creater,create_dtm", col(crud("getFrmFldList", "ft_id", m), "code"));
		assertEquals("pk_id,fk_id", col(crud("getFrmFldList", "ft_id", d), "code"));
		assertEquals(true, crud("isExistsFrmTbl", "code", mc));
		assertEquals(true, srv("existsFrmTblDownCount", "ft_id", d).get("data"));
		crud("updateFrmTbl", "data", arr("ft_id", m, "code", mc, "name", "主表", "type", "MASTER", "from_attr", "userdefine"));
		assertEquals("主表", col(crud("getFrmTblList", "ft_id", m), "name"));
		crud("deleteFrmTbl", "data", arr("ft_id", d));
		assertEquals(0, list(crud("getFrmFldList", "ft_id", d)).size());
		assertEquals(String.valueOf(m), col(crud("getFrmTblList", "freg_id", f), "ft_id"));
	}

	@Test
	public void fields() throws Exception {
		String c = code("r");
		int f = reg(c, "");
		int m = tbl(f, c, "MASTER"), d = tbl(f, code("t"), "DETAIL");
		fld(m, "amt", "decimal", 10, 2);
		Map<String, Object> page = call("DynCallCURD", "getFrmFldList", "ft_id", m, "start", 2, "limit", 2);
		assertEquals("create_dtm,amt", col(page.get("data"), "code"));
		assertEquals(4, page.get("total"));
		assertEquals(false, crud("ExisFldCode", "ft_id", m, "code", "amt"));
		assertEquals(true, crud("isExistsFrmFld", "ft_id", m, "code", "amt"));
		Map<String, Object> amt = list(crud("getFrmFldList", "ft_id", m, "code", "amt")).get(0);
		amt.put("name", "金额");
		crud("updateFrmFld", "data", "[" + JSON.writeValueAsString(amt) + "]");
		assertEquals("金额", col(crud("getFrmFldList", "ft_id", m, "code", "amt"), "name"));
		Map<String, Object> tree = list(crud("getFrmFldByTblName", "codes", "[" + c + "]")).get(0);
		assertEquals(m, ((Map<String, Object>) tree.get("tbl")).get("ft_id"));
		assertEquals("pk_id,creater,create_dtm,amt,pk_id,fk_id", col(tree.get("data"), "code"));
		// every table's fields, not the last one's
		Map<String, Object> byFreg = (Map<String, Object>) crud("getFrmFldByFreg", "freg_id", f);
		assertEquals("pk_id,creater,create_dtm,amt,pk_id,fk_id", col(byFreg.get("data"), "code"));
		crud("deleteFrmFld", "data", arr("ff_id", amt.get("ff_id")));
		assertEquals(true, crud("ExisFldCode", "ft_id", m, "code", "amt"));
	}

	@Test
	public void chosenFields() throws Exception {
		int m = tbl(reg(code("r"), ""), code("t"), "MASTER");
		assertEquals("pk_id,creater,create_dtm", col(crud("getChooseFrmFldLists", "ft_id", m), "code"));
		int cf = id(crud("addChooseFrmFld", "data", arr("ft_id", m, "code", "creater")), "cff_id");
		assertEquals("creater", col(crud("getChooseFrmFldLists", "ft_id", m), "code"));
		crud("updateChooseFrmFld", "data", arr("cff_id", cf, "ft_id", m, "code", "pk_id"));
		assertEquals("pk_id", col(crud("getChooseFrmFldList", "ft_id", m), "code"));
		crud("deleteChooseFrmFld", "data", arr("cff_id", cf));
		assertEquals(0, list(crud("getChooseFrmFldList", "ft_id", m)).size());
	}

	@Test
	public void renders() throws Exception {
		int f = reg(code("r"), "");
		String dc = code("t");
		int m = tbl(f, code("t"), "MASTER"), d = tbl(f, dc, "DETAIL");
		int r = id(crud("addFrmRender", "data", arr("freg_id", f, "code", "edit", "use_type", "help", "master_ftid", m, "master_xml", "<Book/>")), "fr_id");
		crud("addFrmRender", "data", arr("freg_id", f, "code", "list", "use_type", "filter", "detail_ftid", d));
		assertNotNull(list(crud("getFrmRenderList", "fr_id", r)).get(0).get("create_dtm"));
		assertEquals("edit", col(crud("getFrmRenderListByFt_id", "data", js("ft_id", m)), "code"));
		assertEquals("list", col(crud("getFrmRenderListByFt_id", "data", js("ft_id", d)), "code"));
		assertEquals("edit,list", col(crud("getFrmRenderByCode", "code", dc), "code"));
		crud("updateFrmRender", "data", arr("fr_id", r, "code", "edit", "master_xml", "<Book2/>"));
		Map<String, Object> row = list(crud("getFrmRenderList", "fr_id", r)).get(0);
		assertEquals("<Book2/>", row.get("master_xml"));
		assertNotNull(row.get("modify_dtm"));
		crud("deleteFrmRender", "data", arr("fr_id", r));
		assertEquals("list", col(crud("getFrmRenderList", "freg_id", f), "code"));
	}

	@Test
	public void fieldTemplates() throws Exception {
		String c = code("c"), t = code("T");
		int tpl = id(crud("addFldTpl", "data", arr("tpl_type", t, "fld_code", c, "fld_alias", c + "a", "datatype", "int")), "tpl_id");
		assertEquals(true, crud("isExistsFldTpl", "fld_code", c));
		assertEquals(true, crud("isExistsFldTplAlias", "fld_alias", c + "a"));
		crud("updateFldTpl", "data", arr("tpl_id", tpl, "tpl_type", t, "fld_code", c, "fld_alias", c + "b", "datatype", "int"));
		assertEquals(c + "b", col(crud("getFldTplList", "tpl_type", t), "fld_alias"));
		crud("deleteFldTpl", "data", arr("tpl_id", tpl));
		assertEquals(false, crud("isExistsFldTpl", "fld_code", c));
	}

	@Test
	public void subjects() throws Exception {
		int f = reg(code("r"), "");
		crud("addFrmSubject", "data", "[" + js("freg_id", f, "ac_code", "1001") + "," + js("freg_id", f, "ac_code", "1002") + "]");
		assertEquals("1001,1002", col(crud("getFrmSubject", "freg_id", f), "ac_code"));
		crud("deleteFrmSubject", "data", arr("freg_id", f));
		assertEquals(0, list(crud("getFrmSubject", "freg_id", f)).size());
	}

	@Test
	public void attachmentsTakeTheirBytesAlong() throws Exception {
		String name = code("pg");
		gp.ext.fin.FinFuncsTest.sql(null, "insert into ge_bytearray (pg_name) values ('" + name + "')");
		Object pg = list(sql("select pg_id from ge_bytearray where pg_name = '" + name + "'")).get(0).get("pg_id");
		int fa = id(crud("addFrmAtt", "data", arr("ft_id", 1, "pk_id", 7, "pg_id", pg, "att_name", "a.doc")), "fa_id");
		crud("updateFrmAtt", "data", arr("fa_id", fa, "ft_id", 1, "pk_id", 7, "pg_id", pg, "att_name", "b.doc"));
		assertEquals("b.doc", col(crud("getFrmAttList", "pg_id", pg), "att_name"));
		crud("deleteFrmAtt", "data", arr("fa_id", fa, "pg_id", pg));
		assertEquals(0, list(crud("getFrmAttList", "pg_id", pg)).size());
		assertEquals(0, list(sql("select pg_id from ge_bytearray where pg_name = '" + name + "'")).size());
	}

	@Test
	public void physicalTables() throws Exception {
		String c = code("t");
		int m = form(reg(code("r"), ""), c, "MASTER");
		String def = js("ft_id", m, "code", c, "name", c, "dscode", "");
		assertEquals(true, srv("existsFormTable", "data", def).get("data"));
		assertEquals("int(11),varchar(64),datetime,varchar(20),decimal(10,2)", col(sql("select column_type from information_schema.columns"
				+ " where table_schema = database() and table_name = 'frmt_" + c + "' order by ordinal_position"), "column_type"));
		srv("submitFormData", "data", js("INSERT_DATA", new Object[] { JSON.readValue(rec(c, "name", "a"), Map.class) }));
		// made again: dropped first, so empty
		assertEquals(true, srv("createFormTable", "data", def).get("data"));
		assertEquals(0, list(sql("select * from frmt_" + c)).size());
		assertEquals(true, srv("dropFormTable", "data", def).get("success"));
		assertEquals(false, srv("existsFormTable", "data", def).get("data"));
	}
}
