/*
 * Wraps Activiti's identity service for groups and users, and answers whether a user may act on a
 * task through its identity links. getUserNameById and getGroupNameById fall back to the raw id
 * when nothing is found, so callers such as the comment service always get something to show for
 * an unknown id. isCandidate relies on ismapping to resolve group membership.
 */
package gp.wf.service;

import gp.wf.model.Membership;
import gp.wf.model.WrapGroup;
import gp.wf.model.WrapTreeMembership;

import java.util.ArrayList;
import java.util.List;

import org.activiti.engine.IdentityService;
import org.activiti.engine.TaskService;
import org.activiti.engine.identity.Group;
import org.activiti.engine.identity.GroupQuery;
import org.activiti.engine.identity.User;
import org.activiti.engine.identity.UserQuery;
import org.activiti.engine.task.IdentityLink;
import org.activiti.engine.task.Task;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 处理关于用户、用户组、任务的候选人的业务逻辑
 * 
 */
@Service
public class GwfIdentityService {

	@Autowired
	private IdentityService identityService;

	@Autowired
	private TaskService taskService;

	/**
	 * 获取所有的组
	 * 
	 * @return
	 */
	public List<Group> getAllGroups() {
		return identityService.createGroupQuery().list();
	}

	/**
	 * 获取所有的组(简单包装)
	 * 
	 * @return
	 */
	public List<WrapTreeMembership> getAllWrapMemberships() {
		List<Group> groups = identityService.createGroupQuery().list();
		List<WrapTreeMembership> Memberships = new ArrayList<WrapTreeMembership>();
		for (Group i : groups) {
			Memberships.add(new WrapTreeMembership(i));
		}
		return Memberships;
	}

	/**
	 * 获取某个组里面的用户(简单包装)
	 * 
	 * @param gId
	 * @return
	 */
	public List<WrapTreeMembership> getAllWrapMemberships(String gId) {
		// With a group id, each member user becomes a tree node carrying that group id, unlike the
		// no-argument form that lists the groups themselves.
		List<User> users = identityService.createUserQuery()
				.memberOfGroup(gId).list();
		List<WrapTreeMembership> Memberships = new ArrayList<WrapTreeMembership>();
		for (User i : users) {
			Memberships.add(new WrapTreeMembership(gId, i));
		}
		return Memberships;
	}

	/**
	 * 获取每个组的第一个用户
	 * 
	 * @return
	 */
	public List<Membership> getFirstUserByGroup() {
		List<Group> groups = getAllGroups();
		List<Membership> Memberships = new ArrayList<Membership>();
		for (Group i : groups) {
			String groupId = i.getId();
			List<User> u = identityService.createUserQuery()
					.memberOfGroup(groupId).listPage(0, 1);
			if (u.size() > 0)
				Memberships.add(new Membership(u.get(0), i));
		}
		return Memberships;
	}

	/**
	 * 获取指定组的所有用户
	 * 
	 * @param groupId
	 * @return
	 */
	public List<User> getUsersByGroup(String groupId) {
		return identityService.createUserQuery().memberOfGroup(groupId).list();
	}

	/**
	 * 根据用户id获取所有组(简单包装)
	 * 
	 * @param uid
	 * @return
	 */
	public List<WrapGroup> getGroupsByUser(String uid) {
		List<WrapGroup> ret = new ArrayList<WrapGroup>();
		// A null uid gives an empty list rather than null.
		if (uid != null) {
			List<Group> groups = identityService.createGroupQuery()
					.groupMember(uid).list();
			for (Group g : groups)
				ret.add(new WrapGroup(g));
			return ret;
		} else
			return ret;

	}

	/**
	 * 根据userId获取userName
	 * 
	 * @param userId
	 * @return
	 */
	public String getUserNameById(String userId) {
		String userName = null;
		if (userId == null) {
			userName = null;
		} else {
			UserQuery userQuery = identityService.createUserQuery().userId(
					userId);
			User user = userQuery.singleResult();
			if (user != null) {
				// The display name is the last name followed by the first name with no separator,
				// so last "A" and first "B" give "AB"; an unknown id is returned as is.
				userName = user.getLastName() + user.getFirstName();
			} else
				userName = userId;
		}
		return userName;
	}

	/**
	 * 根据Id获取组的名字
	 * 
	 * @param groupId
	 * @return
	 */
	public String getGroupNameById(String groupId) {
		String groupName = null;
		if (groupId == null) {
			groupName = null;
		} else {
			GroupQuery groupQuery = identityService.createGroupQuery().groupId(groupId);
			if (groupQuery != null) {
				Group group = groupQuery.singleResult();
				if (group != null)
					groupName = group.getName();
				else
					groupName = groupId;
			} else
				groupName = groupId;
		}
		return groupName;
	}
	
	/**
	 * 判断用户是否在指定的候选人内
	 * @param userId
	 * @param t
	 * @return
	 * @throws Exception 
	 */
	public boolean isCandidate(String userId, Task t) throws Exception
	{
		List<IdentityLink> identityLinkList = taskService.getIdentityLinksForTask(t.getId());
		if (identityLinkList != null)
		{
			for (int i = 0; i < identityLinkList.size(); ++i)
			{
				IdentityLink identityLink = identityLinkList.get(i);
				
				// A user id counts only on links of type candidate, while any link that carries a
				// group id is checked for membership, whatever its type.
				if("candidate".equals(identityLink.getType())){
					if (userId.equals(identityLink.getUserId()))
						return true;
					
				}
				
				// ismapping returns false for links without a group id, so user-only links fall
				// through.
				if (ismapping(identityLink.getGroupId(), userId))
					return true;

			}
			
		}
		return false;
	}
	
	/**
	 * 验证用户id与组id是否有对应关系，即用户是否属于组
	 * @param groupId
	 * @param userId
	 * @return
	 * @throws Exception 
	 */
	public boolean ismapping(String groupId,String userId) throws Exception{
		try{
			if(groupId == null) 
				return false;
			UserQuery userQueryByGid = identityService.createUserQuery().memberOfGroup(groupId);
			UserQuery userQueryByUid = identityService.createUserQuery().userId(userId);
			if (userQueryByGid == null || userQueryByUid == null)
				return false;
			// Membership is tested by loading all users of the group and comparing ids with the
			// resolved user; an unknown user id gives false.
			List<User> users = userQueryByGid.list();
			User user = userQueryByUid.singleResult();
			return user != null && users.stream().anyMatch(u -> u.getId().equals(user.getId()));
		}catch(Exception e){
			// Any exception from the queries is replaced by a new Exception with this fixed
			// message and no cause attached.
			throw new Exception("group id is null.");
		}
	}
	
	/**
	 * 设置当前的用户
	 */
	public void setAuthenticatedUserId(String uid){
		// The engine holds this id for the current thread and uses it as the author of later
		// operations such as comments.
		identityService.setAuthenticatedUserId(uid);
		}
	
}
