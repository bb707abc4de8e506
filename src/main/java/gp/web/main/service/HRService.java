/*
 * Employee, employee-position, login-account, position and position-role operations, backed by
 * HRMapper, OrgMapper, UsersMapper and ReportMapper, with OrgsService supplying org and department
 * subtrees. Most public methods take one mutable parameter map that they both read and add to:
 * search methods put extra filter keys into it, and write methods report back through
 * "call_result" or "call_error_msg" while returning a boolean. Several org-scoped lists first turn
 * the org/department subtree from OrgsService.getSubOrgDept into an "orgdept" list of [ou_code,
 * d_code] pairs and then pass it to the mapper query. Transactional writes that catch their own
 * exceptions mark the transaction rollback-only, so a reported failure still undoes earlier
 * inserts in the same call.
 */
package gp.web.main.service;

import gp.web.main.data.HRMapper;
import gp.web.main.data.OrgMapper;
import gp.web.main.data.UsersMapper;
import gp.web.main.model.DeptTreeNode;
import gp.web.main.model.EmpPosition;
import gp.web.main.model.EmpUser;
import gp.web.main.model.Employee;
import gp.web.main.model.LoginUser;
import gp.web.main.model.OrgTreeNode;
import gp.web.main.model.OrgUnit;
import gp.web.main.model.Position;
import gp.web.main.model.PositionGp;
import gp.web.main.model.PositionRole;
import gp.web.main.model.UserRole;
import gp.web.report.data.ReportMapper;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

@Service
public class HRService {
    
    @Autowired
    private UsersService usersService;
    
    @Autowired
    private OrgsService orgsService;
    
    @Autowired
    private CodeService codeService;
    
    @Autowired
    private HRMapper hrMapper;
    
    @Autowired
    private OrgMapper orgMapper;
    
    @Autowired
    private ReportMapper reportMapper;
    
    @Autowired
    private UsersMapper usersMapper;

    /**
     * Logger category "service" rather than this class, so its output goes wherever that category
     * is configured.
     */
    private Logger logger = Logger.getLogger("service");

    /**
     * Only a String "main" in "mode" takes the search path; any other value, or none, passes the
     * caller's map to the mapper unchanged.
     */
    public List<Employee> getEmployee(Map<String,Object> params) {
        if (params.get("mode") != null && params.get("mode").equals("main")) {
            return getEmployeeListBySearch(params);
        } else {
            return hrMapper.getEmployee(params);
        }
    }
    
    /**
     * A non-empty condition is copied into both "firstname" and "emp_code", so the mapper query
     * gets the same text under both keys; a null or empty condition leaves the map as it was and
     * adds no name or code filter.
     */
    private List<Employee> getEmployeeListBySearch(Map<String,Object> params) {
        String condition = (String) params.get("condition");
        
        if (condition != null && !condition.equals("")) {
            params.put("firstname", condition);
            params.put("emp_code", condition);
            logger.debug(params.toString());
        }
        
        return hrMapper.getEmployee(params);
    }
    
    /**
     * The query result is returned through "call_result" in the caller's map, not as the return
     * value; any exception is caught, its message stored under "call_error_msg", and false
     * returned.
     */
    public boolean getEmployeeSgnByLoginId(Map<String,Object> params) {
        try {
            params.put("call_result", hrMapper.getEmployeeSgnByLoginId(params));
            return true;
        } catch (Exception e) {
            params.put("call_error_msg", e.getMessage());
            return false;
        }
    }
    
