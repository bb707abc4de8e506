/*
 * Declares the data operations for organisation units, departments, org relations with their
 * versions and details, tree nodes, and user-to-org and user-to-dept links. Queries take a
 * parameter map and return lists or counts. Adds and updates take the bean, and deletes take
 * either the bean or a single int id.
 */
package gp.web.main.data;

import gp.web.main.model.Dept;
import gp.web.main.model.DeptTreeNode;
import gp.web.main.model.OrgRel;
import gp.web.main.model.OrgRelVer;
import gp.web.main.model.OrgRelVerUpdated;
import gp.web.main.model.OrgTreeNode;
import gp.web.main.model.OrgUnit;
import gp.web.main.model.OrgrelDetail;
import gp.web.main.model.UnitTree;
import gp.web.main.model.UserDept;
import gp.web.main.model.UserOrg;

import java.util.List;
import java.util.Map;

public interface OrgMapper {
	List<OrgUnit> getOrgUnitList(Map<String, Object> map);
	void addOrgUnit(OrgUnit orgUnit);
	void updateOrgUnit(OrgUnit orgUnit);
	void deleteOrgUnit(OrgUnit orgUnit);
	List<UnitTree> getOrgUnitListByOrgRelDetail(Map<String, Object> map);

	List<Dept> getDeptList(Map<String, Object> map);
	int getCountOfDept(Map<String, Object> map);
	List<Dept> getDeptChartList(Map<String, Object> map);
	int getCountByPId(Map<String, Object> map);
	List<Dept> getDeptWithParent(Map<String, Object> map);
	void addDept(Dept dept);
	void updateDept(Dept dept);
	/**
	 * Removes by id alone; deleteDeptByUnitId removes by the int ou_id instead, and the user link
	 * rows have their own delete, deleteUserDeptByDid.
	 */
	void deleteDept(int d_id);
	void deleteDeptByUnitId(int ou_id);

	List<OrgRel> getOrgRelList(Map<String, Object> map);
	void addOrgRel(OrgRel orgRel);
	void updateOrgRel(OrgRel orgRel);
	void deleteOrgRel(OrgRel orgRel);

	List<OrgRelVer> getOrgRelVerList(Map<String, Object> map);
	List<OrgRelVerUpdated> getOrgRelVerUpdatedList(Map<String, Object> map);
	/**
	 * Returns Integer, not int, so a caller can receive null; check it before unboxing.
	 */
	Integer getOrvId(Map<String, Object> map);
	/**
	 * Returns an OrgRelVer bean rather than a bare id.
	 */
	OrgRelVer getNewOrv_id(Map<String, Object> map);
	void addOrgRelVer(OrgRelVer orgRelVer);
	void updateOrgRelVer(OrgRelVer orgRelVer);
	void deleteOrgRelVer(OrgRelVer orgRelVer);
	void deleteOrgRelVerByOr(int or_id);

	List<OrgrelDetail> getOrgrelDetailList(Map<String, Object> map);
	/**
	 * The one query here keyed by a bare String instead of a parameter map.
	 */
	List<OrgrelDetail> getOrgrelDetailByUnit(String ou_code);
	int getCountOfOrgRelDetail(Map<String, Object> map);
	/**
	 * Also boxed, so a null result must be handled before unboxing.
	 */
	Integer getOdIdByOrgTree(Map<String, Object> map);
	void addOrgrelDetail(OrgrelDetail orgrelDetail);
	void updateOrgrelDetail(OrgrelDetail orgrelDetail);
	void deleteOrgrelDetail(OrgrelDetail orgrelDetail);
	void deleteOrgrelDetailByOrv(int orv_id);
	void deleteOrgrelDetailByOu(int ou_id);

	/**
	 * Tree queries come in pairs with a ByUser variant, and each takes a parameter map.
	 */
	List<OrgTreeNode> getOrgTreeNodeWithParent(Map<String, Object> map);
	List<OrgTreeNode> getOrgTreeNodeWithParentByUser(Map<String, Object> map);
	List<OrgTreeNode> getOrTypeTreeNode(Map<String, Object> map);
	List<OrgTreeNode> getOrTypeTreeNodeByUser(Map<String, Object> map);
	List<DeptTreeNode> getDeptTreeNodeWithParentByUser(Map<String, Object> map);
	List<DeptTreeNode> getAllDeptTreeNode(Map<String, Object> map);
	List<DeptTreeNode> getAllDeptTreeNodeByUser(Map<String, Object> map);

	/**
	 * The list-by-uid query and the delete-by methods below take a bare int id instead of a map.
	 */
	List<UserOrg> getUserOrgList(Map<String, Object> map);
	List<UserOrg> getUserOrgListByUid(int u_id);
	void addUserOrg(UserOrg userOrg);
	void deleteUserOrg(UserOrg userOrg);
	void deleteUserOrgByUid(int u_id);
	void deleteUserOrgByOUid(int ou_id);

	List<UserDept> getUserDeptListByUid(int u_id);
	void addUserDept(UserDept userDept);
	void deleteUserDept(UserDept userDept);
	void deleteUserDeptByUid(int u_id);
	void deleteUserDeptByDid(int d_id);
}
