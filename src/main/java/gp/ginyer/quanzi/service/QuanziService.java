/*
 * Serves the group endpoints by forwarding each parameter map to QuanziMapper. Only the group
 * listing adds anything: it writes the session user's login id into the map before querying, so
 * its result depends on who is logged in. The other methods pass the map through unchanged.
 */
package gp.ginyer.quanzi.service;

import gp.ginyer.quanzi.data.QuanziMapper;
import gp.ginyer.quanzi.model.Group;
import gp.ginyer.quanzi.model.GroupMember;
import gp.ginyer.quanzi.model.GyPortletConfig;
import gp.util.SessionUtil;
import gp.web.main.model.UserInfo;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class QuanziService {
	@Autowired
	private QuanziMapper quanziMapper;
	
	public List<Group> getGroupWrapperList(Map<String, Object> paramsMap) {
		// The map is changed in place, so the caller also sees login_id afterwards. If the session
		// attribute is null, getLogin_id throws NullPointerException.
		UserInfo userInfo = (UserInfo)SessionUtil.getAttribute("user");
		paramsMap.put("login_id", userInfo.getLogin_id());
		return quanziMapper.getGroupList(paramsMap);
	}
	
	public void updateGroupList(Map<String, Object> paramsMap) {
		quanziMapper.updateGroupList(paramsMap);
	}
	
	public void addGroupList(Map<String, Object> paramsMap) {
		quanziMapper.addGroupList(paramsMap);
	}
	
	public void deleteGroupList(Map<String, Object> paramsMap) {
		quanziMapper.deleteGroupList(paramsMap);
	}
	
	public List<GyPortletConfig> getGyPortletConfig(Map<String, Object> paramsMap){
		return quanziMapper.getGyPortletConfig(paramsMap);
	}
	
	public void updateGyPortletConfig(Map<String, Object> paramsMap){
		quanziMapper.updateGyPortletConfig(paramsMap);
	}
	
	public List<GroupMember> getGroupMenByGroupId(Map<String, Object> paramsMap){
		return quanziMapper.getGroupMenByGroupId(paramsMap);
	}
}
