package gp.web.main.data;

import gp.web.main.model.Function;
import gp.web.main.model.PositionRole;
import gp.web.main.model.Role;
import gp.web.main.model.RoleConfig;
import gp.web.main.model.RoleFunc;
import gp.web.main.model.RoleModule;
import gp.web.main.model.RoleService;
import gp.web.main.model.UserFunc;
import gp.web.main.model.UserInfo;
import gp.web.main.model.UserMenu;
import gp.web.main.model.UserMenuTree;
import gp.web.main.model.UserModule;
import gp.web.main.model.UserPrj;
import gp.web.main.model.UserRole;

import java.util.List;
import java.util.Map;

/**
 * Declares the data operations for users and their roles, modules, functions, menus, projects and
 * config, plus role links to modules, functions, services and positions. Queries take a parameter
 * map and writes take the matching bean. Bulk deletes take one int id.
 */
public interface UsersMapper {
	List<UserInfo> getUserList(Map<String, Object> map);
	List<UserInfo> getUserInfo(Map<String, Object> map);
	int getUserCount(Map<String, Object> map);
	List<UserInfo> getUserListByRoles(Map<String, Object> map);
	List<UserInfo> getUserListByOrg(Map<String, Object> map);
	List<UserInfo> getUserListByDept(Map<String, Object> map);
	List<UserInfo> getUserListByOrgDeptRole(Map<String, Object> map);
	List<UserInfo> getUserByDefaultOu(Map<String, Object> map);
	List<UserInfo> getUserByDefaultDept(Map<String, Object> map);
	List<UserInfo> getUserWithNoOu(Map<String, Object> map);
	List<String> getUserIdListByOuRole(Map<String, Object> map);
	/**
	 * Takes a bare int user id and returns a list of Integer ids.
	 */
	List<Integer> getChangableOuByUser(int u_id);
	void addUser(UserInfo userInfo);
	/**
	 * Unlike addUser, this insert takes a parameter map, not a UserInfo bean.
	 */
	void addUserByEmp(Map<String, Object> map);
	void updateUser(UserInfo userInfo);
	/**
	 * Separate from updateUser, though both take a UserInfo bean.
	 */
	void updateUserPwd(UserInfo userInfo);
	/**
	 * Takes a map, unlike the two other user updates.
	 */
	void updateUserNickPortrait(Map<String, Object> map);
	void deleteUser(UserInfo userInfo);

	List<Role> getRoleList(Map<String, Object> map);
	List<Role> getCanChooseRoleList(Map<String, Object> map);
	List<Role> getRoleListByUsercando(Map<String, Object> map);
	List<Role> getRoleListByLoginId(Map<String, Object> map);
	void addRole(Role role);
	void updateRole(Role role);
	void deleteRole(Role role);

	List<RoleModule> getRoleModuleList(Map<String, Object> map);
	void addRoleModule(RoleModule roleModule);
	void deleteRoleModule(RoleModule roleModule);
	/**
	 * Each role link table has a ByRId delete taking the int role_id, as here and in
	 * deleteRoleFuncByRId and deleteRoleServiceByRId.
	 */
	void deleteRoleModuleByRId(int role_id);

	List<RoleFunc> getRoleFuncList(Map<String, Object> map);
	void addRoleFunc(RoleFunc roleFunc);
	void deleteRoleFunc(RoleFunc roleFunc);
	void deleteRoleFuncByRId(int role_id);
	List<Function> getFuncListByUserModule(Map<String, Object> map);

	List<RoleService> getRoleServiceList(Map<String, Object> map);
	void addRoleService(RoleService roleService);
	void deleteRoleService(RoleService roleService);
	void deleteRoleServiceByRId(int role_id);

	List<RoleConfig> getRoleCfgList(Map<String, Object> map);
	List<RoleConfig> getRoleCfgByUid(Map<String, Object> map);
	void addRoleCfg(RoleConfig roleConfig);
	void updateRoleCfg(RoleConfig roleConfig);
	void deleteRoleCfg(RoleConfig roleConfig);

	List<PositionRole> getPositionRoleList(Map<String, Object> map);
	List<PositionRole> getPositionRoleListByPst_code(Map<String, Object> map);
	void addPositionRole(PositionRole positionRole);
	/**
	 * Position-role rows can be removed by row id, by pst_id or by role_id.
	 */
	void deletePositionRoleById(int id);
	void deletePositionRoleByPst_id(int pst_id);
	void deletePositionRoleByRole_id(int role_id);

	List<UserMenu> getUserMenuList(Map<String, Object> map);
	List<UserMenuTree> getUserMenuTreeWithParent(Map<String, Object> map);
	void addUserMenu(UserMenu userMenu);
	void updateUserMenu(UserMenu userMenu);
	void deleteUserMenu(UserMenu userMenu);
	/**
	 * Menus, modules, functions, roles and projects each have a delete by the int u_id.
	 */
	void deleteUserMenuByUid(int u_id);

	List<UserModule> getUserModuleList(Map<String, Object> map);
	void addUserModule(UserModule userModule);
	void deleteUserModule(UserModule userModule);
	void deleteUserModuleByUid(int u_id);

	List<UserFunc> getUserFuncList(Map<String, Object> map);
	void addUserFunc(UserFunc userFunc);
	void deleteUserFunc(UserFunc userFunc);
	void deleteUserFuncByUid(int u_id);

	List<UserRole> getUserRoleList(Map<String, Object> map);
	/**
	 * Named addUserRoleList, yet it takes a single UserRole bean.
	 */
	void addUserRoleList(UserRole userRole);
	void deleteUserRole(UserRole userRole);
	void deleteUserRoleByCondition(UserRole userRole);
	void deleteUserRoleByUid(int u_id);
	void deleteUserRoleByRoleId(int role_id);

	List<UserPrj> getUserPrjList(Map<String, Object> map);
	void addUserPrj(UserPrj userPrj);
	void deleteUserPrj(UserPrj userPrj);
	/**
	 * These two deletes return int, while every other delete here returns void.
	 */
	int deleteUserPrjByUid(int u_id);
	int deleteUserPrjByPjId(int pj_id);
}
