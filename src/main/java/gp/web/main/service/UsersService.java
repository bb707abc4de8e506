/*
 * Spring service for administering users, roles, role configs, per-user menus, modules, functions,
 * projects and org/department links, mostly by passing a parameter map or array to UsersMapper,
 * OrgMapper, ModuleMapper or HRMapper. Many methods add keys such as timestamps, is_valid or mode
 * to the caller's map or objects before the query, so those maps come back changed. Multi-table
 * changes run under @Transactional so a failure rolls back every write made in that call: deleting
 * users or roles, creating a user from an employee record, and adding or removing menu subtrees.
 * getAllUnitDeptTree loads org-relation details and departments once, then the private builders
 * walk those lists recursively in memory to build a UnitTree of org units with their departments
 * attached. Some methods scope their queries by the session's current user and org unit through
 * SessionUtil.
 */
package gp.web.main.service;

import gp.util.SessionUtil;
import gp.util.WebUtil;
import gp.web.main.data.HRMapper;
import gp.web.main.data.ModuleMapper;
import gp.web.main.data.OrgMapper;
import gp.web.main.data.UsersMapper;
import gp.web.main.model.Dept;
import gp.web.main.model.DeptTreeNode;
import gp.web.main.model.EmpPosition;
import gp.web.main.model.Function;
import gp.web.main.model.Module;
import gp.web.main.model.OrgRelVer;
import gp.web.main.model.OrgTreeNode;
import gp.web.main.model.OrgUnit;
import gp.web.main.model.OrgrelDetail;
import gp.web.main.model.Role;
import gp.web.main.model.RoleConfig;
import gp.web.main.model.RoleFunc;
import gp.web.main.model.RoleModule;
import gp.web.main.model.RoleService;
import gp.web.main.model.UnitTree;
import gp.web.main.model.UserDept;
import gp.web.main.model.UserFunc;
import gp.web.main.model.UserInfo;
import gp.web.main.model.UserMenu;
import gp.web.main.model.UserMenuTree;
import gp.web.main.model.UserModule;
import gp.web.main.model.UserOrg;
import gp.web.main.model.UserPrj;
import gp.web.main.model.UserPrj4Prj;
import gp.web.main.model.UserRole;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.codehaus.jackson.map.ObjectMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class UsersService {
	
	/**
	 * Used only by getUserByDefault, to expand an org unit or department into its sub-units or
	 * sub-departments.
	 */
	@Autowired
	private OrgsService orgsService;
	
	/**
	 * Keeps the employee record's login id in step when a user is created from an employee or
	 * deleted.
	 */
	@Autowired
	private HRService hrService;
	
	@Autowired 
	private UsersMapper usersMapper;
	
	@Autowired
	private OrgMapper orgMapper;
	
	@Autowired
	private ModuleMapper moduleMapper;
	
	protected static Logger logger = Logger.getLogger("service");
	
	/**
	 * JSON parser for the roles string in getUserGroupByRole; one instance serves all calls.
	 */
	private ObjectMapper objectMapper = new ObjectMapper();
	@Autowired
	private HRMapper hrMapper;
	
	/**
	 * Exposes the mapper so callers can run queries this service does not wrap.
	 */
	public UsersMapper getUserMapper() {
		return usersMapper;
	}
	
	public List<UserInfo> getUserList(Map<String,Object> paramsMap) {
		return usersMapper.getUserList(paramsMap);
	}
	
	public List<UserInfo> getUserListByRoles(Map<String,Object> paramsMap) {
		return usersMapper.getUserListByRoles(paramsMap);
	}
	
	public List<UserInfo> getUserInfo(Map<String,Object> params) {
		return usersMapper.getUserInfo(params);
	}
	
	/**
	 * 通过paraMap检查用户密码是否正确
	 * @param paramsMap login_id, pwd
	 */
	public boolean chkUserPwd(Map<String,Object> paramsMap) {
		
		// Adds is_valid "true" to the caller's map, so the count only matches rows that also pass
		// that filter along with login_id and pwd; any count above zero is a success.
		paramsMap.put("is_valid", "true");
		if (usersMapper.getUserCount(paramsMap) > 0) 
		{
			return true;
		}
		return false;
	}
	
	public boolean isValidUser(Map<String,Object> paramsMap) {
		// Uses the same is_valid filter and count as chkUserPwd, so both return the same answer
		// for the same keys.
		paramsMap.put("is_valid", "true");
		if (usersMapper.getUserCount(paramsMap) > 0) 
		{
			return true;
		}
		return false;
	}
	
	public boolean isExistsUser(Map<String,Object> paramsMap) {
		// No is_valid key is added here, so rows that would fail that filter still count as
		// existing.
		if (usersMapper.getUserCount(paramsMap) > 0) 
		{
			return true;
		}
		return false;
	}

	public void updateUserPwd(UserInfo[] userInfos) {
		// Each user gets its own modify_dt, taken as the loop reaches it.
		for (UserInfo userInfo : userInfos) 
		{
			userInfo.setModify_dt(new Date());
			usersMapper.updateUserPwd(userInfo);
		}
	}
	
	public void addUser(UserInfo[] userInfos) {
		// Only the first element is inserted, and the rest are ignored; an empty array does
		// nothing.
		if (userInfos.length != 0) 
		{
			UserInfo userInfo = userInfos[0];
			userInfo.setCreate_dt(new Date());
			usersMapper.addUser(userInfo);
		}
	}

	public void updateUser(UserInfo[] userInfos) {
		// Same rule as addUser: only the first element is updated and stamped with modify_dt.
		if (userInfos.length != 0) 
		{
			UserInfo userInfo = userInfos[0];
			userInfo.setModify_dt(new Date());
			usersMapper.updateUser(userInfo);
		}
	}

	/**
	 * 同时删除USER表和USER_MENU、USER_ROLE、USER_MODULE、USER_FUNC、USER_PRJ、USER_DEPT、USER_ORG表
	 */
	@Transactional
	public void deleteUser(UserInfo[] userInfos) {
		// Link rows in the menu, role, module, function, org, dept and project tables are removed
		// before the user row itself. Because the method is transactional, a failure on any user
		// also undoes the deletes already done for earlier users in the same array.
		for (UserInfo userInfo : userInfos) {

			int uId = userInfo.getU_id();
			usersMapper.deleteUserMenuByUid(uId);
			usersMapper.deleteUserRoleByUid(uId);
			usersMapper.deleteUserModuleByUid(uId);
			usersMapper.deleteUserFuncByUid(uId);
			orgMapper.deleteUserOrgByUid(uId);
			orgMapper.deleteUserDeptByUid(uId);
			usersMapper.deleteUserPrjByUid(uId);
			//【HR】更新员工表中的登录编号
			Map<String,Object> param = new HashMap<String,Object>();
			// Only login_id goes to the HR update, without the new_login_id key that addUserByEmp
			// supplies.
			param.put("login_id", userInfo.getLogin_id());
			hrService.updateEmployeeLoginId(param);
			
			usersMapper.deleteUser(userInfo);
		}
	}
	
	public void deleteUserByLoginId(Map<String,Object> params){
		// A missing or empty login_id, or a login_id that matches no user, returns without
		// deleting; when several users match, only the first is deleted.
		if(params.get("login_id") == null || "".equals(params.get("login_id"))){
			return ;
		}
		List<UserInfo> userLst = usersMapper.getUserList(params);
		if(userLst.size() <= 0){
			return ;
		}
		UserInfo userInfo = userLst.get(0);
		//为了能使用声明式事务注解@Transactional
		UsersService userService = WebUtil.getAppCtx().getBean(UsersService.class);
		// The bean from the application context is the Spring proxy. A plain this.deleteUser call
		// would skip the proxy, and with it the transaction.
		userService.deleteUser(new UserInfo[] { userInfo });
	}
	@Transactional
	public void addUserByEmp(Map<String,Object> params){
		// These two values are replaced by each position's own codes in the loop below, so the
		// initial values are never used in a lookup.
		String ou_code = (String) params.get("ou_code");
		String d_code = (String) params.get("d_code");
		Date create_dt = new Date();
		
		params.put("create_dt", create_dt);
		String login_id = (String) params.get("login_id");
		params.put("login_id", login_id);
		// new_login_id is set to the same value as login_id, and updateEmployeeLoginId receives
		// the whole map with both keys.
		params.put("new_login_id", login_id);
		
		usersMapper.addUserByEmp(params);
		//把新插入的LOGIN_ID即员工号反向更新回emp中
		hrService.updateEmployeeLoginId(params);
		
		// The newly inserted user is read back with the same map to get its u_id, and only the
		// first row is used; if nothing comes back, no org or dept links are made.
		List<UserInfo> ui = usersMapper.getUserList(params);
		// type "A" is added before the positions are loaded; inside the loop, a position whose own
		// type is "A" becomes the default org and dept, and every other position is stored as
		// non-default.
		params.put("type","A");
		List<EmpPosition> emp = hrMapper.getEmpPosition(params);
		if(ui.size() > 0){
			for(EmpPosition item : emp){
				String isdefault = null; 
				if(item.getType().equals("A")){
					isdefault = "true";
				}
				else{
					isdefault = "false";
				}
				UserOrg ur = new UserOrg();
				Map<String,Object> paramMap = new HashMap<String,Object>();
				ou_code = item.getOu_code();
				d_code = item.getD_code();
				paramMap.put("ou_code", ou_code);
				// The org unit is matched by ou_code; if none matches, the UserOrg row is still
				// inserted, with ou_id never set.
				List<OrgUnit> org =  orgMapper.getOrgUnitList(paramMap);
				if(org.size() > 0){
					ur.setOu_id(org.get(0).getOu_id());
				}
				ur.setU_id(ui.get(0).getU_id());
				// New links grant curd and qry, and op1 to op4 start off, for both the org and the
				// dept link.
				ur.setHas_curd("true");
				ur.setHas_qry("true");
				ur.setHas_op1("false");
				ur.setHas_op3("false");
				ur.setHas_op2("false");
				ur.setHas_op4("false");
				ur.setIs_default(isdefault);
				orgMapper.addUserOrg(ur);
				
				// A dept link is only made when the position has a d_code. paramMap still holds
				// ou_code, so the dept lookup gets both codes, and a lookup that finds no
				// department adds no dept link.
				if(!(d_code == null || d_code.equals(""))){
				paramMap.put("d_code", d_code);
				UserDept ud = new UserDept();
				List<Dept> dept = orgMapper.getDeptList(paramMap);
				if(dept.size() > 0){
				ud.setU_id(ui.get(0).getU_id());
				ud.setD_id(dept.get(0).getD_id());
				ud.setHas_curd("true");
				ud.setHas_qry("true");
				ud.setHas_op1("false");
				ud.setHas_op3("false");
				ud.setHas_op2("false");
				ud.setHas_op4("false");
				ud.setIs_default(isdefault);
				orgMapper.addUserDept(ud);
				}
			  }
			}
		}
	}

	/**
	 * Builds one level of the unit tree: the org-relation details whose parent is parentId within
	 * version orv_id. It then recurses into non-leaf units and attaches departments according to
	 * the "type" entry of paramMap. A list with no nodes is returned as null.
	 */
	private List<UnitTree> makeAllUnitTree(int od_id,int parentId,int ou_id,int orv_id,int d_id, List<OrgrelDetail> ord, List<Dept> deptList, Map<String,Object> paramMap) {
		List<UnitTree> list = new ArrayList<UnitTree>();
		for (OrgrelDetail item : ord) {
			if (item.getPod_id() == parentId && item.getOrv_id() == orv_id) {
				UnitTree ut = new UnitTree();
				ut.setId(item.getOd_id());
				// Code, name and d_id come from the first OrgUnit of each detail, so every
				// matching detail must carry at least one.
				ut.setCode(item.getOrgUnit().get(0).getOu_code());
				ut.setLeaf(item.getLeaf());
				ut.setName(item.getOrgUnit().get(0).getOu_name());
				ut.setOrv_id(orv_id);
				ut.setD_id(item.getOrgUnit().get(0).getD_id());
				ut.setParentId(item.getPod_id());
				ut.setOu_id(item.getOu_id());
				paramMap.put("od_id", item.getOd_id());
				logger.debug(item.getOd_id());
				logger.debug("++++++++++++++++++++++++++++");
				logger.debug(paramMap.get("og_id"));
				paramMap.remove("od_id");
				list.add(ut);
			}
		}

		for (UnitTree item : list) {
			// For a non-leaf unit, its detail id is passed as both od_id and parentId, along with
			// its ou_id and d_id. The child call then lists the sub-units and, through the
			// trailing step below, this unit's own departments.
			if (item.getLeaf().equals("false")) {
				item.setData(makeAllUnitTree(item.getId(),item.getId(),item.getOu_id(),orv_id,item.getD_id(),ord,deptList, paramMap));
				item.setId(item.getId());
			} else if (item.getLeaf().equals("true")) {
				//宽松模式下，以组织关系明细编号作为部门树的od_id
				if(paramMap.get("type").equals("DEPTMNG_PATTERN_LOOSE")){
		        // In loose mode, a leaf unit gets its own departments, matched by its ou_id. A
		        // leaf that gains any departments is flagged non-leaf so it can be expanded.
		        // paramMap must hold "type" whenever a leaf is reached, since equals is called on
		        // it.
		        item.setData(makeAllDeptTree(item.getId(),0,item.getD_id(), item.getOu_id(),item.getOrv_id(),ord,deptList, paramMap));
			        item.setId(item.getId());
			        if( item.getData() != null)
			          item.setLeaf("false");
				}else if(paramMap.get("type").equals("DEPTMNG_PATTERN_CENTRAL") && item.getD_id() != 0){
					// In central mode, a leaf unit with a nonzero d_id gets the shared template
					// tree. A parentId of 0 makes the template's root department itself the first
					// node.
					item.setData(makeDeptTemplateTree(item.getId(),0,item.getD_id(), item.getOu_id(),orv_id,ord,deptList, paramMap));
			        item.setId(item.getId());
			        if( item.getData() != null)
			          item.setLeaf("false");
				}else{
					// In any other mode, or in central mode with d_id 0, the leaf unit stays a
					// leaf with no departments.
					item.setId(item.getId());
				}
			}
		}
		
        // In a recursive call, od_id, ou_id and d_id describe the parent unit, so its departments
        // are appended after its child units. At the top call they are all 0.
        if(parentId != 0){
        	if(paramMap.get("type").equals("DEPTMNG_PATTERN_LOOSE")){
        		 List<UnitTree> de = makeAllDeptTree(od_id,0,d_id, ou_id,orv_id, ord,deptList, paramMap);
        		    if(de != null)
        	    	    for(UnitTree ut : de){
        	    	    	  list.add(ut);
        	    	    }
        	}else if(paramMap.get("type").equals("DEPTMNG_PATTERN_CENTRAL") && d_id != 0){
        		// Here the nonzero parentId sends makeDeptTemplateTree into its child branch, so
        		// the template root's children are listed directly instead of the root itself.
        		List<UnitTree> de = makeDeptTemplateTree(od_id,parentId,d_id, ou_id,orv_id, ord,deptList, paramMap);
        		if( de !=null)
        	    	  for(UnitTree ut : de)
        	    	    	  list.add(ut);
        	}
        }
		// Callers test for null, not for an empty list.
		if (list.size() <= 0)
			return null;
		return list;
	}
	
	/**
	 * Grafts shared template departments, those with ou_id 0, under an org unit. The unit's ou_id
	 * is folded into every node id so that the same template under two units yields distinct ids.
	 */
	private List<UnitTree> makeDeptTemplateTree(int od_id,int parentId,int d_id,int ou_id,int orv_id, List<OrgrelDetail> ord, List<Dept> deptList, Map<String,Object> paramMap) {
		List<UnitTree> list = new ArrayList<UnitTree>();
        for(Dept item : deptList){
        	if(parentId == 0){
            // At the top level, only the template department whose d_id equals the requested one
            // and which has no parent is taken.
            if(item.getPd_id() == 0 && item.getOu_id() == 0 && item.getD_id() == d_id){
            	   UnitTree ut = new UnitTree();
		    	   ut.setCode(item.getD_code());
		    	   // Node id is d_id plus ou_id times 1000000. For example, d_id 25 under ou_id 3
		    	   // gives 3000025, and the same department under ou_id 4 gives 4000025, so ids
		    	   // stay distinct per unit while d_id stays below 1000000.
		    	   ut.setId(item.getD_id()+ou_id*1000000);
		    	   ut.setLeaf(item.getLeaf());
		    	   ut.setName(item.getD_name());
		    	   ut.setOrv_id(orv_id);
		    	   ut.setD_id(item.getD_id());
		    	   ut.setParentId(parentId);
		    	   ut.setOu_id(ou_id);
		    	   ut.setOd_id(od_id);
		    	   list.add(ut);
		    	   paramMap.put("od_id", od_id);
		      	   paramMap.put("d_id", item.getD_id());
		           paramMap.remove("d_id");
            	}
        	}else{
        		// Below the top level, the template departments whose parent is d_id are taken.
        		if(item.getPd_id() == d_id && item.getOu_id() == 0){
             	   UnitTree ut = new UnitTree();
 		    	   ut.setCode(item.getD_code());
 		    	   ut.setId(item.getD_id()+ou_id*1000000);
 		    	   ut.setLeaf(item.getLeaf());
		    	   ut.setD_id(item.getD_id());
 		    	   ut.setName(item.getD_name());
 		    	   ut.setOrv_id(orv_id);
 		    	   ut.setParentId(parentId);
 		    	   ut.setOu_id(ou_id);
 		    	   ut.setOd_id(od_id);
 		    	   paramMap.put("od_id", od_id);
 		      	   paramMap.put("d_id", item.getD_id());
 		           paramMap.remove("d_id");
             	   list.add(ut);
        		}
        		
        	}
        	
        }
        
        for(UnitTree item : list){
        	if(item.getLeaf().equals("false")){
        		logger.debug(item.getLeaf());
        		// The encoded id is passed as the nonzero parentId so the call takes the child
        		// branch, and the raw d_id is passed for matching parents.
        		item.setData(makeDeptTemplateTree(od_id,item.getId(),item.getD_id(), ou_id, orv_id, ord, deptList, paramMap));
        	}
        }
        if(list.size() <= 0) return null;
		return list;
	}
	/**
	 * Builds the department subtree that belongs to one org unit, matching departments by ou_id
	 * and linking parents by pd_id, with node ids encoded like the template tree.
	 */
	private List<UnitTree> makeAllDeptTree(int od_id,int parentId,int d_id,int ou_id,int orv_id, List<OrgrelDetail> ord,List<Dept> deptList, Map<String,Object> paramMap) {
        List<UnitTree> list = new ArrayList<UnitTree>();

        for(Dept item : deptList)
        {
        	if(parentId == 0){
              // Top-level departments get od_id as their parentId, so they hang under the
              // org-relation node rather than under 0.
              if(item.getPd_id() == 0 && item.getOu_id() == ou_id)
              {
		    	   UnitTree ut = new UnitTree();
		    	   ut.setCode(item.getD_code());
		    	   ut.setId(item.getD_id()+ou_id*1000000);
		    	   ut.setLeaf(item.getLeaf());
		    	   ut.setName(item.getD_name());
		    	   ut.setD_id(item.getD_id());
		    	   ut.setOrv_id(orv_id);
		    	   ut.setParentId(od_id);
		    	   ut.setOu_id(item.getOu_id());
		    	   ut.setOd_id(od_id);
		    	   logger.debug("++++++++++++++++++++++"+od_id);
		    	   logger.debug("++++++++++++++++++++++"+item.getD_id());
		    	   paramMap.put("od_id", od_id);
		      	   paramMap.put("d_id", item.getD_id());
		      	   logger.debug("++++++++++++++++++++++"+paramMap.get("od_id"));
		      	   logger.debug("++++++++++++++++++++++"+paramMap.get("d_id"));
		           paramMap.remove("d_id");
		           paramMap.remove("od_id");
		    	   list.add(ut);
              }
        	}else{
        		// Deeper departments keep parentId, which is the encoded id of the parent
        		// department node.
        		if(item.getPd_id() == d_id && item.getOu_id() == ou_id)
                {
        			UnitTree ut = new UnitTree();
             	   ut.setCode(item.getD_code());
             	   ut.setId(item.getD_id()+ou_id*1000000);
             	   ut.setLeaf(item.getLeaf());
             	   ut.setName(item.getD_name());
             	   ut.setD_id(item.getD_id());
             	   ut.setOrv_id(orv_id);
             	   ut.setParentId(parentId);
             	   ut.setOu_id(item.getOu_id());
             	   ut.setOd_id(od_id);
             	   paramMap.put("od_id", od_id);
             	   paramMap.put("d_id", item.getD_id());
             	   logger.debug(paramMap.get("og_id") +"++++++++++++++++++++");
             	   logger.debug(paramMap.get("od_id") +"++++++++++++++++++++");
             	   logger.debug(paramMap.get("d_id") +"++++++++++++++++++++");
             	   paramMap.remove("od_id");
             	   paramMap.remove("d_id");
             	   list.add(ut);
                   
                }
        	}
        	
        }
        
        for(UnitTree item : list)
        {
        	if(item.getLeaf().equals("false"))
        	{
        	    // Recurses with the encoded node id as parentId, which is nonzero, and the raw
        	    // d_id as the parent key for the next level.
        	    item.setData(makeAllDeptTree(od_id,item.getId(),item.getD_id(),
        	       item.getOu_id(), orv_id,ord,deptList,paramMap
        	     ));
        	 }
        }
        if(list.size() <= 0) return null;
		return list;
	}
	
	/**
	 * Entry point for the unit/department tree. It returns null when no relation version is found,
	 * and otherwise returns the children of the requested node.
	 */
	public List<UnitTree> getAllUnitDeptTree(Map<String,Object> paramsMap) {
		// The id key is removed before any of the queries below use the map.
		paramsMap.remove("id");
		OrgRelVer orv = orgMapper.getNewOrv_id(paramsMap);
		// mode "main" is set after the version lookup, so only the detail and department queries
		// receive it.
		paramsMap.put("mode", "main");
		if(orv == null)
			return null;
		int orv_id = orv.getOrv_id();
		// node must be present. "NaN" means the root, 0; any other value is parsed, so "12" lists
		// the children of detail 12.
		int parentId = paramsMap.get("node").equals("NaN") ? 0 : Integer.parseInt(paramsMap.get("node").toString());
		List<OrgrelDetail> ord = orgMapper.getOrgrelDetailList(paramsMap);
		List<Dept> deptList = orgMapper.getDeptList(paramsMap);
		// od_id, ou_id and d_id start at 0. paramsMap, which must carry "type", is passed down to
		// every builder.
		return makeAllUnitTree(0,parentId,0,orv_id, 0,ord,deptList,paramsMap);
	}
	
	public void updateUserNickPortrait(Map<String,Object> paramsMap) {
		usersMapper.updateUserNickPortrait(paramsMap);
	}
	
	public List<Role> getRoleList(Map<String,Object> params) {
		// In allSearch mode, the condition becomes a LIKE pattern on role_name. For example, "adm"
		// becomes "%adm%", and a missing condition gives "%%".
		String mode = params.get("mode") != null ? params.get("mode").toString() : null;
		String condition = params.get("condition") != null ? params.get("condition").toString() : "";
		if (mode != null && mode.equals("allSearch")) 
		{
			params.put("role_name", "%" + condition + "%");
		}

		return usersMapper.getRoleList(params);
	}
	
	public List<Role> getCanChooseRoleList(Map<String,Object> params)
	{
		// Only admins get the is_admin key; for everyone else the key is absent rather than
		// "false".
		if (SessionUtil.isAdmin()) {
			params.put("is_admin", "true");
		}
		return usersMapper.getCanChooseRoleList(params);
	}
	
	public boolean getRoleExists(Map<String,Object> params)	{
		// Reuses the role list query with mode "exists", and is true when any row comes back.
		params.put("mode", "exists");
		if (usersMapper.getRoleList(params).size() > 0) {
			return true;
		}
		return false;
	}
	
	public List<Role> getRoleListByUsercando(Map<String,Object> params) {
		// Admins get the plain role list with their map unchanged. Other users are scoped by their
		// own u_id and the code of their current org unit.
		if (SessionUtil.isAdmin()) {
			return usersMapper.getRoleList(params);
		}

		params.put("u_id", SessionUtil.getCurrentUser().getU_id());
		params.put("create_ou", SessionUtil.getCurrentOrgUnit().getOu_code());
		return usersMapper.getRoleListByUsercando(params);
	}
	
	public void addRole(Role[] roles) {
		for (Role role : roles) {
			usersMapper.addRole(role);
		}
	}

	public void updateRole(Role[] roles) {
		for (Role role : roles) {
			usersMapper.updateRole(role);
		}
	}

	@Transactional
	public void deleteRole(Role[] roles) {
		// Position, module, function and service links of each role are removed before the role
		// row, all in one transaction.
		for (Role role : roles) {
			usersMapper.deletePositionRoleByRole_id(role.getRole_id());
			usersMapper.deleteRoleModuleByRId(role.getRole_id());
			usersMapper.deleteRoleFuncByRId(role.getRole_id());
			usersMapper.deleteRoleServiceByRId(role.getRole_id());
			
			usersMapper.deleteRole(role);
		}
	}
	
	public List<Role> getRoleListByLoginId(Map<String,Object> paramMap) 
	{
		return usersMapper.getRoleListByLoginId(paramMap);
	}
	
	public boolean getUserGroupByRole(Map<String,Object> paramMap) {
		try {
			// Failure is reported through the call_error_msg entry of paramMap, not an exception.
			// It returns false when userId or roles is missing, when roles isn't a JSON array of
			// Role, or when userId isn't an integer, and true once both values parse.
			String userIdStr = (String) paramMap.get("userId");
			String rolesStr = (String) paramMap.get("roles");
			if (userIdStr == null || rolesStr == null) {
				paramMap.put("call_error_msg", "getUserGroupByRole param error userId: " + 
							userIdStr + " roles: " + rolesStr);
				return false;
			}
			Role[] roles = objectMapper.readValue(rolesStr, Role[].class);
			
			Map<String,Object> param = new HashMap<String,Object>();
			param.put("u_id",new Integer(userIdStr));
			
			return true;
		}
		catch (Exception e) {
			paramMap.put("call_error_msg", e.getMessage());
			return false;
		}
	}
	
	/**
	 * Linear scan that stops at the first role with a matching id; an empty array gives false.
	 */
	private boolean isUserRole(int roleId, Role[] roles) {
		boolean result = false;
		for (int i=0; i<roles.length; i++) {
			if (roles[i].getRole_id() == roleId) {
				result = true;
				break;
			}
		}
		return result;
	}
	
	@Transactional
	public void addRoleModule(RoleModule[] roleModule){
	 	// Being transactional, a failure on any element undoes the inserts already made for the
	 	// array; the func and service variants below work the same way.
	 	for (RoleModule rm : roleModule) {
	 		usersMapper.addRoleModule(rm);
	 	}
	}
	
	@Transactional
	public void deleteRoleModule(RoleModule[] roleModule){
		for (RoleModule rm : roleModule) {
			usersMapper.deleteRoleModule(rm);
		}
	}
	
	public void deleteRoleModuleByRId(int rId){
		usersMapper.deleteRoleModuleByRId(rId);
	}
	
	public List<RoleModule> getRoleModuleList(Map<String,Object> paramMap) 
	{
		return usersMapper.getRoleModuleList(paramMap);
	}
	
	@Transactional
	public void addRoleFunc(RoleFunc[] roleFunc){
	 	for (RoleFunc rf : roleFunc) {
	 		usersMapper.addRoleFunc(rf);
	 	}
	}
	
	@Transactional
	public void deleteRoleFunc(RoleFunc[] roleFunc){
		for (RoleFunc rf : roleFunc) {
			usersMapper.deleteRoleFunc(rf);
		}
	}
	
	public void deleteRoleFuncByRId(int rId){
		usersMapper.deleteRoleFuncByRId(rId);
	}
	
	public List<RoleFunc> getRoleFuncList(Map<String,Object> paramMap) 
	{
		return usersMapper.getRoleFuncList(paramMap);
	}
	
	public List<Function> getFuncListByUserModule(Map<String,Object> paramMap) 
	{
		return usersMapper.getFuncListByUserModule(paramMap);
	}
	
	@Transactional
	public void addRoleService(RoleService[] roleService){
	 	for (RoleService rs : roleService) {
	 		usersMapper.addRoleService(rs);
	 	}
	}
	
	@Transactional
	public void deleteRoleService(RoleService[] roleService){
		for (RoleService rs : roleService) {
			usersMapper.deleteRoleService(rs);
		}
	}
	
	/**
	 * The argument is passed on as a role id to the delete by role id.
	 */
	public void deleteRoleServiceBySId(int rId){
		usersMapper.deleteRoleServiceByRId(rId);
	}
	
	public List<RoleService> getRoleServiceList(Map<String,Object> paramMap) 
	{
		return usersMapper.getRoleServiceList(paramMap);
	}
	
	public List<UserMenu> getUserMenuList(Map<String,Object> paramMap){
		 return usersMapper.getUserMenuList(paramMap);
	}
	
	public List<UserMenuTree> getUserMenuTreeWithParent(Map<String,Object> paramMap)
	{
		return usersMapper.getUserMenuTreeWithParent(paramMap);
	}
	
	/**
	 * Copies the module children of mod_id into the user's menu under parentId, one menu entry per
	 * module, descending into every non-leaf module.
	 */
	public void addChildUserMenu(int u_id,int mod_id,int parentId)
	{
		//取得mod_id下的子节点
        Map<String,Object> paramMap = new HashMap<String,Object>();
        paramMap.put("parentId", mod_id);
        List<Module> list = moduleMapper.getModuleList(paramMap);
        //将子节点插入到User_Menu里面
        for(Module item : list){
        	UserMenu user = new UserMenu();
        	user.setCode(item.getMod_code());
        	// Copied entries start collapsed.
        	user.setExpand("false");
        	user.setLeaf(item.getLeaf());
        	user.setMod_id(item.getId());
        	user.setParentId(parentId);
        	user.setText(item.getText());
        	user.setU_id(u_id);
        	user.setUrl(item.getUrl());
        	user.setUrltype(item.getUrltype());
 	   
        	usersMapper.addUserMenu(user);
        	
       	// user.getId() after the insert becomes the parent of the next level, so the mapper's
       	// insert must fill in the generated id.
       	if(item.getLeaf().equals("false"))
  		{
    		//递归调用
      		addChildUserMenu(u_id,user.getMod_id(),user.getId());
  		}
 	  }

	}
	
	@Transactional
	public void addUserMenu(UserMenu um) 
	{
		usersMapper.addUserMenu(um);
		// An entry with mod_id 0 is inserted alone. A non-leaf entry backed by a module gets that
		// module's whole subtree copied beneath it, all in the same transaction.
		if(um.getMod_id()!=0)
		{   
			int parentId = um.getMod_id();
			int u_id = um.getU_id();
			if(um.getLeaf().equals("false"))
			{
		    addChildUserMenu(u_id,parentId,um.getId());
			}
		}
	}

	public void updateUserMenu(UserMenu um) 
	{
		usersMapper.updateUserMenu(um);
	}

	@Transactional
	public void deleteUserMenu(UserMenu um) 
	{
		// Descendants are removed first, then the entry itself.
		if(um.getLeaf().equals("false"))
		{
		  deleteChildUserMenu(um.getU_id(),um.getId());
		}
		usersMapper.deleteUserMenu(um);
	}
	
	private void deleteChildUserMenu(int u_id,int parentId)
	{  
		// Children are found by the user and the parent entry id passed as node.
		Map<String,Object> paramMap = new HashMap<String,Object>();
        paramMap.put("u_id", u_id);
        paramMap.put("node", parentId);
        List<UserMenu> list = usersMapper.getUserMenuList(paramMap);
       	for(UserMenu item : list)
       	{
       		// Recursion runs before each child's own delete, so the deepest entries are removed
       		// first.
       		if(item.getLeaf().equals("false"))
       		{
    		   //递归调用
       			deleteChildUserMenu(item.getU_id(),item.getId());
       		}
       		//然后删除子目录。
       		usersMapper.deleteUserMenu(item);
       	}
	}

	public List<UserInfo> getUserInfoByOrgDept(Map<String,Object> paramsMap) {
		// The two lists are concatenated into the org list, so a user found by both queries
		// appears twice.
		List<UserInfo> orgUsers = usersMapper.getUserListByOrg(paramsMap);
		List<UserInfo> deptUsers = usersMapper.getUserListByDept(paramsMap);
		orgUsers.addAll(deptUsers);
		return orgUsers;
	}
	
	//功能权限使用
	public List<RoleConfig> getRoleCfgList(Map<String,Object> paramMap) {
		return usersMapper.getRoleCfgList(paramMap);
	}
	@Transactional
	public void addRoleCfg(RoleConfig[] roleConfigs) {
		for (RoleConfig roleCfg : roleConfigs) {
			usersMapper.addRoleCfg(roleCfg);
		}
	}
	@Transactional
	public void updateRoleCfg(RoleConfig[] roleConfigs) {
		for (RoleConfig roleCfg : roleConfigs) {
			usersMapper.updateRoleCfg(roleCfg);
		}
	}
	@Transactional
	public void deleteRoleCfg(RoleConfig[] roleConfigs) {
		for (RoleConfig roleCfg : roleConfigs) {
			usersMapper.deleteRoleCfg(roleCfg);
		}
	}
	
	public List<RoleConfig> getRoleCfgByUid(Map<String, Object> paramMap) {
		// ou_id is added only when the session has a current org unit; otherwise the query runs
		// without it.
		if(SessionUtil.getCurrentOrgUnit() != null){
			int ou_id = SessionUtil.getCurrentOrgUnit().getOu_id();
			paramMap.put("ou_id", ou_id);
		}
		return usersMapper.getRoleCfgByUid(paramMap);
	}
	
	public List<UserModule> getUserModuleList(Map<String,Object> paramMap){
		return usersMapper.getUserModuleList(paramMap);
	}
	
	public void addUserModule(UserModule[] userModule){
	 	for (UserModule item : userModule) {
	 		usersMapper.addUserModule(item);
	 	}
	}
	
	public void deleteUserModule(UserModule[] userModule){
		for (UserModule item : userModule) {
			usersMapper.deleteUserModule(item);
		}
	}
	
	public List<UserFunc> getUserFuncList(Map<String,Object> paramMap){
		return usersMapper.getUserFuncList(paramMap);
	}
	
	public void addUserFunc(UserFunc[] userFunc){
	 	for (UserFunc item : userFunc) {
	 		usersMapper.addUserFunc(item);
	 	}
	}

	public void deleteUserFunc(UserFunc[] userFunc){
		for (UserFunc item : userFunc) {
			// Each passed object has u_id and ou_id reset to 0 before it reaches the mapper, and
			// the caller sees that change.
			item.setU_id(0);
			item.setOu_id(0);
			usersMapper.deleteUserFunc(item);
		}
	}
	
	public List<UserRole> getUserRoleList(Map<String,Object> params){
		return usersMapper.getUserRoleList(params);
	}
	
	public void addUserRole(UserRole[] userole){
	 	for (UserRole item : userole) {
	 		usersMapper.addUserRoleList(item);
	 	}
	}
	
	public void deleteUserRole(UserRole[] userrole){
		for (UserRole item : userrole) {
			usersMapper.deleteUserRole(item);
		}
	}
	
	public void deleteUserRoleByUid(UserRole[] userrole){
		for (UserRole item : userrole) {
			// Removes every role of the user named in each element, not only the listed role.
			usersMapper.deleteUserRoleByUid(item.getU_id());
		}
	}
	public void deleteUserRoleByRoleId(UserRole[] userrole){
		for (UserRole item : userrole) {
			// Removes the role from every user, not only the user in the element.
			usersMapper.deleteUserRoleByRoleId(item.getRole_id());
		}
	}

	public List<UserInfo> getUserByDefault(Map<String, Object> paramMap) {
		String incSubOrg =  paramMap.get("inc_suborg") == null ? "false" : paramMap.get("inc_suborg").toString(); 
		String ouCode = paramMap.get("ou_code") != null ? paramMap.get("ou_code").toString().trim() : "";
		String dCode = paramMap.get("d_code") != null ? paramMap.get("d_code").toString().trim() : "";
		
		// With no ou_code, the query returns users without an org unit. With an ou_code, it
		// filters by department when a d_code is given, and otherwise by org unit.
		if( ouCode.length() > 0 ){
			List<String> ouCodes = new ArrayList<String>();
			if( incSubOrg.equals("true") ){
				// With inc_suborg "true", ou_code is replaced by ou_codes, a list of the given
				// unit first and then every sub-unit from orgsService. For example, two sub-units
				// give three codes.
				List<OrgTreeNode> otnList= orgsService.getAllOrTypeTreeSubOuByParent("0004",ouCode);
				//编码作为SQL参数列表传入
				ouCodes.add(ouCode);
				for( OrgTreeNode orgTreeNode:otnList ){
					String tmpOuCode = orgTreeNode.getOu_code() != null ?  orgTreeNode.getOu_code().trim() : "";
					ouCodes.add(tmpOuCode);
				}
				paramMap.remove("inc_suborg");
				paramMap.remove("ou_code");
				paramMap.put("ou_codes", ouCodes);
			}
			if( dCode.length() > 0 ){
				List<String> dCodes = new ArrayList<String>();
				if( incSubOrg.equals("true") ){
					// A copy is made so that the node key, set from the caller's d_id, stays out
					// of paramMap. The copy already holds ou_codes when that list was built.
					Map<String, Object> dParamMap = new HashMap<String,Object>(paramMap);
					dParamMap.put("node", paramMap.get("d_id"));
					List<DeptTreeNode> dtnList = orgsService.getSubDept(dParamMap);
					dCodes.add(dCode);
					for(DeptTreeNode dTreeNode:dtnList){
						String tmpDCode = dTreeNode.getD_code() != null ? dTreeNode.getD_code().trim() : "";
						dCodes.add(tmpDCode);
					}
					paramMap.remove("d_code");
					paramMap.put("d_codes", dCodes);
				}
				return usersMapper.getUserByDefaultDept(paramMap);
			}
			else{
				return usersMapper.getUserByDefaultOu(paramMap);
			}
		}
		else{
			return usersMapper.getUserWithNoOu(paramMap);
		}
	}

	public List<UserPrj> getUserPrjList(Map<String, Object> param) {
		return usersMapper.getUserPrjList(param);	
	}
	
	@Transactional
	public void addUserPrj(UserPrj[] userPrjs){
		for( UserPrj userPrj : userPrjs){
			// An empty auth_from defaults to "user". This sets hand-made links apart from the
			// "prj" links made by addUserPrj4Prj, and deleteUserPrj applies the same default.
			if (WebUtil.isEmpty(userPrj.getAuth_from()))
			{
				userPrj.setAuth_from("user");
			}
			usersMapper.addUserPrj(userPrj);
		}
	}
	
	@Transactional
	public void deleteUserPrj(UserPrj[] userPrjs){
		for( UserPrj userPrj : userPrjs){
			if (WebUtil.isEmpty(userPrj.getAuth_from()))
			{
				userPrj.setAuth_from("user");
			}
			usersMapper.deleteUserPrj(userPrj);
		}
	}
	
	public int deleteUserPrjByUid(int uId) {
		return usersMapper.deleteUserPrjByUid(uId);
	}
	
	public int deleteUserPrjByPjId(int pjId) {
		return usersMapper.deleteUserPrjByPjId(pjId);
	}
	
	@Transactional
	public void addUserPrj4Prj(UserPrj4Prj[] userPrj4Prjs) {
		// Each login_id is resolved to the first matching user; unknown login_ids are skipped. The
		// links are stored with auth_from "prj".
		for( UserPrj4Prj userPrj4Prj : userPrj4Prjs){
			UserPrj userPrj = new UserPrj();
			Map<String,Object> paramsMap = new HashMap<String,Object>();
	        paramsMap.put("login_id", userPrj4Prj.getLogin_id());
	        List<UserInfo> uinfList = getUserList(paramsMap); 
			if(uinfList.size() > 0){
				userPrj.setU_id(uinfList.get(0).getU_id()) ;
				userPrj.setPj_id(userPrj4Prj.getPj_id());
				userPrj.setAuth_from("prj");
				usersMapper.addUserPrj(userPrj);
			}
		}
	}
	
	@Transactional
	public void DeleteUserPrj4Prj(UserPrj4Prj[] userPrj4Prjs) {
		// Mirror of addUserPrj4Prj: it resolves login_id the same way and deletes the "prj" link,
		// skipping unknown login_ids.
		for( UserPrj4Prj userPrj4Prj : userPrj4Prjs){
			UserPrj userPrj = new UserPrj();
			Map<String,Object> paramsMap = new HashMap<String,Object>();
	        paramsMap.put("login_id", userPrj4Prj.getLogin_id());
	        List<UserInfo> uinfList = getUserList(paramsMap); 
			if(uinfList.size() > 0){
				userPrj.setU_id(uinfList.get(0).getU_id());
				userPrj.setPj_id(userPrj4Prj.getPj_id());
				userPrj.setAuth_from("prj");
				usersMapper.deleteUserPrj(userPrj);
			}
		}
	}

	
	/**
	 * 根据部门及角色选择用户
	 */
	public List<UserInfo> getUserListByOrgDeptRole(Map<String, Object> param) {
		return usersMapper.getUserListByOrgDeptRole(param);	
	}
	
	/**
	 * 通过roleCodes来获取u_id
	 */
	public List<String> getUserIdListByOuRole(Map<String,Object> param){
		return usersMapper.getUserIdListByOuRole(param);
	}
	
}
