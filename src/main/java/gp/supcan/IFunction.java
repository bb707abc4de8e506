package gp.supcan;

import java.util.List;

import org.jdom2.Element;

/**
 * A server-side evaluator of the Supcan report component's built-in functions, named by the
 * property func.functionClass of config/jdbc.properties and created by IFunctionFactory.
 */
public interface IFunction {

	String exe(String fname, List<Element> paras) throws Exception;

	String exe(String fname) throws Exception;
}
