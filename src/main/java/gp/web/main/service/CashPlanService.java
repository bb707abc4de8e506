/*
 * Serves cash flow plans: it passes create, read, update and delete calls for cash flows, their
 * items and their subjects through to CashPlanMapper, and expands organisation and department
 * trees through OrgMapper. Callers share one parameter map with each method, which reads its
 * inputs from it and, for cash flow writes, puts the outcome back under "call_result" or
 * "call_error_msg". getSubCashFlowItemList first gathers the organisations and departments below
 * the request through getSubOrgDept, getSubDept and getSubOrg. It then turns them into a tuple
 * list for one mapper query and fills in display names.
 */
package gp.web.main.service;

import gp.web.main.data.CashPlanMapper;
import gp.web.main.data.OrgMapper;
import gp.web.main.model.CashFlow;
import gp.web.main.model.CashFlowItem;
import gp.web.main.model.CashFlowItemSubOrg;
import gp.web.main.model.CashFlowSubject;
import gp.web.main.model.DeptTreeNode;
import gp.web.main.model.OrgTreeNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

@Service
public class CashPlanService {

	@Autowired
	private CashPlanMapper cashPlanMapper;
	
	@Autowired
	private OrgMapper orgMapper;
	
	protected static Logger logger = Logger.getLogger("service");

	public List<CashFlow> getCashFlowList(Map<String, Object> paramMap) {
		return cashPlanMapper.getCashFlowList(paramMap);
	}

	@Transactional
	public boolean addCashFlow(Map<String, Object> paramMap) {
		try {
			cashPlanMapper.addCashFlow(paramMap);
			cashPlanMapper.copyCashFlowItem(paramMap);
			List<CashFlowItem> cfiList = cashPlanMapper.getCashFlowItemListByCfId(paramMap);
			for(CashFlowItem cfi : cfiList) {
				paramMap.put("cfi_id", cfi.getCfi_id());
				cashPlanMapper.copyCashFlowSubject(paramMap);
			}
			paramMap.put("call_result", paramMap.get("cf_id"));
			return true;
		} catch (Exception e) {
			// The exception is swallowed and not rethrown, so the transaction must be marked by
			// hand; otherwise the partial inserts would be committed.
			TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
			paramMap.put("call_error_msg", e.getMessage());
			return false;
		}
	}

	public boolean updateCashFlow(Map<String, Object> paramMap) {
		try {
			cashPlanMapper.updateCashFlow(paramMap);
			paramMap.put("call_result", "success");
			return true;
		} catch (Exception e) {
			paramMap.put("call_error_msg", e.getMessage());
			return false;
		}
	}

	public boolean deleteCashFlow(Map<String, Object> paramMap) {
		try {
			cashPlanMapper.deleteCashFlow(paramMap);
			paramMap.put("call_result", "success");
			return true;
		} catch (Exception e) {
			paramMap.put("call_error_msg", e.getMessage());
			return false;
		}
	}

	public List<CashFlowItem> getCashFlowItemList(Map<String, Object> paramMap) {
		return cashPlanMapper.getCashFlowItemList(paramMap);
	}

	public void addCashFlowItem(Map<String, Object> paramMap) {
		cashPlanMapper.addCashFlowItem(paramMap);
	}

	/**
	 * Runs one mapper update per element; an empty array does nothing.
	 */
	public void updateCashFlowItem(CashFlowItem[] items) {
		for(CashFlowItem item : items) {
			cashPlanMapper.updateCashFlowItem(item);
		}
	}

	public void deleteCashFlowItem(Map<String, Object> paramMap) {
		cashPlanMapper.deleteCashFlowItem(paramMap);
	}

	public List<CashFlowSubject> getCashFlowSubjectList(Map<String, Object> paramMap) {
		return cashPlanMapper.getCashFlowSubjectList(paramMap);
	}

	public void updateCashFlowSubject(CashFlowSubject[] subjects) {
		for(CashFlowSubject subject : subjects) {
			cashPlanMapper.updateCashFlowSubject(subject);
		}
	}

