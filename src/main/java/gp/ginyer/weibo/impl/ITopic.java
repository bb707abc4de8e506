/*
 * The contract for creating a topic from a parameter map.
 */
package gp.ginyer.weibo.impl;

import java.util.Map;

public interface ITopic {
	void addTopic(Map<String, Object> paramsMap);
}
