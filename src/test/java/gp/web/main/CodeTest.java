package gp.web.main;

import static gp.web.main.Dyn.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import gp.WebApp;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

@SuppressWarnings("unchecked")
public class CodeTest {
	static final String CS = "CodeService";
	static final String U = uniq;

	@BeforeClass
	public static void start() throws Exception {
		Dyn.start();
	}

	static int id(List<Map<String, Object>> added, String key) {
		return (Integer) added.get(0).get(key);
	}

	@Test
	public void codesAndSystemParameters() throws Exception {
		List<Map<String, Object>> l = list(CS, "getCodeList", "type_code", "SYS_PARAMETERS", "code", "DEPTMNG_PATTERN");
		assertEquals("DEPTMNG_PATTERN_LOOSE", l.get(0).get("value"));
		assertEquals("ext-all", data(CS, "getDefaultStyleCSS"));
		assertEquals("协同管理平台", data(CS, "getIndexTitle"));

		String t = "T" + U;
		int id = id(list(CS, "addCode", "data", Arrays.asList(row("type_code", t, "code", "C1", "name", "红色", "value", "red"))), "id");
		list(CS, "addCode", "data", Arrays.asList(row("type_code", t, "code", "C2", "name", "蓝色", "value", "blue")));
		assertEquals(2, (int) (Integer) data(CS, "getCodeCount", "type_code", t));
		assertEquals(true, data(CS, "isExistsCode", "type_code", t, "code", "C1"));
		assertEquals("蓝色", list(CS, "getCBXCodeList", "type_code", t).get(1).get("boxLabel"));
		l = list(CS, "getCodeList", "type_code", t, "mode", "allSearch", "condition", "blu");
		assertEquals("C2", l.get(0).get("code"));
		list(CS, "updateCode", "data", Arrays.asList(row("id", id, "type_code", t, "code", "C1", "name", "绿色", "value", "green")));
		assertEquals("green", list(CS, "getCodeList", "type_code", t, "mode", "Screening", "condition", "绿").get(0).get("value"));
		list(CS, "deleteCode", "data", Arrays.asList(row("id", id)));
		assertEquals(false, data(CS, "isExistsCode", "type_code", t, "code", "C1"));
	}

	@Test
	public void codeTypesAndTheirCache() throws Exception {
		String t = "CT" + U;
		int id = id(list(CS, "addCodeType", "data", Arrays.asList(row("type_code", t, "type_name", "类型", "attrib", "A" + U, "suit", "S" + U, "freg_id", 7001))), "id");
		int n = list(CS, "getCodeTypeList", "basic", "true").size();
		list(CS, "addCodeType", "data", Arrays.asList(row("type_code", t + "b", "freg_id", 7001)));
		assertEquals(n, list(CS, "getCodeTypeList", "basic", "cached").size());
		assertEquals(n + 1, list(CS, "getCodeTypeList", "basic", "true").size());
		assertEquals(n + 1, ((List<?>) ((Map<?, ?>) data(CS, "getMap")).get("codeType")).size());
		assertTrue(list(CS, "getCodeTypeAttribList").toString().contains("A" + U));
		assertEquals(t, list(CS, "getCodeTypeAsCodeType", "attrib", "A" + U).get(0).get("type_code"));
		assertTrue(list(CS, "getCodeTypeSuitList", "suit", "S" + U).toString().contains(t + ","));
		assertEquals(true, data(CS, "isExistsCodeType", "type_code", t));
		list(CS, "updateCodeType", "data", Arrays.asList(row("id", id, "type_code", t, "type_name", "新名", "freg_id", 7001)));
		assertEquals("新名", list(CS, "getCodeTypeList", "type_code", t).get(0).get("type_name"));
		list(CS, "deleteCodeTypeByFreg", "data", Arrays.asList(row("freg_id", 7001)));
		assertEquals(0, (int) (Integer) data(CS, "getCodeTypeCount", "freg_id", "7001"));
	}
	@Test
	public void dropDownListsAndColumns() throws Exception {
		sql("insert into ddlst (ddl_code, ddl_name, istree) values ('dd" + U + "', '城市', 'true')");
		sql("insert into ddlstcol (ddl_code, col_code, col_name, col_width, order_no) values ('dd" + U + "', 'name', '名称', 120, 1)");
		assertEquals("true", list(CS, "getDdlstList", "ddl_code", "dd" + U).get(0).get("istree"));
		assertEquals(120, list(CS, "getDdlstcolList", "ddl_code", "dd" + U).get(0).get("col_width"));
	}

