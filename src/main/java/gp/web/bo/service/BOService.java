/*
 * Exposes business-object operations as thin pass-throughs to the injected BOMapper, grouped by
 * the kind of record handled. Query methods take a parameter map and return the mapper's list
 * unchanged. Batch methods take an array of model objects and hand each element to the mapper in
 * array order. Status methods take a parameter map, write the outcome back into that same map
 * under call_result or call_error_msg, and return true or false instead of throwing. The isExists
 * methods reduce a list query to a boolean. Apart from the mapper the class holds no state; only
 * the data-transfer methods chain lookups before they write.
 */
package gp.web.bo.service;

import gp.web.bo.data.BOMapper;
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

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

// 业务对象(BO)服务：BO.do(增删改查)、BOService.do(服务调用)与BoChenckService.do(校验)经动态调用使用
@Service
public class BOService {

	/**
	 * Field-injected by Spring. If the class is built with new outside the container this stays
	 * null, and every mapper call below then throws NullPointerException.
	 */
	@Autowired
	private BOMapper mapper;

	/**
	 * Reads a map value as an int through its string form. Integer 5 and the string 5 both give 5.
	 * A missing key becomes the text null, and that text, 5.0 or blank text all make parseInt
	 * throw NumberFormatException. Every caller sits inside a try, so the exception ends up in
	 * call_error_msg.
	 */
	private static int intParam(Map<String, Object> params, String key) {
		return Integer.parseInt(String.valueOf(params.get(key)));
	}

	//流程与BO的关联
	public boolean addProcBoRel(Map<String, Object> params) {
		// Status pattern used by each try-wrapped method below. The mapper call runs first, and
		// call_result is written and true returned only if it returns normally. Any Exception is
		// caught, its message (possibly null) goes to call_error_msg, and false is returned.
		// call_result is not touched on failure, so a value left in the map by an earlier call
		// survives.
		try {
			mapper.addProcBoRel(params);
			params.put("call_result", "success");
			return true;
		} catch (Exception e) {
			params.put("call_error_msg", e.getMessage());
			return false;
		}
	}
	/**
	 * Same success and failure contract as addProcBoRel. The map is passed whole, so the mapper
	 * decides which keys select the rows to delete.
	 */
	public boolean delProcBoRel(Map<String, Object> params) {
		try {
			mapper.delProcBoRel(params);
			params.put("call_result", "success");
			return true;
		} catch (Exception e) {
			params.put("call_error_msg", e.getMessage());
			return false;
		}
	}
	/**
	 * The request map goes straight to the mapper; no key is parsed or checked here, and the list
	 * comes back unchanged.
	 */
	public List<ProcBoRelDetail> getBoDefByProcId(Map<String, Object> params) {
		return mapper.getBoDefByProcId(params);
	}
	public List<ProcBoRelDetail> getBoDefByActDefId(Map<String, Object> params) {
		return mapper.getBoDefByActDefId(params);
	}

	//BO实例与流程实例
	public boolean getBusinessKeyByProcId(Map<String, Object> params) {
		try {
			// proc_id must be present and parse as a whole number. The string 12 becomes 12, while
			// 12.0 or a missing key throws inside intParam, and the message lands in
			// call_error_msg.
			params.put("call_result", mapper.getBusinessKeyByProcId(intParam(params, "proc_id")));
			return true;
		} catch (Exception e) {
			params.put("call_error_msg", e.getMessage());
			return false;
		}
	}
	public List<BoInst> getBoInstByBusinessKey(Map<String, Object> params) {
		return mapper.getBoInstByBusinessKey(params);
	}
	public List<BoInst> getBoInstByProcInstId(Map<String, Object> params) {
		return mapper.getBoInstByProcInstId(params);
	}
	public List<BoInst> getBoInstList(Map<String, Object> params) {
		return mapper.getBoInstList(params);
	}
	/**
	 * Batch pattern shared by each array-taking method. Elements go to the mapper one at a time in
	 * array order with no try, so the first exception stops the loop and propagates and later
	 * elements are not sent. An empty array does nothing, and a null array throws
	 * NullPointerException.
	 */
	public void addBoInst(BoInst[] arr) {
		for (BoInst obj : arr) {
			mapper.addBoInst(obj);
		}
	}
	public void addProcInstBo(ProcInstBo[] arr) {
		for (ProcInstBo obj : arr) {
			mapper.addProcInstBo(obj);
		}
	}
	/**
	 * Unlike getBusinessKeyByProcId, the whole map goes to the mapper, so no key is parsed here.
	 */
	public boolean getProcInstIdByBussnessKey(Map<String, Object> params) {
		try {
			params.put("call_result", mapper.getProcInstIdByBussnessKey(params));
			return true;
		} catch (Exception e) {
			params.put("call_error_msg", e.getMessage());
			return false;
		}
	}

