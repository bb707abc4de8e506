/*
 * Spring service behind an office portal's news items, notices (messages with attachments,
 * recipients and per-user delivery rows), quick links and per-user portal layouts; most methods
 * hand their arguments straight to OAMapper. The body text of a news item or notice is a separate
 * GeBytearray record linked by pg_id, created through byteService and filled by
 * updateGeBytearrayWithContent from the same params map. Many methods use the caller's params map
 * as both input and output: they write "call_result" or "call_error_msg" into it and return a
 * boolean. createNews and sendMsgChecking can also start an Activiti process instance and record
 * how its business key links to the process and to the news or notice id. sendMsgToEverybody
 * expands stored recipient rows into one delivery row per login, using getUsersByOrg for role/org
 * recipients and hrService for position-based ones.
 */
package gp.web.main.service;

import gp.web.bo.data.BOMapper;
import gp.web.bo.model.BoInst;
import gp.web.bo.model.ProcInstBo;
import gp.web.main.data.OAMapper;
import gp.web.main.data.UsersMapper;
import gp.web.main.model.CoreMsg;
import gp.web.main.model.DeptTreeNode;
import gp.web.main.model.EmpPosition;
import gp.web.main.model.GeBytearray;
import gp.web.main.model.Message;
import gp.web.main.model.MessageCount;
import gp.web.main.model.MsgAtt;
import gp.web.main.model.MsgDetail;
import gp.web.main.model.MsgReciever;
import gp.web.main.model.News;
import gp.web.main.model.News1;
import gp.web.main.model.OrgTreeNode;
import gp.web.main.model.PortletList;
import gp.web.main.model.QuickLink;
import gp.web.main.model.UserInfo;
import gp.web.report.data.ReportMapper;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.activiti.engine.IdentityService;
import org.activiti.engine.RuntimeService;
import org.activiti.engine.runtime.ProcessInstance;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

@Service
public class OAService
{
    @Autowired
    private OAMapper oaMapper;
    
    @Autowired
    private UsersMapper usersMapper;
    
    @Autowired
    private HRService hrService;
    
    /**
     * Maps params (the app code) to a process id, then that id to an Activiti process definition
     * id and a business-object definition id; both workflow-starting methods depend on this chain.
     */
    @Autowired
    private ReportMapper reportMapper;
    
    /**
     * Stores content bodies; records are found by pg_id, and addGeBytearray is relied on to set
     * the new pg_id on the object passed in.
     */
    @Autowired
    private GeBytearrayService byteService;
    
    /**
     * Supplies the sub-organisations and departments that getUsersByOrg turns into quoted code
     * lists.
     */
    @Autowired
    private OrgsService orgsService;
    
    @Autowired
    private UsersService usersService;
    
    @Autowired
    private IdentityService identityService;
    
    /**
     * Source of the business keys, drawn from the "business_key_cg" sequence, used to start
     * process instances.
     */
    @Autowired
    private BaseSeqService baseSeqService;
    
    @Autowired
    private RuntimeService runtimeService;
    
    /**
     * Writes the two link rows: business key to process instance, and business key to
     * business-object instance.
     */
    @Autowired
    private BOMapper boMapper;
    
    public List<News> getNews(Map<String, Object> params)
    {
        return oaMapper.getNews(params);
    }
    
    public List<News> getNewsWithPic(Map<String, Object> params)
    {
        return oaMapper.getNewsWithPic(params);
    }
    
    public List<News> getNewsNodeByParent(Map<String, Object> params)
    {
        return oaMapper.getNewsNodeByParent(params);
    }
    
    public List<News> getNewsAbandoned(Map<String, Object> params)
    {
        return oaMapper.getNewsAbandoned(params);
    }
        
    /**
     * Puts the first matching row into call_result; when the query returns no rows, list.get(0)
     * throws, and the exception message is returned under call_error_msg with false.
     */
    public boolean getSingleNewsById(Map<String, Object> params)
    {
        try {
            List<News1> list = oaMapper.getNewsListById(params);
            params.put("call_result", list.get(0));
            return true;
        } catch (Exception e) {
            params.put("call_error_msg", e.getMessage());
            return false;
        }
    }
    