    /**
     * "allSearch" mode hands off to the cascading search below; otherwise the org and department
     * filters can widen to whole subtrees when "inc_suborg" is "true".
     */
    public List<Employee> getEmployeeInHelp(Map<String,Object> paramMap) {
        String mode = (String) paramMap.get("mode");
        if (mode != null && mode.equals("allSearch")) {
            return getEmployeeBySearch(paramMap);
        }
        
        // Compared as text, so either a Boolean true or the String "true" turns subtree inclusion
        // on.
        String incSubOrg = paramMap.get("inc_suborg") != null ? paramMap.get("inc_suborg").toString() : "false";
        String ouCode = paramMap.get("ou_code") != null ? paramMap.get("ou_code").toString().trim() : "";
        String dCode = paramMap.get("d_code") != null ? paramMap.get("d_code").toString().trim() : "";
        
        // Subtree handling only runs with a non-empty ou_code; a d_code given without an ou_code
        // is passed through as a single code.
        if (ouCode.length() > 0) {
            
            paramMap.remove("inc_suborg");
            List<String> ouCodes = new ArrayList<String>();
            // Example: ou_code "A01" with subtree units B01 and B02 gives ou_codes [A01, B01, B02]
            // and removes the single ou_code key, so the mapper filters by the list instead; a
            // unit with a null code adds an empty string.
            if(incSubOrg.equals("true")){
                List<OrgTreeNode> otnList = orgsService.getAllOrTypeTreeSubOuByParent("0004", ouCode);
                ouCodes.add(ouCode);
                for (OrgTreeNode orgTreeNode : otnList) {
                    String tmpOuCode = orgTreeNode.getOu_code() != null ? orgTreeNode.getOu_code().trim(): "";
                    ouCodes.add(tmpOuCode);
                }
                paramMap.remove("ou_code");
                paramMap.put("ou_codes", ouCodes);
            }

            if (dCode.length() > 0) {
                List<String> dCodes = new ArrayList<String>();
                if(incSubOrg.equals("true")){
                    // A copy is used so the "node" key set for the department lookup (taken from
                    // "d_id") never reaches the employee query.
                    Map<String, Object> dParamMap = new HashMap<>(paramMap);
                    dParamMap.put("node", paramMap.get("d_id"));
                    List<DeptTreeNode> dtnList = orgsService.getSubDept(dParamMap);
                    dCodes.add(dCode);
                    for (DeptTreeNode dTreeNode : dtnList) {
                        String tmpDCode = dTreeNode.getD_code() != null ? dTreeNode.getD_code().trim() : "";
                        dCodes.add(tmpDCode);
                    }
                    paramMap.remove("d_code");
                    paramMap.put("d_codes", dCodes);
                }
            }
        }
        
        return hrMapper.getEmployeeInHelp(paramMap);
    }
    
    /**
     * Tries one search key at a time in a fixed order (emp_code, lastname, firstname, e_name,
     * alias, id_num) and returns the first non-empty result, storing the matching count under
     * "total"; if none match it returns null and sets no total.
     */
    public List<Employee> getEmployeeBySearch(Map<String,Object> paramMap) {
        int total = 0;
        String condition = (String) paramMap.get("condition");
        // "condition" must be present: a missing key throws NullPointerException here.
        if (condition.equals("")) {
            // An empty condition lists everything the remaining params allow, with the unfiltered
            // count as total.
            total = hrMapper.getEmployeeCount(paramMap);
            paramMap.put("total", total);
            return hrMapper.getEmployeeInHelp(paramMap);
        }
        
        paramMap.put("emp_code", condition);
        List<Employee> emp_code = hrMapper.getEmployeeInHelp(paramMap);
        // The count is taken with the same key in place, so total describes the list being
        // returned.
        total = hrMapper.getEmployeeCount(paramMap);
        
        if (emp_code.size() > 0) {
            paramMap.put("total", total);
            return emp_code;
        }
        
        // The previous key is removed before the next is added, so each query filters on exactly
        // one search field; if nothing matches, "id_num" is the key left in the map.
        paramMap.remove("emp_code");
        paramMap.put("lastname", condition);
        List<Employee> lastname = hrMapper.getEmployeeInHelp(paramMap);
        total = hrMapper.getEmployeeCount(paramMap);
        
        if (lastname.size() > 0) {
            paramMap.put("total", total);
            return lastname;
        }
        
        paramMap.remove("lastname");
        paramMap.put("firstname", condition);
        List<Employee> firstname = hrMapper.getEmployeeInHelp(paramMap);
        total = hrMapper.getEmployeeCount(paramMap);
        
        if (firstname.size() > 0) {
            paramMap.put("total", total);
            return firstname;
        }
        
        paramMap.remove("firstname");
        paramMap.put("e_name", condition);
        List<Employee> e_name = hrMapper.getEmployeeInHelp(paramMap);
        total = hrMapper.getEmployeeCount(paramMap);
        
        if (e_name.size() > 0) {
            paramMap.put("total", total);
            return e_name;
        }
        
        paramMap.remove("e_name");
        paramMap.put("alias", condition);
        List<Employee> alias = hrMapper.getEmployeeInHelp(paramMap);
        total = hrMapper.getEmployeeCount(paramMap);
        
        if (alias.size() > 0) {
            paramMap.put("total", total);
            return alias;
        }
        
        paramMap.remove("alias");
        paramMap.put("id_num", condition);
        List<Employee> id_num = hrMapper.getEmployeeInHelp(paramMap);
        total = hrMapper.getEmployeeCount(paramMap);
        
        if (id_num.size() > 0) {
            paramMap.put("total", total);
            return id_num;
        }
        
        return null;
    }
    