	//BO业务对象
	public List<BussnessObject> getBussnessObjectList(Map<String, Object> params) {
		return mapper.getBussnessObjectList(params);
	}
	public List<BoDetail> getBoDetailList(Map<String, Object> params) {
		return mapper.getBoDetailList(params);
	}
	public void addBussnessObject(BussnessObject[] arr) {
		for (BussnessObject obj : arr) {
			mapper.addBussnessObject(obj);
		}
	}
	public void updateBussnessObject(BussnessObject[] arr) {
		for (BussnessObject obj : arr) {
			mapper.updateBussnessObject(obj);
		}
	}
	public void deleteBussnessObject(BussnessObject[] arr) {
		for (BussnessObject obj : arr) {
			mapper.deleteBussnessObject(obj);
		}
	}
	public List<BussnessObject> getBoInSearch(Map<String, Object> params) {
		return mapper.getBoInSearch(params);
	}
	/**
	 * Existence check built on the list query with the same map. It is true exactly when
	 * getBussnessObjectList returns at least one row, so any keys the list query filters on also
	 * narrow the check. The other isExists methods have the same shape.
	 */
	public boolean isExistsBussnessObject(Map<String, Object> params) {
		return !mapper.getBussnessObjectList(params).isEmpty();
	}

	//BO属性
	public List<BussnessAttr> getBussnessAttr(Map<String, Object> params) {
		return mapper.getBussnessAttr(params);
	}
	public void addBussnessAttr(BussnessAttr[] arr) {
		for (BussnessAttr obj : arr) {
			mapper.addBussnessAttr(obj);
		}
	}
	public void updateBussnessAttr(BussnessAttr[] arr) {
		for (BussnessAttr obj : arr) {
			mapper.updateBussnessAttr(obj);
		}
	}
	public void deleteBussnessAttr(BussnessAttr[] arr) {
		for (BussnessAttr obj : arr) {
			mapper.deleteBussnessAttr(obj);
		}
	}
	public boolean isExistsBussnessAttr(Map<String, Object> params) {
		return !mapper.getBussnessAttr(params).isEmpty();
	}

	//BO访问器及其参数
	public List<BussnessObjectVistor> getBussnessObjectVistor(Map<String, Object> params) {
		return mapper.getBussnessObjectVistor(params);
	}
	public List<BussnessObjectPara> getBussnessObjectVistorPara(Map<String, Object> params) {
		return mapper.getBussnessObjectVistorPara(params);
	}

	//BO类型
	public List<BussnessObjectType> getBussnessObjectType(Map<String, Object> params) {
		return mapper.getBussnessObjectType(params);
	}
	public void addBussnessObjectType(BussnessObjectType[] arr) {
		for (BussnessObjectType obj : arr) {
			mapper.addBussnessObjectType(obj);
		}
	}
	public void updateBussnessObjectType(BussnessObjectType[] arr) {
		for (BussnessObjectType obj : arr) {
			mapper.updateBussnessObjectType(obj);
		}
	}
	public void deleteBussnessObjectType(BussnessObjectType[] arr) {
		for (BussnessObjectType obj : arr) {
			mapper.deleteBussnessObjectType(obj);
		}
	}
	public boolean isExistsBussnessObjectType(Map<String, Object> params) {
		return !mapper.getBussnessObjectType(params).isEmpty();
	}

	//BO函数
	public List<BussnessObjectFunc> getBussnessObjectFunc(Map<String, Object> params) {
		return mapper.getBussnessObjectFunc(params);
	}
	public void addBussnessObjectFunc(BussnessObjectFunc[] arr) {
		for (BussnessObjectFunc obj : arr) {
			mapper.addBussnessObjectFunc(obj);
		}
	}
	public void updateBussnessObjectFunc(BussnessObjectFunc[] arr) {
		for (BussnessObjectFunc obj : arr) {
			mapper.updateBussnessObjectFunc(obj);
		}
	}
	public void deleteBussnessObjectFunc(BussnessObjectFunc[] arr) {
		for (BussnessObjectFunc obj : arr) {
			mapper.deleteBussnessObjectFunc(obj);
		}
	}
	public boolean isExistsBussnessObjectFunc(Map<String, Object> params) {
		return !mapper.getBussnessObjectFunc(params).isEmpty();
	}