    /**
     * Inserts a news node and, for leaf nodes only, creates an empty content record and stores its
     * pg_id on the node. The result map always holds news_id and also holds pg_id for leaves.
     * Example: leaf "true", insert yields news_id 12, new record pg_id 40, so call_result is
     * {news_id=12, pg_id=40}; with leaf "false" it is {news_id=12}.
     */
    public boolean addNews(Map<String, Object> params)
    {
        try {
            oaMapper.addNews(params);
            
            Map<String, Object> map = new HashMap<String, Object>();
            // news_id is read from params after the insert, so the insert must leave the new key
            // there as an Integer; any other type fails the cast and sends the method to the error
            // branch.
            Integer news_id = (Integer) params.get("news_id");
            map.put("news_id", news_id);
            String pg_type = (String) params.get("pg_type");
            String leaf = (String) params.get("leaf");
            // The comparison is with the string "true"; a Boolean value or any other text counts
            // as a non-leaf, so no content record is created.
            if ("true".equals(leaf)) {
                GeBytearray byteArray = new GeBytearray();
                byteArray.setPg_type(pg_type);
                byteService.addGeBytearray(byteArray);
                Integer pg_id = byteArray.getPg_id();
                map.put("pg_id", pg_id);
                oaMapper.updatePgId(map);
             }
            params.put("call_result", map);
            return true;
        } catch (Exception e) {
            params.put("call_error_msg", e.getMessage());
            return false;
        }
    }
    
    public boolean updateNewsTitle(Map<String, Object> params)
    {
        try {
            oaMapper.updateNewsTitle(params);
            params.put("call_result", "success");
            return true;
        } catch (Exception e) {
            params.put("call_error_msg", e.getMessage());
            return false;
        }
    }
    
    public boolean deleteNews(Map<String, Object> params)
    {
        try {
            oaMapper.deleteNews(params);
            params.put("call_result", "success");
            return true;
        } catch (Exception e) {
            params.put("call_error_msg", e.getMessage());
            return false;
        }
    }
    
    public boolean recoverNews(Map<String, Object> params)
    {
        try {
            oaMapper.recoverNews(params);
            params.put("call_result", "success");
            return true;
        } catch (Exception e) {
            params.put("call_error_msg", e.getMessage());
            return false;
        }
    }
    
    /**
     * Drops the news row and then the content record it names. pg_id arrives as a string and is
     * parsed; a null or non-numeric value throws NumberFormatException, which is reported under
     * call_error_msg with false.
     */
    public boolean dropNewsAbsolutely(Map<String, Object> params)
    {
        try {
            oaMapper.dropNewsAbsolutely(params);
            GeBytearray byteArray = new GeBytearray();
            byteArray.setPg_id(Integer.parseInt((String) params.get("pg_id")));
            byteService.deleteGeBytearray(byteArray);
            params.put("call_result", "success");
            return true;
        } catch (Exception e) {
            params.put("call_error_msg", e.getMessage());
            return false;
        }
    }
    
    /**
     * There is no try/catch, so any failure propagates, and rollbackFor undoes both the draft row
     * and the content update; true is returned only when both succeed.
     */
    @Transactional(rollbackFor = Exception.class)
    public boolean saveDraft(Map<String, Object> params)
    {
        oaMapper.saveDraft(params);
        byteService.updateGeBytearrayWithContent(params);
        params.put("call_result", "success");
        return true;
    }
    
    @Transactional(rollbackFor = Exception.class)
    public boolean createNewsWithoutProcess(Map<String, Object> params)
    {
        oaMapper.createNews(params);
        byteService.updateGeBytearrayWithContent(params);
        params.put("call_result", "success");
        return true;
    }
    
