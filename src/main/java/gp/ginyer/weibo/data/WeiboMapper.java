/*
 * Declares the topic data calls, each taking a parameter map: listing topics by group or by type,
 * adding and removing topics, listing and adding replies, and adding and listing attachments.
 */
package gp.ginyer.weibo.data;

import gp.ginyer.weibo.model.TopicAttachment;
import gp.ginyer.weibo.model.TopicReplyWrapper;
import gp.ginyer.weibo.model.TopicWrapper;

import java.util.List;
import java.util.Map;

public interface WeiboMapper {

	List<TopicWrapper> getTopicListByGroup(Map<String, Object> paramsMap);

	List<TopicWrapper> getTopicListByType(Map<String, Object> paramsMap);

	void addTopicBase(Map<String, Object> paramsMap);

	void removeTopic(Map<String, Object> paramsMap);

	List<TopicReplyWrapper> getTopicReplyList(Map<String, Object> paramsMap);

	void addTopicReply(Map<String, Object> paramsMap);

	void addTopicAttachment(Map<String, Object> paramsMap);

	List<TopicAttachment> getTopicAttachmentList(Map<String, Object> paramsMap);
	
}
