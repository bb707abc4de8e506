/*
 * Serves the topic endpoints. Listing chooses a query by the map's type, then fills each topic's
 * attachments with one more query per topic. Writes report back through the caller's map as well
 * as through the boolean: success sets call_result and failure sets call_error_msg. Topic creation
 * goes to the ITopic picked by TopicFactory and shares one transaction with the attachment
 * inserts.
 */
package gp.ginyer.weibo.service;

import gp.ginyer.weibo.data.WeiboMapper;
import gp.ginyer.weibo.impl.ITopic;
import gp.ginyer.weibo.model.TopicReplyWrapper;
import gp.ginyer.weibo.model.TopicWrapper;
import gp.util.SessionUtil;
import gp.util.WebUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

@Service
public class WeiboService {
	@Autowired
	private WeiboMapper weiboMapper;
	
	public List<TopicWrapper> getTopicListByGroup(Map<String, Object> paramsMap){
		// News and notice topics are read by type and given a fixed group name per type. Any other
		// type, including none, lists by group. A list of n topics costs n+1 queries.
		if("news".equals(paramsMap.get("type"))) {
			List<TopicWrapper> list = weiboMapper.getTopicListByType(paramsMap);
			for(TopicWrapper t : list) {
				t.setGroup_name("新闻中心");
				Map<String, Object> p = new HashMap<String, Object>();
				p.put("gy_topic_id", t.getGy_topic_id());
				t.setAttachment(weiboMapper.getTopicAttachmentList(p));
			}
			return list;
		} else if("notice".equals(paramsMap.get("type"))) {
			List<TopicWrapper> list = weiboMapper.getTopicListByType(paramsMap);
			for(TopicWrapper t : list) {
				t.setGroup_name("通知中心");
				Map<String, Object> p = new HashMap<String, Object>();
				p.put("gy_topic_id", t.getGy_topic_id());
				t.setAttachment(weiboMapper.getTopicAttachmentList(p));
			}
			return list;
		} else {
			List<TopicWrapper> list = weiboMapper.getTopicListByGroup(paramsMap);
			for(TopicWrapper t : list) {
				Map<String, Object> p = new HashMap<String, Object>();
				p.put("gy_topic_id", t.getGy_topic_id());
				t.setAttachment(weiboMapper.getTopicAttachmentList(p));
			}
			return list;
		}
	}
	
	@Transactional
	public boolean addTopic(Map<String, Object> paramsMap) {
		try {
			String type = (String)paramsMap.get("type");
			if(type != null) {
				ITopic topic = TopicFactory.createTopic(type);
				if(topic != null) {
					topic.addTopic(paramsMap);
					
					List<Map<String, Object>> l = new ArrayList<Map<String, Object>>();
					// Parses the JSON array string from attachment into a list of maps. If the
					// entry is absent, the default "[]" yields no attachment rows. A value that is
					// not a string fails the cast and goes to the catch.
					List<Map<String, Object>> atts = (List<Map<String, Object>>)WebUtil.getObjectMapper().readValue((String)paramsMap.getOrDefault("attachment", "[]"), l.getClass());
					for(Map<String, Object> att : atts) {
						// Read only after addTopic has run, so each attachment gets whatever id
						// that insert left in the map.
						att.put("gy_topic_id", paramsMap.get("gy_topic_id"));
						att.put("creator", SessionUtil.getCurrentUserCode());
						att.put("create_date", new Date());
						weiboMapper.addTopicAttachment(att);
					}
					
					paramsMap.put("call_result", "success");
					return true;
				}
			}
			// Reached for a missing or unknown type, before anything has been written.
			paramsMap.put("call_error_msg", "internal error");
			return false;
		} catch(Exception e) {
			// The exception is swallowed, so without this call Spring would commit the topic row
			// and any attachments already inserted.
			TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
			paramsMap.put("call_error_msg", e.getMessage());
			return false;
		}
	}
	
	public boolean removeTopic(Map<String, Object> paramsMap) {
		try {
			weiboMapper.removeTopic(paramsMap);
			paramsMap.put("call_result", "success");
			return true;
		} catch(Exception e) {
			paramsMap.put("call_error_msg", e.getMessage());
			return false;
		}
	}
	
	public List<TopicReplyWrapper> getTopicReplyList(Map<String, Object> paramsMap) {
		return weiboMapper.getTopicReplyList(paramsMap);
	}
	
	/**
	 * Not transactional. Creator and reply_date are stamped into the map before the insert.
	 */
	public boolean addTopicReply(Map<String, Object> paramsMap) {
		try {
			paramsMap.put("creator", SessionUtil.getCurrentUserCode());
			paramsMap.put("reply_date", new Date());
			weiboMapper.addTopicReply(paramsMap);
			paramsMap.put("call_result", "success");
			return true;
		} catch(Exception e) {
			paramsMap.put("call_error_msg", e.getMessage());
			return false;
		}
	}
}
