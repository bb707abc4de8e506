/*
 * Declares data access for business objects and the workflow data tied to them. This covers
 * process-to-object links, object instances, object definitions with their attributes, types,
 * functions, statuses, status sequences and authorizations, task links, ProcDts settings, registry
 * entries and workflow instances. Most queries take a parameter map and return a typed list.
 * Writes take a model object, a parameter map or a single key. Several add and copy operations
 * come in pairs, a plain form and a form suffixed _Oracle, and the caller chooses which one to
 * use.
 */
package gp.web.bo.data;

import gp.web.bo.model.BoDetail;
import gp.web.bo.model.BoInst;
import gp.web.bo.model.BoStatusAuth;
import gp.web.bo.model.BoStatusSeq;
import gp.web.bo.model.BoTaskRel;
import gp.web.bo.model.BussnessAttr;
import gp.web.bo.model.BussnessObject;
import gp.web.bo.model.BussnessObjectFunc;
import gp.web.bo.model.BussnessObjectPara;
import gp.web.bo.model.BussnessObjectStatus;
import gp.web.bo.model.BussnessObjectType;
import gp.web.bo.model.BussnessObjectVistor;
import gp.web.bo.model.GpBRegister;
import gp.web.bo.model.GpBStatus;
import gp.web.bo.model.GpBStatusSeq;
import gp.web.bo.model.GpBoStatusAuth;
import gp.web.bo.model.GpBoStatusSeqAuth;
import gp.web.bo.model.ProcBoRelDetail;
import gp.web.bo.model.ProcDts;
import gp.web.bo.model.ProcDtsDetail;
import gp.web.bo.model.ProcInstBo;
import gp.web.bo.model.Variables;
import gp.web.bo.model.WfBinst;
import gp.web.bo.model.WfBinstWrap;

import java.util.List;
import java.util.Map;

public interface BOMapper {

	void addProcBoRel(Map<String, Object> params);

	/**
	 * Takes the process id as a primitive int, so a null id cannot be passed.
	 */
	String getBusinessKeyByProcId(int proc_id);
	void delProcBoRel(Map<String, Object> params); 
	List<ProcBoRelDetail> getBoDefByProcId(Map<String, Object> params); 
	List<ProcBoRelDetail> getBoDefByActDefId(Map<String, Object> params); 
	List<BoInst> getBoInstByBusinessKey(Map<String, Object> params); 
	List<BoInst> getBoInstByProcInstId(Map<String, Object> params); 
	void addBoInst(BoInst boInst);
	List<BoInst> getBoInstList(Map<String, Object> params); 
	void addProcInstBo(ProcInstBo ProcInstBo);
	/**
	 * Returns a primitive int, so there is no null result available to mark a missing row.
	 */
	int getProcInstIdByBussnessKey(Map<String, Object> params);
	//BO业务对象
	List<BussnessObject> getBussnessObjectList(Map<String, Object> params);
	/**
	 * Returns BoDetail rows, a different model from the BussnessObject list above.
	 */
	List<BoDetail> getBoDetailList(Map<String, Object> params);
	void addBussnessObject(BussnessObject bussnessObject);
	void updateBussnessObject(BussnessObject bussnessObject);
	void deleteBussnessObject(BussnessObject bussnessObject);	
	List<BussnessObject> getBoInSearch(Map<String, Object> params);
	List<BussnessAttr> getBussnessAttr(Map<String, Object> params);
	void addBussnessAttr(BussnessAttr bussnessAttr);
	void updateBussnessAttr(BussnessAttr bussnessAttr);
	void deleteBussnessAttr(BussnessAttr bussnessAttr);	
	List<BussnessObjectVistor> getBussnessObjectVistor(Map<String, Object> params);
	List<BussnessObjectType> getBussnessObjectType(Map<String, Object> params); 	
	void addBussnessObjectType(BussnessObjectType bussnessObjectType);
	void updateBussnessObjectType(BussnessObjectType bussnessObjectType);
	void deleteBussnessObjectType(BussnessObjectType bussnessObjectType);
	List<BussnessObjectPara> getBussnessObjectVistorPara(Map<String, Object> params); 
	List<BussnessObjectFunc> getBussnessObjectFunc(Map<String, Object> params); 	
	void addBussnessObjectFunc(BussnessObjectFunc bussnessObjectFunc);
	void updateBussnessObjectFunc(BussnessObjectFunc bussnessObjectFunc);
	void deleteBussnessObjectFunc(BussnessObjectFunc bussnessObjectFunc);	
	List<BussnessObjectStatus> getBussnessObjectStatus(Map<String, Object> params); 
	List<BussnessObjectStatus> getBussnessObjectStatusByBoType(Map<String, Object> params); 
	List<BussnessObjectStatus> getBoStatusByBoCode(Map<String, Object> params); 
	List<BussnessObjectStatus> getBoStatusByBoDefId(Map<String, Object> params); 
	void addBussnessObjectStatus(BussnessObjectStatus bussnessObjectStatus); 
	void updateBussnessObjectStatus(BussnessObjectStatus bussnessObjectStatus); 
	void deleteBussnessObjectStatus(BussnessObjectStatus bussnessObjectStatus); 
	//业务任务关联
	List<BoTaskRel> getBoTaskRelList(Map<String, Object> params);
	void addBoTaskRel(BoTaskRel boTaskRel);
	void updateBoTaskRel(BoTaskRel boTaskRel);
	void deleteBoTaskRel(BoTaskRel boTaskRel);
	/**
	 * Deletes by object definition id rather than by a single BoTaskRel, so it removes every task
	 * link that matches that id.
	 */
	void deleteBoTaskRelByBo(int bo_def_id);
	