    /**
     * Saves the news and its content and, if the app code is bound to a workflow, starts a process
     * instance for it. Because the catch block swallows exceptions, the transaction proxy never
     * sees them, so rollback has to be requested explicitly below; without that the news insert
     * would commit even after a failed process start.
     */
    @Transactional(rollbackFor = Exception.class)
    public boolean createNews(Map<String, Object> params)
    {
        Integer procId;
        String userId;
        String actPdefId;
        Integer bo_def_id;
        String businessKey;
        try {
            oaMapper.createNews(params);
            byteService.updateGeBytearrayWithContent(params);
            
            //得到启动流程的var变量
            procId = reportMapper.getProcIdByAppCode(params);
            // A null or non-positive process id means the app has no workflow, and the news is
            // saved without one.
            if (procId != null && procId > 0) {
                userId = (String)params.get("create_user");
                // Gives the engine create_user as the authenticated user, so the process instance
                // is started in that user's name.
                identityService.setAuthenticatedUserId(userId);

                actPdefId = reportMapper.getActPdefIdByProcId(procId);
                bo_def_id = reportMapper.getBoDefIdByProcId(procId);
                businessKey = baseSeqService.getSeqCodeBycgrCode("business_key_cg");

                // All three values are required; if any is missing, no process starts, but the
                // news and content stay saved and the call still reports success.
                if (actPdefId != null && bo_def_id != null && bo_def_id > 0 && businessKey != null) {
                    Map<String, Object> valuePairs = new HashMap<>();
                    // The single process variable is named by the business-object definition id
                    // and holds the news id. Example: bo_def_id 7 and news_id 15 give the variable
                    // "7" = 15.
                    valuePairs.put(bo_def_id.toString(), params.get("news_id"));

                    ProcessInstance processInstance = runtimeService.startProcessInstanceById(actPdefId, businessKey, valuePairs);
                    String proc_inst_id = processInstance.getProcessInstanceId();

                    //记录活动id和业务id的关联关系
                    ProcInstBo procInstBo = new ProcInstBo();
                    procInstBo.setBusiness_key(businessKey);
                    procInstBo.setProc_inst_id(proc_inst_id);
                    boMapper.addProcInstBo(procInstBo);

                    //记录业务id和业务对象id的关联关系
                    BoInst boInst = new BoInst();
                    boInst.setBo_def_id(bo_def_id);
                    boInst.setBo_inst_id(String.valueOf(params.get("news_id")));
                    boInst.setBusiness_key(businessKey);
                    boMapper.addBoInst(boInst);
                }
            }
            
            params.put("call_result", "success");
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            // Marks the surrounding transaction for rollback so that every earlier insert and
            // update in this call is undone although the method returns normally.
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            params.put("call_error_msg", e.getMessage());
            return false;
        }
    }
    
    /**
     * Stamps news_date with the current time before the content and the news row are updated; any
     * exception propagates and rolls back both.
     */
    @Transactional(rollbackFor = Exception.class)
    public boolean checkNews(Map<String, Object> params) 
    {
        Date today = new Date();
        params.put("news_date", today);
        byteService.updateGeBytearrayWithContent(params);
        oaMapper.checkNews(params);
        params.put("call_result", "success");
        return true;
    }
    
    /**
     * Saves the notice content, then delivers it; sendMsgToEverybody runs inside this same
     * transaction, and the RuntimeException it throws on failure also rolls back the content
     * update.
     */
    @Transactional(rollbackFor = Exception.class)
    public boolean checkNotice(Map<String, Object> params) 
    {
        byteService.updateGeBytearrayWithContent(params);
        sendMsgToEverybody(params);
        params.put("call_result", "success");
        return true;
    }
    
    /**
     * Saves the content first, then sends the news back through the mapper; both are undone
     * together on failure.
     */
    @Transactional(rollbackFor = Exception.class)
    public boolean backNews(Map<String, Object> params) 
    {
        byteService.updateGeBytearrayWithContent(params);
        oaMapper.backNews(params);
        params.put("call_result", "success");
        return true;
    }
    
    public MessageCount getMessageUnreadCount(Map<String, Object> params)
    {
        return oaMapper.getMessageUnreadCount(params);
    }
    
    public int getMessageCount(Map<String, Object> params)
    {
        return oaMapper.getMessageCount(params);
    }
    
    public List<Message> getMessage(Map<String, Object> params)
    {
        return oaMapper.getMessage(params);
    }
    
    /**
     * Same contract as getSingleNewsById: the first row goes to call_result, and an empty result
     * ends in call_error_msg and false.
     */
    public boolean getSingleNoticeById(Map<String, Object> params)
    {
        try {
            List<CoreMsg> list = oaMapper.getMessageListById(params);
            params.put("call_result", list.get(0));
            return true;
        } catch (Exception e) {
            params.put("call_error_msg", e.getMessage());
            return false;
        }
    }
    
    public void addMessage(CoreMsg coreMsg)
    {
        oaMapper.addMessage(coreMsg);
    }
    
    public List<CoreMsg> getCoreMsg(Map<String, Object> params)
    {
        return oaMapper.getCoreMsg(params);
    }
    
    /**
     * Removes every row keyed by the message's nt_id (message data, attachment data, attachments,
     * recipients) before the message row itself, all in one transaction, so a failure in any step
     * leaves the message intact.
     */
    @Transactional(rollbackFor = Exception.class)
    public void deleteCoreMsg(CoreMsg coreMsg)
    {
        oaMapper.delCoreMsgDataByNtId(coreMsg);
        oaMapper.delAttDataByNtId(coreMsg);
        oaMapper.delMsgAttByNtId(coreMsg);
        oaMapper.delMsgRecieverByNtId(coreMsg);
        oaMapper.delCoreMsg(coreMsg);
    }
    
