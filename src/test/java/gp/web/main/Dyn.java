package gp.web.main;

import static org.junit.Assert.assertEquals;

import gp.WebApp;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** Calls services as the pages do, through test/DynCallCURD.do and test/DynCallSrv.do, signed in as admin. */
@SuppressWarnings("unchecked")
public class Dyn {
	static String uniq = Long.toString(System.nanoTime() % 100000000L, 36);

	static void start() throws Exception {
		WebApp.start();
		WebApp.post("main/login.do", "login_id", "admin", "pwd", "admin");
	}

	static Object[] kv(String service, String method, Object... kv) {
		Object[] a = new Object[kv.length + 4];
		a[0] = "service";
		a[1] = "gp.web.main.service." + service;
		a[2] = "method";
		a[3] = method;
		System.arraycopy(kv, 0, a, 4, kv.length);
		for (int i = 5; i < a.length; i += 2)
			if (!(a[i] instanceof String))
				try {
					a[i] = WebApp.JSON.writeValueAsString(a[i]);
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
		return a;
	}

	/** DynCallCURD's whole answer, which must be a success. */
	static Map<String, Object> curd(String service, String method, Object... kv) throws Exception {
		Map<String, Object> r = WebApp.get("test/DynCallCURD.do", kv(service, method, kv));
		ok(r);
		return r;
	}

	/** The data of an answer that must be a success. */
	static <T> T ok(Map<String, Object> r) {
		assertEquals(String.valueOf(r.get("message")), true, r.get("success"));
		return (T) r.get("data");
	}

	static <T> T data(String service, String method, Object... kv) throws Exception {
		return (T) curd(service, method, kv).get("data");
	}

	static List<Map<String, Object>> list(String service, String method, Object... kv) throws Exception {
		return data(service, method, kv);
	}

	static Map<String, Object> one(String service, String method, Object... kv) throws Exception {
		return list(service, method, kv).get(0);
	}

	/** Adds one row through a method taking an array, and gives it back with its new key. */
	static Map<String, Object> add(String service, String method, Object... kv) throws Exception {
		return one(service, method, "data", Arrays.asList(row(kv)));
	}

	/** Passes one row to a method taking an array. */
	static void each(String service, String method, Map<String, Object> row) throws Exception {
		curd(service, method, "data", Arrays.asList(row));
	}

	static Map<String, Object> srv(String service, String method, Object... kv) throws Exception {
		return WebApp.get("test/DynCallSrv.do", kv(service, method, kv));
	}

	static Map<String, Object> row(Object... kv) {
		Map<String, Object> m = new java.util.LinkedHashMap<String, Object>();
		for (int i = 0; i < kv.length; i += 2)
			m.put((String) kv[i], kv[i + 1]);
		return m;
	}

}