    /**
     * Inserts the employee and then a default position row in one transaction; "call_result" and
     * the position both take "eid" from params as it stands after addEmployee.
     */
    @Transactional
    public boolean addNewEmployee(Map<String,Object> params) {
        try {
            hrMapper.addEmployee(params);
            
            String ou_code = (String) params.get("ou_code");
            String d_code = (String) params.get("d_code");
            
            params.put("call_result", params.get("eid"));
            
            //add default position for new employee
            Map<String,Object> paramMap = new HashMap<String,Object>();
            paramMap.put("eid",params.get("eid"));
            paramMap.put("ou_code",ou_code);
            paramMap.put("d_code",d_code);
            // "00" is the position code that addEmpPosition and offDutyEmpPosition treat as
            // carrying no role grants, so this default position adds none.
            paramMap.put("pst_code","00");
            paramMap.put("type","A");
            paramMap.put("on_date", new Date());
            
            hrMapper.addEmpPosition(paramMap);
            
            return true;
        } catch (Exception e) {
            // The exception is swallowed, so without rollback-only Spring would commit the
            // employee row even when the position insert failed.
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            params.put("call_error_msg", e.getMessage());
            return false;
        }
    }
    
    /**
     * Removes the employee's position rows, then the employee row, then the login user found
     * through UsersService, in that order, reporting the eid on success.
     */
    @Transactional
    public boolean deleteEmployee(Map<String,Object> params) {
        try {
            hrMapper.deleteEmployeePosition(params);
            hrMapper.deleteEmployee(params);
            usersService.deleteUserByLoginId(params);
            
            params.put("call_result", params.get("eid"));
            
            return true;
        } catch (Exception e) {
            params.put("call_error_msg", e.getMessage());
            return false;
        }
    }
    
    /**
     * Blank date strings are dropped so the mapper receives no empty date value; each of in_date,
     * out_date and work_date must be present as a String, since a missing key throws inside the
     * try and is reported through "call_error_msg" with false.
     */
    public boolean updateEmployee(Map<String,Object> params) {
        try {
            
            String in_date = (String) params.get("in_date");
            
            if (in_date.isEmpty()) {
                params.remove("in_date");
            }
            
            String out_date = (String) params.get("out_date");
            
            if (out_date.isEmpty()) {
                params.remove("out_date");
            }
            
            String work_date = (String) params.get("work_date");
            
            if (work_date.isEmpty()) {
                params.remove("work_date");
            }
              
            hrMapper.updateEmployee(params);
            
            params.put("call_result", params.get("eid"));
            
            return true;
        } catch (Exception e) {
            params.put("call_error_msg", e.getMessage());
            return false;
        }
    }
    
    /**
     * No try block here: mapper exceptions propagate to the caller.
     */
    public void updateEmployeeLoginId(Map<String,Object> params) {
        hrMapper.updateEmployeeLoginId(params);
    }
    
