/*
 * Keeps tasks in a tree together with their per-organization detail rows, and ties each detail to
 * a datagrid instance, instance variables and user notifications. A detail can be forked into a
 * child task: the new task's id is stored in the detail's fork_t_id, and a value above 0 there is
 * the link that cascading deletes and id collection follow. Deleting a task removes its details,
 * then the detail's forked tasks, then the grid instances found by b_code "wr_td" and b_inst equal
 * to the detail id. The read paths gather datagrid ids for a task, optionally across its forked
 * sub tasks and sub organizations, and write index values into uploaded sheet XML. Each Map-taking
 * method puts its output under "call_result" or "call_error_msg" and returns whether it succeeded;
 * the @Transactional ones also mark the transaction rollback-only when they catch an exception.
 */
package gp.dc.ul.service;

import gp.dc.grid.data.DatagridInstMapper;
import gp.dc.grid.data.DatagridTplMapper;
import gp.dc.grid.data.DgInstVarMapper;
import gp.dc.grid.model.DatagridInst;
import gp.dc.grid.model.DatagridTpl;
import gp.dc.grid.model.DgInstVar;
import gp.dc.grid.service.DatagridInstService;
import gp.dc.idx.data.DatagridIndexMapper;
import gp.dc.idx.model.DatagridIndex;
import gp.dc.ul.data.UlDgTaskDetailMapper;
import gp.dc.ul.data.UlDgTaskMapper;
import gp.dc.ul.model.UlDgPlan;
import gp.dc.ul.model.UlDgTask;
import gp.dc.ul.model.UlDgTaskDetail;
import gp.dc.ul.model.UlDgTaskDetailWrap;
import gp.web.main.data.NCMapper;
import gp.web.main.data.UsersMapper;
import gp.web.main.model.NC;
import gp.web.main.model.OrgTreeNode;
import gp.web.main.model.UserInfo;
import gp.web.main.service.OrgsService;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.JDOMException;
import org.jdom2.input.SAXBuilder;
import org.jdom2.output.Format;
import org.jdom2.output.XMLOutputter;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

/**
 * Spring service whose collaborators are all field-injected mappers and services. The Map wrappers
 * catch every exception, so a caller sees failure only through the boolean and the
 * "call_error_msg" key.
 */
@Service
public class UlDgTaskService {

    @Autowired
    private UlDgTaskMapper             tmapper;

    @Autowired
    private UlDgTaskDetailMapper       tdmapper;

    @Autowired
    private DatagridTplMapper          dgtplmapper;

    @Autowired
    private UsersMapper                usersMapper;

    @Autowired
    private NCMapper                   ncMapper;

    @Autowired
    private OrgsService                orgservice;

    @Autowired
    private DatagridIndexMapper        dgidxMapper;

    @Autowired
    private DgInstVarMapper            dgvarMapper;

    @Autowired
    private DatagridInstMapper         dginstmapper;

    @Autowired
    private DatagridInstService        gridinstService;

    /**
     * Used only while adding a detail, to find the matching sub plan and fork the new detail from
     * it.
     */
    @Autowired
    private UlDgPlanService            planService;

    public List<UlDgTask> getUlDgTaskTreeList(Map<String, Object> params) {
        // The check uses String equality, so the root query runs only when "node" holds the String
        // "0"; an Integer 0 or a missing key falls through to the parent query.
        if ("0".equals(params.get("node"))) {
            return tmapper.getUlDgTaskListByRoot(params);
        } else {
            return tmapper.getUlDgTaskListByParent(params);
        }
    }

    public List<UlDgTask> getUlDgTaskListByPlan(Map<String, Object> params) {
        return tmapper.getUlDgTaskListByPlan(params);
    }

    public List<UlDgTask> getUlDgTaskList(Map<String, Object> params) {
        return tmapper.getUlDgTaskList(params);
    }

    public void addUlDgTask(UlDgTask[] arr) {
        for (UlDgTask obj : arr) {
            // The creation date is set here on every task, so any date passed in by the caller is
            // overwritten.
            obj.setCreate_date(new Date());
            tmapper.addUlDgTask(obj);
        }
    }

