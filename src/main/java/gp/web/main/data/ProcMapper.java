/*
 * Declares the data-access operations for process definitions and their parts: attachment types,
 * category definitions and organisations, units, unit attachments, unit relations and their nodes,
 * unit types, application relations and category relations, grouped by section comments. Reads
 * mostly take a Map<String, Object> of criteria and return lists of the matching model type, with
 * a few single-object lookups by id or key. Writes in the model sections take the model object
 * itself, while the copy, invalidate and application-relation writes take parameter maps.
 */
package gp.web.main.data;

import gp.web.main.model.AppProcRel;
import gp.web.main.model.AppRel;
import gp.web.main.model.CateRel;
import gp.web.main.model.ProcAttType;
import gp.web.main.model.ProcCateDef;
import gp.web.main.model.ProcCateOrg;
import gp.web.main.model.ProcCateOrgType;
import gp.web.main.model.ProcDef;
import gp.web.main.model.ProcDefKey;
import gp.web.main.model.ProcUnit;
import gp.web.main.model.ProcUnitAtt;
import gp.web.main.model.ProcUnitRel;
import gp.web.main.model.ProcUnitRelNode;
import gp.web.main.model.ProcUnitType;
import gp.wf.model.WrapTaskSimple;

import java.util.List;
import java.util.Map;

public interface ProcMapper {
	
	//Proc Att Type
	public List<ProcAttType> getProcAttTypeList(Map<String, Object> para);
	public void addProcAttType(ProcAttType pt);
	public void updateProcAttType(ProcAttType pt);
	public void deleteProcAttType(ProcAttType pt);
	
	//Proc Cate Def
	public List<ProcCateDef> getProcCateDefList(Map<String, Object> para);
	public ProcCateDef getProcCateDefByPuId(Map<String, Object> para);
	public void addProcCateDef(ProcCateDef pcd);
	public void updateProcCateDef(ProcCateDef pcd);
	public void deleteProcCateDef(ProcCateDef pcd);

	//Proc Cate Org
	public List<ProcCateOrg> getMaxVersionProcCateOrg(Map<String, Object> para);
	public List<ProcCateOrg> getProcCateOrgList(Map<String, Object> para);
	/**
	 * Unlike the other category-organisation reads it takes a single Integer key instead of a map,
	 * yet still returns a list.
	 */
	public List<ProcCateOrg> getProcCateOrgByKey(Integer key);
	public void addProcCateOrg(ProcCateOrg pco);
	public void updateProcCateOrg(ProcCateOrg pco);
	public void deleteProcCateOrg(ProcCateOrg pco);
	
	//Proc Def
	public List<ProcDef> getProcDefList(Map<String, Object> para);
	public List<ProcDef> getProcForStart(Map<String, Object> para);
	public List<ProcDef> getProcDefPublishedList(Map<String, Object> para);
	/**
	 * Looks up by a bare int id and returns one ProcDef rather than a list.
	 */
	public ProcDef getProcDefById(int id);
	/**
	 * Returns a primitive int from a map, while getProcIdByDefinitionId below returns an Integer
	 * from a String argument.
	 */
	public int getProcIdByActDefId(Map<String, Object> para);
	public List<ProcDef> getProcDefByActDefId(Map<String, Object> para);
	public List<ProcDefKey> getProcDefKeyList(Map<String, Object> para);
	public ProcDef getProcDefByPuId(Map<String, Object> para);
	/**
	 * Its Integer result can be null, so a caller that unboxes it into an int should allow for
	 * that case.
	 */
	public Integer getProcIdByDefinitionId(String acDefId);
	public void addProcDef(ProcDef pd);
	public void updateProcDefPgId(ProcDef pd);
	public void updateProcDef(ProcDef pd);
	public void deleteProcDef(ProcDef pd);
	
	//Proc Unit Att
	public List<ProcUnitAtt> getProcUnitAttList(Map<String, Object> para);
	public void addProcUnitAtt(ProcUnitAtt pua);
	/**
	 * Takes a parameter map rather than a ProcUnitAtt, as do copyProcUnitRel and copyProcBoRel.
	 */
	public void copyProcUnitAtt(Map<String, Object> para);
	public void updateProcUnitAtt(ProcUnitAtt pua);
	public void deleteProcUnitAtt(ProcUnitAtt pua);
	
	//Proc Unit
	public List<ProcUnit> getProcUnitList(Map<String, Object> para);
	public void addProcUnit(ProcUnit pu);
	public void updateProcUnit(ProcUnit pu);
	public void deleteProcUnit(ProcUnit pu);
	/**
	 * Removal keyed by a bare int procId; deleteProcUnitRelByProcId and deleteProcBoRel take the
	 * same kind of argument.
	 */
	public void deleteProcUnitByProcId(int procId);
	
	//Proc Unit Rel
	public List<ProcUnitRel> getProcUnitRelList(Map<String, Object> para);
	public ProcUnitRel getProcUnitRelRoot(Map<String, Object> para);
	public void addProcUnitRel(ProcUnitRel pur);
	public void copyProcUnitRel(Map<String, Object> para);
	public void updateProcUnitRel(ProcUnitRel pur);
	public void updateProcUnitRelWithPgId(Map<String, Object> para);
	public void invalidProcUnitRel(Map<String, Object> para);
	public void deleteProcUnitRel(ProcUnitRel pur);
	public void deleteProcUnitRelByProcId(int procId);
	
	//Proc Unit Type
	public List<ProcUnitType> getProcUnitTypeList(Map<String, Object> para);
	public void addProcUnitType(ProcUnitType put);
	public void updateProcUnitType(ProcUnitType put);
	public void deleteProcUnitType(ProcUnitType put);
	
	//Proc Cate Org Type
	public List<ProcCateOrgType> getProcCateOrgTypeList(Map<String, Object> para);
	
	//Proc Unit Rel Node
	public List<ProcUnitRelNode> getProcUnitRelNodeByParent(Map<String, Object> para);
	
	//Proc App Rel
	public int addAppProcDef(Map<String, Object> para);
	/**
	 * addAppProcDef and addAppProcRel return an int, unlike the void add methods elsewhere in this
	 * interface.
	 */
	public int addAppProcRel( Map<String, Object> para);
	public void deleteAppProcRel(Map<String, Object> para);
	public List<AppProcRel> getAppProcRel(Map<String, Object> para);
	public List<AppRel> getAppRel(Map<String, Object> para);
	public List<ProcDef> getProcDefPublished(Map<String, Object> para);
	public void updateAppProcRel(Map<String, Object> para);
	public void updateAppProcReled(Map<String, Object> para);
	
	//other
	public void setPassedVersionUnwork(ProcDef proc);
	public void setProcDefAllInvalid(ProcDef proc);
	public void copyProcBoRel(Map<String, Object> para);
	public void deleteProcBoRel(int procId);

	public List<ProcDef> getProcDef(Map<String, Object> para);
	
	public void setTaskDeleteReason(Map<String, Object> para);
	
	public List<CateRel> getCateRelList(Map<String, Object> para); 
	public void addCateRel(CateRel cr); 
	/**
	 * deleteCateRel removes by int id, while deleteCateRelByType below selects by a String type.
	 */
	public void deleteCateRel(int id);
	
	public void deleteCateRelByType(String type);
	
	/**
	 * The only method whose result type comes from gp.wf.model rather than gp.web.main.model.
	 */
	public List<WrapTaskSimple> getAssignedTasks( Map<String, Object> para);
	
}
