/*
 * Creates a topic by stamping the map with the current time and user code, then inserting the base
 * topic row.
 */
package gp.ginyer.weibo.impl;

import gp.ginyer.weibo.data.WeiboMapper;
import gp.util.SessionUtil;
import gp.util.WebUtil;

import java.util.Date;
import java.util.Map;

public class BaseTopic implements ITopic{
	
	/**
	 * Looked up from the application context on each instance, because TopicFactory builds topics
	 * with new.
	 */
	private WeiboMapper weiboMapper = WebUtil.getAppCtx("GinYer").getBean(WeiboMapper.class);
	@Override
	public void addTopic(Map<String, Object> paramsMap) {
		paramsMap.put("create_date", new Date());
		paramsMap.put("creator", SessionUtil.getCurrentUserCode());
		weiboMapper.addTopicBase(paramsMap);
	}
}