    public void updateUlDgTask(UlDgTask[] arr) {
        for (UlDgTask obj : arr) {
            tmapper.updateUlDgTask(obj);
        }
    }

    // deleting a task also deletes its details and forked sub tasks
    @Transactional
    public void deleteUlDgTask(UlDgTask[] arr) {
        // Each task goes through the int cascade, so all tasks in the array share the transaction
        // opened by this method.
        for (UlDgTask obj : arr) {
            deleteUlDgTaskCascade(obj.getT_id());
        }
    }

    @Transactional
    public boolean deleteUlDgTaskCascade(Map<String, Object> params) {
        try {
            // t_id must arrive as a String; a missing key or a non-numeric value throws, and that
            // is reported as "error".
            int t_id = Integer.parseInt((String) params.get("t_id"));
            deleteUlDgTaskCascade(t_id);
            params.put("call_result", "success");
        } catch (Exception e) {
            // The exception is swallowed, so the transaction would otherwise commit whatever part
            // of the cascade had already run; marking it rollback-only undoes those deletes.
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            params.put("call_error_msg", "error");
            return false;
        }
        return true;
    }

    /**
     * Deletes depth-first. Example: task 10 has detail 5 forked to task 20, which has detail 7;
     * the order is detail 7 and its grid instances, task 20, then detail 5 and its grid instances,
     * then task 10.
     */
    @Transactional
    public void deleteUlDgTaskCascade(int t_id) {
        Map<String, Object> params = new HashMap<>();
        params.put("t_id", t_id);
        //should delete details, fork tasks
        List<UlDgTaskDetail> tdlist = tdmapper.getUlDgTaskDetailList(params);

        for (UlDgTaskDetail detail : tdlist) {
            deleteUlDgTaskDetailCascade(detail);
        }

        // The task row goes last, after every detail that points to it has been removed.
        tmapper.deleteUlDgTaskByTid(t_id);
    }

    @Transactional
    public boolean forkUlDgTask(Map<String, Object> params) {
        try {
            // td_id must be a String holding the detail id; call_result receives the newly created
            // task.
            UlDgTask t = forkUlDgTask(Integer.valueOf((String) params.get("td_id")));
            params.put("call_result", t);
        } catch (Exception e) {
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            params.put("call_error_msg", "error");
            return false;
        }
        return true;
    }

    @Transactional
    public UlDgTask forkUlDgTask(int td_id) {
        Map<String, Object> params = new HashMap<>();
        params.put("td_id", td_id);
        List<UlDgTaskDetail> tdlist = tdmapper.getUlDgTaskDetailList(params);
        // Takes the first detail matching td_id; an empty result throws IndexOutOfBoundsException,
        // which the Map wrapper turns into a rollback.
        UlDgTaskDetail td = tdlist.get(0);

        //fork
        UlDgTask t = new UlDgTask();
        t.setB_code(td.getB_code());
        t.setB_inst(td.getB_inst());
        t.setCreate_date(new Date());
        t.setD_code(td.getD_code());
        t.setMonth(td.getMonth());
        t.setName(td.getName());
        t.setOu_code(td.getOu_code());
        // The new task becomes a child of the detail's own task, not of the detail, and copies the
        // detail's organization, template, period and business keys.
        t.setParentId(td.getT_id());
        t.setTpl_id(td.getTpl_id());
        t.setYear(td.getYear());

        tmapper.addUlDgTask(t);

        // The id is read back from t after the insert; storing it in fork_t_id is what later lets
        // deletes and getSubTidByTid reach the forked task.
        td.setFork_t_id(t.getT_id());

        tdmapper.updateUlDgTaskDetail(td);
        return t;
    }

    @Transactional
    public boolean cancelForkUlDgTaskDetail(Map<String, Object> params) {
        try {
            UlDgTaskDetail td = cancelForkUlDgTaskDetail(Integer.valueOf((String) params.get("td_id")));
            params.put("call_result", td);
        } catch (Exception e) {
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            params.put("call_error_msg", "error");
            return false;
        }
        return true;
    }

