/*
 * Maps a topic type string to a new ITopic instance, creating one per call.
 */
package gp.ginyer.weibo.service;

import gp.ginyer.weibo.impl.ITopic;
import gp.ginyer.weibo.impl.NewsTopic;
import gp.ginyer.weibo.impl.NoticeTopic;
import gp.ginyer.weibo.impl.TextTopic;

public class TopicFactory {
	public static ITopic createTopic(String type) {
		if("text".equals(type)) {
			return new TextTopic();
		} else if("news".equals(type)) {
			return new NewsTopic();
		} else if("notice".equals(type)) {
			return new NoticeTopic();
		}
		
		// A null, unknown or differently cased type returns null, which WeiboService.addTopic
		// reports as an internal error.
		return null;
	}
}