	//BO状态
	public List<BussnessObjectStatus> getBussnessObjectStatus(Map<String, Object> params) {
		return mapper.getBussnessObjectStatus(params);
	}
	public List<BussnessObjectStatus> getBussnessObjectStatusByBoType(Map<String, Object> params) {
		return mapper.getBussnessObjectStatusByBoType(params);
	}
	public List<BussnessObjectStatus> getBoStatusByBoCode(Map<String, Object> params) {
		return mapper.getBoStatusByBoCode(params);
	}
	public List<BussnessObjectStatus> getBoStatusByBoDefId(Map<String, Object> params) {
		return mapper.getBoStatusByBoDefId(params);
	}
	public void addBussnessObjectStatus(BussnessObjectStatus[] arr) {
		for (BussnessObjectStatus obj : arr) {
			mapper.addBussnessObjectStatus(obj);
		}
	}
	public void updateBussnessObjectStatus(BussnessObjectStatus[] arr) {
		for (BussnessObjectStatus obj : arr) {
			mapper.updateBussnessObjectStatus(obj);
		}
	}
	public void deleteBussnessObjectStatus(BussnessObjectStatus[] arr) {
		for (BussnessObjectStatus obj : arr) {
			mapper.deleteBussnessObjectStatus(obj);
		}
	}
	public boolean isExistsBussnessObjectStatus(Map<String, Object> params) {
		return !mapper.getBussnessObjectStatus(params).isEmpty();
	}

	//业务任务关联
	public List<BoTaskRel> getBoTaskRelList(Map<String, Object> params) {
		return mapper.getBoTaskRelList(params);
	}
	public void addBoTaskRel(BoTaskRel[] arr) {
		for (BoTaskRel obj : arr) {
			mapper.addBoTaskRel(obj);
		}
	}
	public void updateBoTaskRel(BoTaskRel[] arr) {
		for (BoTaskRel obj : arr) {
			mapper.updateBoTaskRel(obj);
		}
	}
	public void deleteBoTaskRel(BoTaskRel[] arr) {
		for (BoTaskRel obj : arr) {
			mapper.deleteBoTaskRel(obj);
		}
	}
	/**
	 * bo_def_id is parsed before the mapper call. A non-numeric or absent value therefore sets
	 * call_error_msg and the delete is never issued.
	 */
	public boolean deleteBoTaskRelByBo(Map<String, Object> params) {
		try {
			mapper.deleteBoTaskRelByBo(intParam(params, "bo_def_id"));
			params.put("call_result", "success");
			return true;
		} catch (Exception e) {
			params.put("call_error_msg", e.getMessage());
			return false;
		}
	}

	/**
	 * Passes the whole map, and whatever the mapper returns becomes call_result.
	 */
	public boolean getControlCode(Map<String, Object> params) {
		try {
			params.put("call_result", mapper.getControlCode(params));
			return true;
		} catch (Exception e) {
			params.put("call_error_msg", e.getMessage());
			return false;
		}
	}
	/**
	 * This and the four lookups below share one shape: bo_def_id is parsed with intParam, and the
	 * mapper's single result is stored as call_result.
	 */
	public boolean getBoVisitorClassByBoDefId(Map<String, Object> params) {
		try {
			params.put("call_result", mapper.getBoVisitorClassByBoDefId(intParam(params, "bo_def_id")));
			return true;
		} catch (Exception e) {
			params.put("call_error_msg", e.getMessage());
			return false;
		}
	}
	public boolean getBoTypeByBoDefId(Map<String, Object> params) {
		try {
			params.put("call_result", mapper.getBoTypeByBoDefId(intParam(params, "bo_def_id")));
			return true;
		} catch (Exception e) {
			params.put("call_error_msg", e.getMessage());
			return false;
		}
	}
	public boolean getBoTypeObjByBoDefId(Map<String, Object> params) {
		try {
			params.put("call_result", mapper.getBoTypeObjByBoDefId(intParam(params, "bo_def_id")));
			return true;
		} catch (Exception e) {
			params.put("call_error_msg", e.getMessage());
			return false;
		}
	}
	public boolean getBussnessObjectByBoDefId(Map<String, Object> params) {
		try {
			params.put("call_result", mapper.getBussnessObjectByBoDefId(intParam(params, "bo_def_id")));
			return true;
		} catch (Exception e) {
			params.put("call_error_msg", e.getMessage());
			return false;
		}
	}
	public boolean getPBoDefIdByBoDefId(Map<String, Object> params) {
		try {
			params.put("call_result", mapper.getPBoDefIdByBoDefId(intParam(params, "bo_def_id")));
			return true;
		} catch (Exception e) {
			params.put("call_error_msg", e.getMessage());
			return false;
		}
	}

