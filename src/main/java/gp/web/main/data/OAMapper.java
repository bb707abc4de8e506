/*
 * Declares the data-access operations for news, news process steps, messages with their
 * attachments, receivers and details, quick links and portal configuration, grouped by its section
 * comments. Most methods take an untyped Map<String, Object> whose keys the signature does not
 * fix, while the message writes take model objects. Queries return model lists, a String, a
 * MessageCount or an int, and the void methods give callers no row count.
 */
package gp.web.main.data;

import gp.web.main.model.CoreMsg;
import gp.web.main.model.Message;
import gp.web.main.model.MessageCount;
import gp.web.main.model.MsgAtt;
import gp.web.main.model.MsgDetail;
import gp.web.main.model.MsgReciever;
import gp.web.main.model.News;
import gp.web.main.model.News1;
import gp.web.main.model.PortletList;
import gp.web.main.model.QuickLink;

import java.util.List;
import java.util.Map;

public interface OAMapper {

	// NEWS

	public List<News> getNews(Map<String, Object> map);

	public List<News> getNewsWithPic(Map<String, Object> map);

	/**
	 * Takes a bare int id and yields one String rather than a list; getNoticeStatusById below has
	 * the same shape for notices.
	 */
	public String getNewsStatusById(int id);

	/**
	 * Yields News1 objects, a different model type from the News returned by the neighbouring news
	 * queries.
	 */
	public List<News1> getNewsListById(Map<String, Object> map);

	public List<News> getNewsNodeByParent(Map<String, Object> para);

	public List<News> getNewsAbandoned(Map<String, Object> para);

	public void addNews(Map<String, Object> map);

	public void updateNewsTitle(Map<String, Object> para);

	public void updateNewsStatus(Map<String, Object> para);

	public void updatePgId(Map<String, Object> para);

	public void deleteNews(Map<String, Object> para);

	public void recoverNews(Map<String, Object> para);

	public void dropNewsAbsolutely(Map<String, Object> para);

	// PROCESS
	public void saveDraft(Map<String, Object> para);

	public void createNews(Map<String, Object> para);

	public void checkNews(Map<String, Object> para);

	public void backNews(Map<String, Object> para);

	// MESSAGE

	public MessageCount getMessageUnreadCount(Map<String, Object> para);

	/**
	 * Returns a plain int, whereas getMessageUnreadCount above packs its counts into a
	 * MessageCount object.
	 */
	public int getMessageCount(Map<String, Object> para);
	
	public List<Message> getMessage(Map<String, Object> para);

	public List<CoreMsg> getMessageListById(Map<String, Object> para);

	public List<CoreMsg> getCoreMsg(Map<String, Object> para);

	public List<CoreMsg> getNtId(Map<String, Object> para);

	public void addMessage(CoreMsg msg);

	public void updateCoreMsg(CoreMsg msg);

	public void delCoreMsg(CoreMsg msg);

	/**
	 * These four NtId-based deletes take a whole CoreMsg rather than an id, so the identifying
	 * value travels inside that object.
	 */
	public void delCoreMsgDataByNtId(CoreMsg msg);

	public void delAttDataByNtId(CoreMsg msg);

	public void delMsgAttByNtId(CoreMsg msg);

	public void delMsgRecieverByNtId(CoreMsg msg);

	public void updateMsgStatus(CoreMsg msg);

	/**
	 * From here to recoverMsg the methods take Message, not CoreMsg, though both sit in the
	 * message section.
	 */
	public void updateReadFlag(Message msg);

	public void deleteMessage(Message msg);

	public void deleteMessageAbsolutely(Message msg);

	public void recoverMsg(Message msg);

	public void backNotice(Map<String, Object> para);
	
	// MESSAGE ATTACH
	public List<MsgAtt> getMessageAtt(Map<String, Object> para);

	public void addMsgAtt(MsgAtt ma);

	public void deleteMsgAtt(MsgAtt ma);

	// MESSAGE RECEIVER
	public List<MsgReciever> getMsgReciever(Map<String, Object> para);

	public void addMsgReciever(MsgReciever mr);

	public void deleteMsgReciever(MsgReciever mr);

	// MESSAGE DETAIL
	public void addMsgDetail(MsgDetail md);

	public String getNoticeStatusById(int id);

	// QUICK LINK
	public List<QuickLink> getQuickLink(Map<String, Object> map);
	
	public List<QuickLink> getAllQuickLink(Map<String, Object> map);

	public void delQuickLink(Map<String, Object> map);

	public void addQuickLink(Map<String, Object> map);

	public void updateQuickLink(Map<String, Object> map);

	// PORTAL
	public List<PortletList> getPortalConfigList(Map<String, Object> map);

	
	public void addPortalConfig(Map<String, Object> map);

	
	public void delPortalConfig(Map<String, Object> map);

	
	public void setPortalConfig(Map<String, Object> map);

	
	/**
	 * Apart from getPortalConfigList, the only portal method with a result: a single int from a
	 * parameter map.
	 */
	public int selectMaxPcId(Map<String, Object> map);
	
	
	public void updatePortalConfigParams(Map<String, Object> map);

	
	public void setAddPortal(Map<String, Object> map);

	
	public void setSubPortal(Map<String, Object> map);
	
	
	
}