	String getControlCode(Map<String, Object> params);
	/**
	 * These lookups are all keyed by bo_def_id and return one value or one object, not a list.
	 */
	String getBoVisitorClassByBoDefId(int bo_def_id);
	String getBoTypeByBoDefId(int bo_def_id);
	BussnessObjectType getBoTypeObjByBoDefId(int bo_def_id);
	BussnessObject getBussnessObjectByBoDefId(int bo_def_id);
	/**
	 * Returns a boxed Integer, so the result can be null; unboxing a null into an int throws
	 * NullPointerException.
	 */
	Integer getPBoDefIdByBoDefId(int bo_def_id);
	
	List<ProcDts> getProcDts(Map<String, Object> params);
	void addProcDts(Map<String, Object> params);
	/**
	 * The _Oracle form sits next to addProcDts; copyProcDts and both ProcDtsDetail write pairs
	 * follow the same pattern.
	 */
	void addProcDts_Oracle(Map<String, Object> params); 
	void delProcDts(Map<String, Object> params); 
	void copyProcDts(Map<String, Object> params); 
	void copyProcDts_Oracle(Map<String, Object> params); 
	List<ProcDtsDetail> getProcDtsDetail(Map<String, Object> params); 
	void addProcDtsDetail(Map<String, Object> params); 
	void addProcDtsDetail_Oracle(Map<String, Object> params); 
	void delProcDtsDetail(Map<String, Object> params); 
	void copyProcDtsDetail(Map<String, Object> params); 
	void copyProcDtsDetail_Oracle(Map<String, Object> params); 
	/**
	 * Both insert operations take a parameter map and return nothing.
	 */
	void dtsInsertM2M(Map<String, Object> params); 
	void dtsInsertS2S(Map<String, Object> params); 
	List<Variables> getSubProcessBo(Map<String, Object> params); 
	
	List<BoStatusSeq> getBoStatusSeqList(Map<String, Object> params); 
	List<BoStatusSeq> getBoStatusSeqListByBoDefId(Map<String, Object> params); 
	void addBoStatusSeq(BoStatusSeq boStatusSeq); 
	void updateBoStatusSeq(BoStatusSeq boStatusSeq);
	/**
	 * Unlike updateBoStatusSeq, this update takes a parameter map instead of a BoStatusSeq.
	 */
	void updateBoStatusSeqAuth(Map<String, Object> params);
	void deleteBoStatusSeq(BoStatusSeq boStatusSeq); 
	
	List<BoStatusAuth> getBoStatusAuthList(Map<String, Object> params); 
	List<BoStatusAuth> getBoStatusAuthListByBoDefId(Map<String, Object> params); 	
	/**
	 * All status-authorization writes take maps, while the reads return BoStatusAuth lists.
	 */
	void addBoStatusAuth(Map<String, Object> params); 
	void updateBoStatusAuth(Map<String, Object> params); 
	void deleteBoStatusAuth(Map<String, Object> params); 
	
	List<GpBRegister> getGpBregisterList(Map<String, Object> params);
	void addGpBregister(GpBRegister gpBRegister); 
	void updateBregister(GpBRegister gpBRegister); 
	/**
	 * Deletes by int id, whereas the add and update methods take a whole GpBRegister.
	 */
	void deleteBregister(int id); 
	List<GpBStatus> getGpBStatusList(Map<String, Object> params);
	void addGpBStatus(GpBStatus gpBStatus); 
	void updateGpBStatus(GpBStatus gpBStatus); 
	void deleteGpBStatus(int id); 	
	/**
	 * Removes all statuses that share one B_CODE. The sequence deletes below can also remove by
	 * B_CODE or F_CODE.
	 */
	void deleteGpBStatusByBcode(String B_CODE);
	List<GpBStatusSeq> getGpBStatusSeq(Map<String, Object> params);
	void addGpBStatusSeq(GpBStatusSeq gpBStatusSeq); 
	void updateGpBStatusSeq(GpBStatusSeq gpBStatusSeq); 
	void deleteGpBStatusSeq(int id); 
	void deleteGpBStatusSeqByBcode(String B_CODE); 
	void deleteGpBStatusSeqByFcode(String F_CODE); 
	
	List<GpBoStatusAuth> getGpBoStatusAuthList(Map<String, Object> params);
	List<GpBoStatusSeqAuth> getGpBoStatusSeqAuthList(Map<String, Object> params);
	void addGpBoStatusAuth(GpBoStatusAuth gpBoStatusAuth); 
	void updateGpBoStatusAuth(GpBoStatusAuth gpBoStatusAuth); 
	void deleteGpBoStatusAuth(GpBoStatusAuth gpBoStatusAuth); 
	
	/**
	 * Workflow instances are added as WfBinst. They can be read as plain WfBinst lists or, via
	 * getWFbinstListByPid, as WfBinstWrap lists.
	 */
	void addWfBinst(WfBinst bInst);
	List<WfBinst> getWFbinstList(Map<String, Object> params);
	List<WfBinstWrap> getWFbinstListByPid(Map<String, Object> params);
}