	//流程数据传递定义及其字段对照
	public List<ProcDts> getProcDts(Map<String, Object> params) {
		return mapper.getProcDts(params);
	}
	/**
	 * call_result is read from dts_id after the insert. It carries a new key only if the mapper
	 * writes one into the map; otherwise it echoes the caller's dts_id, or null if the caller sent
	 * none.
	 */
	public boolean addProcDts(Map<String, Object> params) {
		try {
			mapper.addProcDts(params);
			params.put("call_result", params.get("dts_id"));
			return true;
		} catch (Exception e) {
			params.put("call_error_msg", e.getMessage());
			return false;
		}
	}
	public boolean delProcDts(Map<String, Object> params) {
		try {
			mapper.delProcDts(params);
			params.put("call_result", "success");
			return true;
		} catch (Exception e) {
			params.put("call_error_msg", e.getMessage());
			return false;
		}
	}
	/**
	 * Copy operations report only success; the keys of the copied rows are not returned.
	 */
	public boolean copyProcDts(Map<String, Object> params) {
		try {
			mapper.copyProcDts(params);
			params.put("call_result", "success");
			return true;
		} catch (Exception e) {
			params.put("call_error_msg", e.getMessage());
			return false;
		}
	}
	public List<ProcDtsDetail> getProcDtsDetail(Map<String, Object> params) {
		return mapper.getProcDtsDetail(params);
	}
	/**
	 * Same read-after-insert as addProcDts, but from the id key.
	 */
	public boolean addProcDtsDetail(Map<String, Object> params) {
		try {
			mapper.addProcDtsDetail(params);
			params.put("call_result", params.get("id"));
			return true;
		} catch (Exception e) {
			params.put("call_error_msg", e.getMessage());
			return false;
		}
	}
	public boolean delProcDtsDetail(Map<String, Object> params) {
		try {
			mapper.delProcDtsDetail(params);
			params.put("call_result", "success");
			return true;
		} catch (Exception e) {
			params.put("call_error_msg", e.getMessage());
			return false;
		}
	}
	public boolean copyProcDtsDetail(Map<String, Object> params) {
		try {
			mapper.copyProcDtsDetail(params);
			params.put("call_result", "success");
			return true;
		} catch (Exception e) {
			params.put("call_error_msg", e.getMessage());
			return false;
		}
	}
	/**
	 * 按数据传递定义dts_id传递数据：表名与字段对照取自定义本身，不取自请求。主表记录src_pk_id复制为目标主表的
	 * 新记录，其pk_id即call_result；子表则把src_pk_id的子记录复制到目标主记录dest_pk_id之下。
	 */
	public boolean dtsInsertM2M(Map<String, Object> params) {
		// Both lookups in dtsParams run inside this try, so a missing definition also ends in
		// call_error_msg. dest_pk_id is read after the insert, so it reflects a new key only if
		// the mapper writes one back into the map.
		try {
			mapper.dtsInsertM2M(dtsParams(params));
			params.put("call_result", params.get("dest_pk_id"));
			return true;
		} catch (Exception e) {
			params.put("call_error_msg", e.getMessage());
			return false;
		}
	}
	/**
	 * Nothing here sets dest_pk_id, so it must already be in the map, for example as left there by
	 * dtsInsertM2M.
	 */
	public boolean dtsInsertS2S(Map<String, Object> params) {
		try {
			mapper.dtsInsertS2S(dtsParams(params));
			params.put("call_result", "success");
			return true;
		} catch (Exception e) {
			params.put("call_error_msg", e.getMessage());
			return false;
		}
	}
	/**
	 * Adds keys to the caller's own map and returns that same map, so src_tbl, dest_tbl and flds
	 * stay in it after the call. Any src_tbl or dest_tbl sent by the caller is overwritten with
	 * the definition's values.
	 */
	private Map<String, Object> dtsParams(Map<String, Object> params) {
		// get(0) throws IndexOutOfBoundsException when no definition matches the map, and the
		// calling try turns that into call_error_msg. When several definitions match, all but the
		// first are ignored.
		ProcDts dts = mapper.getProcDts(params).get(0);
		params.put("src_tbl", dts.getSrc_tbl());
		params.put("dest_tbl", dts.getDest_tbl());
		// The field-pair query runs after src_tbl and dest_tbl are put, so it receives those keys
		// as well. Its list is stored as returned, even if empty.
		params.put("flds", mapper.getProcDtsDetail(params));
		return params;
	}
	public List<Variables> getSubProcessBo(Map<String, Object> params) {
		return mapper.getSubProcessBo(params);
	}