    @Transactional
    public UlDgTaskDetail cancelForkUlDgTaskDetail(int td_id) {
        Map<String, Object> params = new HashMap<>();
        params.put("td_id", td_id);
        List<UlDgTaskDetail> tdlist = tdmapper.getUlDgTaskDetailList(params);

        UlDgTaskDetail td = tdlist.get(0);
        // Removes the whole forked subtree, with its details and grid instances, before the link
        // is cleared.
        deleteUlDgTaskCascade(td.getFork_t_id());

        // Zero is the "not forked" value, since every reader tests fork_t_id > 0.
        td.setFork_t_id(0);

        tdmapper.updateUlDgTaskDetail(td);
        return td;
    }

    public boolean getUlDgTaskDetailListCount(Map<String, Object> params) {
        try {
            // There is no transaction here, so a failure only sets the error key.
            params.put("call_result", tdmapper.getUlDgTaskDetailListCount(params));
            return true;
        } catch (Exception e) {
            params.put("call_error_msg", "error");
            return false;
        }
    }

    public List<UlDgTaskDetail> getUlDgTaskDetailList(Map<String, Object> params) {
        return tdmapper.getUlDgTaskDetailList(params);
    }

    public List<UlDgTaskDetailWrap> getUlDgTaskDetailWrapList(Map<String, Object> params) {
        // Any non-null "more" value, even an empty string or "false", selects the second wrap
        // query.
        if (params.get("more") != null) {
            return tdmapper.getUlDgTaskDetailWrap2List(params);
        }
        return tdmapper.getUlDgTaskDetailWrapList(params);
    }

    @Transactional
    public void addUlDgTaskDetail(UlDgTaskDetail[] arr) {
        // Every element passes through addOneUlDgTaskDetail, so each one gets its own grid
        // instance, variables, notifications and possible fork inside this one transaction.
        for (UlDgTaskDetail obj : arr) {
            addOneUlDgTaskDetail(obj);
        }
    }

