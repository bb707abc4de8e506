/*
 * Declares the group data calls, each driven by a parameter map: reading, adding, updating and
 * deleting groups, reading and updating portlet configuration, and listing a group's members.
 */
package gp.ginyer.quanzi.data;

import gp.ginyer.quanzi.model.Group;
import gp.ginyer.quanzi.model.GroupMember;
import gp.ginyer.quanzi.model.GyPortletConfig;

import java.util.List;
import java.util.Map;

public interface QuanziMapper {

	List<Group> getGroupList(Map<String, Object> paramsMap);

	void updateGroupList(Map<String, Object> paramsMap);

	void deleteGroupList(Map<String, Object> paramsMap);

	void addGroupList(Map<String, Object> paramsMap);

	List<GyPortletConfig> getGyPortletConfig(Map<String, Object> paramsMap);

	void updateGyPortletConfig(Map<String, Object> paramsMap);

	List<GroupMember> getGroupMenByGroupId(Map<String, Object> paramsMap);
}