	@Test
	public void accountingSubjects() throws Exception {
		String c = "AC" + U;
		assertEquals(true, data(CS, "getAcCodeExist", "ac_code", c));
		Map<String, Object> a = data(CS, "addAccSubject", "data", row("ac_code", c, "ac_name", "现金", "h_code", "xj"));
		assertEquals(false, data(CS, "getAcCodeExist", "ac_code", c));
		assertEquals(c, list(CS, "getAccSubjectHelp", "mode", "allSearch", "condition", c).get(0).get("ac_code"));
		a.put("ac_name", "银行存款");
		data(CS, "updateAccSubject", "data", a);
		assertEquals("银行存款", list(CS, "getAccSubjectHelp", "mode", "Screening", "condition", "银行存").get(0).get("ac_name"));
		list(CS, "deleteAccSubject", "data", Arrays.asList(a));
		assertEquals(true, data(CS, "getAcCodeExist", "ac_code", c));
	}

	@Test
	public void cashFlowRelationsCarryTheirSubjectCodes() throws Exception {
		String c = "S" + U;
		list(CS, "addCode", "data", Arrays.asList(row("type_code", "CF" + U, "code", c, "name", "科目")));
		Map<String, Object> r = data(CS, "addCashFlowRel", "data", row("cash_item_id", "I" + U, "subject_code", c));
		assertEquals("科目", ((List<Map<String, Object>>) r.get("code")).get(0).get("name"));
		r.remove("code");
		r.put("subject_code", c + "x");
		data(CS, "updateCashFlowRel", "data", r);
		assertEquals(c + "x", list(CS, "getCashFlowRelList", "cash_item_id", "I" + U).get(0).get("subject_code"));
		data(CS, "deleteCashFlowRel", "data", r);
		assertEquals(0, list(CS, "getCashFlowRelList", "cash_item_id", "I" + U).size());
	}

	@Test
	public void businessUnitsWithTotal() throws Exception {
		for (int i = 0; i < 3; i++)
			data(CS, "addBussnessUnit", "data", row("unit_code", "B" + U + i, "unit_name", "往来单位" + U, "ou_code", "01"));
		Map<String, Object> r = curd(CS, "getBussnessUnitList", "mode", "allSearch", "condition", "往来单位" + U, "start", "0", "limit", "2");
		assertEquals(3, r.get("total"));
		assertEquals(2, ((List<?>) r.get("data")).size());
		List<Map<String, Object>> l = (List<Map<String, Object>>) WebApp.post("test/testGetList.do", "unit_code", "B" + U + "1").get("data");
		Map<String, Object> b = l.get(0);
		b.put("unit_name", "改名");
		data(CS, "updateBussnessUnit", "data", b);
		assertEquals("改名", list(CS, "getBussnessUnitList", "unit_code", "B" + U + "1").get(0).get("unit_name"));
		data(CS, "deleteBussnessUnit", "data", b);
		assertEquals(0, list(CS, "getBussnessUnitList", "unit_code", "B" + U + "1").size());
	}

	@Test
	public void functionTree() throws Exception {
		Map<String, Object> p = data(CS, "addFuncP", "data", row("parentId", 0, "f_code", "F" + U, "text", "财务", "leaf", "false"));
		data(CS, "addFuncP", "data", row("parentId", p.get("id"), "f_code", "F" + U + "1", "text", "报销"));
		assertEquals(false, data(CS, "getFcodeExist", "f_code", "F" + U + "1"));
		assertEquals("报销", list(CS, "getFuncP", "node", p.get("id")).get(0).get("text"));
		p.put("text", "财务部");
		data(CS, "updateFuncP", "data", p);
		assertEquals("财务部", list(CS, "getFuncP", "id", p.get("id")).get(0).get("text"));
		data(CS, "deleteFuncP", "data", p);
		assertEquals(true, data(CS, "getFcodeExist", "f_code", "F" + U + "1"));
	}