    /**
     * Echoes the stored CV value back as "call_result" on success.
     */
    public boolean updateEmployeeCV(Map<String,Object> params) {
        try {
            hrMapper.updateEmployeeCV(params);
            
            params.put("call_result", params.get("cv"));
            
            return true;
        } catch (Exception e) {
            params.put("call_error_msg", e.getMessage());
            return false;
        }
    }
    
    /**
     * Same pattern as updateEmployeeCV, echoing the portrait value.
     */
    public boolean updateEmployeePortrait(Map<String,Object> params) {
        try {
            hrMapper.updateEmployeePortrait(params);
            
            params.put("call_result", params.get("portrait"));
            
            return true;
        } catch (Exception e) {
            params.put("call_error_msg", e.getMessage());
            return false;
        }
    }
    
    /**
     * Same pattern, echoing the signature value.
     */
    public boolean updateEmployeeSignature(Map<String,Object> params){
        try {
            hrMapper.updateEmployeeSignature(params);
            
            params.put("call_result", params.get("signature"));
            
            return true;
        } catch (Exception e) {
            params.put("call_error_msg", e.getMessage());
            return false;
        }
    }

    /**
     * Returns true when the query finds no employee, meaning the code is still free; true does not
     * mean the code exists.
     */
    public boolean isExistEmpCode(Map<String,Object> params) {
        List<Employee> emp = hrMapper.getEmployee(params);
        
        if (emp.size() > 0) {
            return false;
        }
        
        return true;
    }
    
    /**
     * Example: ou_code "A", d_code "D1", a sub-unit B and a sub-department (A, D2) give orgdept
     * [[A, D1], [B, ""], [A, D2]]; a sub-unit row carries an empty department so the whole unit is
     * covered.
     */
    public List<EmpPosition> getEmpPositionList(Map<String,Object> params) {
        String ou_code = (String)params.get("ou_code");
        String d_code = (String)params.get("d_code");
        Map<String,Object> orgdept = orgsService.getSubOrgDept(params);
        
        // The map values are cast to ArrayList, so getSubOrgDept must store ArrayLists under "org"
        // and "dept"; a missing key just skips that part.
        List<OrgTreeNode> org = (ArrayList<OrgTreeNode>)orgdept.get("org");
        List<DeptTreeNode> dept = (ArrayList<DeptTreeNode>)orgdept.get("dept");
        
        List<String[]> rows = new ArrayList<String[]>();
        rows.add(new String[] { ou_code, d_code });
        if (org != null) {
            for(OrgTreeNode o : org){
                rows.add(new String[] { o.getOu_code(), "" });
            }
        }
        
        if (dept != null) {
            for(DeptTreeNode d : dept){
                rows.add(new String[] { d.getOu_code(), d.getD_code() });
            }
        }
        
        if (rows.size() > 0) {
            params.put("orgdept", rows);
            return hrMapper.getEmpPositionList(params);
        }
        return new ArrayList<EmpPosition>();
        
    }
    
    /**
     * Builds the same orgdept pairs as getEmpPositionList but runs the getManList query.
     */
    public List<EmpPosition> getManList(Map<String,Object> params) {
        String ou_code = (String)params.get("ou_code");
        String d_code = (String)params.get("d_code");
        Map<String,Object> orgdept = orgsService.getSubOrgDept(params);
        
        List<OrgTreeNode> org = (ArrayList<OrgTreeNode>)orgdept.get("org");
        List<DeptTreeNode> dept = (ArrayList<DeptTreeNode>)orgdept.get("dept");
        
        List<String[]> rows = new ArrayList<String[]>();
        rows.add(new String[] { ou_code, d_code });
        if (org != null) {
            for(OrgTreeNode o : org){
                rows.add(new String[] { o.getOu_code(), "" });
            }
        }
        
        if (dept != null) {
            for(DeptTreeNode d : dept){
                rows.add(new String[] { d.getOu_code(), d.getD_code() });
            }
        }
        
        if (rows.size() > 0) {
            params.put("orgdept", rows);
            return hrMapper.getManList(params);
        }
        return new ArrayList<EmpPosition>();
    }
    
