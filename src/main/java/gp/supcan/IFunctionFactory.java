/*
 * Creates an IFunction by reflection from a fully qualified class name. It rejects a blank name,
 * and a class that does not implement IFunction, before calling the class's no-argument
 * constructor.
 */
package gp.supcan;

public final class IFunctionFactory {

	private IFunctionFactory() {
	}

	public static IFunction create(String className) throws ReflectiveOperationException {
		if (className == null || className.trim().isEmpty()) {
			throw new ClassNotFoundException("func.functionClass is not set in config/jdbc.properties");
		}
		Class<?> cls = Class.forName(className.trim());
		if (!IFunction.class.isAssignableFrom(cls)) {
			throw new ClassCastException(className + " does not implement " + IFunction.class.getName());
		}
		return (IFunction) cls.getDeclaredConstructor().newInstance();
	}
}