    public void updateMsgStatus(CoreMsg blankMsg)
    {
    	oaMapper.updateMsgStatus(blankMsg);
    }
    
    /**
     * Updates the notice status and, when the app code is bound to a workflow, starts a process
     * exactly as createNews does, with nt_id as the variable value. Unlike createNews, exceptions
     * are not caught, so rollbackFor handles rollback.
     */
    @Transactional(rollbackFor = Exception.class)
    public void sendMsgChecking(Map<String, Object> params)
    {
        String pg_id = (String) params.get("pg_id");
        // Content is rewritten only when a pg_id is supplied; without one, only the status
        // changes.
        if (pg_id != null) {
            byteService.updateGeBytearrayWithContent(params);
        }
        // nt_id must be a numeric string; null or other text throws NumberFormatException and
        // rolls back any content update already made.
        int nt_id = Integer.parseInt((String)params.get("nt_id"));
        String status = (String) params.get("status");
        CoreMsg coreMsg = new CoreMsg();
        coreMsg.setNt_id(nt_id);
        coreMsg.setStatus(status);
        oaMapper.updateMsgStatus(coreMsg);

        //得到启动流程的var变量
        Integer procId = reportMapper.getProcIdByAppCode(params);
        if (procId != null && procId > 0) {
            String userId = (String) params.get("create_user");
            identityService.setAuthenticatedUserId(userId);

            String actPdefId = reportMapper.getActPdefIdByProcId(procId);
            Integer bo_def_id = reportMapper.getBoDefIdByProcId(procId);
            String businessKey = baseSeqService.getSeqCodeBycgrCode("business_key_cg");

            // If any of the three workflow values is missing, the status change still commits and
            // no process is started.
            if (actPdefId != null && bo_def_id != null && bo_def_id > 0 && businessKey != null) {
                Map<String, Object> valuePairs = new HashMap<>();
                valuePairs.put(bo_def_id.toString(), params.get("nt_id"));

                ProcessInstance processInstance = runtimeService.startProcessInstanceById(actPdefId, businessKey, valuePairs);
                String proc_inst_id = processInstance.getProcessInstanceId();

                //记录活动id和业务id的关联关系
                ProcInstBo procInstBo = new ProcInstBo();
                procInstBo.setBusiness_key(businessKey);
                procInstBo.setProc_inst_id(proc_inst_id);
                boMapper.addProcInstBo(procInstBo);

                //记录业务id和业务对象id的关联关系
                BoInst boInst = new BoInst();
                boInst.setBo_def_id(bo_def_id);
                boInst.setBo_inst_id(String.valueOf(params.get("nt_id")));
                boInst.setBusiness_key(businessKey);
                boMapper.addBoInst(boInst);
            }
        }
    }
    
    /**
     * Same status update as sendMsgChecking without the workflow step, except that the content
     * update here is unconditional, so params must identify a content record.
     */
    @Transactional(rollbackFor = Exception.class)
    public void sendMsgCheckingWithoutProcess(Map<String, Object> params)
    {
        byteService.updateGeBytearrayWithContent(params);
        int nt_id = Integer.parseInt((String)params.get("nt_id"));
        String status = (String) params.get("status");
        CoreMsg coreMsg = new CoreMsg();
        coreMsg.setNt_id(nt_id);
        coreMsg.setStatus(status);
        oaMapper.updateMsgStatus(coreMsg);
    }
    
    /**
     * Content and the return of the notice are saved or undone together.
     */
    @Transactional(rollbackFor = Exception.class)
    public void backNotice(Map<String, Object> params)
    {
        byteService.updateGeBytearrayWithContent(params);
        oaMapper.backNotice(params);
    }
    
    public void updateReadFlag(Message message)
    {
        oaMapper.updateReadFlag(message);
    }
    
    /**
     * Marks the message invalid through the mapper's deleteMessage; updateMsgValid reverses this
     * through recoverMsg, while deleteMessageAbsolutely is the separate hard delete.
     */
    public void updateMsgInvalid(Message message)
    {
        oaMapper.deleteMessage(message);
    }
    
    public void deleteMessageAbsolutely(Message message)
    {
        oaMapper.deleteMessageAbsolutely(message);
    }
    
