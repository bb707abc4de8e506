/*
 * Tests the ginyer endpoints (.gy) while signed in as admin: the @ list search, adding, renaming,
 * listing and deleting groups, portlet layout, and topics with attachments and replies. list posts
 * a request, asserts success and returns the data rows. find picks a row by a column's text, and
 * addGroup creates a group and finds its id by name. Names carry the per-run suffix U, so lookups
 * by name match only rows from this run.
 */
package gp.ginyer;

import static gp.WebApp.post;
import static org.junit.Assert.assertEquals;

import gp.WebApp;

import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

@SuppressWarnings("unchecked")
public class GinYerTest {
	/**
	 * Base-36 nanoTime, unique per run, appended to names and used as a fresh user code.
	 */
	private static final String U = Long.toString(System.nanoTime(), 36);

	@BeforeClass
	public static void signIn() throws Exception {
		WebApp.start();
		// The sign-in must succeed, since later checks expect admin as creator and as the named
		// user.
		assertEquals(true, post("main/login.do", "login_id", "admin", "pwd", "admin").get("success"));
	}

	private static List<Map<String, Object>> list(String path, Object... kv) throws Exception {
		Map<String, Object> ret = post(path, kv);
		// ret.toString() is the failure message, so a failed call shows the whole answer.
		assertEquals(ret.toString(), true, ret.get("success"));
		return (List<Map<String, Object>>) ret.get("data");
	}

	/**
	 * Compares against String.valueOf of the column, so a String value matches a numeric column's
	 * text, and a missing column reads as "null". Gives the first match, or null when none
	 * matches.
	 */
	private static Map<String, Object> find(List<Map<String, Object>> rows, String key, Object value) {
		for (Map<String, Object> r : rows)
			if (value.equals(String.valueOf(r.get(key))))
				return r;
		return null;
	}

	/**
	 * The add call's answer isn't used. The id is found by listing groups and matching the name,
	 * so the name must be unique (hence U), and a missing group throws NullPointerException.
	 */
	private static Object addGroup(String name) throws Exception {
		list("ginyer/Quanzi.gy", "method", "addGroupList", "group_name", name, "creator", "admin");
		return find(list("ginyer/Quanzi.gy", "method", "getGroupWrapperList"), "group_name", name).get("gy_group_id");
	}

	@Test
	public void atListByKeyword() throws Exception {
		// The keyword must match the admin's name; a keyword made unique by U matches no one,
		// giving an empty list.
		List<Map<String, Object>> rows = list("ginyer/Identity.gy", "method", "getAtList", "keyword", "管理");
		assertEquals("系统管理员", find(rows, "user_code", "admin").get("user_name"));
		assertEquals(0, list("ginyer/Identity.gy", "method", "getAtList", "keyword", "nobody" + U).size());
	}

	@Test
	public void circleAddUpdateMembersDelete() throws Exception {
		Object id = addGroup("c" + U);
		// After the rename, the group is found under the new name with its creator unchanged.
		list("ginyer/Quanzi.gy", "method", "updateGroupList", "gy_group_id", id, "group_name", "d" + U);
		List<Map<String, Object>> mine = list("ginyer/Quanzi.gy", "method", "getGroupWrapperList");
		assertEquals("admin", find(mine, "group_name", "d" + U).get("creator"));
		// The creator shows up among the group's members.
		List<Map<String, Object>> men = list("ginyer/Quanzi.gy", "method", "getGroupMenByGroupId", "gy_group_id", id);
		assertEquals("系统管理员", find(men, "login_id", "admin").get("user_name"));
		list("ginyer/Quanzi.gy", "method", "deleteGroupList", "gy_group_id", id);
		assertEquals(null, find(list("ginyer/Quanzi.gy", "method", "getGroupWrapperList"), "gy_group_id", id));
	}

	@Test
	public void portalLayoutUpdateAndRead() throws Exception {
		// Two updates for the same user and portlet class leave one row holding the second
		// position (row 2, col 1), so an update replaces the row rather than adding one. The user
		// code U is fresh, so no older rows exist.
		list("ginyer/Quanzi.gy", "method", "updateGyPortletConfig", "user_code", U, "portlet_class", "Weibo", "row", 1, "col", 0);
		list("ginyer/Quanzi.gy", "method", "updateGyPortletConfig", "user_code", U, "portlet_class", "Weibo", "row", 2, "col", 1);
		List<Map<String, Object>> rows = list("ginyer/Quanzi.gy", "method", "getGyPortletConfig", "user_code", U);
		assertEquals(1, rows.size());
		assertEquals(2, rows.get(0).get("row"));
		assertEquals(1, rows.get(0).get("col"));
	}

