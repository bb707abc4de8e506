/*
 * Runs CodeService methods through Dyn, signed in as admin, to check code tables, code types and
 * their cache, trees and system definitions. Each test creates its own rows keyed by the run
 * suffix U, changes them through the update methods and removes them through the delete methods.
 * The tests check each step through a list or exists query. A few rows are written with raw SQL
 * where no add method is called. Row maps returned by add are sent back unchanged to update and
 * delete, so they carry the keys the server assigned.
 */
package gp.web.main;

import static gp.WebApp.sql;
import static gp.web.main.Dyn.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import gp.WebApp;
import gp.util.WebUtil;
import gp.web.main.basicdata.BasicData;

import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

@SuppressWarnings("unchecked")
public class CodeTest {
	static final String C = "CodeService";
	/**
	 * uniq is a base-36 suffix taken from nanoTime, so codes made by this run do not collide with
	 * rows left by earlier runs.
	 */
	static final String U = uniq;

	@BeforeClass
	public static void start() throws Exception {
		Dyn.start();
	}

	@Test
	public void codesAndSystemParameters() throws Exception {
		assertEquals("DEPTMNG_PATTERN_LOOSE", one(C, "getCodeList", "type_code", "SYS_PARAMETERS", "code", "DEPTMNG_PATTERN").get("value"));
		assertEquals("ext-all", data(C, "getDefaultStyleCSS"));
		assertEquals("协同管理平台", data(C, "getIndexTitle"));
		String t = "T" + U;
		Map<String, Object> c = add(C, "addCode", "type_code", t, "code", "C1", "name", "红色", "value", "red");
		assertEquals("红色", one(C, "getCBXCodeList", "type_code", t).get("boxLabel"));
		c.put("value", "green");
		// The row returned by add is edited in place and sent back whole, so updateCode receives
		// its key fields along with the new value.
		each(C, "updateCode", c);
		// allSearch with the partial condition "gree" finds the code only through its updated
		// value, so this proves the update was stored.
		assertEquals("C1", one(C, "getCodeList", "type_code", t, "mode", "allSearch", "condition", "gree").get("code"));
		each(C, "deleteCode", c);
		assertEquals(false, data(C, "isExistsCode", "type_code", t, "code", "C1"));
	}

	@Test
	public void codeTypesAndTheirCache() throws Exception {
		String t = "CT" + U;
		Map<String, Object> ct = add(C, "addCodeType", "type_code", t, "attrib", "A" + U, "suit", "S" + U, "freg_id", 7001);
		// "true" reads the code types fresh, while "cached" answers the copy held in memory.
		// Taking n before the second add lets the cached count stay at n while the fresh count
		// becomes n + 1.
		int n = list(C, "getCodeTypeList", "basic", "true").size();
		add(C, "addCodeType", "type_code", t + "b", "freg_id", 7001);
		assertEquals(n, list(C, "getCodeTypeList", "basic", "cached").size());
		assertEquals(n + 1, list(C, "getCodeTypeList", "basic", "true").size());
		// getMap carries its own code type list, which already reflects the new type.
		assertEquals(n + 1, ((List<?>) ((Map<?, ?>) data(C, "getMap")).get("codeType")).size());
		assertTrue(list(C, "getCodeTypeAttribList").toString().contains("A" + U));
		assertEquals(t, one(C, "getCodeTypeAsCodeType", "attrib", "A" + U).get("type_code"));
		assertTrue(list(C, "getCodeTypeSuitList", "suit", "S" + U).toString().contains(t + ","));
		each(C, "updateCodeType", ct);
		// Both types share freg_id 7001, so one delete by that id removes both, and the count then
		// answers 0.
		each(C, "deleteCodeTypeByFreg", row("freg_id", 7001));
		assertEquals(0, curd(C, "getCodeTypeCount", "freg_id", "7001").get("data"));
	}

	/** What the scheduler runs each hour refreshes the cached code types. */
	@Test
	public void theHourlyTaskRefreshesTheCachedCodeTypes() throws Exception {
		int n = list(C, "getCodeTypeList", "basic", "true").size();
		add(C, "addCodeType", "type_code", "BT" + U);
		// Running the BasicData bean directly stands in for the hourly run, after which the cached
		// list includes the type added just before.
		WebUtil.getAppCtx().getBean(BasicData.class).run();
		assertEquals(n + 1, list(C, "getCodeTypeList", "basic", "cached").size());
	}