    public void updateMsgValid(Message message)
    {
        oaMapper.recoverMsg(message);
    }
    
    public List<MsgAtt> getMsgAtt(Map<String, Object> params)
    {
        return oaMapper.getMessageAtt(params);
    }
    
    /**
     * Collects users under an organisation node: users directly in the node or its
     * sub-organisations, then users of every sub-department grouped by owning organisation, then
     * users of one named department if d_code is given. An optional role_id filters every query.
     * Results are appended without de-duplication, so a user found by more than one query appears
     * more than once. On any exception the stack trace is printed and null is returned instead of
     * a list.
     */
    public List<UserInfo> getUsersByOrg(Map<String, Object> params)
    {
        try {
            Map<String, Object> orgMap = orgsService.getSubOrgDept(params);
            List<OrgTreeNode> orgList = (List<OrgTreeNode>)orgMap.get("org");
            List<DeptTreeNode> deptList = (List<DeptTreeNode>)orgMap.get("dept");
            int orgListSize = 0;
            int deptListSize = 0;
            if (orgList != null) {
                orgListSize = orgList.size();
            }
            
            //把这个OG下的所有子公司装到一个字符串中去
            String allOrgStr = "'";
            for (int i = 0; i < orgListSize; i++) {
                OrgTreeNode temp = orgList.get(i);
                allOrgStr += (temp.getOu_code() + "','");
            }
            allOrgStr += params.get("ou_code") + "'"; //把当前组织也加进来
            
            List<UserInfo> retUsers = new ArrayList<UserInfo>();
            
            Map<String, Object> params1 = new HashMap<>();
            
            // role_id is passed on only when it is present and its text is non-empty, so an empty
            // string means no role filter.
            if (params.get("role_id") != null && !params.get("role_id").toString().equals("")) {
                params1.put("role_id", params.get("role_id"));
            }
            params1.put("allOrgStr", allOrgStr);
            if (allOrgStr.length() > 0) {
                retUsers.addAll(usersMapper.getUserListByOrg(params1));
            }
            
            if (deptList != null) {
                deptListSize = deptList.size();
            }
            
            //把这些部门按照其所属的ou_code区分开来
            Map<String, List<DeptTreeNode>> deptMap = new HashMap<String, List<DeptTreeNode>>();
            for (int i = 0; i < deptListSize; i++) {
                String ouCode = deptList.get(i).getOu_code();
                List<DeptTreeNode> deptLst = deptMap.get(ouCode);
                if (deptLst == null) {
                    deptLst = new ArrayList<>();
                    deptMap.put(ouCode, deptLst);
                }
                deptLst.add(deptList.get(i));
            }
            
            // Clearing drops allOrgStr from the shared map before it is reused for department
            // queries; role_id is then re-added under the same rule as before.
            params1.clear();
            if (params.get("role_id") != null && !params.get("role_id").toString().equals("")) {
                params1.put("role_id", params.get("role_id"));
            }
            Set<String> deptKey = deptMap.keySet();
            for (String ouCode : deptKey) {
                String allDeptStr = "";
                List<DeptTreeNode> deptLst = deptMap.get(ouCode);
                
                for (int i = 0; i < deptLst.size(); i++) {
                    // Joins codes as quoted values separated by commas. Example: departments D1
                    // and D2 give "'D1','D2'".
                    allDeptStr += ("'" + deptLst.get(i).getD_code() + "'");
                    if (i != deptLst.size() - 1) {
                        allDeptStr += ",";
                    }
                }
                // The same map is reused for each organisation, so each pass overwrites ou_code
                // and allDeptStr before querying.
                params1.put("ou_code", ouCode);
                params1.put("allDeptStr", allDeptStr);
                if (allDeptStr.length() > 0) {
                    retUsers.addAll(usersMapper.getUserListByDept(params1));
                }               
            }
            
            // This last query needs both ou_code and d_code and reuses params1, so it still
            // carries the role filter set above.
            if (params.get("ou_code") != null && params.get("d_code") != null) {
                params1.put("ou_code", params.get("ou_code"));
                params1.put("allDeptStr", "'" + params.get("d_code") + "'");
                retUsers.addAll(usersMapper.getUserListByDept(params1));
            }
            return retUsers;
        } catch(Exception e) {
             e.printStackTrace();
             return null;
        }
    }
    
    public List<MsgReciever> getMsgReciever(Map<String, Object> params)
    {
        return oaMapper.getMsgReciever(params);
    }
    
