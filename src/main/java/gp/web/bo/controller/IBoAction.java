/*
 * One operation, ExeBoAction, that works on a parameter map and may throw.
 */
package gp.web.bo.controller;

import java.util.Map;

public interface IBoAction {
	void ExeBoAction(Map<String, Object> params) throws Exception;
}
