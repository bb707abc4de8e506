package gp.web.main.impl;

import java.util.Map;

public abstract interface IUserFun 
{
	/**
	 * Reads its inputs from params by key and returns a string result.
	 */
	public abstract String exec(Map<String,Object> params);
}
