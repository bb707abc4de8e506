/*
 * Manages workflow configuration and launches workflow runs. It works over three data mappers and
 * the Activiti engine services. The configuration it handles covers process definitions,
 * organization process categories, process units, the tree of unit relations inside a category,
 * links between apps and processes, and the rows that tie business records to running process
 * instances. Many methods take a parameter map and report back through it: the outcome goes under
 * "call_result", or the exception message under "call_error_msg", and the method returns true or
 * false instead of throwing. Creation steps rely on an insert writing the generated id back into
 * the passed object, because later steps in the same method read that id to build dependent rows.
 */
package gp.web.main.service;

import gp.util.SessionUtil;
import gp.util.WebUtil;
import gp.web.bo.data.BOMapper;
import gp.web.bo.model.BoInst;
import gp.web.bo.model.BoTaskRel;
import gp.web.bo.model.ProcInstBo;
import gp.web.bo.model.WfBinst;
import gp.web.bo.service.BOService;
import gp.web.main.data.GeBytearrayMapper;
import gp.web.main.data.ProcMapper;
import gp.web.main.model.AppProcRel;
import gp.web.main.model.AppRel;
import gp.web.main.model.CateRel;
import gp.web.main.model.ProcCateDef;
import gp.web.main.model.ProcCateOrg;
import gp.web.main.model.ProcCateOrgType;
import gp.web.main.model.ProcDef;
import gp.web.main.model.ProcDefKey;
import gp.web.main.model.ProcUnit;
import gp.web.main.model.ProcUnitAtt;
import gp.web.main.model.ProcUnitRel;
import gp.web.main.model.ProcUnitRelNode;
import gp.wf.model.WrapProcess;
import gp.wf.model.WrapTaskSimple;
import gp.wf.service.GwfHistoryService;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.activiti.engine.IdentityService;
import org.activiti.engine.RuntimeService;
import org.activiti.engine.runtime.ProcessInstance;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

@Service
public class ProcService {

    @Autowired
    private ProcMapper procMapper;

    @Autowired
    private BOMapper boMapper;

    /**
     * Holds the stored process diagrams as byte arrays, addressed by a definition's pg_id.
     */
    @Autowired
    private GeBytearrayMapper byteMapper;

    /**
     * Activiti runtime engine, used to start process instances from a definition's act_pdef_id.
     */
    @Autowired
    private RuntimeService runtimeService;

    /**
     * Used to set the engine's authenticated user before an instance is started.
     */
    @Autowired
    private IdentityService identityService;

    @Autowired
    BaseSeqService baseSeqService;

    @Autowired
    private BOService boService;

    /**
     * Turns an engine process instance id into a WrapProcess description.
     */
    @Autowired
    private GwfHistoryService historyService;

    protected static Logger logger = Logger.getLogger("service");

    public List<ProcDefKey> getProcDefKeyList(Map<String,Object> params){
        return procMapper.getProcDefKeyList(params);
    }

    public List<ProcDef> getProcDefList(Map<String,Object> params){
        return procMapper.getProcDefList(params);
    }

    /**
     * 根据查找条件，查询流程定义
     *
     * @param params
     * @return
     */
    public List<ProcDef> getProcDefPublishedList(Map<String,Object> params){
        return procMapper.getProcDefPublishedList(params);
    }

    public ProcDef getProcDefById(int id){
        return procMapper.getProcDefById(id);
    }

    public Integer getProcIdByActDefId(Map<String, Object> params) {
        return procMapper.getProcIdByActDefId(params);
    }

    public List<ProcDef> getProcDef(Map<String,Object> params){
        return procMapper.getProcDef(params);
    }

    /**
     * Uses the map protocol: the found ProcDef, which may be null, goes under "call_result". Any
     * exception is reported under "call_error_msg" with a false return, so callers must check the
     * boolean before reading the result.
     */
    public boolean getProcDefByPuId(Map<String, Object> params) {
        try{
            ProcDef rec = procMapper.getProcDefByPuId(params);
            params.put("call_result", rec);
            return true;
        }catch (Exception e){
            params.put("call_error_msg", e.getMessage());
            return false;
        }
    }

