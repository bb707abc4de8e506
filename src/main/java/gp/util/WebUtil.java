/*
 * Holds static state set at startup (Spring contexts, the JSON mapper, JDBC properties, the logger
 * thread) and uses it to serve HTTP calls that name a service method. Request parameters become a
 * Map, with the fields of a JSON object in data merged in. findMethod picks an overload of the
 * method named by the method parameter from the shape of data, invoke builds its argument and
 * calls it, and each DynamicCall method wraps the result or error into a response Map. Services
 * hand total, call_result and call_error_msg back by writing them into that Map, and objectMapper
 * must be set before any call that parses data.
 */
package gp.util;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.codehaus.jackson.map.ObjectMapper;
import org.springframework.aop.support.AopUtils;
import org.springframework.context.ApplicationContext;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

// 应用的公共工具：上下文、参数解析与服务方法的动态调用
public class WebUtil {
	protected static Logger logger = Logger.getLogger("service");

	private static ApplicationContext appCtx;
	private static ApplicationContext appCtxPlatForm;
	/**
	 * ConcurrentHashMap rejects null keys and values, so setAppCtx(name, ctx) with either one null
	 * throws.
	 */
	private static Map<String, ApplicationContext> appCtxs = new ConcurrentHashMap<String, ApplicationContext>();
	private static ObjectMapper objectMapper;
	private static Properties jdbcProperties;
	private static GpLogger gplogger;
	private static boolean inited;

	public static ApplicationContext getAppCtx() {
		return appCtx;
	}

	public static void setAppCtx(ApplicationContext ctx) {
		appCtx = ctx;
	}

	public static ApplicationContext getAppCtx(String name) {
		return appCtxs.get(name);
	}

	public static void setAppCtx(String name, ApplicationContext ctx) {
		appCtxs.put(name, ctx);
	}

	public static ApplicationContext getAppCtxPlatForm() {
		return appCtxPlatForm;
	}

	public static void setAppCtxPlatForm(ApplicationContext ctx) {
		appCtxPlatForm = ctx;
	}

	public static ObjectMapper getObjectMapper() {
		return objectMapper;
	}

	public static void setObjectMapper(ObjectMapper mapper) {
		objectMapper = mapper;
	}

	public static Properties getJdbcProperties() {
		return jdbcProperties;
	}

	public static void setJdbcProperties(Properties p) {
		jdbcProperties = p;
	}

	public static GpLogger getGplogger() {
		return gplogger;
	}

	public static void setGplogger(GpLogger logger) {
		gplogger = logger;
	}

	public static void setInited(boolean b) {
		inited = b;
	}

	/**
	 * Called at each PlatForm start. Nothing in the program says what it is for and nothing reads
	 * its effect, so it only notes that it ran.
	 */
	public static void doWithKeyEntry() {
		logger.info("doWithKeyEntry: inited=" + inited);
	}

	public static boolean isEmpty(Object o) {
		// Only null, an empty String, Collection or Map count as empty; a blank string such as "
		// " or an empty array does not.
		if (o == null)
			return true;
		if (o instanceof String)
			return ((String) o).length() == 0;
		if (o instanceof Collection)
			return ((Collection<?>) o).isEmpty();
		if (o instanceof Map)
			return ((Map<?, ?>) o).isEmpty();
		return false;
	}

	private static ServletContext getServletContext() {
		// The main context is tried before the PlatForm one, since only a web context has a
		// servlet context; failing both, the current request's servlet context is used, and
		// outside a request null is returned.
		for (ApplicationContext ctx : new ApplicationContext[] { appCtx, appCtxPlatForm }) {
			if (ctx instanceof WebApplicationContext)
				return ((WebApplicationContext) ctx).getServletContext();
		}
		ServletRequestAttributes attrs = (ServletRequestAttributes) RequestContextHolder.getRequestAttributes();
		return attrs == null ? null : attrs.getRequest().getServletContext();
	}