	@Test
	public void codeHelpWindowAndTotal() throws Exception {
		Map<String, Object> h = list(CS, "addCodeHelp", "data", Arrays.asList(row("type_code", "H" + U, "name", "帮助" + U, "window_type", "tree"))).get(0);
		assertEquals("tree", data(CS, "getSelectCodeObject", "type_code", "H" + U));
		Map<String, Object> r = curd(CS, "getCodeHelpList", "mode", "Screening", "condition", "帮助" + U);
		assertEquals(1, r.get("total"));
		h.put("window_type", "grid");
		list(CS, "updateCodeHelp", "data", Arrays.asList(h));
		assertEquals("grid", data(CS, "getSelectCodeObject", "type_code", "H" + U));
		list(CS, "deleteCodeHelp", "data", Arrays.asList(h));
		assertEquals(0, curd(CS, "getCodeHelpList", "mode", "allSearch", "condition", "H" + U).get("data") == null ? 0 : 1);
	}

	@Test
	public void codeObjects() throws Exception {
		Map<String, Object> o = list(CS, "addCodeObject", "data", Arrays.asList(row("obj_code", "O" + U, "obj_name", "对象"))).get(0);
		o.put("obj_name", "对象2");
		list(CS, "updateCodeObject", "data", Arrays.asList(o));
		assertEquals("对象2", list(CS, "getCodeObjectList", "obj_code", "O" + U).get(0).get("obj_name"));
		list(CS, "deleteCodeObject", "data", Arrays.asList(o));
		assertEquals(0, list(CS, "getCodeObjectList", "obj_code", "O" + U).size());
	}

	@Test
	public void codeConfiguration() throws Exception {
		list(CS, "addCodeConfig", "data", Arrays.asList(row("typecode", "K" + U, "type", "tree")));
		assertEquals(false, data(CS, "checkCodeConfig", "typecode", "K" + U));
		Map<String, Object> r = srv(CS, "deleteCodeConfigByCode", "typecode", "K" + U);
		assertEquals("K" + U, r.get("data"));
		assertEquals(true, data(CS, "checkCodeConfig", "typecode", "K" + U));
	}

	@Test
	public void treeTypesAndTheirCurrentTree() throws Exception {
		String t = "TT" + U;
		list(CS, "addTreeType", "data", Arrays.asList(row("type", t, "name", "树")));
		assertEquals(false, data(CS, "isCodeExist", "type", t));
		Map<String, Object> root = list(CS, "addCurrentTree", "data", Arrays.asList(row("type", t, "parentId", 0, "text", "根"))).get(0);
		list(CS, "addCurrentTree", "data", Arrays.asList(row("type", t, "parentId", root.get("id"), "text", "叶")));
		Map<String, Object> top = list(CS, "getCurrentTreeByParent", "type", t, "node", "0").get(0);
		assertEquals("false", top.get("leaf"));
		assertEquals("叶", list(CS, "getCurrentTreeByParent", "type", t, "node", root.get("id")).get(0).get("text"));
		list(CS, "deleteTreeType", "data", Arrays.asList(row("type", t)));
		assertEquals(0, list(CS, "getCurrentTreeList", "type", t).size());
		assertEquals(true, data(CS, "isCodeExist", "type", t));
	}

	@Test
	public void basicDataTypes() throws Exception {
		Map<String, Object> b = list(CS, "addBasicDataType", "data", Arrays.asList(row("code", "BD" + U, "name", "基础"))).get(0);
		assertEquals(true, data(CS, "getBasicDataTypeCount", "code", "BD" + U));
		b.put("code", "BE" + U);
		list(CS, "updateBasicDataType", "data", Arrays.asList(b));
		assertEquals("BE" + U, list(CS, "getBasicDataTypeList", "code", "BE" + U).get(0).get("code"));
		list(CS, "deleteBasicDataType", "data", Arrays.asList(b));
		assertEquals(false, data(CS, "getBasicDataTypeCount", "code", "BE" + U));
	}

