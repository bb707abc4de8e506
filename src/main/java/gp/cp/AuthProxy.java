/*
 * As a Spring BeanPostProcessor, swaps a bean, after initialization, for a JDK proxy when an
 * interface its class declares has a ContentPermit method. The proxy implements all those
 * interfaces and routes every call to call. call runs the real bean first. For annotated methods
 * alone, it hands an AuthSignature of method, arguments and result to the named ContentAuth and
 * returns the result that ContentAuth leaves in it.
 */
package gp.cp;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.config.BeanPostProcessor;

/**
 * Wraps each bean (a mapper) whose interface has @ContentPermit methods: such a method runs, then the
 * ContentAuth its type names gets the call (AuthSignature) and the annotation's param as a map
 * ("Keyfield=c_id,module=chart" gives {Keyfield=c_id, module=chart}) and may cut the result down.
 */
public class AuthProxy implements BeanPostProcessor {

	/**
	 * Shared between call and the ContentAuth: the ContentAuth reads the call and may swap the
	 * result through setResult.
	 */
	public static class AuthSignature {
		private Method method;
		private Object[] args;
		private Object result;

		public AuthSignature(Method method, Object[] args, Object result) {
			this.method = method;
			this.args = args;
			this.result = result;
		}

		public Method getMethod() {
			return method;
		}

		public Object[] getArgs() {
			return args;
		}

		public Object getResult() {
			return result;
		}

		public void setResult(Object result) {
			this.result = result;
		}
	}

	public Object postProcessBeforeInitialization(Object bean, String name) {
		return bean;
	}

	public Object postProcessAfterInitialization(final Object bean, String name) {
		Class<?>[] itfs = bean.getClass().getInterfaces();
		for (Class<?> itf : itfs) {
			for (Method m : itf.getMethods()) {
				if (m.isAnnotationPresent(ContentPermit.class)) {
					return Proxy.newProxyInstance(itf.getClassLoader(), itfs, new InvocationHandler() {
						public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
							return call(bean, method, args);
						}
					});
				}
			}
		}
		return bean;
	}

	static Object call(Object target, Method method, Object[] args) throws Throwable {
		Object result;
		try {
			result = method.invoke(target, args);
		} catch (InvocationTargetException e) {
			// Rethrowing the cause makes callers see the bean's own exception rather than the
			// reflection wrapper.
			throw e.getCause();
		}
		ContentPermit cp = method.getAnnotation(ContentPermit.class);
		if (cp == null) {
			return result;
		}
		Map<String, Object> param = new HashMap<String, Object>();
		for (String kv : cp.param().split(",")) {
			String[] p = kv.split("=", 2);
			if (p.length == 2) {
				// Pieces without "=" are dropped, keys and values are trimmed, and every single
				// quote leaves values: "a = 'x' ,b" gives {a=x}.
				param.put(p[0].trim(), p[1].trim().replace("'", ""));
			}
		}
		AuthSignature sign = new AuthSignature(method, args, result);
		((ContentAuth) Class.forName(cp.type()).newInstance()).invoke(sign, param);
		return sign.getResult();
	}
}