    @Transactional
    public void addOneUlDgTaskDetail(UlDgTaskDetail obj) {
        obj.setCreate_date(new Date());
        // The detail is inserted first because its td_id is needed as the grid instance's b_inst
        // and as the notification id below.
        tdmapper.addUlDgTaskDetail(obj);

        // add datagrid inst according to ul dg
        Map<String, Object> map = new HashMap<>();
        map.put("tpl_id", obj.getTpl_id());
        // The template XML is copied into the instance, so later changes to the template do not
        // reach this instance.
        String xml = dgtplmapper.getDatagridTplXml(map);

        DatagridInst inst = new DatagridInst();
        inst.setTpl_xml(xml);
        // The pair "wr_td" and the detail id is the key deleteUlDgTaskDetailCascade uses to find
        // and delete this instance.
        inst.setB_code("wr_td");
        inst.setB_inst(String.valueOf(obj.getTd_id()));
        inst.setName(obj.getName());
        inst.setOu_code(obj.getOu_code());
        inst.setD_code(obj.getD_code());
        inst.setType("02");
        inst.setTpl_id(obj.getTpl_id());
        dginstmapper.addDatagridInst(inst);

        // add dg vars for the new inst
        DgInstVar taskNameVar = new DgInstVar();
        taskNameVar.setName("task_name");
        taskNameVar.setValue(obj.getName());
        // dg_id is read from inst after addDatagridInst, so all three variables attach to the
        // instance just inserted.
        taskNameVar.setDg_id(inst.getDg_id());

        DgInstVar yearVar = new DgInstVar();
        yearVar.setName("year");
        yearVar.setValue(obj.getYear());
        yearVar.setDg_id(inst.getDg_id());

        DgInstVar monthVar = new DgInstVar();
        monthVar.setName("month");
        monthVar.setValue(obj.getMonth());
        monthVar.setDg_id(inst.getDg_id());

        dgvarMapper.addDgInstVar(taskNameVar);
        dgvarMapper.addDgInstVar(yearVar);
        dgvarMapper.addDgInstVar(monthVar);

        // Any exception while notifying is swallowed, so the detail, grid instance and variables
        // are kept even when no message is sent.
        try {
            // send msgs
            Map<String, Object> params = new HashMap<>();
            params.put("ou_code", obj.getOu_code());
            params.put("role_name", "数据报送员");

            // With no department code, every user holding the role in the organization is
            // notified; with one, only users of that department.
            if (obj.getD_code() != null && !obj.getD_code().isEmpty()) {
                params.put("d_code", obj.getD_code());
            }

            List<UserInfo> users = usersMapper.getUserListByOrgDeptRole(params);
            for (UserInfo u : users) {
                NC nc = new NC();
                nc.setNotify_date(new Date());

                nc.setUser_code(u.getLogin_id());
                nc.setTitle("数据报送任务");
                nc.setName(obj.getName());
                nc.setApp_code("wr_td");
                // The message points back at the detail through app code "wr_td" and the detail
                // id, the same pair used as the grid instance key.
                nc.setApp_inst_id(String.valueOf(obj.getTd_id()));

                ncMapper.addNC(nc);
            }
        } catch (Exception e) {
        }
        // fork the detail when the matching sub plan has status "1"
        Map<String, Object> paramsTask = new HashMap<String, Object>();
        // Loads the owning task; if none exists, get(0) throws and the whole insert fails.
        paramsTask.put("t_id", obj.getT_id());
        List<UlDgTask> listTasks = tmapper.getUlDgTaskList(paramsTask);
        UlDgTask task = listTasks.get(0);
        Map<String, Object> paramsPlan = new HashMap<String, Object>();
        // Sub plans are matched by the task's plan id as parent and the detail's organization.
        // Example: task plan 3, ou "A": the first plan with parentId 3 and ou_code "A" is used,
        // and only when its status is "1" is the detail forked from it.
        paramsPlan.put("parentId", task.getP_id());
        paramsPlan.put("ou_code", obj.getOu_code());
        List<UlDgPlan> listPlans = planService.getUlDgPlanList(paramsPlan);
        if (listPlans.size() > 0) {
            UlDgPlan subPlan = listPlans.get(0);
            if ("1".equals(subPlan.getStatus())) {
                planService.forkUlDgTaskByPlan(obj.getTd_id(), subPlan.getP_id());
            }
        }
    }

    @Transactional
    public boolean addDgTaskDetailDirectSub(Map<String, Object> params) {
        try {
            String ou_code = (String) params.get("ou_code");
            // ou_code and t_id are required; without either the method fails before anything is
            // written.
            if (ou_code == null) {
                params.put("call_error_msg", "error");
                return false;
            }

            Object t_id = params.get("t_id");
            if (t_id == null) {
                params.put("call_error_msg", "error");
                return false;
            }

            Map<String, Object> map = new HashMap<String, Object>();
            map.put("t_id", t_id);
            // get(0) throws when no task has this id, and the outer catch reports that as "error".
            UlDgTask task = getUlDgTaskList(map).get(0);

            if (task == null) {
                params.put("call_error_msg", "error");
                return false;
            }

            // Only the direct sub organizations of ou_code get a detail; ou_code itself gets none.
            List<OrgTreeNode> list = orgservice.getDirectOrTypeTreeSubOuByParent(null, ou_code);
            if (list.size() > 0) {
                List<UlDgTaskDetail> array = new ArrayList<>();
                for (OrgTreeNode node : list) {
                    UlDgTaskDetail tmp = new UlDgTaskDetail();

                    // Each detail copies the task's keys, period and template but no department
                    // code, so its notifications go to the whole sub organization.
                    tmp.setB_code(task.getB_code());
                    tmp.setB_inst(task.getB_inst());
                    tmp.setCreate_date(new Date());
                    tmp.setMonth(task.getMonth());
                    tmp.setName(task.getName());
                    tmp.setOu_code(node.getOu_code());
                    tmp.setT_id(task.getT_id());
                    tmp.setTpl_id(task.getTpl_id());
                    tmp.setYear(task.getYear());

                    array.add(tmp);
                }
                addUlDgTaskDetail(array.toArray(new UlDgTaskDetail[list.size()]));
            }
            // call_result is the number of sub organizations, which equals the number of details
            // created; it is 0 when there are none.
            params.put("call_result", list.size());
            return true;
        } catch (Exception e) {
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            params.put("call_error_msg", "error");
            return false;
        }
    }