	@Test
	public void genericTreeKeepsPathTexts() throws Exception {
		String t = "G" + U;
		Map<String, Object> a = list(CS, "addGpTree", "data", Arrays.asList(row("parentId", 0, "type", t, "text", "华东"))).get(0);
		Map<String, Object> b = list(CS, "addGpTree", "data", Arrays.asList(row("parentId", a.get("id"), "type", t, "text", "上海"))).get(0);
		list(CS, "addGpTree", "data", Arrays.asList(row("parentId", b.get("id"), "type", t, "text", "浦东")));
		assertEquals("admin", a.get("creator"));
		Map<String, Object> top = list(CS, "getTreeCodeList", "type", t, "node", "0").get(0);
		assertEquals(false, top.get("leaf"));
		a.put("text", "东部");
		list(CS, "updateGpTreeWithFlush", "data", Arrays.asList(a));
		Map<String, Object> c = list(CS, "getTreeCodeList", "node", b.get("id")).get(0);
		assertEquals("东部{0}上海{0}浦东", c.get("path_text"));
		assertEquals(true, c.get("leaf"));
		c.put("text", "浦西");
		list(CS, "updateGpTree", "data", Arrays.asList(c));
		assertEquals("浦西", list(CS, "getTreeCodeList", "node", b.get("id")).get(0).get("text"));
		list(CS, "deleteGpTree", "data", Arrays.asList(c));
		assertEquals(0, list(CS, "getTreeCodeList", "node", b.get("id")).size());
	}

	@Test
	public void systemDefinitionsAndNodes() throws Exception {
		String t = "b_code";
		Map<String, Object> d1 = list(CS, "addSysDef", "data", Arrays.asList(row("name", "编码" + U, "type", t, "value", "V" + U))).get(0);
		Map<String, Object> d2 = list(CS, "addSysDef", "data", Arrays.asList(row("name", "编码" + U, "type", t, "value", "W" + U))).get(0);
		assertEquals((Integer) d1.get("version") + 1, d2.get("version"));
		assertEquals(1L, sql("select count(*) from gp_tree_type where type = 'V" + U + "'"));
		list(CS, "enableSysDef", "data", Arrays.asList(d1));
		list(CS, "enableSysDef", "data", Arrays.asList(d2));
		List<Map<String, Object>> on = list(CS, "getSysDefList", "type", t, "enable", "true");
		assertEquals(1, on.size());
		assertEquals(d2.get("id"), on.get(0).get("id"));
		d2.put("name", "改" + U);
		list(CS, "updateSysDef", "data", Arrays.asList(d2));
		assertEquals("改" + U, list(CS, "getSysDefList", "id", d2.get("id")).get(0).get("name"));
		list(CS, "deleteSysDef", "data", Arrays.asList(d1));
		assertEquals(0L, sql("select count(*) from gp_tree_type where type = 'V" + U + "'"));

		Map<String, Object> n = list(CS, "addSysNode", "data", Arrays.asList(row("parentId", 0, "sd_id", d2.get("id"), "text", "节点"))).get(0);
		Map<String, Object> m = list(CS, "addSysNode", "data", Arrays.asList(row("parentId", n.get("id"), "sd_id", d2.get("id"), "text", "子"))).get(0);
		assertEquals("false", list(CS, "getSysNodeWithParent", "node", "0", "sd_id", d2.get("id")).get(0).get("leaf"));
		curd(CS, "updateContentBySysNode", "pg_id", "0", "id", n.get("id"), "content", "第一版");
		Object pg = list(CS, "getSysNodeList", "id", n.get("id")).get(0).get("pg_id");
		curd(CS, "updateContentBySysNode", "pg_id", pg, "id", n.get("id"), "content", "第二版");
		assertEquals("第二版", new String((byte[]) sql("select pg_bytes from ge_bytearray where pg_id = " + pg), "UTF-8"));
		m.put("text", "子2");
		list(CS, "updateSysNode", "data", Arrays.asList(m));
		assertEquals("子2", list(CS, "getSysNodeWithParent", "node", n.get("id")).get(0).get("text"));
		list(CS, "deleteSysNode", "data", Arrays.asList(m));
		assertEquals("true", list(CS, "getSysNodeList", "id", n.get("id")).get(0).get("leaf"));
	}
}