	@Test
	public void otherCodeTables() throws Exception {
		// The ddlst and ddlstcol rows are inserted with raw SQL because only their list methods
		// are exercised here.
		sql("insert into ddlst (ddl_code, istree) values ('dd" + U + "', 'true')");
		sql("insert into ddlstcol (ddl_code, col_width) values ('dd" + U + "', 120)");
		assertEquals("true", one(C, "getDdlstList", "ddl_code", "dd" + U).get("istree"));
		assertEquals(120, one(C, "getDdlstcolList", "ddl_code", "dd" + U).get("col_width"));

		Map<String, Object> a = data(C, "addAccSubject", "data", row("ac_code", U, "ac_name", "现金"));
		a.put("ac_name", "银行存款");
		data(C, "updateAccSubject", "data", a);
		assertEquals(U, one(C, "getAccSubjectHelp", "mode", "Screening", "condition", "银行存").get("ac_code"));
		each(C, "deleteAccSubject", a);
		// The existence check answers true once the subject is deleted, the same shape as
		// checkCodeConfig further down, which answers false while a config exists and true after
		// it is removed.
		assertEquals(true, data(C, "getAcCodeExist", "ac_code", U));

		add(C, "addCode", "type_code", "CF", "code", U, "name", "科目");
		Map<String, Object> r = data(C, "addCashFlowRel", "data", row("cash_item_id", U, "subject_code", U));
		// The answer of addCashFlowRel carries a code list with the joined CF code name. It is
		// removed from the map so that the map sent on to update and delete holds only the
		// relation's own fields.
		assertEquals("科目", ((List<Map<String, Object>>) r.remove("code")).get(0).get("name"));
		data(C, "updateCashFlowRel", "data", r);
		assertEquals(1, list(C, "getCashFlowRelList", "cash_item_id", U).size());
		data(C, "deleteCashFlowRel", "data", r);

		for (int i = 0; i < 3; i++)
			data(C, "addBussnessUnit", "data", row("unit_code", U + i, "unit_name", "往来" + U));
		r = curd(C, "getBussnessUnitList", "mode", "allSearch", "condition", "往来" + U, "start", "0", "limit", "2");
		// Three units match but the page is limited to 2, so total and page size are joined into
		// the string "32" to check both in one assertion.
		assertEquals(3 + "" + 2, r.get("total") + "" + ((List<?>) r.get("data")).size());
		assertEquals(0, list(C, "getBussnessUnitList", "mode", "Screening", "condition", U + "1", "pub_pri", "X").size());
		assertEquals(2, list(C, "getBussnessUnitList", "mode", "Screening", "condition", "无" + U, "start", "0", "limit", "2").size());
		// The full unit row is fetched through test/testGetList.do so that update and delete
		// receive every column of it.
		Map<String, Object> b = ((List<Map<String, Object>>) WebApp.post("test/testGetList.do", "unit_code", U + "1").get("data")).get(0);
		data(C, "updateBussnessUnit", "data", b);
		data(C, "deleteBussnessUnit", "data", b);

		Map<String, Object> f = data(C, "addFuncP", "data", row("parentId", 0, "f_code", "F" + U));
		data(C, "addFuncP", "data", row("parentId", f.get("id"), "f_code", "G" + U));
		assertEquals("G" + U, one(C, "getFuncP", "node", f.get("id")).get("f_code"));
		data(C, "updateFuncP", "data", f);
		data(C, "deleteFuncP", "data", f);
		// The child code G is checked after its parent F row is deleted.
		assertEquals(true, data(C, "getFcodeExist", "f_code", "G" + U));

		Map<String, Object> h = add(C, "addCodeHelp", "type_code", "H" + U, "name", "帮助" + U, "window_type", "tree");
		assertEquals("tree", data(C, "getSelectCodeObject", "type_code", "H" + U));
		assertEquals(1, curd(C, "getCodeHelpList", "mode", "Screening", "condition", "帮助" + U).get("total"));
		each(C, "updateCodeHelp", h);
		each(C, "deleteCodeHelp", h);
		// A search with no match gives a null data value here, not an empty list.
		assertEquals(null, data(C, "getCodeHelpList", "mode", "allSearch", "condition", "H" + U));

		Map<String, Object> o = add(C, "addCodeObject", "obj_code", U);
		each(C, "updateCodeObject", o);
		assertEquals(1, list(C, "getCodeObjectList", "obj_code", U).size());
		each(C, "deleteCodeObject", o);

		add(C, "addCodeConfig", "typecode", U, "type", "tree");
		assertEquals(false, data(C, "checkCodeConfig", "typecode", U));
		// deleteCodeConfigByCode goes through DynCallSrv and answers the type code it removed.
		assertEquals(U, srv(C, "deleteCodeConfigByCode", "typecode", U).get("data"));
		assertEquals(true, data(C, "checkCodeConfig", "typecode", U));

		add(C, "addTreeType", "type", U);
		Map<String, Object> t = add(C, "addCurrentTree", "type", U, "parentId", 0);
		add(C, "addCurrentTree", "type", U, "parentId", t.get("id"), "text", "叶");
		// leaf comes back as the string "false" for a node with a child. getTreeCodeList below
		// gives a Boolean, so each assertion uses the matching type.
		assertEquals("false", one(C, "getCurrentTreeByParent", "type", U, "node", "0").get("leaf"));
		assertEquals("叶", one(C, "getCurrentTreeByParent", "type", U, "node", t.get("id")).get("text"));
		each(C, "deleteTreeType", row("type", U));
		assertEquals(0, list(C, "getCurrentTreeList", "type", U).size());

		Map<String, Object> d = add(C, "addBasicDataType", "code", U);
		each(C, "updateBasicDataType", d);
		assertEquals(true, data(C, "getBasicDataTypeCount", "code", U));
		assertEquals(1, list(C, "getBasicDataTypeList", "code", U).size());
		each(C, "deleteBasicDataType", d);
	}

