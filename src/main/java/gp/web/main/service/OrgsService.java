/*
 * Manages organisation units, departments, organisation relations, their versions and the detail
 * rows that place units in a version's tree, and keeps per-user organisation and department trees
 * in the HTTP session. Write methods delegate to OrgMapper, and deletes cascade through dependent
 * rows first, mostly inside Spring transactions. The cache methods load flat node lists and mark
 * the nodes a user has joined, plus their ancestors, as visible. They store the lists through
 * SessionUtil, and later reads filter them by parent id and visibility. The session must be filled
 * in order: initUserOrgCache and initUserDeptCache, then initOrTypeTreeCache for type "0004" and
 * initDeptCache, then initOrgCache, because each step reads what the earlier one stored and fails
 * on a null list.
 */
package gp.web.main.service;

import gp.util.SessionUtil;
import gp.util.WebUtil;
import gp.web.main.data.CodeMapper;
import gp.web.main.data.OrgMapper;
import gp.web.main.data.UsersMapper;
import gp.web.main.model.Dept;
import gp.web.main.model.DeptTreeNode;
import gp.web.main.model.OrgRel;
import gp.web.main.model.OrgRelVer;
import gp.web.main.model.OrgRelVerUpdated;
import gp.web.main.model.OrgTreeNode;
import gp.web.main.model.OrgUnit;
import gp.web.main.model.OrgrelDetail;
import gp.web.main.model.UserDept;
import gp.web.main.model.UserFunc;
import gp.web.main.model.UserModule;
import gp.web.main.model.UserOrg;
import gp.web.main.model.UserRole;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Singleton Spring service whose only instance state is the three injected mappers; all per-user
 * state is kept in the session through SessionUtil, not in fields.
 */
@Service
public class OrgsService {
	/**
	 * Main data access for units, departments, relations, versions, detail rows and
	 * user-org/user-dept links.
	 */
	@Autowired
	private OrgMapper orgMapper;
	
	/**
	 * Used for the changeable-OU lookup in initOrgCache and for removing user roles, modules and
	 * functions in doSaveOrgDeptAuth.
	 */
	@Autowired
	private UsersMapper usersMapper;

	/**
	 * Read only in addOrgUnit, to fetch the DEPTMNG_PATTERN setting.
	 */
	@Autowired
	private CodeMapper codeMapper;
	
	/**
	 * Shared "service" logger, used for debug traces in the template and tree queries.
	 */
	protected static Logger logger = Logger.getLogger("service");

	/**
	 * Mode "RawValue" passes the map to the mapper untouched; any other mode applies the current
	 * OU to non-admins, and mode "main" also adds the text search from getOrgUnitListBySearch.
	 * paramMap is the caller's map, so the keys written here stay in it after the call.
	 */
	public List<OrgUnit> getOrgUnitListByPow(Map<String, Object> paramMap) {
		String mode = paramMap.get("mode") != null ? paramMap.get("mode")
				.toString() : "";
		if (mode.equals("RawValue")) {
			return orgMapper.getOrgUnitList(paramMap);
		} else {
			//管理员不过滤所属组织
			if (!SessionUtil.isAdmin()) {
				// Both keys get the same session OU code and overwrite anything the caller sent,
				// so a non-admin cannot widen the query by passing another ou_code.
				paramMap.put("ou_code", SessionUtil.getCurrentOuCode());
				paramMap.put("create_ou_code", SessionUtil.getCurrentOuCode());
			}
			
			if (mode.equals("main")) {
				// For a non-admin with a non-empty condition, the search replaces ou_code with the
				// condition pattern, while create_ou_code keeps the session value.
				return getOrgUnitListBySearch(paramMap);
			} else {
				return orgMapper.getOrgUnitList(paramMap);
			}
		}
	}

	public List<OrgUnit> getOrgUnitList(Map<String, Object> params) {
		return orgMapper.getOrgUnitList(params);
	}

	/**
	 * An empty or missing condition leaves the map as it is; otherwise the code is matched as a
	 * prefix and the name as a substring, e.g. condition "A1" gives ou_code "A1%" and ou_name
	 * "%A1%".
	 */
	private List<OrgUnit> getOrgUnitListBySearch(Map<String, Object> paramMap) {
		String condition = paramMap.get("condition") != null ? paramMap.get(
				"condition").toString() : "";
		if (!condition.equals("")) {
			paramMap.put("ou_code", condition + "%");
			paramMap.put("ou_name", "%" + condition + "%");
		}
		return orgMapper.getOrgUnitList(paramMap);
	}

	/**
	 * Resolves a unit from the map's filters, then the first detail row matching that unit's ou_id
	 * plus the map's other keys, e.g. an orv_id. It returns a fresh map holding od_id, which is 0
	 * when either lookup finds nothing.
	 */
	public Map<String, Object> getOdIdByOuOrv(Map<String, Object> paramMap) {
		String ou_code = (String) paramMap.get("ou_code");
		int odId = 0;
		paramMap.remove("ou_code");
		paramMap.put("ou_code", ou_code);
		List<OrgUnit> orgunit = orgMapper.getOrgUnitList(paramMap);
		if (orgunit.size() > 0) {
			int ou_id = orgunit.get(0).getOu_id();
			// ou_id is added to the caller's map, so the detail query is filtered by it together
			// with every key the unit query used.
			paramMap.put("ou_id", ou_id);
			List<OrgrelDetail> orgd = orgMapper.getOrgrelDetailList(paramMap);
			if (orgd.size() > 0) {
				odId = orgd.get(0).getOd_id();
			}
		}
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("od_id", odId);
		return param;
	}

	/**
	 * True as soon as the unit query returns at least one row; the map holds whatever code filter
	 * the caller set.
	 */
	public boolean getOrgCodeExists(Map<String, Object> paramMap) {
		if (orgMapper.getOrgUnitList(paramMap).size() > 0) {
			return true;
		}
		return false;
	}