    public void updateUlDgTaskDetail(UlDgTaskDetail[] arr) {
        for (UlDgTaskDetail obj : arr) {
            // A plain row update, with no effect on forks or grid instances.
            tdmapper.updateUlDgTaskDetail(obj);
        }
    }

    public void deleteUlDgTaskDetail(UlDgTaskDetail[] arr) {
        for (UlDgTaskDetail obj : arr) {
            // Each detail is removed through the cascade, so its forked tasks and grid instances
            // go with it.
            deleteUlDgTaskDetailCascade(obj);
        }
    }

    @Transactional
    public void deleteUlDgTaskDetailCascade(UlDgTaskDetail detail) {
        // The forked task is removed before the detail row that links to it.
        if (detail.getFork_t_id() > 0) {
            deleteUlDgTaskCascade(detail.getFork_t_id());
        }
        tdmapper.deleteUlDgTaskDetail(detail);

        //delete related datagridinst
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("b_code", "wr_td");
        // The same b_code and b_inst pair that addOneUlDgTaskDetail wrote, so exactly the
        // instances created for this detail are matched.
        map.put("b_inst", detail.getTd_id());

        List<DatagridInst> dglist = gridinstService.getDatagridInstList(map);

        // The delete call is skipped when nothing matched.
        if (dglist.size() > 0) {
            gridinstService.deleteDatagridInst(dglist.toArray(new DatagridInst[dglist.size()]));
        }
    }

    public boolean commitUlDgTaskDetail(Map<String, Object> params) {
        try {
            // The commit mapper takes the whole params map; td_id is parsed from it only after the
            // commit statement has run.
            tdmapper.commitUlDgTaskDetail(params);

            int td_id = Integer.parseInt((String) params.get("td_id"));
            UlDgTaskDetail fork_td = tdmapper.findForkTaskDetail(td_id);

            // When findForkTaskDetail returns a detail, the users of that detail's organization
            // are told that the forked entries are complete; the message points at that detail,
            // not at the one just committed.
            if (fork_td != null) {
                try {
                    // send msgs
                    Map<String, Object> map = new HashMap<>();
                    map.put("ou_code", fork_td.getOu_code());
                    map.put("role_name", "数据报送员");

                    if (fork_td.getD_code() != null && !fork_td.getD_code().isEmpty()) {
                        map.put("d_code", fork_td.getD_code());
                    }

                    List<UserInfo> users = usersMapper.getUserListByOrgDeptRole(map);
                    for (UserInfo u : users) {
                        NC nc = new NC();
                        nc.setNotify_date(new Date());

                        nc.setUser_code(u.getLogin_id());
                        nc.setTitle("分发明细填报完成 请汇总处理");
                        nc.setName(fork_td.getName());
                        nc.setApp_code("wr_td");
                        nc.setApp_inst_id(String.valueOf(fork_td.getTd_id()));

                        ncMapper.addNC(nc);
                    }
                } catch (Exception e) {
                }
            }

            params.put("call_result", "success");
            return true;
        } catch (Exception e) {
            params.put("call_error_msg", "error");
            return false;
        }
    }

    public boolean backUlDgTaskDetail(Map<String, Object> params) {
        try {
            // The back mapper and the following lookup use the same params, so the first detail
            // that the lookup returns is the one whose organization is notified.
            tdmapper.backUlDgTaskDetail(params);

            // Failures in the lookup or in notifying are swallowed, so the back operation still
            // reports success.
            try {
                List<UlDgTaskDetail> list = tdmapper.getUlDgTaskDetailList(params);
                UlDgTaskDetail obj = list.get(0);

                // send msgs
                Map<String, Object> map = new HashMap<>();
                map.put("ou_code", obj.getOu_code());
                map.put("role_name", "数据报送员");

                if (obj.getD_code() != null && !obj.getD_code().isEmpty()) {
                    map.put("d_code", obj.getD_code());
                }

                List<UserInfo> users = usersMapper.getUserListByOrgDeptRole(map);
                for (UserInfo u : users) {
                    NC nc = new NC();
                    nc.setNotify_date(new Date());
                    nc.setUser_code(u.getLogin_id());
                    nc.setTitle("数据报送任务被退回 请重新填报");
                    nc.setName(obj.getName());
                    nc.setApp_code("wr_td");
                    nc.setApp_inst_id(String.valueOf(obj.getTd_id()));

                    ncMapper.addNC(nc);
                }
            } catch (Exception e) {
            }
            params.put("call_result", "success");
            return true;
        } catch (Exception e) {
            params.put("call_error_msg", "error");
            return false;
        }
    }