    /**
     * After the insert, the row is read back by its generated proc_id, and version and published
     * are copied onto the caller's object. This method never sets those two values, so without the
     * re-read the caller would hold the values it passed in rather than the stored ones.
     */
    public void addProcDef(ProcDef procDef){
        procDef.setCreate_date(new Date());
        procMapper.addProcDef(procDef);
        ProcDef pd = getProcDefById(procDef.getProc_id());
        procDef.setVersion(pd.getVersion());
        procDef.setPublished(pd.getPublished());
    }

    public void updateProcDef(ProcDef procDef){
        procDef.setModify_date(new Date());
        // The update runs before the invalidation, so the newly published version is already
        // stored when the other versions with the same proc_id are marked invalid.
        procMapper.updateProcDef(procDef);
        if(ProcDef.PUBLISHED.equals(procDef.getPublished())){
            //当流程发布成功的时候，将其他同proc_id且同为旧版本的置为失效
            procMapper.setProcDefAllInvalid(procDef);
        }
    }

    public void updateProcDefPgId(ProcDef procDef){
        procDef.setModify_date(new Date());
        procMapper.updateProcDefPgId(procDef);
    }
    /**
     * 删除流程定义
     *
     * @param procDef
     */
    public void deleteProcDef(ProcDef procDef){
        // Deletion goes from dependents to the definition: BO links, the structure, units and BO
        // task links first, then the definition row, then the diagram.
        int proc_id = procDef.getProc_id();

        //删除流程关联的BO关联
        procMapper.deleteProcBoRel(proc_id);

        //删除流程结构定义
        procMapper.deleteProcUnitRelByProcId(proc_id);

        //删除流程单元
        procMapper.deleteProcUnitByProcId(proc_id);

        //删除流程所关联的BO任务关联关系
        BoTaskRel boTaskRel = new BoTaskRel();
        boTaskRel.setProc_id(proc_id);
        boMapper.deleteBoTaskRel(boTaskRel);

        //删除流程定义
        procMapper.deleteProcDef(procDef);

        //删除流程图
        int pg_id = procDef.getPg_id();
        // A pg_id of 0 means no diagram was stored, so nothing is deleted from the byte-array
        // store.
        if(pg_id != 0)
            byteMapper.deleteByteArray(pg_id);
    }


    /**
     * Returns true when getProcDef finds at least one row for the given conditions, and false when
     * the list is empty.
     */
    public boolean exisProcPunshied(Map<String,Object> paramMap) {
        List<ProcDef> list = procMapper.getProcDef(paramMap);
        if (list.size() <= 0) {
            return false;
        }
        return true;
    }





    /**
     * 根据查找条件，查询流程分类
     *
     * @param params
     * @return
     */
    public List<ProcCateDef> getProcCateDefList(Map<String,Object> params){
        return procMapper.getProcCateDefList(params);
    }

    public boolean getProcCateDefByPuId(Map<String, Object> params) {
        try{
            ProcCateDef rec = procMapper.getProcCateDefByPuId(params);
            params.put("call_result", rec);
            return true;
        }catch (Exception e){
            params.put("call_error_msg", e.getMessage());
            return false;
        }
    }

    /**
     * 添加流程分类
     *
     * @param procCateDef
     */
    public void addProcCateDef(ProcCateDef procCateDef){
        procMapper.addProcCateDef(procCateDef);
    }

    /**
     * 修改流程分类
     *
     * @param procCateDef
     */
    public void updateProcCateDef(ProcCateDef procCateDef){
        procMapper.updateProcCateDef(procCateDef);
    }

    /**
     * 删除流程分类
     *
     * @param procCateDef
     */
    public void deleteProcCateDef(ProcCateDef procCateDef){
        procMapper.deleteProcCateDef(procCateDef);
    }

    /**
     * 根据查找条件，查询组织流程分类封装
     *
     * @param params
     * @return
     */
    public List<ProcCateOrg> getProcCateOrgList(Map<String,Object> params){
        return procMapper.getProcCateOrgList(params);
    }

    /**
     * 获取最高版本号的流程分类
     *
     * @param params
     * @return
     */
    public boolean getMaxVersionProcCateOrg(Map<String,Object> params){
        // call_result holds whatever the mapper returns for the highest version, which may be null
        // when nothing matches. The return value is still true in that case.
        try{
            params.put("call_result",procMapper.getMaxVersionProcCateOrg(params));
            return true;
        }catch(Exception e){
            params.put("call_error_msg",e.getMessage());
            return false;
        }
    }