    /**
     * "login_id" is cast to String, so a non-String value throws ClassCastException.
     */
    public List<EmpPosition> getPositionListByLoginId(Map<String, Object> params) {
        return hrMapper.getPositionListByLoginId((String)params.get("login_id"));
    }
    
    /**
     * One map is reused and its "pst_code" overwritten per held position, so each lookup sees only
     * the current code; results are concatenated, and a code held twice appears twice.
     */
    public List<PositionGp> getPositionInfoByLoginId(Map<String, Object> params) {
        List<PositionGp> result = new ArrayList<PositionGp>();
        
        List<EmpPosition> empPositions =  hrMapper.getPositionListByLoginId((String)params.get("login_id"));
    
        Map<String,Object> p = new HashMap<String,Object>();
        
        for (EmpPosition empPosition : empPositions) {
            p.put("pst_code", empPosition.getPst_code());
            
            result.addAll(hrMapper.getPositionList(p));
        }
        
        return result;
    }
    
    /**
     * With a login id, each held position is first looked up by pst_code, and the id of its first
     * matching row becomes the "node" whose child positions are collected; without one, the
     * caller's map goes straight to getPositionByParent.
     */
    public List<Position> getSubPositionListByLoginId(Map<String,Object> params) {
        
        if(params.get("login_id") != null) {
            List<EmpPosition> empPositions = getPositionListByLoginId(params);
            
            Map<String,Object> p = new HashMap<String,Object>();
            
            List<Position> result = new ArrayList<Position>();
            
            for (EmpPosition ePosition : empPositions) {
                // "node" is cleared before the code lookup and "pst_code" before the child lookup,
                // so neither query is narrowed by the other's key from the previous step.
                p.remove("node");
                p.put("pst_code", ePosition.getPst_code());
                List<Position> temp = getPositionByParent(p);
                if (temp.size() > 0) {
                    p.remove("pst_code");
                    p.put("node", temp.get(0).getId());
                    result.addAll(getPositionByParent(p));
                }
            }
            
            return result;
        } else {
            return getPositionByParent(params);
        }
    }

    /**
     * Same orgdept pairs as getEmpPositionList, passed to getAllEmpPositionList instead.
     */
    public List<EmpPosition> getAllEmpPositionList(Map<String,Object> params) {
        String ou_code = (String)params.get("ou_code");
        String d_code = (String)params.get("d_code");
        Map<String,Object> orgdept = orgsService.getSubOrgDept(params);
        
        List<OrgTreeNode> org = (ArrayList<OrgTreeNode>)orgdept.get("org");
        List<DeptTreeNode> dept = (ArrayList<DeptTreeNode>)orgdept.get("dept");
        
        List<String[]> rows = new ArrayList<String[]>();
        rows.add(new String[] { ou_code, d_code });
        if (org != null) {
            for(OrgTreeNode o : org){
                rows.add(new String[] { o.getOu_code(), "" });
            }
        }
        
        if (dept != null) {
            for(DeptTreeNode d : dept){
                rows.add(new String[] { d.getOu_code(), d.getD_code() });
            }
        }
        
        if (rows.size() > 0) {
            params.put("orgdept", rows);
            return hrMapper.getAllEmpPositionList(params);
        }
        return new ArrayList<EmpPosition>();
    }
    
    /**
     * Inserts the position with today as on_date and reports "ep_id" from params after the insert;
     * for any code other than "00" it also grants the position's roles to the employee's user,
     * scoped to the position's org unit.
     */
    @Transactional
    public boolean addEmpPosition(Map<String,Object> params) {
        try {
            
            params.put("on_date", new Date());
            
            hrMapper.addEmpPosition(params);
            
            params.put("call_result", params.get("ep_id"));
            
            if (!"00".equals((String)params.get("pst_code"))) {
                List<PositionRole> prList = usersMapper.getPositionRoleListByPst_code(params);
                List<OrgUnit> ouList = orgMapper.getOrgUnitList(params);
                // The first unit returned for these params supplies the role scope; an empty list
                // throws, which the catch turns into a rollback and false.
                int ou_id = ouList.get(0).getOu_id();
                Integer u_id = hrMapper.getUserIdByEmployeeId(params);
                // When the employee has no user id the loop runs over an empty list, so the
                // position is still added but no roles are granted.
                for (PositionRole pr : u_id == null ? new ArrayList<PositionRole>() : prList) {
                    UserRole ur = new UserRole();
                    ur.setU_id(u_id);
                    ur.setRole_id(pr.getRole_id());
                    ur.setOu_id(ou_id);
                    usersMapper.addUserRoleList(ur);
                }
                
                return true;
            }
            
            return true;
            
        } catch (Exception e) {
            // Needed because the exception is caught; otherwise the position insert or some role
            // grants could commit without the rest.
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            params.put("call_error_msg", e.getMessage());
            return false;
        }
        
    }
    
