/*
 * Contract for getting, setting and creating objects, each call driven by a map of named
 * parameters.
 */
package gp.wf.bo;

import java.util.Map;

public interface IBoVisitor{
	
	void get(Map<String,Object> params) throws Exception;
	
	void set(Map<String,Object> params) throws Exception;
	
	Object create(Map<String,Object> params) throws Exception;
}