    /**
     * 添加组织流程分类封装
     *
     * @param procCateOrg
     */
    @Transactional
    public void addProcCateOrg(ProcCateOrg procCateOrg){

        // A null argument is ignored without error.
        if(procCateOrg!= null){
            procCateOrg.setCreate_date(new Date());
            procMapper.addProcCateOrg(procCateOrg);

            // The category is read back by its new po_id only to pick up the version stored for
            // it. If the read finds no row, the caller's version stays unchanged.
            List<ProcCateOrg> tmp = procMapper.getProcCateOrgByKey(procCateOrg.getPo_id());
            if(tmp.size()>0){
                ProcCateOrg data = tmp.get(0);
                procCateOrg.setVersion(data.getVersion());
            }

            //创建默认根节点
            ProcUnitRel pur = new ProcUnitRel();
            pur.setPo_id(procCateOrg.getPo_id());
            // A parent_rel_id of -1 marks this relation as the tree's default root node. Its name
            // is taken from the category name, so every new category starts with exactly one root.
            pur.setParent_rel_id(-1);
            pur.setPu_rel_name(procCateOrg.getPo_name());
            procMapper.addProcUnitRel(pur);
        }
    }

    /**
     * Builds a new category from po_code, po_name and description in the map. It then copies the
     * unit relations and unit attributes of the category given by "po_id" into the new one. On
     * success the new ProcCateOrg, with its generated id, goes under call_result.
     */
    @Transactional
    public boolean copyProcCateOrg(Map<String, Object> params) {
        try{
            ProcCateOrg procCateOrg = new ProcCateOrg();
            procCateOrg.setCreate_date(new Date());
            procCateOrg.setPo_code((String) params.get("po_code"));
            procCateOrg.setPo_name((String) params.get("po_name"));
            procCateOrg.setDescription((String) params.get("description"));

            procMapper.addProcCateOrg(procCateOrg);

            // The copy statements read "old_po_id" and "new_po_id" from the same map, so both keys
            // must be set before they run.
            params.put("old_po_id", params.get("po_id"));
            params.put("new_po_id", procCateOrg.getPo_id());
            procMapper.copyProcUnitRel(params);
            procMapper.copyProcUnitAtt(params);

            params.put("call_result", procCateOrg);
            return true;
        }catch (Exception e){
            // The exception is swallowed here, so the transaction is marked rollback-only
            // explicitly. This undoes the new category row and any rows copied before the failure,
            // instead of committing a half-copied category.
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            params.put("call_error_msg", e.getMessage());
            return false;
        }
    }




    /**
     * 修改组织流程分类封装
     *
     * @param procCateOrg
     */
    public void updateProcCateOrg(ProcCateOrg procCateOrg){
        procMapper.updateProcCateOrg(procCateOrg);
    }

    /**
     * 删除组织流程分类封装
     *
     * @param procCateOrg
     */
    public void deleteProcCateOrg(ProcCateOrg procCateOrg){

        // This is a soft delete: valid is set to "0" and end_date to now, and the row stays in
        // place through an ordinary update. A null argument does nothing.
        if(procCateOrg!=null){
            procCateOrg.setValid("0");
            procCateOrg.setEnd_date(new Date());
            procMapper.updateProcCateOrg(procCateOrg);
        }

    }

    /**
     * 根据查找条件，查询流程单元属性
     *
     * @param params
     * @return
     */
    public List<ProcUnitAtt> getProcUnitAttList(Map<String,Object> params){
        return procMapper.getProcUnitAttList(params);
    }

    /**
     * 添加流程单元属性
     *
     * @param procUnitAtt
     */
    public void addProcUnitAtt(ProcUnitAtt procUnitAtt){
        procMapper.addProcUnitAtt(procUnitAtt);
    }

    /**
     * 修改流程单元属性
     *
     * @param procUnitAtt
     */
    public void updateProcUnitAtt(ProcUnitAtt procUnitAtt){
        procMapper.updateProcUnitAtt(procUnitAtt);
    }

    /**
     * 删除流程单元属性
     *
     * @param procUnitAtt
     */
    public void deleteProcUnitAtt(ProcUnitAtt procUnitAtt){
        procMapper.deleteProcUnitAtt(procUnitAtt);
    }