    public void addMsgAtt(MsgAtt msgAtt)
    {
        oaMapper.addMsgAtt(msgAtt);
    }
    
    /**
     * Deletes the attachment row and its content record (by the attachment's pg_id) in one
     * transaction.
     */
    @Transactional(rollbackFor = Exception.class)
    public void deleteMsgAtt(MsgAtt msgAtt)
    {
        oaMapper.deleteMsgAtt(msgAtt);
        GeBytearray byteArray = new GeBytearray();
        byteArray.setPg_id(msgAtt.getPg_id());
        byteService.deleteGeBytearray(byteArray);
    }
    
    public void addMsgReciever(MsgReciever msgReciever)
    {
        oaMapper.addMsgReciever(msgReciever);
    }

    public void deleteMsgReciever(MsgReciever msgReciever)
    {
        oaMapper.deleteMsgReciever(msgReciever);
    }
    
    /**
     * Always creates a new content record named after the notice, writes the content into it, and
     * repoints the notice at it with the current date and the given status. Returns {nt_id,
     * pg_id}; for example, nt_id "31" with a new record 55 returns {nt_id=31, pg_id=55}. nt_id
     * must be a numeric string.
     */
    @Transactional(rollbackFor = Exception.class)
    public Map<String, Object> saveTextContent(Map<String, Object> params)
    {
        Integer nt_id = Integer.parseInt((String)params.get("nt_id"));
        String nt_name = (String) params.get("nt_name");
        String pg_type = (String) params.get("pg_type");
        String status = (String) params.get("status");
        
        GeBytearray byteArray = new GeBytearray();
        byteArray.setPg_type(pg_type);
        byteArray.setPg_name(nt_name);
        byteService.addGeBytearray(byteArray);
        Integer pg_id = byteArray.getPg_id();
        // The new pg_id is put into params because updateGeBytearrayWithContent reads its target
        // from the same map.
        params.put("pg_id", pg_id);
        byteService.updateGeBytearrayWithContent(params);
        
        Date nt_date = new Date();
        CoreMsg coreMsg = new CoreMsg();
        coreMsg.setNt_id(nt_id);
        coreMsg.setNt_name(nt_name);
        coreMsg.setPg_id(pg_id);
        coreMsg.setNt_date(nt_date);
        coreMsg.setStatus(status);
        oaMapper.updateCoreMsg(coreMsg);
        
        Map<String, Object> map = new HashMap<>();
        map.put("nt_id", nt_id);
        map.put("pg_id", pg_id);
        return map;
    }
    
    /**
     * Saves a notice draft, creating the notice and its content record first when getNtId finds no
     * existing row for params. nt_id and pg_id are parsed before that check, so both must be
     * numeric strings even for a new draft. Example: nt_id "0" and pg_id "0" with no match, the
     * insert yields nt_id 31 and the new record 55, so it returns {nt_id=31, pg_id=55}.
     */
    @Transactional(rollbackFor = Exception.class)
    public Map<String, Object> saveMsgAsDraft(Map<String, Object> params)
    {
        //接受前台几个参数
        int nt_id = Integer.parseInt((String)params.get("nt_id"));
        int pg_id = Integer.parseInt((String)params.get("pg_id"));
        String nt_name = (String) params.get("nt_name");
        String pg_type = (String) params.get("pg_type");
        
        List<CoreMsg> singleList =  oaMapper.getNtId(params);
        CoreMsg coreMsg = new CoreMsg();
        coreMsg.setCreate_user((String)params.get("create_user"));
        // For a new draft, the message is inserted with only create_user set; the same object is
        // then filled in and used for the update below, and its generated nt_id is read back from
        // it.
        if (singleList == null || singleList.size() == 0) {
            oaMapper.addMessage(coreMsg);
            
            nt_id = coreMsg.getNt_id();
            
            GeBytearray byteArray = new GeBytearray();
            byteArray.setPg_name(nt_name);
            byteArray.setPg_type(pg_type);
            byteService.addGeBytearray(byteArray);
            pg_id = byteArray.getPg_id();
            // Overwrites the caller's pg_id in params so that the content update writes into the
            // record just created.
            params.put("pg_id", pg_id);
        }
        
        byteService.updateGeBytearrayWithContent(params);
        Date nt_date = new Date();
        
        
        String status = (String) params.get("status");
        coreMsg.setNt_id(nt_id);
        coreMsg.setPg_id(pg_id);
        coreMsg.setNt_name(nt_name);
        coreMsg.setNt_date(nt_date);
        coreMsg.setStatus(status);
        oaMapper.updateCoreMsg(coreMsg);
        
        Map<String, Object> map = new HashMap<>();
        map.put("nt_id", nt_id);
        map.put("pg_id", pg_id);
        return map;
    }
    