	/** 取Web根目录下路径的实际路径，"\\"与"/"均可 */
	public static String getServerRealPath(String path) {
		// Example: "css\\a.css" becomes "/css/a.css"; when there is no servlet context or
		// getRealPath gives null, the path is resolved under src/main/webapp in the working
		// directory.
		String p = path.replace('\\', '/');
		if (!p.startsWith("/"))
			p = "/" + p;
		ServletContext sc = getServletContext();
		String real = sc == null ? null : sc.getRealPath(p);
		return real != null ? real : new File("src/main/webapp" + p).getAbsolutePath();
	}

	public static boolean existsFile(String webRootPath) {
		return new File(getServerRealPath(webRootPath)).exists();
	}

	public static Map<String, Object> getDefaultResponseMap() {
		Map<String, Object> map = new HashMap<String, Object>();
		// Starts as a success with an empty message; the DynamicCall methods overwrite these on
		// failure.
		map.put("success", true);
		map.put("message", "");
		return map;
	}

	public static void makeErrorMsg(Exception e, Map<String, Object> map) {
		Throwable t = e;
		// Reflective calls wrap the service's exception in InvocationTargetException, so this
		// unwraps to the real cause; it stops at a wrapper that has no cause.
		while ((t instanceof InvocationTargetException) && t.getCause() != null)
			t = t.getCause();
		logger.error(t.getMessage(), t);
		map.put("success", false);
		// An exception without a message reports its toString, so message is never null.
		map.put("message", t.getMessage() != null ? t.getMessage() : t.toString());
	}

	/**
	 * 请求参数放入Map：每个参数取其值；参数data为JSON对象时，其各项也放入Map(data原文保留)
	 */
	@SuppressWarnings("unchecked")
	public static Map<String, Object> getDefaultParamsMap(HttpServletRequest request) {
		Map<String, Object> map = new HashMap<String, Object>();
		Enumeration<String> names = request.getParameterNames();
		while (names.hasMoreElements()) {
			String name = names.nextElement();
			// getParameter returns only the first value of a repeated parameter.
			map.put(name, request.getParameter(name));
		}
		String data = request.getParameter("data");
		if (data != null && data.trim().startsWith("{")) {
			try {
				Map<String, Object> dataMap = objectMapper.readValue(data, Map.class);
				for (Map.Entry<String, Object> e : dataMap.entrySet()) {
					// A request parameter wins over a data field of the same name.
					if (!map.containsKey(e.getKey()))
						map.put(e.getKey(), e.getValue());
				}
			} catch (Exception e) {
				logger.info("data is not a JSON object: " + e.getMessage());
			}
		}
		return map;
	}

	public static Map<String, Object> getServiceParamsMap(HttpServletRequest request) {
		return getDefaultParamsMap(request);
	}

	public static Object getJavaBeanByMap(Map<String, Object> map, Class<?> clazz) {
		return objectMapper.convertValue(map, clazz);
	}

	private static boolean isScalar(Class<?> t) {
		// Primitives, String, every Number subtype and Boolean count as scalars; Character does
		// not.
		return t.isPrimitive() || t == String.class || Number.class.isAssignableFrom(t) || t == Boolean.class;
	}

	/** 按参数类型选出与请求相符的服务方法：data为数组时取数组参数，为对象时取Bean参数，否则取Map参数 */
	private static Method findMethod(Class<?> clazz, String name, String data) {
		String d = data == null ? "" : data.trim();
		Method best = null;
		int bestScore = -1;
		for (Method m : clazz.getMethods()) {
			if (!m.getName().equals(name) || Modifier.isStatic(m.getModifiers()) || m.getParameterTypes().length > 1)
				continue;
			// A no-argument overload scores 0, below a Map overload's 1. Data "[1]" gives an
			// object array 3, "{...}" a bean 2 and "42" a scalar 2, while empty data leaves only
			// Map or no-argument overloads eligible; servlet types are never chosen.
			int score = 0;
			if (m.getParameterTypes().length == 1) {
				Class<?> t = m.getParameterTypes()[0];
				if (Map.class.isAssignableFrom(t))
					score = 1;
				else if (t.isArray() && !t.getComponentType().isPrimitive())
					score = d.startsWith("[") ? 3 : -1;
				else if (isScalar(t))
					score = d.length() > 0 && !d.startsWith("[") && !d.startsWith("{") ? 2 : -1;
				else if (t.getName().startsWith("javax.servlet"))
					score = -1;
				else
					score = d.startsWith("{") ? 2 : -1;
			}
			// Only a strictly higher score replaces best, and best starts at -1, so a candidate
			// scoring -1 is never chosen; among equal scores the first in getMethods order wins,
			// and that order is not specified.
			if (score > bestScore) {
				best = m;
				bestScore = score;
			}
		}
		return best;
	}