    @Transactional
    public boolean getSimpleSumIndexByTaskId(Map<String, Object> params) {
        try {
            // Both keys must be Strings: t_id as a number and uploadXml as the sheet XML to fill
            // in.
            int t_id = Integer.parseInt((String) params.get("t_id"));
            String xml = (String) params.get("uploadXml");

            params.put("call_result", getDgIdxByTid(t_id, xml));
        } catch (Exception e) {
            e.printStackTrace();
            params.put("call_error_msg", "error");
            return false;
        }
        return true;
    }

    @Transactional
    public boolean getSimpleSumIndexByDgIdList(Map<String, Object> params) {
        try {
            // dg_id_list is passed to the index query exactly as received, so it should already be
            // in the quoted form that getDgIdxByTid builds.
            String dg_id_list = (String) params.get("dg_id_list");
            String xml = (String) params.get("uploadXml");

            params.put("call_result", getDgIdxByDgIdList(dg_id_list, xml));
        } catch (Exception e) {
            e.printStackTrace();
            params.put("call_error_msg", "error");
            return false;
        }
        return true;
    }

    /**
     * Collects the task's datagrid ids and quotes each one. Example: ids [3, 8] become "'3','8'";
     * with no ids the list is empty.
     */
    public String getDgIdxByTid(int t_id, String xml) throws JDOMException, IOException {
        Map<String, Object> params = new HashMap<>();
        params.put("t_id", t_id);

        List<Integer> values = tdmapper.getDgIdListByTid(params);
        StringBuilder dg_id_list = new StringBuilder("");
        for (int i = 0; i < values.size(); i++) {
            if (dg_id_list.length() == 0) {
                dg_id_list.append("'").append(values.get(i)).append("'");
            } else {
                dg_id_list.append(",").append("'").append(values.get(i)).append("'");
            }
        }

        return getDgIdxByDgIdList(dg_id_list.toString(), xml);
    }

    /**
     * Fills the uploaded XML with index values. The root's children are sheets with a "name"
     * attribute, and their children carry a "Cell" attribute. Example: sheet "S1" with Cell "B3",
     * and an index row with sheet "S1", unit "B3" and value 42, sets that element's text to 42.
     */
    public String getDgIdxByDgIdList(String dg_id_list, String xml) throws JDOMException, IOException {
        Map<String, Object> params = new HashMap<>();
        params.put("dg_id_list", dg_id_list);

        List<DatagridIndex> values = dgidxMapper.getSimpleSumIndexList(params);

        SAXBuilder builder = new SAXBuilder();
        // the uploaded xml must not pull in external entities or DTDs
        builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
        builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        // xml must not be null; the text is encoded as UTF-8 before parsing.
        InputStream xmlStream = new ByteArrayInputStream(xml.getBytes("UTF-8"));
        Document doc = builder.build(xmlStream);

        List<Element> workSheetList = doc.getRootElement().getChildren();
        for (Element sheet : workSheetList) {
            String sheetName = sheet.getAttributeValue("name");

            List<Element> dataList = sheet.getChildren();
            for (Element data : dataList) {

                // Every data element needs a Cell attribute whenever there are index values,
                // because unit.equals would throw on null.
                String unit = data.getAttributeValue("Cell");

                // Every matching index row writes in turn, so when two rows share a sheet and
                // cell, the last one wins.
                for (DatagridIndex di : values) {
                    if (unit.equals(di.getUnit()) && sheetName.equals(di.getSheet())) {
                        data.setText(di.getValue());
                    }
                }
            }
        }

        // The output is pretty-printed, so whitespace in the returned XML can differ from the
        // upload.
        XMLOutputter xmlOut = new XMLOutputter(Format.getPrettyFormat().setEncoding("UTF-8"));
        return xmlOut.outputString(doc);
    }

