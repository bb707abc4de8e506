package gp.pj;

import static org.junit.Assert.assertEquals;

import gp.WebApp;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/** Posts to the gp/pj URLs as the browser does and gives the answer's data. */
class Pj {
	static Object call(String path, String method, Object... kv) throws Exception {
		Object[] args = Arrays.copyOf(new Object[] { "method", method }, 2 + kv.length);
		System.arraycopy(kv, 0, args, 2, kv.length);
		Map<String, Object> ret = WebApp.post("gp/pj/" + path, args);
		assertEquals(String.valueOf(ret.get("message")), true, ret.get("success"));
		return ret.get("data");
	}

	@SuppressWarnings("unchecked")
	static List<Map<String, Object>> list(String path, String method, Object... kv) throws Exception {
		return (List<Map<String, Object>>) call(path, method, kv);
	}

	/** Posts rows as the JSON array data and gives the first row back. */
	@SuppressWarnings("unchecked")
	static Map<String, Object> rows(String path, String method, Object... rows) throws Exception {
		return ((List<Map<String, Object>>) call(path, method, "data", WebApp.JSON.writeValueAsString(rows))).get(0);
	}

	/** A word of letters only, unique to the run, that the analyzer keeps whole. */
	static String word() {
		return UUID.randomUUID().toString().replaceAll("[^a-f]", "");
	}
}