    /**
     * 根据查找条件，查询流程结构封装
     *
     * @param params
     * @return
     */
    public List<ProcUnitRel> getProcUnitRelList(Map<String,Object> params){
        return procMapper.getProcUnitRelList(params);
    }

    /**
     * 根据查找条件，查询流程结构封装节点
     *
     * @param params
     * @return
     */
    public boolean getProcUnitRelRoot(Map<String, Object> params) {
        // Puts the root relation row found for the given conditions under call_result. The result
        // may be null, and the return is still true in that case.
        try{
            params.put("call_result",procMapper.getProcUnitRelRoot(params));
            return true;
        }catch(Exception e){
            params.put("call_error_msg",e.getMessage());
            return false;
        }
    }

    /**
     * 添加流程结构封装
     *
     * @param params
     * @return
     */
    @Transactional
    public boolean addProcUnitRel(Map<String,Object> params){
        // Creates a process unit and then hangs it into a category's tree as a new relation row.
        // All map values arrive as strings and are parsed with Integer.parseInt. A missing or
        // non-numeric value, or a null pu_type, throws inside the try block. The transaction is
        // then marked rollback-only, so the unit insert does not survive without its relation.
        try{
            ProcUnit procUnit = new ProcUnit();
            String pu_type = (String)params.get("pu_type");
            procUnit.setPu_type(pu_type);

            // Type "C" units point at a pc_id, and every other type points at a proc_id. For
            // example, pu_type "P" with proc_id "12", po_id "3" and parent_rel_id "7" creates a
            // unit for definition 12 under node 7 of category 3.
            if(pu_type.equals("C")){
                String pc_id = (String)params.get("pc_id");
                procUnit.setPc_id(Integer.parseInt(pc_id));
            }else{
                String proc_id= (String)params.get("proc_id");
                procUnit.setProc_id(Integer.parseInt(proc_id));
            }

            procMapper.addProcUnit(procUnit);

            ProcUnitRel pur = new ProcUnitRel();
            // The relation refers to the unit through the pu_id generated by the addProcUnit
            // insert just above, so the unit must be inserted first.
            pur.setPu_id(procUnit.getPu_id());
            String po_id = (String)params.get("po_id");
            pur.setPo_id(Integer.parseInt(po_id));
            String parent_rel_id = (String)params.get("parent_rel_id");
            pur.setParent_rel_id(Integer.parseInt(parent_rel_id));
            pur.setPu_rel_name((String)params.get("pu_rel_name"));
            procMapper.addProcUnitRel(pur);

            params.put("call_result",pur);
            return true;
        }catch (Exception e){
             TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
             e.printStackTrace();
             params.put("call_error_msg",e.getMessage());
             return false;
        }
    }

    /**
     * 修改流程结构封装
     *
     * @param procUnitRel
     */
    public void updateProcUnitRel(ProcUnitRel procUnitRel){
        procMapper.updateProcUnitRel(procUnitRel);
    }

    /**
     * Same map protocol, with the literal "success" as call_result. Which relation rows are
     * changed depends entirely on the keys in args.
     */
    public boolean updateProcUnitRelWithPgId(Map<String, Object> args) {

        try{
            procMapper.updateProcUnitRelWithPgId(args);
            args.put("call_result","success");
        }catch (Exception e){
            args.put("call_error_msg",e.getMessage());
            return false;
        }
        return true;
    }

    /**
     * Runs the invalidation statement with the keys in args. On success "success" goes under
     * call_result, and a failure is reported under call_error_msg with a false return.
     */
    public boolean invalidProcUnitRel(Map<String, Object> args) {
        try{
            procMapper.invalidProcUnitRel(args);
            args.put("call_result","success");
        }catch (Exception e){
            args.put("call_error_msg",e.getMessage());
            return false;
        }
        return true;
    }

    /**
     * 删除流程结构封装
     *
     * @param procUnitRel
     */
    public void deleteProcUnitRel(ProcUnitRel procUnitRel){
        procMapper.deleteProcUnitRel(procUnitRel);
    }


    /**
     * 根据查找条件，查询流程单元
     *
     * @param params
     * @return
     */
    public List<ProcUnit> getProcUnitList(Map<String,Object> params){
        return procMapper.getProcUnitList(params);
    }

    /**
     * 添加流程单元
     *
     * @param procUnit
     */
    public void addProcUnit(ProcUnit procUnit){
        procMapper.addProcUnit(procUnit);
    }

