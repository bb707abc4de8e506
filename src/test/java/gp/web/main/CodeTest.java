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
}