    /**
     * Reverses addEmpPosition: loads the position row, revokes the roles that its code grants for
     * its org unit, then stamps off_date and marks the position off duty.
     */
    @Transactional
    public boolean offDutyEmpPosition(Map<String,Object> params) {
        try {
            
            List<EmpPosition> epList = hrMapper.getEmpPosition(params);
            // Only the first matching row is used; no match throws, which rolls back and returns
            // false.
            String pst_code = epList.get(0).getPst_code();
            if (!pst_code.equalsIgnoreCase("00")) {
                // A separate map is built so the role and org-unit lookups use the stored
                // position's code, unit and eid rather than whatever the caller passed.
                Map<String,Object> pst_codeParam = new HashMap<String,Object>();
                pst_codeParam.put("pst_code", pst_code);
                List<PositionRole> prList = usersMapper.getPositionRoleListByPst_code(pst_codeParam);
                
                pst_codeParam.put("ou_code", epList.get(0).getOu_code());
                List<OrgUnit> ouList = orgMapper.getOrgUnitList(pst_codeParam);
                int ou_id = ouList.get(0).getOu_id();
                
                pst_codeParam.put("eid", epList.get(0).getEid());
                Integer u_id = hrMapper.getUserIdByEmployeeId(pst_codeParam);
                for (PositionRole pr : u_id == null ? new ArrayList<PositionRole>() : prList) {
                    UserRole ur = new UserRole();
                    ur.setU_id(u_id);
                    ur.setRole_id(pr.getRole_id());
                    ur.setOu_id(ou_id);
                    // Each revoke matches on user, role and org unit together, the same triple
                    // addEmpPosition inserted.
                    usersMapper.deleteUserRoleByCondition(ur);
                }
            }
            
            params.put("off_date", new Date());
            
            hrMapper.offDutyEmpPosition(params);
            
            params.put("call_result", params.get("ep_id"));
            
            return true;
        } catch (Exception e) {
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            params.put("call_error_msg", e.getMessage());
            return false;
        }
    }
    
    public List<EmpPosition> getEmpPositionListByEid(Map<String,Object> params) {
        return hrMapper.getEmpPositionListByEid(params);
    }
    
    /**
     * Creates one report instance per employee position in the org/department subtree, writing
     * lastname, firstname and eid into header_1 to header_3 of the shared params map before each
     * insert.
     */
    public void addKpiInstByPst(Map<String,Object> params) {
        List<EmpPosition> list = null;
        String ou_code = (String)params.get("ou_code");
        String d_code = (String)params.get("d_code");
        Map<String,Object> orgdept = orgsService.getSubOrgDept(params);
        
        List<OrgTreeNode> org = (ArrayList<OrgTreeNode>)orgdept.get("org");
        List<DeptTreeNode> dept = (ArrayList<DeptTreeNode>)orgdept.get("dept");
        
        List<String[]> rows = new ArrayList<String[]>();
        rows.add(new String[] { ou_code, d_code });
        if (org != null) {
            for(OrgTreeNode o : org){
                rows.add(new String[] { o.getOu_code(), "" });
            }
        }
        
        if (dept != null) {
            for(DeptTreeNode d : dept){
                rows.add(new String[] { d.getOu_code(), d.getD_code() });
            }
        }
        
        if (rows.size() > 0) {
            params.put("orgdept", rows);
            list = hrMapper.getAllEmpPositionList(params);
        }
        
        // list stays null only if the mapper returns null, so an empty subtree result simply
        // inserts nothing.
        if (list == null) {
            return;
        }
        
        for (int i = 0; i < list.size(); i++) {
            EmpPosition empPosition = list.get(i);
            // The same map is reused, so each insert sees only the current employee's headers;
            // after the loop the last employee's values remain in params.
            params.put("header_1", empPosition.getLastname());
            params.put("header_2", empPosition.getFirstname());
            params.put("header_3", empPosition.getEid());
            reportMapper.addReportInst(params);
        }
    }
    