	/** 调用服务对象(Spring代理)上由参数method指定的方法，返回其结果 */
	private static Object invoke(HttpServletRequest request, Object service, Map<String, Object> params)
			throws Exception {
		String methodName = request.getParameter("method");
		String data = request.getParameter("data");
		// Methods are looked up on the class behind a Spring proxy, while the call below still
		// goes through service.
		Method m = findMethod(AopUtils.getTargetClass(service), methodName, data);
		if (m == null)
			throw new NoSuchMethodException(methodName);
		Object[] args = new Object[m.getParameterTypes().length];
		if (args.length == 1) {
			Class<?> t = m.getParameterTypes()[0];
			// A Map parameter gets the whole parameter map, so the service can write total and
			// results back; a String gets data as sent, and other scalars, arrays and beans are
			// parsed from data by Jackson.
			if (Map.class.isAssignableFrom(t))
				args[0] = params;
			else if (t == String.class)
				args[0] = data;
			else
				args[0] = objectMapper.readValue(data, t);
		}
		try {
			Object ret = m.invoke(service, args);
			// A void method taking a bean, array or scalar returns its argument, so changes the
			// service made to it reach the client; with a Map argument the null result stands.
			return m.getReturnType() == Void.TYPE && args.length == 1 && !(args[0] instanceof Map) ? args[0] : ret;
		} catch (InvocationTargetException e) {
			// The service's own exception is rethrown unwrapped; a cause that is an Error keeps
			// the wrapper.
			if (e.getCause() instanceof Exception)
				throw (Exception) e.getCause();
			throw e;
		}
	}

	/** CRUD调用：data为方法结果，total取服务写回的total或列表长度 */
	public static Map<String, Object> DynamicCallCURD(HttpServletRequest request, HttpServletResponse response,
			Object service) throws Exception {
		Map<String, Object> ret = getDefaultResponseMap();
		Map<String, Object> params = getDefaultParamsMap(request);
		try {
			Object result = invoke(request, service, params);
			ret.put("data", result);
			// A total the service wrote into params (as DbUtilService.selectData does) takes
			// priority; otherwise a List result reports its size.
			Object total = params.get("total");
			if (total == null && result instanceof List)
				total = ((List<?>) result).size();
			if (total != null)
				ret.put("total", total);
		} catch (Exception e) {
			makeErrorMsg(e, ret);
		}
		return ret;
	}

	/** 服务调用：success为方法返回的布尔值，data/total/message取call_result/total/call_error_msg */
	public static Map<String, Object> DynamicCallService(HttpServletRequest request, HttpServletResponse response,
			Object service) throws Exception {
		Map<String, Object> ret = getDefaultResponseMap();
		Map<String, Object> params = getDefaultParamsMap(request);
		try {
			Object result = invoke(request, service, params);
			// A null or non-Boolean result counts as success.
			ret.put("success", result instanceof Boolean ? result : Boolean.TRUE);
			ret.put("data", params.get("call_result"));
			ret.put("total", params.get("total"));
			ret.put("message", params.get("call_error_msg") == null ? "" : params.get("call_error_msg"));
		} catch (Exception e) {
			makeErrorMsg(e, ret);
		}
		return ret;
	}

	/** 校验调用：success与data为校验方法的回答 */
	public static Map<String, Object> DynamicCallCheck(HttpServletRequest request, HttpServletResponse response,
			Object service) throws Exception {
		Map<String, Object> ret = getDefaultResponseMap();
		Map<String, Object> params = getDefaultParamsMap(request);
		try {
			Object result = invoke(request, service, params);
			// Only Boolean.TRUE passes; null or any other value fails the check.
			ret.put("success", Boolean.TRUE.equals(result));
			ret.put("data", result);
		} catch (Exception e) {
			makeErrorMsg(e, ret);
		}
		return ret;
	}
}