	/**
	 * All units are inserted in one transaction. An empty DEPTMNG_PATTERN code list makes get(0)
	 * throw before any insert, so nothing is written.
	 */
	@Transactional
	public void addOrgUnit(OrgUnit[] orgUnits) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("code", "DEPTMNG_PATTERN");
		// Only the value DEPTMNG_PATTERN_LOOSE turns on copying department templates; any other
		// value only inserts the units.
		String systype = codeMapper.getCodeList(params).get(0)
				.getValue();
		for (OrgUnit orgUnit : orgUnits) {
			orgUnit.setCreate_dtm(new Date());
			if (systype.equals("DEPTMNG_PATTERN_LOOSE")) {
				orgMapper.addOrgUnit(orgUnit);
				
				// getOu_id() is read after the insert, so the insert must write the generated unit
				// id back into orgUnit. A d_id of 0 means no template was chosen.
				if (orgUnit.getD_id() != 0) {
					addDeptTemplate(orgUnit.getD_id(), orgUnit.getOu_id(),
						0);
				}
			} else {
				orgMapper.addOrgUnit(orgUnit);
			}
		}
	}

	/**
	 * Inserts each unit exactly as given, without setting create_dtm or copying department
	 * templates.
	 */
	private void addOrgUnitCri(OrgUnit[] orgUnits) {
		for (OrgUnit orgUnit : orgUnits) {
			orgMapper.addOrgUnit(orgUnit);
		}
	}

	
	/**
	 * Copies the template subtree below template department d_id into unit ou_id. Templates are
	 * departments with ou_id 0. The template d_id itself is not copied: its children become
	 * top-level departments (pd_id 0) of the unit. Example: template 5 has children 6 (non-leaf)
	 * and 7, and 6 has child 8. Calling (5, 12, 0) inserts 6 as new id 40 with pd 0, recurses with
	 * (6, 12, 40) to insert 8 as 41 with pd 40, then inserts 7 as 42 with pd 0.
	 */
	@Transactional
	private void addDeptTemplate(int d_id, int ou_id, int pd_id) {
		Map<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("ou_id", 0);
		paramMap.put("pd_id", d_id);
		List<Dept> list = orgMapper.getDeptList(paramMap);
		for (Dept item : list) {
			// The two branches differ only in the parent they set, and at top level pd_id is 0, so
			// setPd_id(pd_id) would give the same result there.
			if (pd_id == 0) {
				int oldDId = item.getD_id();
				// Zeroing d_id makes addDept create a new row. The recursion needs the old id to
				// find the template's children and the new id, written back by the insert, as
				// their parent.
				item.setD_id(0);
				item.setPd_id(0);
				item.setOu_id(ou_id);
				orgMapper.addDept(item);
				// Only rows whose leaf string is "false" are expanded, so a template child marked
				// as a leaf has its own children left uncopied.
				if (item.getLeaf().equals("false")) {
					addDeptTemplate(oldDId, ou_id, item.getD_id());
				}
			} else {
				int oldDId = item.getD_id();
				item.setD_id(0);
				item.setPd_id(pd_id);
				item.setOu_id(ou_id);
				orgMapper.addDept(item);
				if (item.getLeaf().equals("false")) {
					addDeptTemplate(oldDId, ou_id, item.getD_id());
				}
			}
		}
	}
	
	/**
	 * Each unit is updated inside one transaction, so one failing row rolls back the whole batch.
	 */
	@Transactional
	public void updateOrgUnit(OrgUnit[] orgUnits) {
		for (OrgUnit orgUnit : orgUnits) {
			Map<String, Object> paramsMap = new HashMap<String, Object>();
			paramsMap.put("ou_id", orgUnit.getOu_id());
			orgMapper.getOrgUnitList(paramsMap);

			orgMapper.updateOrgUnit(orgUnit);
		}
	}

	/**
	 * Deletes a unit and its dependants in order: user links of its departments, the departments,
	 * user-org links, detail rows, then the unit. The departments are listed before
	 * deleteDeptByUnitId so their ids can still be found, and the unit row goes last because the
	 * other rows refer to it.
	 */
	@Transactional
	public void deleteOrgUnit(OrgUnit[] orgUnits) {
		Map<String, Object> map = new HashMap<String, Object>();
		for (OrgUnit orgUnit : orgUnits) {
			map.put("ou_id", orgUnit.getOu_id());
			// The same map is reused for every unit; ou_id is overwritten here and removed at the
			// end of each pass.
			List<Dept> list = orgMapper.getDeptList(map);
			if (list != null) {
				for (Dept dept : list) {
					// 删除d_id在用户部门关系表中的数据
					orgMapper.deleteUserDeptByDid(dept.getD_id());
				}
			}
			// 删除部门表中与组织机构相关的数据
			orgMapper.deleteDeptByUnitId(orgUnit.getOu_id());
			// 删除用户组织表中的相关数据
			orgMapper.deleteUserOrgByOUid(orgUnit.getOu_id());
			// 删除组织运行表中与组织机构相关的数据
			orgMapper.deleteOrgrelDetailByOu(orgUnit.getOu_id());
			orgMapper.deleteOrgUnit(orgUnit);
			map.remove("ou_id");
		}
	}

	/**
	 * Wraps the detail-row count in a one-element list, e.g. [3], for callers that expect a list
	 * result.
	 */
	public List getOrgUnitInOrgDetail(Map<String, Object> paramMap) {
		int count = orgMapper.getCountOfOrgRelDetail(paramMap);
		List list = new ArrayList();
		list.add(count);
		return list;
	}

	@Transactional
	public void addDept(Dept[] depts) {
		for (Dept dept : depts) {
			orgMapper.addDept(dept);
		}
	}

	/**
	 * User-department links are removed before each department row. Child departments are not
	 * touched here.
	 */
	@Transactional
	public void deleteDept(Dept[] depts) {
		for (Dept dept : depts) {
			orgMapper.deleteUserDeptByDid(dept.getD_id());
			orgMapper.deleteDept(dept.getD_id());
		}
	}

	@Transactional
	public void updateDept(Dept[] depts) {
		for (Dept dept : depts) {
			orgMapper.updateDept(dept);
		}
	}

	public int getCountByPId(Map<String, Object> paramMap) {
		return orgMapper.getCountByPId(paramMap);
	}

	public List<Dept> getDeptChartList(Map<String, Object> params) {
		return orgMapper.getDeptChartList(params);
	}

	/**
	 * Modes "allSearch" and "Screening" run the same search: they match the condition against the
	 * code first and fall back to the name only when no code matches. If neither matches, control
	 * falls through to the default query, which has no code or name filter. For example, condition
	 * "xyz" with no hits returns the normal paged list and its total. The row count is handed back
	 * through the caller's map under "total".
	 */
	public List<Dept> getDeptList(Map<String, Object> paramMap) {
		int count = 0;
		String mode = (String) paramMap.get("mode");
		String condition = (String) paramMap.get("condition");
		List<Dept> d_code = null;
		List<Dept> d_name = null;
		if (mode != null && mode.equals("allSearch")) {// 全文搜索过滤的
			// Substring pattern; condition "IT" becomes "%IT%".
			paramMap.put("d_code", "%" + condition + "%");
			d_code = orgMapper.getDeptList(paramMap);
			if (d_code.size() > 0) {
				count = orgMapper.getCountOfDept(paramMap);
				paramMap.put("total", count);
				return d_code;
			} else {
				// d_code is removed so the name search is not also limited by the failed code
				// pattern.
				paramMap.remove("d_code");
				paramMap.put("d_name", "%" + condition + "%");
				d_name = orgMapper.getDeptList(paramMap);
				if (d_name.size() > 0) {
					count = orgMapper.getCountOfDept(paramMap);
					paramMap.put("total", count);
					return d_name;
				}
			}
		} else if (mode != null && mode.equals("Screening")) {// 高级过滤的
			paramMap.put("d_code", "%" + condition + "%");
			d_code = orgMapper.getDeptList(paramMap);
			if (d_code.size() > 0) {
				count = orgMapper.getCountOfDept(paramMap);
				paramMap.put("total", count);
				return d_code;
			} else {
				paramMap.remove("d_code");
				paramMap.put("d_name", "%" + condition + "%");
				d_name = orgMapper.getDeptList(paramMap);
				if (d_name.size() > 0) {
					count = orgMapper.getCountOfDept(paramMap);
					paramMap.put("total", count);
					return d_name;
				}
			}
		} else if (mode != null && mode.equals("main")) {// 部门的加入和取消作用下树
			// Mode "main" drops paging so the whole set is returned for tree building, and no
			// total is set.
			paramMap.remove("start");
			paramMap.remove("limit");
			return orgMapper.getDeptList(paramMap);
		}
		// Drops a name filter left from a failed search or sent by the caller before counting and
		// listing with the remaining keys.
		paramMap.remove("d_name");
		count = orgMapper.getCountOfDept(paramMap);
		paramMap.put("total", count);
		return orgMapper.getDeptList(paramMap);
	}

	/**
	 * init="true" returns null so the first load shows nothing. sysparams DEPTMNG_PATTERN_CENTRAL
	 * serves the template tree; any other or missing value uses the mapper query.
	 */
	public List<Dept> getDeptWithParent(Map<String, Object> paramMap) {
		String init = (String) paramMap.get("init");
		if (init != null && init.equals("true")) {
			return null;
		}
		if (paramMap.get("sysparams") != null) {
			if(paramMap.get("sysparams").equals("DEPTMNG_PATTERN_CENTRAL")) {
				return getDeptTemplateList(paramMap);
				
			}else {
				return orgMapper.getDeptWithParent(paramMap);
			}
		}
		return orgMapper.getDeptWithParent(paramMap);
	}

	/**
	 * Top-level templates are departments with ou_id 0 and pd_id 0; paging is removed and mode
	 * "main" is set. All of this overwrites keys in the caller's map.
	 */
	public List<Dept> getTemplateList(Map<String, Object> paramMap) {
		paramMap.put("ou_id", 0);
		paramMap.put("pd_id", 0);
		paramMap.remove("limit");
		paramMap.remove("start");
		paramMap.put("mode", "main");
		return orgMapper.getDeptList(paramMap);
	}

	/**
	 * d_id must be a numeric String: a missing or non-numeric value makes parseInt throw, and a
	 * non-String value fails the cast. The caller's map is cleared, so only the mode reaches the
	 * query, and the tree is then cut down in memory.
	 */
	private List<Dept> getDeptTemplateList(Map<String, Object> paramMap) {
		String dIdStr= (String) paramMap.get("d_id");
		int d_id=Integer.parseInt(dIdStr);
		// Clearing the map drops every caller filter, including d_id, which was saved above.
		paramMap.clear();
		paramMap.put("mode", "'main'");
		logger.debug("++++++++++++++++++++++++++++++++++++");
		List<Dept> list = orgMapper.getDeptList(paramMap);
		list=makeTemplateTree(list, d_id, 0);
		return list;
	}

	/**
	 * With parentId 0 it picks the root template whose id is d_id (ou_id 0, pd_id 0); otherwise it
	 * picks template rows whose pd_id is parentId. Non-leaf rows get their children through
	 * recursion. Example: rows 5 (pd 0), 6 (pd 5), 8 (pd 6) with d_id 5 give [5 → [6 → [8]]]. Each
	 * level scans the whole list.
	 */
	private List<Dept> makeTemplateTree(List<Dept> list, int d_id, int parentId) {
		logger.debug(parentId);
		List<Dept> dept = new ArrayList<Dept>();
		// d_id only matters at the root; recursive calls pass 0 and select by parentId alone.
		if (parentId == 0) {
			for (Dept item : list) {
				if (item.getOu_id() == 0 && item.getPd_id() == 0 && item.getD_id()==d_id) {
					if (item.getLeaf().equals("false")) {
						item.setData(makeTemplateTree(list, 0, item.getD_id()));
					}
					dept.add(item);
				}
			}
		} else {
			for (Dept item : list) {
				if (item.getOu_id() == 0 && item.getPd_id() == parentId) {
					if (item.getLeaf().equals("false")) {
						item.setData(makeTemplateTree(list, 0, item.getD_id()));
					}
					dept.add(item);
				}
			}
		}
		
		
		// An empty level gives null rather than an empty list, so a non-leaf row with no template
		// children ends up with data set to null.
		if(dept.size()==0) {
			return null;
		}else {
			return dept;
		}
		
	}

	/**
	 * Only department rows are deleted here, whereas deleteOrgUnit first removes the
	 * user-department links.
	 */
	@Transactional
	public void deleteDeptByUnitId(OrgUnit[] units) {
		for (OrgUnit unit : units) {
			orgMapper.deleteDeptByUnitId(unit.getOu_id());
		}
	}

	public boolean getDeptCodeExists(Map<String, Object> paramMap) {
		if (orgMapper.getDeptList(paramMap).size() > 0) {
			return true;
		}
		return false;
	}

	public List<OrgRel> getOrgRelList(Map<String, Object> paramsMap) {
		return orgMapper.getOrgRelList(paramsMap);
	}

	public void addOrgRel(OrgRel[] orgRels) {
		for (OrgRel orgRel : orgRels) {
			orgMapper.addOrgRel(orgRel);
		}
	}

	public void updateOrgRel(OrgRel[] orgRels) {
		for (OrgRel orgRel : orgRels) {
			orgMapper.updateOrgRel(orgRel);
		}
	}

	/**
	 * Deletes the detail rows of each version, then the versions, then the relation itself, so no
	 * row is left pointing at a deleted parent.
	 */
	@Transactional
	public void deleteOrgRel(OrgRel[] orgRels) {
		for (OrgRel orgRel : orgRels) {
			// 删除or_id在版本表中的数据
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("or_id", orgRel.getOr_id());
			List<OrgRelVer> list = orgMapper.getOrgRelVerList(map);
			if (list != null) {
				for (OrgRelVer item : list) {
					// Detail rows are removed version by version, because they are keyed by
					// orv_id, not or_id.
					orgMapper.deleteOrgrelDetailByOrv(item.getOrv_id());
				}
			}
			orgMapper.deleteOrgRelVerByOr(orgRel.getOr_id());

			orgMapper.deleteOrgRel(orgRel);
		}
	}

	/**
	 * Builds nested nodes from flat detail rows. The first pass collects the direct children of
	 * podid, and the second pass fills each non-leaf child's data recursively. Node id and od_id
	 * are both the detail's od_id, and parentId is its pod_id, so children link by od_id.
	 */
	private List<OrgTreeNode> makeOrgTree(int podid,
			List<OrgrelDetail> allOrgrelDetails) {
		List<OrgTreeNode> mTreeNodeList = new ArrayList<OrgTreeNode>();
		for (OrgrelDetail orgDetail : allOrgrelDetails) {
			if (podid == orgDetail.getPod_id()) {
				OrgTreeNode mOrgNode = new OrgTreeNode();
				mOrgNode.setId(orgDetail.getOd_id());
				mOrgNode.setParentId(orgDetail.getPod_id());
				mOrgNode.setLeaf(orgDetail.getLeaf());
				// Code and name come from the first unit attached to the detail row, so every row
				// reaching here needs at least one OrgUnit or get(0) throws.
				mOrgNode.setOu_code(orgDetail.getOrgUnit().get(0).getOu_code());
				mOrgNode.setText(orgDetail.getOrgUnit().get(0).getOu_name());
				mOrgNode.setOrv_id(orgDetail.getOrv_id());
				mOrgNode.setOu_id(orgDetail.getOu_id());
				mOrgNode.setOd_id(orgDetail.getOd_id());
				mTreeNodeList.add(mOrgNode);
			}
		}
		// Leaf flags that are null or any value other than "false" are treated as leaves and not
		// expanded.
		for (OrgTreeNode mOrgNode : mTreeNodeList) {
			if (mOrgNode.getLeaf() != null && mOrgNode.getLeaf().equals("false")) {
				mOrgNode.setData(makeOrgTree(mOrgNode.getId(), allOrgrelDetails));
			}
		}
		return mTreeNodeList;
	}

	/**
	 * The same map filters the detail query; "node" names the parent od_id, and a missing node
	 * gives 0, which builds from the roots.
	 */
	public List<OrgTreeNode> getOrgTreeNodeWithParent(Map<String, Object> paramsMap) {
		List<OrgrelDetail> orgrelDetails = orgMapper.getOrgrelDetailList(paramsMap);
		// A non-numeric node makes parseInt throw; only null falls back to 0.
		int podid = paramsMap.get("node") == null ? 0 : Integer.parseInt(paramsMap.get("node").toString());
		return makeOrgTree(podid, orgrelDetails);
	}

	public List<OrgTreeNode> getOrgTreeNodeWithParentByUser(Map<String, Object> paramsMap) {
		return getOrTypeTreeCacheByParent(paramsMap);
	}

	public List<OrgrelDetail> getOrgrelDetailList(Map<String, Object> paramsMap) {
		return orgMapper.getOrgrelDetailList(paramsMap);
	}

	@Transactional
	public void addOrgrelDetail(OrgrelDetail[] orgrelDetails) {
		for (OrgrelDetail orgrelDetail : orgrelDetails) {
			orgMapper.addOrgrelDetail(orgrelDetail);
		}
	}

	public void updateOrgrelDetail(OrgrelDetail[] orgrelDetails) {
		for (OrgrelDetail orgrelDetail : orgrelDetails) {
			orgMapper.updateOrgrelDetail(orgrelDetail);
		}
	}

	@Transactional
	public void deleteOrgrelDetail(OrgrelDetail[] orgrelDetails) {
		for (OrgrelDetail orgrelDetail : orgrelDetails) {
			orgMapper.deleteOrgrelDetail(orgrelDetail);
		}
	}

	public List<OrgRelVer> getOrgRelVerList(Map<String, Object> paramMap) {
		return orgMapper.getOrgRelVerList(paramMap);
	}

	/**
	 * Uses the first relation matched by the caller's filters and returns its versions marked
	 * is_valid "true". It returns null, not an empty list, when no relation matches.
	 */
	public List<OrgRelVer> getOrgRelVerListByOrType(Map<String, Object> paramMap) {
		Map<String, Object> param = new HashMap<String, Object>();
		List<OrgRel> orgRels = orgMapper.getOrgRelList(paramMap);
		if (orgRels.size() > 0) {
			param.put("or_id", orgRels.get(0).getOr_id());
			param.put("is_valid", "true");
			return orgMapper.getOrgRelVerList(param);
		} 
		
		return null;
	}

	/**
	 * When the first submitted version is valid, every stored version of its relation is marked
	 * invalid before the inserts, so the new one replaces the old valid version. Only orv[0] is
	 * checked, and an empty array throws before anything is written.
	 */
	@Transactional
	public void addOrgRelVer(OrgRelVer[] orv) {
		if (orv[0].getIs_valid().equals("true")) {
			Map<String, Object> paramMap = new HashMap<String, Object>();
			paramMap.put("or_id", orv[0].getOr_id());
			List<OrgRelVer> list = orgMapper.getOrgRelVerList(paramMap);
			if (list != null) {
				for (OrgRelVer item : list) {
					item.setIs_valid("false");
					orgMapper.updateOrgRelVer(item);
				}
			}
		}
		for (OrgRelVer item : orv) {
			orgMapper.addOrgRelVer(item);
		}
	}

	/*
	 * 设置有效版本，并复制运行组织机构
	 */
	@Transactional
	public void addCopyOrgUnit(OrgRelVer[] orvs) {
		// For each version, the source version is marked invalid and its detail rows are read
		// under its current orv_id. The version is then inserted as a new valid row, whose
		// generated orv_id the copied details take, so the read must come before addOrgRelVer.
		// Only the source version is invalidated here; other versions of the same relation are not
		// touched.
		for (OrgRelVer orv : orvs) {
			if (orv.getIs_valid().equals("true")) {
				orv.setIs_valid("false");
				orgMapper.updateOrgRelVer(orv);
			}
			Map<String, Object> paramMap = new HashMap<String, Object>();
			paramMap.put("orv_id", orv.getOrv_id());
			List<OrgrelDetail> list = orgMapper.getOrgrelDetailList(paramMap);
			orv.setIs_valid("true");
			orgMapper.addOrgRelVer(orv);
			Map<Integer, Integer> newIds = new HashMap<Integer, Integer>();
			// Zeroing od_id makes each insert create a new row, and newIds records old id → new id
			// for the parent fix-up below.
			for (OrgrelDetail item : list) {
				int oldId = item.getOd_id();
				item.setOd_id(0);
				item.setOrv_id(orv.getOrv_id());
				orgMapper.addOrgrelDetail(item);
				newIds.put(oldId, item.getOd_id());
			}
			// the copies' parents are the copies of the old parents
			for (OrgrelDetail item : list) {
				// Example: old details 10 (pod 0) and 11 (pod 10) are copied as 20 and 21, giving
				// newIds {10:20, 11:21}. Copy 21 moves from pod 10 to pod 20, while copy 20 keeps
				// pod 0 because 0 is not a copied id.
				if (newIds.containsKey(item.getPod_id())) {
					item.setPod_id(newIds.get(item.getPod_id()));
					orgMapper.updateOrgrelDetail(item);
				}
			}
		}
	}

	/**
	 * Setting a version valid first marks every version of the same relation invalid. The final
	 * update then writes the submitted version, so its "true" replaces the "false" just written to
	 * it.
	 */
	@Transactional
	public void updateOrgRelVer(OrgRelVer[] orvs) {
		for (OrgRelVer orv : orvs) {
			if (orv.getIs_valid().equals("true")) {
				Map<String, Object> paramMap = new HashMap<String, Object>();
				paramMap.put("or_id", orv.getOr_id());
				List<OrgRelVer> list = orgMapper.getOrgRelVerList(paramMap);
				if (list != null) {
					for (OrgRelVer item : list) {
						item.setIs_valid("false");
						orgMapper.updateOrgRelVer(item);
					}
				}
			} else {
				orgMapper.updateOrgRelVer(orv);
			}
			// This runs after the loop, so when the submitted version is among the listed ones,
			// its own values are the last written.
			orgMapper.updateOrgRelVer(orv);
		}
	}

	/**
	 * Detail rows go before the version row because they refer to it by orv_id.
	 */
	@Transactional
	public void deleteOrgRelVer(OrgRelVer[] orvs) {
		for (OrgRelVer orv : orvs) {
			// 删除该orv_id下的所有组织运行机构
			orgMapper.deleteOrgrelDetailByOrv(orv.getOrv_id());
			orgMapper.deleteOrgRelVer(orv);
		}
	}

	public List<OrgRelVerUpdated> getOrgRelVerUpdatedList(Map<String, Object> paramMap) {
		return orgMapper.getOrgRelVerUpdatedList(paramMap);
	}

	public List<DeptTreeNode> getDeptTreeNodeWithParentByUser(Map<String, Object> paramMap) {
		return orgMapper.getDeptTreeNodeWithParentByUser(paramMap);
	}

	/**
	 * An empty d_id counts as 0; a missing d_id reaches parseInt(null) and throws
	 * NumberFormatException. With d_id <= 0 it collects every unit below od_id in version orv_id,
	 * then all departments of each unit from their roots, and returns both lists. Otherwise it
	 * returns only the departments below d_id, with no "org" key.
	 */
	public Map<String, Object> getSubOrgDept(Map<String, Object> paramMap) {
		Map<String, Object> ret = new HashMap<String, Object>();
		List<DeptTreeNode> dept = new ArrayList<DeptTreeNode>();
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("login_id", paramMap.get("login_id"));
		map.put("ou_id", paramMap.get("ou_id"));
		int did;
		if ("".equals(paramMap.get("d_id"))) {
			did = 0;
		} else {
			did = Integer.parseInt((String) paramMap.get("d_id"));
		}
		if (did <= 0) {
			map.put("node", paramMap.get("od_id"));
			map.put("orv_id", paramMap.get("orv_id"));
			List<OrgTreeNode> org = getSubOrg(map);
			// The shared map is rewritten for each unit: node is reset to 0 (the department roots)
			// and ou_id to that unit.
			for (int i = 0; i < org.size(); i++) {
				map.put("node", 0);
				map.put("ou_id", org.get(i).getOu_id());
				List<DeptTreeNode> subdept = getSubDept(map);
				dept.addAll(subdept);
			}
			ret.put("dept", dept);
			ret.put("org", org);
			return ret;
		} else {
			map.put("node", did);
			dept = getSubDept(map);
			ret.put("dept", dept);
			return ret;
		}
	}

	/**
	 * Returns a flat list of all descendants. The mapper first returns the direct children for
	 * paramMap, then each child's subtree is appended. n is fixed before the loop, so appended
	 * nodes are not expanded again, since their recursive call already did that. Example: children
	 * A and B, with A1 under A, give [A, B, A1]. Recursive calls carry only login_id, ou_id and
	 * node.
	 */
	public List<DeptTreeNode> getSubDept(Map<String, Object> paramMap) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("login_id", paramMap.get("login_id"));
		map.put("ou_id", paramMap.get("ou_id"));
		List<DeptTreeNode> list = orgMapper.getDeptTreeNodeWithParentByUser(paramMap);
		for (int i = 0, n = list.size(); i < n; i++) {
			map.put("node", list.get(i).getId());
			List<DeptTreeNode> sublist = getSubDept(map);
			list.addAll(sublist);
		}
		return list;
	}

	/**
	 * Same flat descendant walk as getSubDept, over organisation nodes; recursive calls carry
	 * login_id, orv_id and node.
	 */
	public List<OrgTreeNode> getSubOrg(Map<String, Object> paramMap) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("login_id", paramMap.get("login_id"));
		map.put("orv_id", paramMap.get("orv_id"));
		List<OrgTreeNode> list = orgMapper.getOrgTreeNodeWithParentByUser(paramMap);
		for (int i = 0, n = list.size(); i < n; i++) {
			map.put("node", list.get(i).getId());
			List<OrgTreeNode> sublist = getSubOrg(map);
			list.addAll(sublist);
		}
		return list;
	}

	/**
	 * The relation's valid versions are selected only when exactly one relation matches; with zero
	 * or several matches, the version query runs with the caller's map as it is.
	 */
	public List<OrgRelVer> getOrgRelVerIdByType(Map<String, Object> paramMap) {
		List<OrgRel> orgrel = orgMapper.getOrgRelList(paramMap);
		if (orgrel.size() == 1) {
			paramMap.put("or_id", orgrel.get(0).getOr_id());
			paramMap.put("is_valid", "true");
		}
		return orgMapper.getOrgRelVerList(paramMap);
	}

	/**
	 * orv_id from the mapper may be null, which then goes into the tree query as it is.
	 */
	public List<OrgTreeNode> getOrTypeTree(Map<String, Object> paramMap) {
		Integer orv_id = orgMapper.getOrvId(paramMap);
		paramMap.put("orv_id", orv_id);
		return orgMapper.getOrgTreeNodeWithParent(paramMap);
	}

	/**
	 * Follows the call_result / call_error_msg convention: the result or the exception message is
	 * put into params, and the boolean reports success.
	 */
	public boolean getOdIdByOrgTree(Map<String, Object> params) {
		try {
			params.put("call_result", orgMapper.getOdIdByOrgTree(params));
			return true;
		} catch(Exception ex) {
			params.put("call_error_msg", ex.getMessage());
			return false;
		}
	}

	/**
	 * Resolves the current version and root node through getOuParams, then queries the tree with
	 * the enriched map.
	 */
	public List<OrgTreeNode> getOrgUnitInOrgDetailList(Map<String, Object> params) {
		String type = (String) params.get("type");
		Map<String, Object> paramMap =getOuParams(params);
		logger.debug(paramMap.get("orv_id")+"++++++++++++++++++++++++");
		return orgMapper.getOrgTreeNodeWithParent(paramMap);
	}
	
	/**
	 * paramMap is the caller's map itself, so every key set here is visible to the caller. or_type
	 * wins over or_id. Either path finds the valid version, replaces or_id and is_valid with
	 * orv_id, and sets node to the first detail row's od_id. Example: or_id "3" with valid version
	 * 9 whose first detail is 40 leaves orv_id 9 and node 40. A missing match at any step stops
	 * the enrichment there.
	 */
	private Map<String, Object> getOuParams(Map<String, Object> params) {
		Map<String, Object> paramMap = params;
		if (params.get("or_type") != null) {
			String or_type = (String) params.get("or_type");
			List<OrgRel> orgrel = orgMapper.getOrgRelList(params);
			if (orgrel.size() > 0) {
				paramMap.put("or_id", orgrel.get(0).getOr_id());
				paramMap.put("is_valid", "true");
				List<OrgRelVer> orv = orgMapper.getOrgRelVerList(paramMap);

				if (orv.size() > 0) {
					paramMap.remove("or_id");
					paramMap.remove("is_valid");
					paramMap.put("orv_id", orv.get(0).getOrv_id());
					List<OrgrelDetail> ord = orgMapper.getOrgrelDetailList(paramMap);
					if (ord.size() > 0) {
						paramMap.put("node", ord.get(0).getOd_id());
					}
				}
			}
		} else {
			if (params.get("or_id") != null) {
				String or_id = (String) params.get("or_id");
				paramMap.put("or_id", or_id);
				paramMap.put("is_valid", "true");
				List<OrgRelVer> orv = orgMapper.getOrgRelVerList(paramMap);
				if (orv.size() > 0) {
					paramMap.remove("or_id");
					paramMap.remove("is_valid");
					paramMap.put("orv_id", orv.get(0).getOrv_id());
					List<OrgrelDetail> ord = orgMapper.getOrgrelDetailList(paramMap);
					if (ord.size() > 0) {
						paramMap.put("node", ord.get(0).getOd_id());
					}
				}
			}
		}
		
		return paramMap;
	}

	/**
	 * 从session中获取默认组织机构
	 * @return
	 */
	public OrgTreeNode getDefaultOrgUnit() {
		// default_org is written by initOrgCache; it is null until that runs or when the user has
		// no default unit.
		Object otnObj = SessionUtil.getAttribute("default_org");
		return otnObj != null ? (OrgTreeNode) otnObj : null;
	}

	public String getDefaultOuCode() {
		OrgTreeNode otn = getDefaultOrgUnit();
		// Returns "" rather than null when there is no default unit, so callers can compare codes
		// safely.
		return otn != null ? otn.getOu_code() : "";
	}

	/**
	 * 从Session中获取默认部门
	 * @return
	 */
	public DeptTreeNode getDefaultDept() {
		// Default department of the default unit; with no default unit the lookup uses the key "".
		return getDefaultDept(getDefaultOuCode());
	}
	
	public DeptTreeNode getDefaultDept(String ou_code) {
		// default_dept maps ou_code → department node and is filled by setVisibleDeptNode during
		// initDeptCache.
		Object deptlist = SessionUtil.getAttribute("default_dept");
		if(deptlist != null) {
			return ((Map<String,DeptTreeNode>)deptlist).get(ou_code);
		}
		return null;
		
	}

	public String getDefaultDeptCode() {
		DeptTreeNode dtn = getDefaultDept();
		return dtn != null ? dtn.getD_code() : "";
	}
	
	public OrgTreeNode changeCurrentOrg(String ou_code) {
		// Only codes registered through setChangableOuToSession can become current; an unknown
		// code leaves the current unit unchanged, and the current one is returned either way.
		OrgTreeNode node = getChangableOu(ou_code);
		if(node != null) {
			SessionUtil.setAttribute("current_org", node);
		}
		return SessionUtil.getCurrentOrgUnit();
	}
	
	/**
	 * 获取用户加入的组织机构
	 * @param paramMap 例如u_id
	 * @return
	 */
	public List<UserOrg> getDefaultOrgByUser(Map<String,Object> paramMap) {
		return orgMapper.getUserOrgList(paramMap);
	}

	/**
	 * 设置组织机构结构树
	 * @param or_type
	 * @param nodes
	 */
	public void setOrgTreeToSession(String or_type,List<OrgTreeNode> nodes) {
		// The map is created and stored on first use, then changed in place, so later puts need no
		// further setAttribute. A second tree for the same or_type replaces the first.
		Object orgtrees = SessionUtil.getAttribute("orgtrees");
		if(orgtrees == null) {
			orgtrees = new HashMap<String,List<OrgTreeNode>>();
			SessionUtil.setAttribute("orgtrees", orgtrees);
		}
		((Map<String,List<OrgTreeNode>>) orgtrees).put(or_type, nodes);
	}
	
	/**
	 * 放到Session中一个默认部门
	 * @param ou_code
	 * @param dept
	 */
	public void setDefaultDeptToSession(String ou_code,DeptTreeNode dept) {
		// One default per ou_code; a later call for the same code replaces the earlier department.
		Object deptlist = SessionUtil.getAttribute("default_dept");
		if(deptlist == null) {
			deptlist = new HashMap<String,DeptTreeNode>();
			SessionUtil.setAttribute("default_dept", deptlist);
		}
		
		((Map<String,DeptTreeNode>) deptlist).put(ou_code, dept);
	}
	
	/***
	 * 放到Session中一个可变更的默认组织机构
	 * @param ou
	 */
	public void setChangableOuToSession(OrgTreeNode ou) {
		// Null nodes are ignored, and nodes are keyed by ou_code, so a second node with the same
		// code replaces the first.
		if(ou == null) return;
		Object orglist = SessionUtil.getAttribute("changable_org");
		if(orglist == null) {
			orglist = new HashMap<String,OrgTreeNode>();
			SessionUtil.setAttribute("changable_org", orglist);
		}
		
		((Map<String,OrgTreeNode>) orglist).put(ou.getOu_code(), ou);
	}
	
	public OrgTreeNode getChangableOu(String ou_code){
		Object obj = SessionUtil.getAttribute("changable_org");
		return obj != null ? ((Map<String,OrgTreeNode>)obj).get(ou_code) : null;
	}
	
	/**
	 * 载入用户加入的组织机构到Session中
	 */
	public void initUserOrgCache() {
		// Needs a logged-in user; the list stored under "userorg" is read by initOrTypeTreeCache
		// and initOrgCache.
		List<UserOrg> luo = orgMapper.getUserOrgListByUid(SessionUtil.getCurrentUser().getU_id());
		SessionUtil.setAttribute("userorg", luo);
	}
	
	/**
	 * 将用户加入的部门放到Session中
	 */
	public void initUserDeptCache() {
		// Stored under "userdept" for initDeptCache to read.
		List<UserDept> lud = orgMapper.getUserDeptListByUid(SessionUtil.getCurrentUser().getU_id());
		SessionUtil.setAttribute("userdept", lud);
	}
	
	/**
	 * 从Session中获取组织机构树
	 * @param or_type
	 * @return
	 */
	public List<OrgTreeNode> getOrgTreeFromSession(String or_type) {
		// Null when no tree has been cached for that or_type yet.
		Object orgtrees = SessionUtil.getAttribute("orgtrees");
		if(orgtrees != null) {
			return ((Map<String,List<OrgTreeNode>>) orgtrees).get(or_type);
		}
		return null;
	}
	
	/**
	 * 从Session中获取部门树
	 * @param ou_code
	 * @return
	 */
	public List<DeptTreeNode> getDeptTreeFromSession(String ou_code) {
		// Filters the cached "deptnodes" by unit code, treating a node's null code as "". An
		// ou_code of "" therefore selects nodes without a code, and a null ou_code matches
		// nothing. When initDeptCache has not run, nodes is null and the loop throws.
		List<DeptTreeNode> ret = new ArrayList<DeptTreeNode>();
		List<DeptTreeNode> nodes = (List<DeptTreeNode>) SessionUtil.getAttribute("deptnodes");
		
		for(DeptTreeNode node: nodes) {
			String ouCode = node.getOu_code()!=null ? node.getOu_code() : "";
			if(ouCode.equals(ou_code)) {
				ret.add(node);
			}
		}
		
		return ret;
	}
	
	/**
	 * 从Session中获取用户加入的组织机构
	 * @return
	 */
	public List<UserOrg> getUserOrgFromSession() {
		return  (List<UserOrg>) SessionUtil.getAttribute("userorg");
	}
	
	/**
	 * 从session中获取用户加入的部门
	 * @return
	 */
	public List<UserDept> getUserDeptFromSession() {
		return (List<UserDept>) SessionUtil.getAttribute("userdept");
	}
	
	/**
	 * 初始化组织机构结构缓存
	 * @param or_type
	 * @return
	 */
	public List<OrgTreeNode> initOrTypeTreeCache(String or_type) {
		// Loads every node of the type as a flat list. For each unit the user joined, it first
		// walks the node and its ancestors marking po/pv "true", then copies the user's permission
		// flags onto that node. The result is cached per or_type, and a missing "userorg" list
		// makes the loop throw.
		Map<String,Object> params = new HashMap<String,Object>();
		params.put("or_type", or_type);
		List<OrgTreeNode> ret = orgMapper.getOrTypeTreeNode(params);
		List<UserOrg> luo = getUserOrgFromSession();
		for(int i = 0;i < luo.size();i++) {
			UserOrg uo = luo.get(i);
			//设置父路径
			setVisibleOrgParentPathByOuId(ret, uo.getOu_id());
			//设置当前节点
			setVisibleOrgNode(ret, uo);
		}
		
		setOrgTreeToSession(or_type, ret);
		return ret;
	}
	
	/**
	 * 获取用户加入的部门缓存
	 */
	public List<DeptTreeNode> initDeptCache() {
		// Same marking as initOrTypeTreeCache, over all department nodes for the user's login_id.
		// setVisibleDeptNode also records the default department of each unit, and the result
		// replaces "deptnodes".
		Map<String,Object> params = new HashMap<String,Object>();
		params.put("login_id", SessionUtil.getCurrentUser().getLogin_id());
		List<DeptTreeNode> ret = orgMapper.getAllDeptTreeNode(params);
		List<UserDept> lud = getUserDeptFromSession();
		for(int i = 0;i < lud.size();i++) {
			UserDept ud = lud.get(i);
			//设置父路径
			setVisibleDeptParentPath(ret, ud.getD_id());
			//设置当前节点
			setVisibleDeptNode(ret, ud);
		}
		
		SessionUtil.setAttribute("deptnodes", ret);
		return ret;
	}
	
	/**
	 * 初始化组织机构信息
	 */
	public void initOrgCache() {
		// Needs the "0004" tree and "userorg" already in the session. The default unit becomes
		// both default_org and current_org, and each changeable unit id from usersMapper is
		// registered by finding its node in the same tree.
		List<OrgTreeNode> orgs = getOrgTreeFromSession("0004");
		
		List<UserOrg> luo = getUserOrgFromSession();
		
        // 获取用户所加入的默认组织机构和可切换的组织机构
		for(int i = 0;i < luo.size();i++) {
			UserOrg uo = luo.get(i);
            if("true".equals(uo.getIs_default())) {
            	//设置默认组织机构
            	for(OrgTreeNode node: orgs) {
					// The node is looked up by ou_id in the cached tree; a default unit missing
					// from the tree sets nothing.
					if(node != null && node.getOu_id() == uo.getOu_id()) {
		            	SessionUtil.setAttribute("default_org", node);
		            	SessionUtil.setAttribute("current_org", node);//同时设置当前可用组织机构
						break;
					}
				}
            	//只处理第一个默认组织机构
            	break;
            }
        }
		
		//获取用户可切换的组织机构
		List<Integer> ou_list = usersMapper.getChangableOuByUser(SessionUtil.getCurrentUser().getU_id());
		for(Integer ou_id: ou_list) {
			// Null ids are skipped, and ids with no node in the tree are not registered.
			if(ou_id != null) {
				for(OrgTreeNode node: orgs) {
					if(node != null && node.getOu_id() == ou_id.intValue()) {
						//放到可切换组织机构中去
						setChangableOuToSession(node);
						break;
					}
				}
			}
		}
	}
	
	/**
	 * 设置组织机构可见父级
	 * @param list 树节点集合 
	 * @param ou_id 组织机构id
	 */
	private void setVisibleOrgParentPathByOuId(
			List<OrgTreeNode> list,
			int ou_id) {
		// Only the first node with this ou_id starts the walk, and the walk begins at that node's
		// id, so the node itself is marked as well. An ou_id not in the list changes nothing.
		OrgTreeNode path;
		for(int i = 0;i < list.size();i++) {
			path = list.get(i);
			if(ou_id == path.getOu_id()) {
				setVisibleOrgParentPath(list, path.getId());
				break;
			}
		}
	}
	
	/**
	 * 设置组织机构可见父级
	 * @param list 树节点集合 
	 * @param nodeId 组织机构id
	 */
	private void setVisibleOrgParentPath(List<OrgTreeNode> list, int nodeId) {
		// Walks upward by parentId, marking po and pv "true". It stops at ids <= 0 (the parent of
		// a root), at an id not in the list, or at a node already visible. The last stop keeps
		// shared ancestors from being walked twice. Example: chain 3→2→1 marks 3, 2, 1; a later
		// call for sibling 4 under 2 marks 4 and stops at 2.
		if (list == null || nodeId <= 0) {
			return;
		}

		OrgTreeNode path;
		for (int i = 0; i < list.size(); i++) {
			path = list.get(i);
			if (nodeId == path.getId()) {
				if (!"true".equals(path.getPv())) {
					path.setPo("true");
					path.setPv("true");
					setVisibleOrgParentPath(list, path.getParentId());
				}
				break;
			}
		}
	}
	
	/**
	 * 设置部门可见父级
	 * @param list 部门树节点集合
	 * @param d_id 部门id
	 */
	private void setVisibleDeptParentPath(List<DeptTreeNode> list, int d_id) {
		// Same upward walk as setVisibleOrgParentPath, over department ids. The list must not be
		// null, since only the id is checked.
		if(d_id <= 0) {
			return;
		}
		
		DeptTreeNode path;
		for(int i = 0;i < list.size();i++) {
			path = list.get(i);
			if(d_id == path.getId()) {
				if(!"true".equals(path.getPv())) {
					path.setPo("true");
					path.setPv("true");
					setVisibleDeptParentPath(list, path.getParentId());
				}
				break;
			}
		}
	}
	
	/**
	 * 设置当前可见组织机构节点
	 * @param list 树节点集合
	 * @param uo 用户加入的组织机构
	 */
	private void setVisibleOrgNode(List<OrgTreeNode> list,UserOrg uo) {
		// Copies the user's flags onto the first node with the joined ou_id and makes it visible.
		// po is reset to "false" when ifPo() says no, so the "true" set by the path walk does not
		// stay on that node.
		OrgTreeNode orgNode ;
		for(int i = 0;i < list.size();i++) {
			orgNode = list.get(i);
			if(orgNode.getOu_id() != uo.getOu_id()) continue;
			
			orgNode.setHas_curd(uo.getHas_curd());
			orgNode.setIs_default(uo.getIs_default());
			orgNode.setHas_qry(uo.getHas_qry());
			orgNode.setHas_op1(uo.getHas_op1());
			orgNode.setHas_op2(uo.getHas_op2());
			orgNode.setHas_op3(uo.getHas_op3());
			orgNode.setHas_op4(uo.getHas_op4());
			orgNode.setPv("true");
			
			 //检查Po权限
            if(!orgNode.ifPo()) {
            	orgNode.setPo("false");//防止false类型没初始化
            }
            break;
		}
	}
	
	/**
	 * 设置当前可见的部门节点
	 * @param list 部门树节点集合
	 * @param ud 用户加入的部门
	 */
	private void setVisibleDeptNode(List<DeptTreeNode> list,UserDept ud) {
		// Matches by department id rather than unit id; otherwise it works like setVisibleOrgNode.
		DeptTreeNode o ;
		for(int i = 0;i < list.size();i++) {
			o = list.get(i);
			if(o.getId() != ud.getD_id()) continue;
			
			o.setHas_curd(ud.getHas_curd());
			o.setIs_default(ud.getIs_default());
			o.setHas_qry(ud.getHas_qry());
			o.setHas_op1(ud.getHas_op1());
			o.setHas_op2(ud.getHas_op2());
			o.setHas_op3(ud.getHas_op3());
			o.setHas_op4(ud.getHas_op4());
			o.setPv("true");

			//设置默认部门，默认哪个组织下的部门
			if("true".equals(ud.getIs_default())) {
				setDefaultDeptToSession(o.getOu_code(), o);
			}

			//检查Po权限
            if(!o.ifPo()) {
            	o.setPo("false");//防止false类型没初始化
            }
            break;
		}
	}
	
	/**
	 * Finds a cached node by ou_id or ou_code and puts it in call_result. A missing or non-numeric
	 * ou_id stays -1, so matching then relies on ou_code. It returns true even when nothing
	 * matched, leaving call_result unset. A missing tree or a node with a null code throws inside
	 * the try and yields false with the message.
	 */
	public boolean getOrTypeTreeCacheByOu(Map<String, Object> params) {
		try {
			String or_type = params.get("or_type") != null ? params.get(
				"or_type").toString() : "0004";
			
			int ou_id = -1;
			try {
				ou_id  =  Integer.parseInt(params.get("ou_id").toString());
			} catch(Exception e){}
			
			String ou_code = params.get("ou_code") != null ? params.get("ou_code").toString():"";
			List<OrgTreeNode> tree = getOrgTreeFromSession(or_type);
			OrgTreeNode node;
			for (int i = 0; i < tree.size(); i++) {
					node = tree.get(i);
					if(node != null && (node.getOu_id() == ou_id || node.getOu_code().equals(ou_code))) {
						params.put("call_result", node);
						return true;
				}
			}
			
			return true;
		} catch(Exception ex) {
			params.put("call_error_msg", ex.getMessage());
			return false;
		}
	}
	
	/**
	 * 从Session缓存中获取组织机构节点
	 * @param or_type 参数 
	 * @param ou_id 组织机构id
	 * @param ou_code 组织机构代码
	 */
	public OrgTreeNode getOrgTreeNodeByCache(Map<String, Object> params) {
		// A missing or non-numeric ou_id stays -1. A null ou_code cannot match, because
		// equals(null) is false. It returns null when the type has no cached tree or no node
		// matches.
		String or_type = (String) params.get("or_type");
		if(or_type == null) {
			or_type = "0004";
		}
		
		int ou_id = -1;
		try {
			ou_id  =  Integer.parseInt(params.get("ou_id").toString());
		} catch(Exception e){}
		
		String ou_code = (String) params.get("ou_code");
		
		List<OrgTreeNode> tree = getOrgTreeFromSession(or_type);
		if(tree != null) {
			OrgTreeNode node;
			for (int i = 0; i < tree.size(); i++) {
					node = tree.get(i);
					if(node != null && (node.getOu_id() == ou_id || node.getOu_code().equals(ou_code))) {
					return node;
					}
			}
		} else {
			return null;
		}
		
		return null;
	}
	
	/**
	 * 获取某个组织下的直属子节点
	 * @param params
	 * @return
	 */
	public List<OrgTreeNode> getDirectOrTypeTreeSubOuByParent(Map<String, Object> params) {
		// Resolves the parent through getOrgTreeNodeByCache, then returns cached nodes whose
		// parentId equals the parent's node id, without checking visibility. It gives an empty
		// list when the parent or the tree is missing.
		List<OrgTreeNode> ret = new ArrayList<OrgTreeNode>();
		String or_type = (String) params.get("or_type");
		if(or_type == null) {
			or_type = "0004";
		}
		
		List<OrgTreeNode> tree = getOrgTreeFromSession(or_type);
		OrgTreeNode node;
		OrgTreeNode p = getOrgTreeNodeByCache(params);
		
		if(p != null && tree != null) {
			for(int i = 0;i < tree.size();i++) {
				node = tree.get(i);
				if(node != null && node.getParentId() == p.getId()) {
					ret.add(node);
				}
			}
		} else {
			return ret;
		}
		
		return ret;
	}
	
	/**
	 * 获取某个组织下的直属子节点
	 * @param or_type 组织类型，若为null则默认为"0004"
	 * @param ou_code 组织机构代码
	 * @return
	 */
	public List<OrgTreeNode> getDirectOrTypeTreeSubOuByParent(String or_type,String ou_code) {
		// Wraps the arguments into a map; a null or_type becomes "0004" inside the map-based
		// overload.
		Map<String,Object> params = new HashMap<String,Object>();
		params.put("or_type", or_type);
		params.put("ou_code", ou_code);
		return getDirectOrTypeTreeSubOuByParent(params);
	}
	
	/**
	 * 获取某个组织下的所有子节点，递归方式
	 * @param or_type 组织类型，若为空则默认为"0004"
	 * @param ou_code 组织机构代码
	 * @return
	 */
	public List<OrgTreeNode> getAllOrTypeTreeSubOuByParent(String or_type,String ou_code) {
		// Depth-first collection of all descendants: direct children first, then each child's
		// subtree. Example: P has A and B, and A has A1, giving [A, B, A1]. Each child is found
		// again by ou_code, so every level rescans the cached tree.
		if(or_type == null || or_type.trim().equals("")) {
			or_type = "0004";
		}
		
		List<OrgTreeNode> ret = new ArrayList<OrgTreeNode>();
		List<OrgTreeNode> nodes = getDirectOrTypeTreeSubOuByParent(or_type,ou_code);
		ret.addAll(nodes);
		for(OrgTreeNode node : nodes) {
			List<OrgTreeNode> subs = getAllOrTypeTreeSubOuByParent(or_type,node.getOu_code());
			ret.addAll(subs);
		}
		return ret;
	}
	
	/**
	 * 从缓存中获取组织机构节点树
	 * @param params 参数如:
	 * 	           or_type : 组织类型
	 *            show_allorg : 是否显示所有组织，true显示所有组织，false则显示用户可见
	 * @return 组织机构树
	 */
	public List<OrgTreeNode> getOrTypeTreeCacheByParent(Map<String, Object> params) {
		// Returns the direct children of "node", or the roots when node is missing or not a number
		// (pod_id 0). Admins and callers passing show_allorg "true" get every child; others get
		// only nodes with pv "true". With no cached tree the list is empty.
		List<OrgTreeNode> ret = new ArrayList<OrgTreeNode>();
		String or_type = params.get("or_type") != null ? params.get( "or_type").toString() : "0004";
		String showAllOrg = params.get("show_allorg") != null ? params.get("show_allorg").toString() : "false";
		
		List<OrgTreeNode> tree = getOrgTreeFromSession(or_type);
		
		int pod_id  = 0;
		try {
			if(params.get("node") != null) {
				pod_id  =  Integer.parseInt(params.get("node").toString());
			}
		} catch(Exception e){}
		
		if(tree != null) {
			OrgTreeNode node;
			boolean isAdmin = SessionUtil.isAdmin();
			for (int i = 0; i < tree.size(); i++) {
				node = tree.get(i);
				if(node != null && node.getParentId() == pod_id) {
					if(isAdmin || showAllOrg.equals("true")) {
						ret.add(node);
					} else {
						if("true".equals(node.getPv())) {
							ret.add(node);
						}
					}
				}
			}
		} else {
			return ret;
		}
		
		return ret;
	}
	
	/**
	 * 从缓存中获取部门树
	 * @param params 参数如：
	 * 				 ou_code : 所属组织机构
	 *               node : 部门父id
	 *               show_allorg : 是否显示所有部门，true显示所有，false显示用户可见部门
	 * @return 部门树
	 */
	public List<DeptTreeNode> getDeptTreeNodeCacheByParent(Map<String, Object> params) {
		// Same child filtering as getOrTypeTreeCacheByParent, for departments of one unit.
		// getDeptTreeFromSession throws when "deptnodes" is missing; the outer catch turns that
		// into an empty list after printing the stack trace.
		List<DeptTreeNode> ret = new ArrayList<DeptTreeNode>();
		
		String showAllOrg = params.get("show_allorg") != null ? params.get("show_allorg").toString() : "false";
		
		try {
				String ou_code = (String) params.get("ou_code");
				List<DeptTreeNode> tree = getDeptTreeFromSession(ou_code);
				int d_id  = 0;
				try {
					if(params.get("node") != null) {
						d_id  =  Integer.parseInt(params.get("node").toString());
					}
				} catch(Exception e){}
		
				if(tree != null) {
					boolean isAdmin = SessionUtil.isAdmin();
					DeptTreeNode node;
					for (int i = 0; i < tree.size(); i++) {
						node = tree.get(i);
						if(node != null && node.getParentId() == d_id) {
							if(isAdmin || showAllOrg.equals("true")) {
								ret.add(node);
							} else {
								if("true".equals(node.getPv())) {
									ret.add(node);
								}
							}
						}
					}
				}else {
					return ret;
				}
		
				return ret;
		} catch(Exception ex) {
			ex.printStackTrace();
			return ret;
		}
	}
	
	/**
	 * 判断用户是否有分配的组织机构
	 * @param paramMap
	 * @return 有分配组织机构则返回true，反之则false
	 */
	public boolean getOrgAuthExists(Map<String,Object> paramMap) {
		// True when at least one user-org row matches the caller's filters.
		return orgMapper.getUserOrgList(paramMap).size() > 0;
	}
	
	/**
	 * 获取用户组织机构树权限
	 * @param params  or_type：组织类型 默认值 "0004"
	 *                login_id：用户ID
	 * @return
	 */
	public List<OrgTreeNode> getAuthOrgTreeByUser(Map<String,Object> params) {
		// Defaults are written back into params so the mapper query sees them. The cached full
		// tree gives the shape, and the mapper's list for login_id gives the permissions.
		String or_type = params.get("or_type") == null ? "0004" : params.get("or_type").toString();
		String login_id = params.get("login_id") == null ? "" : params.get("login_id").toString();
		
		params.put("or_type", or_type);
		params.put("login_id", login_id);
		
		List<OrgTreeNode> allOrgList = getOrgTreeFromSession(or_type);
		List<OrgTreeNode> authOrgList = orgMapper.getOrTypeTreeNodeByUser(params);
		
		//按权限拼组织机构树
		class OrgTreeAuthUtil {
			
			/**
			 * Nodes under parentId are copied with BeanUtils so the permission overwrite below
			 * does not change the nodes cached in the session. Non-admins only see nodes with pv
			 * "true", and children are added for any node whose leaf is not "true".
			 */
			public List<OrgTreeNode> makeOrgTreeByAuth(List<OrgTreeNode> allOrgList, List<OrgTreeNode> authOrgList, int parentId) {
				boolean isAdmin = SessionUtil.isAdmin();
				
				//1.获取：parentId下的子节点
				List<OrgTreeNode> orgTree = new ArrayList();
				for (OrgTreeNode orgTreeNode : allOrgList) {
					if(orgTreeNode.getParentId() == parentId && (isAdmin || orgTreeNode.getPv().equals("true"))) {
						
						OrgTreeNode otn = new OrgTreeNode();
						BeanUtils.copyProperties(orgTreeNode, otn);
						
						//给当前节点设置权限
						setOrgTreeNodeByAuth(authOrgList, otn);
						
						orgTree.add(otn);
					}
				}

				//2.递归打包子节点
				for (OrgTreeNode orgTreeNode : orgTree) {
					if(orgTreeNode.getLeaf() != null && !orgTreeNode.getLeaf().equals("true")) {
						orgTreeNode.setData(makeOrgTreeByAuth(allOrgList, authOrgList, orgTreeNode.getId()));
					}
				}
				
				//3.返回组织节点
				return orgTree;
			}
			
			/**
			 * 给当前节点设置权限
			 * @param authOrgList
			 * @param otn 组织节点
			 */
			private void setOrgTreeNodeByAuth(List<OrgTreeNode> authOrgList, OrgTreeNode otn) {
				//缺省权限（无权限）
				otn.setPo("false");//可视
				// Every flag starts at "false"; the loop below overwrites them from any authorised
				// entry with the same ou_id, and when several match, the last one wins.
				otn.setHas_qry("false");//可查
				otn.setHas_curd("false");//可更新
				otn.setIs_default("false");//是否默认
				
				otn.setHas_op1("false");//自定义1权限
				otn.setHas_op2("false");//自定义2权限
				otn.setHas_op3("false");//自定义3权限
				otn.setHas_op4("false");//自定义4权限
				
				//通过匹配有权限组织，设置组织节点权限
				for (OrgTreeNode orgTreeNode : authOrgList) {
						if(orgTreeNode.getOu_id() == otn.getOu_id()) {
							//设置权限
							otn.setPo(orgTreeNode.getPo());//可视权限
							otn.setHas_qry(orgTreeNode.getHas_qry());//查询权限
							otn.setHas_curd(orgTreeNode.getHas_curd());//更新权限
							otn.setIs_default(orgTreeNode.getIs_default());//是否默认
							
							otn.setHas_op1(orgTreeNode.getHas_op1());//自定义1权限
							otn.setHas_op2(orgTreeNode.getHas_op2());//自定义2权限
							otn.setHas_op3(orgTreeNode.getHas_op3());//自定义3权限
							otn.setHas_op4(orgTreeNode.getHas_op4());//自定义4权限
						}
				}
			}
		}
		
		//创建读取权限
		OrgTreeAuthUtil authUtil = new OrgTreeAuthUtil();
		//按权限拼组织机构树
		return authUtil.makeOrgTreeByAuth(allOrgList, authOrgList, 0);
	}

	/**
	 * 获取用户按所属组织树部门权限
	 * @param params  ou_code：组织代码
	 *                login_id：用户ID
	 * @return
	 */
	public List<DeptTreeNode> getAuthDeptTreeByOrgUser(Map<String,Object> params) {
		// Same as getAuthOrgTreeByUser, for the cached departments of ou_code and the user's
		// authorised department list.
		String ou_code = params.get("ou_code") == null ? "" : params.get("ou_code").toString();
		String login_id = params.get("login_id") == null ? "" : params.get("login_id").toString();
		
		params.put("ou_code", ou_code);
		params.put("login_id", login_id);
		
		List<DeptTreeNode> allDeptList = getDeptTreeFromSession(ou_code);
		List<DeptTreeNode> authDeptList = orgMapper.getAllDeptTreeNodeByUser(params);
		
		//按权限拼组织机构树
		class DeptTreeAuthUtil {
			
			/**
			 * Mirrors makeOrgTreeByAuth: session nodes are copied before permissions are set, and
			 * non-leaf nodes are expanded recursively.
			 */
			public List<DeptTreeNode> makeDeptTreeByAuth(List<DeptTreeNode> allDeptList, List<DeptTreeNode> authDeptList, int parentId) {
				boolean isAdmin = SessionUtil.isAdmin();
				
				//1.获取：parentId下的子节点
				List<DeptTreeNode> deptTree = new ArrayList();
				for (DeptTreeNode deptNode : allDeptList) {
					if(deptNode.getParentId() == parentId && (isAdmin || deptNode.getPv().equals("true"))) {
						
						DeptTreeNode dtn = new DeptTreeNode();
						BeanUtils.copyProperties(deptNode, dtn);
						
						//给当前节点设置权限
						setDeptTreeNodeByAuth(authDeptList, dtn);
						
						deptTree.add(dtn);

					}
				}

				//2.递归打包子节点
				for (DeptTreeNode deptNode : deptTree) {
					if(deptNode.getLeaf() != null && !deptNode.getLeaf().equals("true")) {
						deptNode.setData(makeDeptTreeByAuth(allDeptList, authDeptList, deptNode.getId()));
					}
				}
				
				//3.返回部门节点
				return deptTree;
			}
			
			/**
			 * 给当前节点设置权限
			 * @param authDeptList
			 * @param dtn
			 */
			private void setDeptTreeNodeByAuth(List<DeptTreeNode> authDeptList, DeptTreeNode dtn) {
				//缺省权限（无权限）
				dtn.setPo("false");//可视
				// Defaults to no rights; permissions are matched by department id, and the last
				// matching entry wins.
				dtn.setHas_qry("false");//可查
				dtn.setHas_curd("false");//可更新
				dtn.setIs_default("false");//是否默认
				
				dtn.setHas_op1("false");//自定义1权限
				dtn.setHas_op2("false");//自定义2权限
				dtn.setHas_op3("false");//自定义3权限
				dtn.setHas_op4("false");//自定义4权限
				
				//通过匹配有权限部门，设置部门节点权限
				for (DeptTreeNode deptNode : authDeptList) {
						if(deptNode.getId() == dtn.getId()) {
							//设置权限
							dtn.setPo(deptNode.getPo());//可视权限
							dtn.setHas_qry(deptNode.getHas_qry());//查询权限
							dtn.setHas_curd(deptNode.getHas_curd());//更新权限
							dtn.setIs_default(deptNode.getIs_default());//是否默认
							
							dtn.setHas_op1(deptNode.getHas_op1());//自定义1权限
							dtn.setHas_op2(deptNode.getHas_op2());//自定义2权限
							dtn.setHas_op3(deptNode.getHas_op3());//自定义3权限
							dtn.setHas_op4(deptNode.getHas_op4());//自定义4权限
						}
				}
			}
		}
		
		//创建读取权限
		DeptTreeAuthUtil authUtil = new DeptTreeAuthUtil();
		//按权限拼组织机构树
		return authUtil.makeDeptTreeByAuth(allDeptList, authDeptList, 0);
	}
	
	/**
	 * 保存组织机构和部门的授权信息
	 * @param paramsMap
	 * @return
	 */
	public boolean saveOrgDeptAuth(Map<String,Object> paramsMap) {
		// Parses the JSON in "data", whose keys are u_id, orgauth and deptauth; a missing u_id
		// counts as 0, and missing lists count as "[]", which gives empty arrays. The save goes
		// through the Spring bean rather than this, so the @Transactional proxy wraps
		// doSaveOrgDeptAuth. Any exception returns false with its message in call_error_msg.
		String callErrMsg = "";
		
		paramsMap.put("call_error_msg", callErrMsg);
		paramsMap.put("call_result", "");
		
		Object dataObj = paramsMap.get("data");
		
		// Missing data stops before any parsing, with the message left in call_error_msg.
		if(WebUtil.isEmpty(dataObj)) {
			paramsMap.put("call_error_msg", "未指定调用参数[data]");
			return false;
		}
		
		String submitData = dataObj.toString();
		
		//打包收到的组织机构和部门信息并处理
		try {
		 	Map<String,Object> dataMap = WebUtil.getObjectMapper().readValue(submitData,Map.class);
		 	int u_id = dataMap.get("u_id") == null ? 0 : Integer.parseInt(dataMap.get("u_id").toString());
		 	String orgauth = dataMap.get("orgauth") == null ? "[]" : dataMap.get("orgauth").toString();
		 	String deptauth = dataMap.get("deptauth") == null ? "[]" : dataMap.get("deptauth").toString();
		 	
		 	OrgTreeNode[] otns = WebUtil.getObjectMapper().readValue(orgauth,OrgTreeNode[].class);
		 	DeptTreeNode[] dtns = WebUtil.getObjectMapper().readValue(deptauth,DeptTreeNode[].class);
		 	
		 	//handle it with transaction
		 	WebUtil.getAppCtx().getBean(this.getClass()).doSaveOrgDeptAuth(u_id, otns, dtns);
		 	
		 	callErrMsg = "数据提交完成!";
		 	paramsMap.put("call_result", null);
		 	paramsMap.put("call_error_msg", callErrMsg);
		 	
		 	return true;
		} catch(Exception e) {
			paramsMap.put("call_error_msg", e.getMessage());
			return false;
		}
	}
	
	/**
	 * 保存用户组织机构权限和部门权限
	 * @param u_id
	 * @param otns
	 * @param dtns
	 * @throws Exception
	 */
	@Transactional
	public void doSaveOrgDeptAuth(int u_id,OrgTreeNode[] otns,DeptTreeNode[] dtns) throws Exception {
		//先处理组织机构信息
		int ou_id;
		UserOrg userOrg;
		// Runs in one transaction, so a failure rolls back all deletes and inserts. Each unit node
		// not skipped has its existing user-org row deleted, then is re-added only when ifPo() is
		// false. Without update rights, the user's roles, modules and functions in that unit are
		// also removed. Departments follow the same delete-then-add order.
		for(OrgTreeNode orgTreeNode:otns) {
			
			//po为true的节点不处理
			if(orgTreeNode.getPo().equals("true")) {
				continue;
			}
			
			userOrg = new UserOrg();
			BeanUtils.copyProperties(orgTreeNode, userOrg);
			
			// id 0 lets the insert generate a new key, and u_id ties the row to the target user
			// rather than the ids copied from the node.
			userOrg.setId(0);
			userOrg.setU_id(u_id);
							
			ou_id = orgTreeNode.getOu_id();
			
			//防止重复
			orgMapper.deleteUserOrg(userOrg);
			
			//无更新权限时，删除所属角色和模块和功能
			if (!orgTreeNode.getPo().equals("true") && !orgTreeNode.getHas_curd().equals("true"))
			{
				UserRole ur = new UserRole();
				ur.setU_id(u_id);
				ur.setOu_id(ou_id);
				usersMapper.deleteUserRole(ur);
				
				UserModule um = new UserModule();
				um.setU_id(u_id);
				um.setOu_id(ou_id);
				usersMapper.deleteUserModule(um);
				
				UserFunc uf = new UserFunc();
				uf.setU_id(u_id);
				uf.setOu_id(ou_id);
				usersMapper.deleteUserFunc(uf);
			}
			
			//选中，则需要添加组织机构
			if(!orgTreeNode.ifPo()) {
				orgMapper.addUserOrg(userOrg);
			}
		}
		
		//再处理部门信息
		UserDept userDept;
		for(DeptTreeNode deptTreeNode:dtns) {
			//po为true的节点不处理
			if(deptTreeNode.getPo().equals("true")) {
				continue;
			}
			
			userDept = new UserDept();
			BeanUtils.copyProperties(deptTreeNode, userDept);
			
			userDept.setId(0);
			// A department node's id is its d_id, so it is copied across explicitly.
			userDept.setD_id(deptTreeNode.getId());
			userDept.setU_id(u_id);
			
			//防止重复
			orgMapper.deleteUserDept(userDept);
			
			//选中，则需要添加
			if(!deptTreeNode.ifPo()) {
				orgMapper.addUserDept(userDept);
			}
			
		}
	}
	
}