	@Test
	public void genericTreeKeepsPathTexts() throws Exception {
		Map<String, Object> a = add(C, "addGpTree", "parentId", 0, "type", U, "text", "华东");
		Map<String, Object> b = add(C, "addGpTree", "parentId", a.get("id"), "text", "上海");
		add(C, "addGpTree", "parentId", b.get("id"), "text", "浦东");
		assertEquals("admin", a.get("creator"));
		assertEquals(false, one(C, "getTreeCodeList", "type", U, "node", "0").get("leaf"));
		a.put("text", "东部");
		each(C, "updateGpTreeWithFlush", a);
		Map<String, Object> c = one(C, "getTreeCodeList", "node", b.get("id"));
		// path_text joins the texts from the root down with "{0}". Renaming the root through
		// updateGpTreeWithFlush must rewrite the grandchild's path, so the expected string is
		// "东部{0}上海{0}浦东true".
		assertEquals("东部{0}上海{0}浦东" + true, c.get("path_text") + "" + c.get("leaf"));
		each(C, "deleteGpTree", c);
		assertEquals(0, list(C, "getTreeCodeList", "node", b.get("id")).size());
	}

	@Test
	public void systemDefinitionsAndNodes() throws Exception {
		Map<String, Object> d1 = add(C, "addSysDef", "type", "b_code", "value", "V" + U);
		Map<String, Object> d2 = add(C, "addSysDef", "type", "b_code", "value", "W" + U);
		// A second definition of the same type is numbered one version above the first.
		assertEquals((Integer) d1.get("version") + 1, d2.get("version"));
		// Adding a system definition also creates a gp_tree_type row whose type is the
		// definition's value. The raw count comes back as a Long.
		assertEquals(1L, sql("select count(*) from gp_tree_type where type = 'V" + U + "'"));
		each(C, "enableSysDef", d1);
		each(C, "enableSysDef", d2);
		each(C, "updateSysDef", d2);
		// Both definitions were enabled, and the first enabled row listed is d2, the one enabled
		// last.
		assertEquals(d2.get("id"), one(C, "getSysDefList", "type", "b_code", "enable", "true").get("id"));
		each(C, "deleteSysDef", d1);

		Map<String, Object> n = add(C, "addSysNode", "parentId", 0, "sd_id", d2.get("id"), "text", "节点");
		Map<String, Object> m = add(C, "addSysNode", "parentId", n.get("id"), "text", "子");
		each(C, "updateSysNode", m);
		assertEquals("false", one(C, "getSysNodeWithParent", "node", "0", "sd_id", d2.get("id")).get("leaf"));
		// pg_id "0" makes the service create the content record. The second call passes the pg_id
		// it got back, so it overwrites that record, which the raw UTF-8 bytes then confirm.
		curd(C, "updateContentBySysNode", "pg_id", "0", "id", n.get("id"), "content", "第一版");
		Object pg = one(C, "getSysNodeList", "id", n.get("id")).get("pg_id");
		curd(C, "updateContentBySysNode", "pg_id", pg, "content", "第二版");
		assertEquals("第二版", new String((byte[]) sql("select pg_bytes from ge_bytearray where pg_id = " + pg), "UTF-8"));
		each(C, "deleteSysNode", m);
	}
}