	//BO状态转移及其授权
	public List<BoStatusSeq> getBoStatusSeqList(Map<String, Object> params) {
		return mapper.getBoStatusSeqList(params);
	}
	public List<BoStatusSeq> getBoStatusSeqListByBoDefId(Map<String, Object> params) {
		return mapper.getBoStatusSeqListByBoDefId(params);
	}
	public void addBoStatusSeq(BoStatusSeq[] arr) {
		for (BoStatusSeq obj : arr) {
			mapper.addBoStatusSeq(obj);
		}
	}
	public void updateBoStatusSeq(BoStatusSeq[] arr) {
		for (BoStatusSeq obj : arr) {
			mapper.updateBoStatusSeq(obj);
		}
	}
	/**
	 * The one map-based status method among the status-sequence array methods; the mapper decides
	 * which keys it reads.
	 */
	public boolean updateBoStatusSeqAuth(Map<String, Object> params) {
		try {
			mapper.updateBoStatusSeqAuth(params);
			params.put("call_result", "success");
			return true;
		} catch (Exception e) {
			params.put("call_error_msg", e.getMessage());
			return false;
		}
	}
	public void deleteBoStatusSeq(BoStatusSeq[] arr) {
		for (BoStatusSeq obj : arr) {
			mapper.deleteBoStatusSeq(obj);
		}
	}

	public List<BoStatusAuth> getBoStatusAuthList(Map<String, Object> params) {
		return mapper.getBoStatusAuthList(params);
	}
	public List<BoStatusAuth> getBoStatusAuthListByBoDefId(Map<String, Object> params) {
		return mapper.getBoStatusAuthListByBoDefId(params);
	}
	/**
	 * As in addProcDts, call_result is the id key read back after the insert.
	 */
	public boolean addBoStatusAuth(Map<String, Object> params) {
		try {
			mapper.addBoStatusAuth(params);
			params.put("call_result", params.get("id"));
			return true;
		} catch (Exception e) {
			params.put("call_error_msg", e.getMessage());
			return false;
		}
	}
	public boolean updateBoStatusAuth(Map<String, Object> params) {
		try {
			mapper.updateBoStatusAuth(params);
			params.put("call_result", "success");
			return true;
		} catch (Exception e) {
			params.put("call_error_msg", e.getMessage());
			return false;
		}
	}
	public boolean deleteBoStatusAuth(Map<String, Object> params) {
		try {
			mapper.deleteBoStatusAuth(params);
			params.put("call_result", "success");
			return true;
		} catch (Exception e) {
			params.put("call_error_msg", e.getMessage());
			return false;
		}
	}