	public List<CashFlowItemSubOrg> getSubCashFlowItemList(Map<String, Object> paramMap) {
		Map<String,Object> orgdept = getSubOrgDept(paramMap);
        List<OrgTreeNode> org = (ArrayList<OrgTreeNode>)orgdept.get("org");
        List<DeptTreeNode> dept = (ArrayList<DeptTreeNode>)orgdept.get("dept");
        // no org list is returned when a department was given
        if(org == null) {
        	org = new ArrayList<OrgTreeNode>();
        }
        StringBuilder sb = new StringBuilder("");
        for(OrgTreeNode o : org) {
			sb.append("('" + o.getOu_code() + "',''),");
        }
        for(DeptTreeNode d : dept) {
			sb.append("('" + d.getOu_code() + "','" + d.getD_code() + "'),");
        }
		// With neither organisations nor departments, the query is skipped and an empty list is
		// returned.
		if(sb.length() > 0) {
			paramMap.put("orgdept", sb.substring(0, sb.length()-1));
	        List<CashFlowItemSubOrg> ret = cashPlanMapper.getSubCashFlowItemList(paramMap);
	        for(CashFlowItemSubOrg cf : ret) {
	        	for(OrgTreeNode o : org) {
	        		if(o.getOu_code().equals(cf.getOu_code())) {
	        			cf.setOu_name(o.getText());
	        			break;
	        		}
	        	}
	        	// Rows with an empty d_code are organisation-level, so there is no department name
	        	// to look up.
	        	if(cf.getD_code().equals("")) continue;
	        	for(DeptTreeNode d : dept) {
	        		if(d.getOu_code().equals(cf.getOu_code()) && d.getD_code().equals(cf.getD_code())) {
	        			cf.setD_name(d.getText());
	        			break;
	        		}
	        	}
	        }
			return ret;
		}
		else {
			return new ArrayList<CashFlowItemSubOrg>();
		}
	}

	/**
	 * Without d_id, collects departments from root node 0 of ou_id, then the organisations under
	 * od_id, then each organisation's departments. It returns both "org" and "dept". With d_id,
	 * only the departments under that node are returned, with no "org" entry.
	 */
	public Map<String, Object> getSubOrgDept(Map<String, Object> paramMap) {
		Map<String,Object> ret = new HashMap<String,Object>();
		List<DeptTreeNode> dept = new ArrayList<DeptTreeNode>();
		Map<String,Object> map = new HashMap<String,Object>();
		map.put("login_id", paramMap.get("login_id"));
		map.put("ou_id", paramMap.get("ou_id"));
		String did = (String)paramMap.get("d_id");
		if(did == null || did.isEmpty()) {
			map.put("node", 0);
			dept = this.getSubDept(map);
			map.put("node", paramMap.get("od_id"));
			map.put("orv_id", paramMap.get("orv_id"));
			List<OrgTreeNode> org = this.getSubOrg(map);
			for(int i=0;i<org.size();i++){
				map.put("node", 0);
				// The same map is reused, so ou_id is overwritten for each organisation before its
				// departments are fetched.
				map.put("ou_id", org.get(i).getOu_id());
				List<DeptTreeNode> subdept = this.getSubDept(map);
				dept.addAll(subdept);
			}
			ret.put("dept", dept);
			ret.put("org", org);
			return ret;
		}
		else {
			// A d_id that is not numeric makes parseInt throw NumberFormatException.
			map.put("node", Integer.parseInt(did));
			dept = this.getSubDept(map);
			ret.put("dept", dept);
			return ret;
		}
	}

	/**
	 * The query gets the caller's map, whose "node" names the parent, and then recurses with each
	 * child's id as node. The result holds the direct children first, then each child's subtree in
	 * order; the recursion ends at nodes with no children.
	 */
	public List<DeptTreeNode> getSubDept(Map<String,Object> paramMap){
		Map<String,Object> map = new HashMap<String,Object>();
		map.put("login_id", paramMap.get("login_id"));
		map.put("ou_id", paramMap.get("ou_id"));
		
		List<DeptTreeNode> list = orgMapper.getDeptTreeNodeWithParentByUser(paramMap);
		// n is fixed at the number of direct children, so entries appended here are not expanded
		// again; the recursive call has already expanded them.
		for(int i=0, n=list.size();i<n;i++){
			map.put("node", list.get(i).getId());
			List<DeptTreeNode> sublist = this.getSubDept(map);
			list.addAll(sublist);
		}
		return list;
	}

	/**
	 * Follows the same recursive pattern as getSubDept, passing login_id and orv_id down with each
	 * child's id as node.
	 */
	public List<OrgTreeNode> getSubOrg(Map<String,Object> paramMap){
		Map<String,Object> map = new HashMap<String,Object>();
		map.put("login_id", paramMap.get("login_id"));
		map.put("orv_id", paramMap.get("orv_id"));
		
		List<OrgTreeNode> list = orgMapper.getOrgTreeNodeWithParentByUser(paramMap);
		for(int i=0, n=list.size();i<n;i++){
			map.put("node", list.get(i).getId());
			List<OrgTreeNode> sublist = this.getSubOrg(map);
			list.addAll(sublist);
		}
		return list;
	}
}