    // returns the template whose code is the given template's code plus "_DG"
    public boolean getTaskDetailTplByTplId(Map<String, Object> params) {
        try {
            Object tpl_id = params.get("tpl_id");
            if (tpl_id == null) {
                // The thrown exception has no message, so call_error_msg is set to null.
                throw new Exception();
            }

            DatagridTpl tpl = dgtplmapper.getDatagridTplList(params).get(0);

            Map<String, Object> map = new HashMap<>();
            // Example: template code "ABC" leads to a lookup of "ABC_DG"; a null code gives
            // "null_DG".
            map.put("code", new StringBuilder(String.valueOf(tpl.getCode())).append("_DG").toString());

            // get(0) throws when no "_DG" template exists, and that exception's message becomes
            // the error.
            tpl = dgtplmapper.getDatagridTplList(map).get(0);
            params.put("call_result", tpl);
            return true;
        } catch (Exception e) {
            params.put("call_error_msg", e.getMessage());
            return false;
        }
    }

    public boolean getDgIdListByTid(Map<String, Object> params) {
        try {
            int t_id = Integer.parseInt((String) params.get("t_id"));

            // forkmode and excludeJoin are passed through as strings; only the value "true"
            // changes behaviour.
            params.put("call_result", getDgIdListByTid(t_id, (String) params.get("forkmode"), (String) params.get("excludeJoin")));
            return true;
        } catch (Exception e) {
            params.put("call_error_msg", e.getMessage());
            return false;
        }
    }

    public boolean getDgIdListByTidList(Map<String, Object> params) {
        try {
            List<Integer> ret = new ArrayList<>();
            String t_id_list = (String) params.get("t_id_list");

            // Example: "4,9" returns the ids for task 4 followed by those for task 9; overlapping
            // fork subtrees give duplicate ids.
            String[] arr = t_id_list.split(",");
            for (String t_id : arr) {
                ret.addAll(this.getDgIdListByTid(Integer.parseInt(t_id), (String) params.get("forkmode"), (String) params.get("excludeJoin")));
            }

            params.put("call_result", ret);
            return true;
        } catch (Exception e) {
            params.put("call_error_msg", e.getMessage());
            return false;
        }
    }

    public List<Integer> getDgIdListByTid(int t_id, String forkmode, String excludeJoin) {
        List<Integer> ret = new ArrayList<>();
        // In fork mode the task and every task reached through fork links are queried one by one;
        // otherwise only t_id is queried, and excludeJoin is ignored.
        if ("true".equals(forkmode)) {
            List<Integer> tidlist = getSubTidByTid(t_id);

            for (int tid : tidlist) {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("t_id", tid);
                // Only details with status "1" contribute ids, in both branches.
                map.put("status", "1");

                if ("true".equals(excludeJoin)) {
                    map.put("excludeJoin", excludeJoin);
                }
                ret.addAll(tdmapper.getDgIdListByTid(map));
            }
            return ret;
        } else {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("t_id", t_id);
            map.put("status", "1");
            ret = tdmapper.getDgIdListByTid(map);
            return ret;
        }
    }

    public boolean getDgIdListByTidAndOu(Map<String, Object> params) {
        try {
            String sub = (String) params.get("sub");
            String ou_code_list = (String) params.get("ou_code_list");
            int t_id = Integer.parseInt((String) params.get("t_id"));
            String forkmode = (String) params.get("forkmode");
            String excludeJoin = (String) params.get("excludeJoin");

            // t_id must be a numeric String and ou_code_list a comma-separated list; sub, forkmode
            // and excludeJoin are optional flags.
            params.put("call_result", getDgIdListByTidAndOu(t_id, ou_code_list, sub, forkmode, excludeJoin));
            return true;
        } catch (Exception e) {
            params.put("call_error_msg", e.getMessage());
            return false;
        }
    }