	@Test
	public void postTopicsReplyAndRemove() throws Exception {
		Object group = addGroup("w" + U);
		// attachment is a JSON array; each entry's aid comes back on the topic.
		Map<String, Object> ret = post("ginyer/WeiboService.gy", "method", "addTopic", "type", "text", "content", "t" + U,
				"gy_group_id", group, "attachment", "[{\"aid\":\"a" + U + "\",\"name\":\"plan.doc\"}]");
		assertEquals(ret.toString(), true, ret.get("success"));
		// The group is new, so its only topic is the first row.
		Map<String, Object> topic = list("ginyer/Weibo.gy", "method", "getTopicListByGroup", "gy_group_id", group).get(0);
		assertEquals("t" + U, topic.get("content"));
		assertEquals("admin", topic.get("creator"));
		assertEquals("w" + U, topic.get("group_name"));
		List<Map<String, Object>> atts = (List<Map<String, Object>>) topic.get("attachment");
		assertEquals("a" + U, atts.get(0).get("aid"));
		// The saved attachment carries the id of the topic it was posted with.
		assertEquals(topic.get("gy_topic_id"), atts.get(0).get("gy_topic_id"));

		// A news topic needs no group; the listing gives it a fixed group name.
		assertEquals(true, post("ginyer/WeiboService.gy", "method", "addTopic", "type", "news", "content", "n" + U, "attachment", "[]").get("success"));
		Map<String, Object> news = find(list("ginyer/Weibo.gy", "method", "getTopicListByGroup", "type", "news"), "content", "n" + U);
		assertEquals("新闻中心", news.get("group_name"));
		assertEquals("news", news.get("type"));

		Object id = topic.get("gy_topic_id");
		assertEquals(true, post("ginyer/WeiboService.gy", "method", "addTopicReply", "gy_topic_id", id, "content", "r" + U).get("success"));
		Map<String, Object> reply = list("ginyer/Weibo.gy", "method", "getTopicReplyList", "gy_topic_id", id).get(0);
		assertEquals("r" + U, reply.get("content"));
		assertEquals("系统管理员", reply.get("creatorName"));
		// The reply list reflects a change to user_info made after the reply was posted, so
		// nick_portrait is read from the current user row.
		WebApp.sql("update user_info set nick_portrait = 7 where login_id = 'admin'");
		assertEquals(7, list("ginyer/Weibo.gy", "method", "getTopicReplyList", "gy_topic_id", id).get(0).get("nick_portrait"));

		assertEquals(true, post("ginyer/WeiboService.gy", "method", "removeTopic", "gy_topic_id", id).get("success"));
		// After removal the group has no topics left.
		assertEquals(0, list("ginyer/Weibo.gy", "method", "getTopicListByGroup", "gy_group_id", group).size());
	}

	@Test
	public void topicWithoutAttachmentsIsSavedAndOneWithABrokenListIsNot() throws Exception {
		Object group = addGroup("x" + U);
		// No attachment parameter at all is accepted.
		assertEquals(true, post("ginyer/WeiboService.gy", "method", "addTopic", "type", "text", "content", "a" + U, "gy_group_id", group).get("success"));
		// A malformed attachment list fails the post, and the check below shows no topic was saved
		// for it.
		assertEquals(false, post("ginyer/WeiboService.gy", "method", "addTopic", "type", "text", "content", "b" + U, "gy_group_id", group,
				"attachment", "[{").get("success"));
		List<Map<String, Object>> topics = list("ginyer/Weibo.gy", "method", "getTopicListByGroup", "gy_group_id", group);
		assertEquals(1, topics.size());
		assertEquals("a" + U, topics.get(0).get("content"));
	}

	@Test
	public void postOfAnUnknownTopicTypeFails() throws Exception {
		// An unknown type fails with a generic message instead of a type-specific one.
		Map<String, Object> ret = post("ginyer/WeiboService.gy", "method", "addTopic", "type", "poll", "content", "x", "attachment", "[]");
		assertEquals(false, ret.get("success"));
		assertEquals("internal error", ret.get("message"));
	}
}
