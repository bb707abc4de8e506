/*
 * Builds the list of users, roles and positions that content permissions can be granted to, and
 * passes content-permit and content-help records to their mappers. getTarList draws on
 * UsersService and HRService, and the other methods hand work to ContentMapper or HelpMapper. Each
 * write method takes an array and makes one mapper call per element, in array order. Those write
 * methods are @Transactional, so under Spring's default rules a runtime exception from any element
 * rolls back the earlier writes of the same call.
 */
package gp.web.main.service;

import gp.web.main.data.ContentMapper;
import gp.web.main.data.HelpMapper;
import gp.web.main.model.ContentHelp;
import gp.web.main.model.ContentPermit;
import gp.web.main.model.Position;
import gp.web.main.model.Role;
import gp.web.main.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("ContentService")
public class ContentService
{
	@Autowired
	private ContentMapper	contentMapper;

	@Autowired
	private UsersService	userService;

	@Autowired
	private HRService		hrService;

	@Autowired
	private HelpMapper		helpMapper;

	protected static Logger	logger	= Logger.getLogger("service");

	/*
	 * 描述：获取权限表
	 * @param paramsMap
	 * @return
	 */
	public List<ContentPermit> getTarList(Map<String, Object> paramsMap)
	{
		List<ContentPermit> tarList = new ArrayList<ContentPermit>();
		List<Role> roleList = userService.getRoleListByUsercando(paramsMap);
		// cp_id is a running index across all three groups, starting at 0, and is not a stored
		// key. For example, 2 roles, 3 users and 1 position get ids 0–1, 2–4 and 5.
		int cpid = 0;
		StringBuilder sbRoleIds = new StringBuilder();
		for (int i = 0; i < roleList.size(); i++)
		{
			ContentPermit cp = new ContentPermit();
			cp.setCp_id(cpid++);
			cp.setTar_type("role");
			cp.setTar_id(String.valueOf(roleList.get(i).getRole_id()));
			cp.setTar_name(roleList.get(i).getRole_name());
			tarList.add(cp);

			// Each role id is quoted and the ids are joined with commas, with no comma after the
			// last one. Ids 3 and 7 give '3','7', and an empty role list gives an empty string.
			sbRoleIds.append("'").append(roleList.get(i).getRole_id()).append("'");
			if (i != roleList.size() - 1)
			{
				sbRoleIds.append(",");
			}
		}

		Map<String, Object> params1 = new HashMap<String, Object>();
		params1.put("role_ids", sbRoleIds.toString());
		// Users are fetched with the joined role-id string built above, so this lookup depends on
		// the role loop finishing first.
		List<UserInfo> userList = userService.getUserListByRoles(params1);
		for (UserInfo userInfo : userList)
		{
			ContentPermit cp1 = new ContentPermit();
			cp1.setCp_id(cpid++);
			cp1.setTar_type("user");
			cp1.setTar_id(String.valueOf(userInfo.getLogin_id()));
			cp1.setTar_name(userInfo.getName());
			tarList.add(cp1);
		}

		// Positions are fetched with the caller's original paramsMap, not the role ids, and are
		// appended after the users.
		List<Position> pstList = hrService.getSubPositionListByLoginId(paramsMap);
		for (Position pst : pstList)
		{
			ContentPermit cp = new ContentPermit();
			cp.setCp_id(cpid++);
			cp.setTar_type("position");
			cp.setTar_id(String.valueOf(pst.getPst_code()));
			cp.setTar_name(pst.getText());
			tarList.add(cp);
		}

		return tarList;
	}

	/** 
	 * 获取权限
	 * @Description 根据参数获取已经分配的权限
	 * @param paramsMap
	 * @return
	 */
	public List<ContentPermit> getCPList(Map<String, Object> paramsMap)
	{
		return contentMapper.getCPList(paramsMap);
	}

	/**
	 * 添加权限
	 * @param cps
	 */
	@Transactional
	public void addCP(ContentPermit[] cps)
	{
		for (ContentPermit cp : cps)
		{
			contentMapper.addCP(cp);
		}

	}

	/**
	 * 根据参数更新权限表
	 * @param cps
	 */
	@Transactional
	public void updateCP(ContentPermit[] cps)
	{
		for (ContentPermit cp : cps)
		{
			contentMapper.updateCP(cp);
		}
	}

	/**
	 * Passes the whole record to the mapper, while deleteCPById below passes each item to a
	 * separate mapper statement.
	 */
	@Transactional
	public void deleteCP(ContentPermit[] cps)
	{
		for (ContentPermit cp : cps)
		{
			contentMapper.deleteCP(cp);
		}
	}
	
	@Transactional
	public void deleteCPById(ContentPermit[] cps)
	{
		for (ContentPermit item : cps)
		{
			contentMapper.deleteCPById(item);
		}
	}

	public List<ContentHelp> getContentHelpList(Map<String, Object> params)
	{
		return helpMapper.getContentHelpList(params);
	}

	@Transactional
	public void addContentHelp(ContentHelp[] contentHelp)
	{
		for (ContentHelp item : contentHelp)
		{
			helpMapper.addContentHelp(item);
		}
	}

	@Transactional
	public void updateContentHelp(ContentHelp[] contentHelp)
	{
		for (ContentHelp item : contentHelp)
		{
			helpMapper.updateContentHelp(item);
		}
	}

	@Transactional
	public void deleteContentHelp(ContentHelp[] contentHelp)
	{
		for (ContentHelp item : contentHelp)
		{
			// Only the id of each help record is used for deletion. Its other fields are ignored.
			helpMapper.deleteContentHelp(item.getId());
		}
	}

	public List<ContentHelp> getContentHelpInCateRel(Map<String, Object> params)
	{
		return helpMapper.getContentHelpInCateRel(params);
	}

}