    public boolean getDgIdListByTidListAndOu(Map<String, Object> params) {
        try {
            List<Integer> ret = new ArrayList<>();

            String sub = (String) params.get("sub");
            String ou_code_list = (String) params.get("ou_code_list");
            String forkmode = (String) params.get("forkmode");
            String excludeJoin = (String) params.get("excludeJoin");
            String t_id_list = (String) params.get("t_id_list");

            // Each task id is expanded separately with the same organization filter, and the
            // results are concatenated in order.
            String[] arr = t_id_list.split(",");
            for (String t_id : arr) {
                ret.addAll(this.getDgIdListByTidAndOu(Integer.parseInt(t_id), ou_code_list, sub, forkmode, excludeJoin));
            }

            params.put("call_result", ret);
            return true;
        } catch (Exception e) {
            params.put("call_error_msg", e.getMessage());
            return false;
        }
    }

    /**
     * Builds a quoted organization list and queries ids as in getDgIdListByTid, but restricted to
     * those organizations. Example: "A,B" gives "'A','B'"; with sub "true" and A having sub
     * organization A1, it gives "'A','A1','B'" followed by B's sub organizations.
     */
    public List<Integer> getDgIdListByTidAndOu(int t_id, String ou_code_list, String sub, String forkmode, String excludeJoin) {
        String[] ou_code_arr = ou_code_list.split(",");
        StringBuilder all_ou_code_list = new StringBuilder("");
        for (int i = 0; i < ou_code_arr.length; i++) {
            if (all_ou_code_list.length() == 0) {
                all_ou_code_list.append("'").append(ou_code_arr[i]).append("'");
            } else {
                all_ou_code_list.append(",").append("'").append(ou_code_arr[i]).append("'");
            }

            if ("true".equals(sub)) {
                List<OrgTreeNode> orgs = orgservice.getAllOrTypeTreeSubOuByParent("", ou_code_arr[i]);
                for (int j = 0; j < orgs.size(); j++) {
                    if (all_ou_code_list.length() == 0) {
                        all_ou_code_list.append("'").append(orgs.get(j).getOu_code()).append("'");
                    } else {
                        all_ou_code_list.append(",").append("'").append(orgs.get(j).getOu_code()).append("'");
                    }
                }
            }
        }

        List<Integer> ret = new ArrayList<>();
        if ("true".equals(forkmode)) {
            List<Integer> tidlist = getSubTidByTid(t_id);

            for (int tid : tidlist) {
                Map<String, Object> map = new HashMap<String, Object>();

                if ("true".equals(excludeJoin)) {
                    map.put("excludeJoin", excludeJoin);
                }
                // The builder object itself, not a String, is placed in the map; the same list is
                // shared by every task queried in the loop.
                map.put("ou_code_list", all_ou_code_list);
                map.put("t_id", tid);
                map.put("status", "1");
                ret.addAll(tdmapper.getDgIdListByTidAndOu(map));
            }
            return ret;
        } else {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("ou_code_list", all_ou_code_list);
            map.put("t_id", t_id);
            map.put("status", "1");
            ret = tdmapper.getDgIdListByTidAndOu(map);
            return ret;
        }
    }

    /**
     * Returns the task id followed by the ids reached depth-first through forked details. Example:
     * task 10 forks to 20, and 20 forks to 30, giving [10, 20, 30].
     */
    public List<Integer> getSubTidByTid(int t_id) {
        List<Integer> ret = new ArrayList<>();

        ret.add(t_id);

        Map<String, Object> params = new HashMap<>();
        params.put("t_id", t_id);
        List<UlDgTaskDetail> detaillist = this.getUlDgTaskDetailList(params);

        for (UlDgTaskDetail detail : detaillist) {
            // Details that were never forked, or whose fork was cancelled, have fork_t_id 0 and
            // are skipped.
            if (detail.getFork_t_id() > 0) {
                ret.addAll(this.getSubTidByTid(detail.getFork_t_id()));
            }
        }
        return ret;
    }
}