    /**
     * 修改流程单元
     *
     * @param procUnit
     */
    public void updateProcUnit(ProcUnit procUnit){
        procMapper.updateProcUnit(procUnit);
    }

    /**
     * 删除流程单元
     *
     * @param procUnit
     */
    public void deleteProcUnit(ProcUnit procUnit){
        procMapper.deleteProcUnit(procUnit);
    }

    /**
     * 根据查找条件，查询流程结构节点定义
     *
     * @param params
     * @return
     */
    public List<ProcUnitRelNode> getProcUnitRelNodeByParent(Map<String,Object> params){
        return procMapper.getProcUnitRelNodeByParent(params);
    }

    /**
     * 根据查找条件，查询组织流程分类类型
     *
     * @param params
     * @return
     */
    public List<ProcCateOrgType> getProcCateOrgTypeList(Map<String,Object> params){
        return procMapper.getProcCateOrgTypeList(params);
    }

//    添加app与process关联
    public void addAppProcRel(Map<String, Object> params) {
         procMapper.addAppProcRel(params);
    }
//删除app与流程的关联
    public void deleteAppProcRel(Map<String, Object> params) {
        procMapper.deleteAppProcRel(params);
    }
    // 查询
    public List<AppProcRel> getAppProcRel(Map<String, Object> params) {
        return procMapper.getAppProcRel(params);
    }
    //查询关联app
    public List<AppRel> getAppRel(Map<String, Object> params) {
        return procMapper.getAppRel(params);
    }
//查询已经发布的版本号
    public List<ProcDef> getProcDefPublished(Map<String, Object> params) {
        return procMapper.getProcDefPublished(params);
    }
//    更新app与process关联关系字段
    public void updateAppProcReled(Map<String, Object> params) {
         procMapper.updateAppProcReled(params);
    }

    /**
     * Unlike updateAppProcReled above, this variant catches failures and reports them through the
     * map instead of letting them propagate.
     */
    public boolean updateAppProcRel(Map<String, Object> params) {
        try {
            procMapper.updateAppProcRel(params);
            params.put("call_result", "success");
        }catch (Exception e){
            params.put("call_error_msg", e.getMessage());
            return false;
        }
        return true;
    }

    /**
     * 复制流程
     *
     * @param procDef
     */
    @Transactional
    public void copyProcDef(ProcDef procDef) {

        // Turns the passed ProcDef into a new, unpublished copy and inserts it. The caller's
        // object is changed in place and ends up carrying the new proc_id and pg_id. The map
        // carries the old and new ids to the copy statements for the diagram, BO relations and
        // details.
        Map<String, Object> params = new HashMap<String, Object>();

        procDef.setPublished(ProcDef.UNPUBLISHED); //设置成未发布
        procDef.setAct_pdef_id(null); //发布时才有自己的引擎id
        int pg_id = procDef.getPg_id();

        params.put("pg_id", pg_id);
        params.put("oldProcId", procDef.getProc_id());

        // When there is a diagram, copyByteArray writes the new diagram's id back into "pg_id".
        // When pg_id is 0, the key keeps the 0 that was put in, so the cast below still gets an
        // Integer.
        if (pg_id != 0) {
            //复制流程图，新的pg_id写回params
            byteMapper.copyByteArray(params);
        }

        try {
            pg_id = (Integer) params.get("pg_id");
            Date now = new Date();
            procDef.setCreate_date(now);
            procDef.setPg_id(pg_id);
            //创建流程
            procMapper.addProcDef(procDef);

            // From here on the map holds both "oldProcId" and the new "proc_id", which the three
            // copy statements use to duplicate the old definition's business rows under the new
            // one.
            params.put("proc_id", procDef.getProc_id());

            //拷贝业务关系数据
            procMapper.copyProcBoRel(params);
            boMapper.copyProcDts(params);
            boMapper.copyProcDtsDetail(params);

        } catch (Exception e) {
            e.printStackTrace();
            // The exception is rethrown after printing, so it still leaves the method and the
            // transaction can roll back the inserted definition and any copied rows.
            throw e;
        }

    }

    /**
     * 根据查询条件，查询可以启动的流程
     *
     * @param params
     * @return
     */
    public List<ProcDef> getProcForStart(Map<String, Object> params) {
        return procMapper.getProcForStart(params);
    }