    public List<LoginUser> getLoginUserList(Map<String,Object> params){
        return hrMapper.getLoginUserList(params);
    }
    
    /**
     * Returns false and puts the existing login user in "call_result" when the login is already
     * taken; otherwise updates the employee-user link if one exists or inserts it, and returns
     * true.
     */
    public boolean addEmpUser(Map<String,Object> params) {

        List<LoginUser> loginUser = hrMapper.getLoginUser(params);
        if (loginUser.size() > 0) {
            params.put("call_result", loginUser.get(0));
            return false;
        }
        
        List<LoginUser> empUser = hrMapper.getEmpUser(params);
        if  (empUser.size() > 0) {
            hrMapper.updateEmpUser(params);
        } else {
            hrMapper.addEmpUser(params);
        }
        
        return true;
    }
    
    public List<LoginUser> getEmpUser(Map<String,Object> params){
        return hrMapper.getEmpUser(params);
    }
    
    public void delEmpUser(Map<String,Object> params){
        hrMapper.delEmpUser(params);
    }
    
    /**
     * For each employee-user link of the user, queries employees by that eid and concatenates the
     * results.
     */
    public List<Employee> getEmpByUid(Map<String,Object> params) {
        System.out.println(params.get("u_id"));
        
        List<EmpUser> lu =  hrMapper.getEmpUserList(params);
        
        List<Employee> list = new ArrayList<Employee>();
        
        for (EmpUser item : lu) {
            params.put("eid"  , item.getEid());
            List<Employee> em = hrMapper.getEmployee(params);
            System.out.println(em.size());
            list.addAll(em);
            // "eid" is removed after each lookup so it does not filter later queries or remain in
            // the caller's map.
            params.remove("eid");
        }
        
        return list ;
    }
    
    /**
     * A non-empty condition is copied into both "pst_code" and "pst_name" before the position
     * query.
     */
    public List<PositionGp> getPositionList(Map<String,Object> params) {
        String condition = (String)params.get("condition");
        logger.debug(condition);
        if (condition != null && !condition.equals("")) {
            params.put("pst_code", condition);
            params.put("pst_name", condition);
        }
        
        return hrMapper.getPositionList(params);
    }
    
    /**
     * One insert per array element with no transaction here, so a failure midway leaves the
     * earlier inserts in place.
     */
    public void addPosition(PositionGp[] positions) {
        for (PositionGp item : positions) {
            hrMapper.addPosition(item);
        }
    }
    
    public void updatePosition(PositionGp[] positions) {
        for (PositionGp item : positions) {
            hrMapper.updatePosition(item);
        }
    }
    
    /**
     * Each position's role links are deleted by its id before the position row itself.
     */
    public void deletePosition(PositionGp[] positions) {
        for (PositionGp item : positions) {
            usersService.getUserMapper().deletePositionRoleByPst_id(item.getId());
            hrMapper.deletePosition(item);
        }
    }
    
    public List<Position> getPositionByParent(Map<String,Object> params) {
        return hrMapper.getPositionByParent(params);
    }
    