	//GP_B业务注册、状态、状态转移及授权
	public List<GpBRegister> getGpBregisterList(Map<String, Object> params) {
		return mapper.getGpBregisterList(params);
	}
	public void addGpBregister(GpBRegister[] arr) {
		for (GpBRegister obj : arr) {
			mapper.addGpBregister(obj);
		}
	}
	public void updateBregister(GpBRegister[] arr) {
		for (GpBRegister obj : arr) {
			mapper.updateBregister(obj);
		}
	}
	/**
	 * Only bo_def_id is passed, so the element's other fields play no part in the delete.
	 */
	public void deleteBregister(GpBRegister[] arr) {
		for (GpBRegister obj : arr) {
			mapper.deleteBregister(obj.getBo_def_id());
		}
	}
	/**
	 * Same list-to-boolean check as isExistsBussnessObject.
	 */
	public boolean isExistsGpBregister(Map<String, Object> params) {
		return !mapper.getGpBregisterList(params).isEmpty();
	}
	public List<GpBStatus> getGpBStatusList(Map<String, Object> params) {
		return mapper.getGpBStatusList(params);
	}
	public void addGpBStatus(GpBStatus[] arr) {
		for (GpBStatus obj : arr) {
			mapper.addGpBStatus(obj);
		}
	}
	public void updateGpBStatus(GpBStatus[] arr) {
		for (GpBStatus obj : arr) {
			mapper.updateGpBStatus(obj);
		}
	}
	/**
	 * Deletes by sid alone.
	 */
	public void deleteGpBStatus(GpBStatus[] arr) {
		for (GpBStatus obj : arr) {
			mapper.deleteGpBStatus(obj.getSid());
		}
	}
	/**
	 * b_code is cast to String. A value of another type throws ClassCastException, which is caught
	 * into call_error_msg, while an absent key passes null to the mapper.
	 */
	public boolean deleteGpBStatusByBcode(Map<String, Object> params) {
		try {
			mapper.deleteGpBStatusByBcode((String) params.get("b_code"));
			params.put("call_result", "success");
			return true;
		} catch (Exception e) {
			params.put("call_error_msg", e.getMessage());
			return false;
		}
	}
	public boolean isExistsGpBStatus(Map<String, Object> params) {
		return !mapper.getGpBStatusList(params).isEmpty();
	}
	public List<GpBStatusSeq> getGpBStatusSeq(Map<String, Object> params) {
		return mapper.getGpBStatusSeq(params);
	}
	public void addGpBStatusSeq(GpBStatusSeq[] arr) {
		for (GpBStatusSeq obj : arr) {
			mapper.addGpBStatusSeq(obj);
		}
	}
	public void updateGpBStatusSeq(GpBStatusSeq[] arr) {
		for (GpBStatusSeq obj : arr) {
			mapper.updateGpBStatusSeq(obj);
		}
	}
	/**
	 * Deletes by id alone.
	 */
	public void deleteGpBStatusSeq(GpBStatusSeq[] arr) {
		for (GpBStatusSeq obj : arr) {
			mapper.deleteGpBStatusSeq(obj.getId());
		}
	}
	public boolean deleteGpBStatusSeqByBcode(Map<String, Object> params) {
		try {
			mapper.deleteGpBStatusSeqByBcode((String) params.get("b_code"));
			params.put("call_result", "success");
			return true;
		} catch (Exception e) {
			params.put("call_error_msg", e.getMessage());
			return false;
		}
	}
	/**
	 * Same as the b_code variant, but keyed on f_code.
	 */
	public boolean deleteGpBStatusSeqByFcode(Map<String, Object> params) {
		try {
			mapper.deleteGpBStatusSeqByFcode((String) params.get("f_code"));
			params.put("call_result", "success");
			return true;
		} catch (Exception e) {
			params.put("call_error_msg", e.getMessage());
			return false;
		}
	}

	public List<GpBoStatusAuth> getGpBoStatusAuthList(Map<String, Object> params) {
		return mapper.getGpBoStatusAuthList(params);
	}
	public List<GpBoStatusSeqAuth> getGpBoStatusSeqAuthList(Map<String, Object> params) {
		return mapper.getGpBoStatusSeqAuthList(params);
	}
	public void addGpBoStatusAuth(GpBoStatusAuth[] arr) {
		for (GpBoStatusAuth obj : arr) {
			mapper.addGpBoStatusAuth(obj);
		}
	}
	public void updateGpBoStatusAuth(GpBoStatusAuth[] arr) {
		for (GpBoStatusAuth obj : arr) {
			mapper.updateGpBoStatusAuth(obj);
		}
	}
	/**
	 * Unlike the other GP_B deletes, the whole object is passed rather than a single key.
	 */
	public void deleteGpBoStatusAuth(GpBoStatusAuth[] arr) {
		for (GpBoStatusAuth obj : arr) {
			mapper.deleteGpBoStatusAuth(obj);
		}
	}

	//业务实例与流程实例的绑定
	public void addWfBinst(WfBinst[] arr) {
		// Same stop-on-first-exception behaviour as addBoInst.
		for (WfBinst obj : arr) {
			mapper.addWfBinst(obj);
		}
	}
	public List<WfBinst> getWFbinstList(Map<String, Object> params) {
		return mapper.getWFbinstList(params);
	}
	/**
	 * Returns WfBinstWrap rows, which add proc_name and start_user to the WfBinst fields.
	 */
	public List<WfBinstWrap> getWFbinstListByPid(Map<String, Object> params) {
		return mapper.getWFbinstListByPid(params);
	}
}