    /**
     * 启动流程
     *
     * @param params
     */
    public boolean startProcess(Map<String, Object> params) {
        // Starts an engine instance for the first definition returned by getProcForStart. The
        // lookup conditions come from the same map.
        try {
            String proc_key = (String) params.get("proc_key");
            String proc_id = (String) params.get("proc_id");
            String act_pdef_id = (String) params.get("act_pdef_id");

            // At least one of proc_key, proc_id or act_pdef_id must be present. If all three are
            // absent the method returns false without setting call_error_msg.
            if (proc_key == null && proc_id == null && act_pdef_id == null)
                return false;

            List<ProcDef> proc = procMapper.getProcForStart(params);
            ProcDef p = proc.isEmpty() ? null : proc.get(0);
            if (p != null) {
                //使用流程定义id,启动流程实例
                identityService.setAuthenticatedUserId(SessionUtil.getCurrentUserCode());
                ProcessInstance pi = runtimeService.startProcessInstanceById(p.getAct_pdef_id());
                //同时需要创建业务实例与流程实例的绑定关系
                String b_code = (String) params.get("b_code");
                String b_inst = (String) params.get("b_inst");
                // The business binding is written only when both b_code and b_inst are given.
                // Otherwise the instance is started without any WfBinst row.
                if (b_code == null || b_inst == null) {

                } else {
                    WfBinst bo = new WfBinst();
                    bo.setB_code(b_code);
                    bo.setB_inst(b_inst);
                    bo.setPid(pi.getProcessInstanceId());
                    boMapper.addWfBinst(bo);
                }
                params.put("call_result", pi.getProcessInstanceId());
                return true;
            } else {
                params.put("call_error_msg", "流程不存在");
                return false;
            }

        } catch (Exception e) {
            params.put("call_error_msg", e.getMessage());
            return false;
        }
    }

    /**
     * Draws a new business key from the "business_key_cg" sequence and starts the first matching
     * definition with that key. It then records two links: the key to the new instance id
     * (ProcInstBo), and bo_def_id and bo_inst_id to the same key (BoInst). Nothing is started when
     * no definition matches. Failures, such as a non-numeric bo_def_id, propagate to the caller
     * because nothing here catches them.
     */
    public void startProcessWithBussnessKey(Map<String,Object> params){
        String proc_key = (String)params.get("proc_key");
        String bo_def_id = (String)params.get("bo_def_id");
        String bussnesskey = baseSeqService.getSeqCodeBycgrCode("business_key_cg");
        //查询流程定义
        List<ProcDef> procdef = procMapper.getProcDef(params);
        if (procdef.size() > 0) {
//    使用流程定义id,启动流程实例，并传入业务key
            ProcessInstance processInstance = runtimeService.startProcessInstanceById(procdef.get(0).getAct_pdef_id(), bussnesskey);
            //将业务数据保存
            String proc_inst_id = processInstance.getProcessInstanceId();
            ProcInstBo procInstBo = new ProcInstBo();
            procInstBo.setBusiness_key(bussnesskey);
            procInstBo.setProc_inst_id(proc_inst_id);
            boMapper.addProcInstBo(procInstBo);
            BoInst boInst = new BoInst();
            boInst.setBo_def_id(Integer.parseInt(bo_def_id));
            boInst.setBo_inst_id((String)params.get("bo_inst_id"));
            boInst.setBusiness_key(bussnesskey);
            boMapper.addBoInst(boInst);
        }
    }