    /**
     * When "node" is 0 and a pst_id is given, loads the selected position by id alone; otherwise
     * drops any "id" key and queries by the remaining params such as node.
     */
    public List<PositionGp> getSelectedPositionWithParent(Map<String, Object> params) {
        List<PositionGp> positionList = new ArrayList<PositionGp>();
        int pst_id = 0;
             
        if (params.get("pst_id") != null) {
            pst_id = Integer.parseInt(String.valueOf(params.get("pst_id")));
        }

        // "node" is required: String.valueOf turns a missing key into "null", which makes parseInt
        // throw NumberFormatException.
        int node = Integer.parseInt(String.valueOf(params.get("node"))); 
       
        // Example: node "0", pst_id "12" puts id=12 and removes node, so only position 12 is
        // queried.
        if (node == 0 && pst_id != 0) {
                
                params.put("id", pst_id);
                params.remove("node");
                positionList = hrMapper.getPositionList(params);
                
        } else {   
                params.remove("id");
                positionList = hrMapper.getPositionList(params);
        }
        
        return positionList;
    }

    public List<PositionGp> getComboPositionList(Map<String,Object> params) {
        return hrMapper.getPositionList(params);
    }
    
    /**
     * "allSearch" and "Screening" both search by code then by name; "main" runs the query as
     * given; any other mode, or none, returns the mapper result directly, even when empty.
     */
    public List<PositionGp> getPositionUpdatedList(Map<String, Object> paramsMap) {
        String mode = (String) paramsMap.get("mode");
        String condition = (String) paramsMap.get("condition");
        int total = 0;
        Map<String, Object> delMap = new HashMap<String, Object>();
        if (mode != null && mode.equals("allSearch")) {
            
            // The condition is wrapped in % for a LIKE match; a null condition becomes the text
            // "%null%".
            paramsMap.put("pst_code", "%" + condition + "%");
            
            List<PositionGp> pst_code = hrMapper.getPositionUpdatedList(paramsMap);
            
            if (pst_code.size() > 0) {
                return pst_code;
            }
            
            // Code and name are tried one at a time, and null is returned when neither matches,
            // unlike the empty list of the default branch.
            paramsMap.remove("pst_code");
            paramsMap.put("pst_name", "%" + condition + "%");
            
            List<PositionGp> pst_name = hrMapper.getPositionUpdatedList(paramsMap);
             
            if (pst_name.size() > 0) {
                return pst_name;
            }
            
            paramsMap.remove("pst_name");
            
          
            return null;
        }
        
        else if (mode != null && mode.equals("main")) {
         
            // Unlike the other branches, returns null rather than an empty list when nothing
            // matches.
            List<PositionGp> pst_name = hrMapper.getPositionUpdatedList(paramsMap);
            
            if (pst_name.size() > 0) {
                return pst_name;
            }
          
            return null;
            
        }
        
        else if (mode != null && mode.equals("Screening")) {
            paramsMap.put("pst_code", "%" + condition + "%");
            
            List<PositionGp> pst_code = hrMapper.getPositionUpdatedList(paramsMap);
            
            if (pst_code.size() > 0) {
                return pst_code;
            }
            
            paramsMap.remove("pst_code");
            paramsMap.put("pst_name", "%" + condition + "%");
            
            List<PositionGp> pst_name = hrMapper.getPositionUpdatedList(paramsMap);
             
            if (pst_name.size() > 0) {
                return pst_name;
            }
            
            paramsMap.remove("pst_name");
            
          
            return null;
            
        } else {
            
            return hrMapper.getPositionUpdatedList(paramsMap);
        }
        
    }
    
    public List<PositionRole> getPositionRoleList(Map<String, Object> paramMap) {
        return usersMapper.getPositionRoleList(paramMap);
    }
    
    /**
     * An exception from any insert leaves the method, so the whole batch rolls back rather than
     * keeping the earlier rows.
     */
    @Transactional
    public void addPositionRole(PositionRole[] positionrole) {
        for (PositionRole item : positionrole) {
            usersMapper.addPositionRole(item);
        }
    }
    
    /**
     * Deletes by each element's id in one transaction, so a failing delete undoes the others.
     */
    @Transactional   
    public void deletePositionRoleById(PositionRole[] positionrole) {
        for (PositionRole item : positionrole) {
            usersMapper.deletePositionRoleById(item.getId());
        }
    }
    
    public List<PositionGp> getPstListByFuncCode(Map<String, Object> paramMap) {
        return hrMapper.getPstListByFuncCode(paramMap);
    }
    
}
