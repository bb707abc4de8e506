/*
 * Contract for evaluating named functions and status checks against an Activiti execution, reading
 * BoAttr values and storing them.
 */
package gp.wf.bo;

import org.activiti.engine.delegate.DelegateExecution;

public interface IBoAdaptor{
	Object fn(DelegateExecution exec,String fnName,String argValue)  throws Exception;
	
	boolean sts(DelegateExecution exec,String sts)   throws Exception;
	
	
	BoAttr get(DelegateExecution exec,String attrName) throws Exception;
	
	void set(BoAttr ba);
}