    /**
     * Works like startProcess, with one addition: an optional "params" entry holding a JSON object
     * string is turned into process variables for the new instance.
     */
    public boolean startProcessWithParams(Map<String, Object> params) throws InstantiationException, IllegalAccessException {
        try {
            String proc_key = (String) params.get("proc_key");
            String proc_id = (String) params.get("proc_id");
            String act_pdef_id = (String) params.get("act_pdef_id");

            if (proc_key == null && proc_id == null && act_pdef_id == null)
                return false;

            List<ProcDef> proc = procMapper.getProcForStart(params);
            ProcDef p = proc.isEmpty() ? null : proc.get(0);
            if (p != null) {
                //使用流程定义id,启动流程实例
                identityService.setAuthenticatedUserId(SessionUtil.getCurrentUserCode());

                ProcessInstance pi;

                String extrap = (String)params.get("params");
                if(extrap !=null){
                    //将JSON参数作为流程变量传入
                    Map<String, Object> tmp = new HashMap<String, Object>();
                    // The JSON is read into a plain map with the shared ObjectMapper. For example,
                    // "{\"amount\":100}" becomes the variable amount = 100. Malformed JSON throws
                    // and ends up under call_error_msg.
                    tmp = WebUtil.getObjectMapper().readValue(extrap, tmp.getClass());

                    pi = runtimeService.startProcessInstanceById(p.getAct_pdef_id(), tmp);
                }else{
                    pi = runtimeService.startProcessInstanceById(p.getAct_pdef_id());
                }

                //同时需要创建业务实例与流程实例的绑定关系
                String b_code = (String) params.get("b_code");
                String b_inst = (String) params.get("b_inst");
                if (b_code == null || b_inst == null) {

                } else {
                    WfBinst bo = new WfBinst();
                    bo.setB_code(b_code);
                    bo.setB_inst(b_inst);
                    bo.setPid(pi.getProcessInstanceId());
                    boMapper.addWfBinst(bo);
                }
                params.put("call_result", pi.getProcessInstanceId());
                return true;
            } else {
                params.put("call_error_msg", "流程不存在");
                return false;
            }

        } catch (Exception e) {
            params.put("call_error_msg", e.getMessage());
            return false;
        }
    }

    /**
     * 根据BO编码以及BO实例，查询流程实例
     *
     * @param params
     * @return
     */
    public boolean getProcInstByBB(Map<String, Object> params){
        // Finds the engine instance bound to a business record through its WfBinst row, and uses
        // the first binding if several match. When no binding exists, call_result is null and the
        // return is still true. A missing b_code or b_inst is the only case that reports an input
        // error.
        try{
            String b_code = (String) params.get("b_code");
            String b_inst = (String) params.get("b_inst");

            if (b_code != null && b_inst != null) {
                List<WfBinst> list = boMapper.getWFbinstList(params);
                if (list.size() > 0) {
                    WfBinst bo = list.get(0);
                    WrapProcess wp = historyService.getProcessByPid(bo.getPid());
                    params.put("call_result", wp);
                    return true;
                } else {
                    params.put("call_result", null);
                    return true;
                }
            } else {
                params.put("call_error_msg", "need b_code & b_inst");
                return false;
            }
        }catch (Exception e){
            params.put("call_error_msg", e.getMessage());
            return false;
        }
    }


    /**
     * Reads "pid" from the map and passes it to the history service as is. The resulting
     * WrapProcess goes under call_result.
     */
    public boolean getProcessByPid(Map<String, Object> params) {
        try{
            String pid = (String) params.get("pid");
            WrapProcess wp = historyService.getProcessByPid(pid);
            params.put("call_result", wp);
            return true;
        }catch (Exception e){
            params.put("call_error_msg", e.getMessage());
            return false;
        }
    }


    /**
     * 查询流程和配置实例关系
     *
     */
    public List<CateRel> getCateRelList(Map<String,Object> params){
        return procMapper.getCateRelList(params);
    }

    /*
* 快速配置流程和配置单元的关联*/
    @Transactional
    public void addCateRel(CateRel[] cateRels) {
        // All relations are inserted in one transaction. If an insert throws, the exception
        // propagates and the earlier inserts of the same batch are rolled back with it.
        for (CateRel cateRel : cateRels) {
            procMapper.addCateRel(cateRel);
        }


    }
    /*
    * 快速配置流程和配置实例的删除关联*/

    @Transactional
    public void deleteCateRel(CateRel[] cateRels) {
        // Each relation is deleted by its id alone, so other fields of the passed objects are not
        // used.
        for (CateRel cateRel : cateRels) {
            procMapper.deleteCateRel(cateRel.getId());
        }
    }

    /**
     * 根据查询条件，查询当前登录用户作为受让人的待办
     *
     * @param params
     * @return
     */
    public List<WrapTaskSimple> getAssignedTasks(Map<String, Object> params) {

        // Any "user" value supplied by the caller is replaced with the current session user, so
        // the query always returns that user's tasks.
        params.put("user", SessionUtil.getCurrentUserCode());

        return procMapper.getAssignedTasks(params);
    }
}