    public void addMsgDetail(MsgDetail msgDetail)
    {
        oaMapper.addMsgDetail(msgDetail);
    }
    
    /**
     * Turns each stored recipient row of the notice into per-login delivery rows. Type "C" rows
     * without a user_code expand to the users found by getUsersByOrg under the row's role and
     * organisation; type "H" rows without a user_code expand to the HR position holders that have
     * a login; a row that has a user_code becomes one delivery row; other types are ignored. Every
     * exception is rethrown as a RuntimeException so that the enclosing transaction rolls back.
     */
    @Transactional(rollbackFor = Exception.class)
    public void sendMsgToEverybody(Map<String, Object> params)
    {
        try {
            List<MsgReciever> revList = getMsgReciever(params); //消息的接收人
            List<MsgDetail> msgDetailList = new ArrayList<>();
            for (int i = 0; i < revList.size(); i++) {
                MsgReciever msgReciever = revList.get(i);
                int nt_id = msgReciever.getNt_id();
                String type = msgReciever.getType(); //根据不同类型去处理消息的发送分发
                String user_code = msgReciever.getUser_code();
                String login_id = (String) params.get("login_id");
                MsgDetail msgDetail = new MsgDetail();
                msgDetail.setNt_id(nt_id);
                if ("C".equals(type)) {
                    if (user_code == null || user_code.equals("")) {
                        Map<String, Object> map = new HashMap<String, Object> ();
                        Integer role_id = msgReciever.getRole_id();
                        Integer ou_id = msgReciever.getOu_id();
                        Integer d_id = msgReciever.getD_id();
                        Integer od_id = msgReciever.getOd_id();
                        Integer orv_id = msgReciever.getOrv_id();
                        String ou_code = msgReciever.getOu_code();
                        String d_code = msgReciever.getD_code();
                        
                        map.put("login_id", login_id);
                        // Objects.toString turns a null id into an empty string, so the mapper
                        // gets "" rather than null; for role_id, getUsersByOrg then treats it as
                        // no role filter.
                        map.put("role_id", Objects.toString(role_id, ""));
                        map.put("ou_id", Objects.toString(ou_id, ""));
                        map.put("d_id", Objects.toString(d_id, ""));
                        map.put("od_id", Objects.toString(od_id, ""));
                        map.put("orv_id", Objects.toString(orv_id, ""));
                        map.put("ou_code", ou_code);
                        map.put("d_code", d_code);
                        
                        List<UserInfo> userList = getUsersByOrg(map);

                        for (int j = 0; j < userList.size(); j++) {
                            UserInfo user = userList.get(j);
                            user_code = user.getLogin_id();
                            MsgDetail userDetail = new MsgDetail();
                            userDetail.setNt_id(nt_id);
                            userDetail.setUser_code(user_code);
                            msgDetailList.add(userDetail);
                        }
                    } else {
                        msgDetail.setUser_code(user_code);
                        msgDetailList.add(msgDetail);
                    }
                } else if ("H".equals(type)) {
                    if (user_code == null || user_code.equals("")) {
                        Map<String, Object> map = new HashMap<String, Object> ();
                        Integer ou_id = msgReciever.getOu_id();
                        Integer d_id = msgReciever.getD_id();
                        Integer od_id = msgReciever.getOd_id();
                        Integer orv_id = msgReciever.getOrv_id();
                        String ou_code = msgReciever.getOu_code();
                        String d_code = msgReciever.getD_code();
                        
                        map.put("login_id", login_id);
                        map.put("ou_id", Objects.toString(ou_id, ""));
                        map.put("d_id", Objects.toString(d_id, ""));
                        map.put("od_id", Objects.toString(od_id, ""));
                        map.put("orv_id", Objects.toString(orv_id, ""));
                        map.put("ou_code", ou_code);
                        map.put("d_code", d_code);
                        
                        List<EmpPosition> pstList = hrService.getAllEmpPositionList(map);

                        for (int j = 0; j < pstList.size(); j++) {
                            EmpPosition user = pstList.get(j);
                            user_code = user.getLogin_id();
                            if (user_code == null) {
                                continue; //没有登录账号的员工收不到消息
                            }
                            MsgDetail userDetail = new MsgDetail();
                            userDetail.setNt_id(nt_id);
                            userDetail.setUser_code(user_code);
                            msgDetailList.add(userDetail);
                        }
                    } else {
                        msgDetail.setUser_code(user_code);
                        msgDetailList.add(msgDetail);
                    }
                }
            }
            //去除消息接收人中的重复人选
            HashSet<MsgDetail> msgDetailSet = new HashSet<>(msgDetailList);
            List<MsgDetail> distinctList = new ArrayList<>(msgDetailSet);
            // Each delivery row is inserted, and its notice status is set to "P"; with several
            // rows the same status is written repeatedly, and when no rows result, the status is
            // left unchanged.
            for (int i = 0; i < distinctList.size(); i++) {
                MsgDetail msgDetail = distinctList.get(i);
                oaMapper.addMsgDetail(msgDetail);
                CoreMsg coreMsg = new CoreMsg();
                coreMsg.setNt_id(msgDetail.getNt_id());
                coreMsg.setStatus("P");
                oaMapper.updateMsgStatus(coreMsg);
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }
    
    public List<QuickLink> getQuickLink(Map<String, Object> params)
    {
        return oaMapper.getQuickLink(params);
    }
    
    public List<QuickLink> getAllQuickLink(Map<String, Object> params)
    {
        return oaMapper.getAllQuickLink(params);
    }
    
    public void delQuickLink(Map<String, Object> params)
    {
        oaMapper.delQuickLink(params);
    }
    
    public void addQuickLink(Map<String, Object> params)
    {
        oaMapper.addQuickLink(params);
    }
    
    public void updateQuickLink(Map<String, Object> params)
    {
        oaMapper.updateQuickLink(params);
    }
    
    public List<PortletList> getPortalConfig(Map<String, Object> paramsMap)
    {
        return oaMapper.getPortalConfigList(paramsMap);
    }
    
    public void setPortalConfig(Map<String, Object> params)
    {
        oaMapper.setPortalConfig(params);
    }
    
    public void updatePortalConfigParams(Map<String, Object> paramsMap)
    {
        oaMapper.updatePortalConfigParams(paramsMap);
    }
    
    /**
     * Inserts a portlet config, then takes the largest pc_id matching params as the id of the new
     * row and returns it as {pc_id=...}.
     */
    public Map<String, Object> addPortalConfig1(Map<String, Object> params)
    {
        oaMapper.addPortalConfig(params);
        int pc_id = oaMapper.selectMaxPcId(params); 
        Map<String, Object> map = new HashMap<String, Object> ();
        map.put("pc_id", pc_id);
        return map;
    }
    
    public void addPortalConfig2(Map<String, Object> params)
    {
        oaMapper.addPortalConfig(params);
    }
    //设置portal信息
    public void setAddPortal(Map<String, Object> params){
        oaMapper.setAddPortal(params);
    };
    public void setSubPortal(Map<String, Object> params){
        oaMapper.setSubPortal(params);
    };
    
    public void delPortalConfig(Map<String, Object> params)
    {
        oaMapper.delPortalConfig(params);
    }
    
    /**
     * Replaces a user's portal layout with copies of the rows stored under user_code "default".
     * The template is read before the user's rows are deleted, so resetting "default" itself still
     * re-inserts its own rows. Example: three default portlets give the user three new rows with
     * the same class, type, position, size and params. The method then returns the user's freshly
     * read list, which is empty if the template has no rows.
     */
    public List<PortletList> resetWorkDesk(Map<String, Object> params)
    {
        Map<String, Object> map = new HashMap<>();
        map.put("user_code", "default");
        List<PortletList> config = oaMapper.getPortalConfigList(map);
        oaMapper.delPortalConfig(params);
        if (config.size() > 0) {
            for (PortletList metaConfig : config) {
                Map<String, Object> metaMap = new HashMap<String, Object> ();
                metaMap.put("user_code", params.get("user_code"));
                metaMap.put("portlet_class", metaConfig.getPortlet_class());
                metaMap.put("portlet_type", metaConfig.getPortlet_type());
                metaMap.put("row", metaConfig.getRow());
                metaMap.put("col", metaConfig.getCol());
                metaMap.put("width", metaConfig.getWidth());
                metaMap.put("height", metaConfig.getHeight());
                metaMap.put("params", metaConfig.getParams());
                
                oaMapper.addPortalConfig(metaMap);
            }           
        }
        
        return oaMapper.getPortalConfigList(params);
    }
    
    

}
