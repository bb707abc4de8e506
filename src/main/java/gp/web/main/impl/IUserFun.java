/*
 * Contract for user functions: each implementation reads one shared parameter map and returns a
 * single string result.
 */
package gp.web.main.impl;

import java.util.Map;

public interface IUserFun 
{
	public String exec(Map<String,Object> params);
}
