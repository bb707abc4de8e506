/*
 * Declares data access for coded reference data: codes, code types, drop-down lists, accounting
 * subjects, cash flow relations, business units, function entries, code help, code objects, code
 * configuration, tree types, current trees and basic data types. Queries take a criteria map. Most
 * changes take the typed model and return void. Several groups add a separate count method
 * returning int. BasicData.init calls getCodeConfigList through CodeService with BasicData's
 * static map.
 */
package gp.web.main.data;

import gp.web.main.model.AccSubject;
import gp.web.main.model.BasicDataType;
import gp.web.main.model.BussnessUnit;
import gp.web.main.model.CBXCode;
import gp.web.main.model.CashFlowRel;
import gp.web.main.model.Code;
import gp.web.main.model.CodeConfig;
import gp.web.main.model.CodeHelp;
import gp.web.main.model.CodeObject;
import gp.web.main.model.CodeType;
import gp.web.main.model.CurrentTree;
import gp.web.main.model.Ddlst;
import gp.web.main.model.Ddlstcol;
import gp.web.main.model.FuncP;
import gp.web.main.model.TreeType;

import java.util.List;
import java.util.Map;

public interface CodeMapper {
	List<CBXCode> getCBXCodeList(Map<String, Object> map);
	
	List<Code> getCodeList(Map<String, Object> map);
	/**
	 * Count comes from its own query, separate from the getCodeList lookup.
	 */
	int getCodeCount(Map<String, Object> map);
	List<Code> getCodeListBySearch(Map<String, Object> map);
	void addCode(Code c);
	/**
	 * Among the code writes only updateCode returns an int, while addCode and deleteCode return
	 * void.
	 */
	int updateCode(Code c);
	void deleteCode(Code c);
	
	List<CodeType> getCodeTypeList(Map<String, Object> map);
	List<CodeType> getCodeTypeAttribList(Map<String, Object> map);
	/**
	 * Returns CodeType rows like getCodeTypeList, but is a separate query that also takes a map.
	 */
	List<CodeType> getCodeTypeAsCodeType(Map<String, Object> map);
	int getCodeTypeCount(Map<String, Object> map);
	void addCodeType(CodeType c);
	void updateCodeType(CodeType c);
	void deleteCodeType(CodeType c);
	/**
	 * Two deletes take a CodeType. This one is named for deleting by type, the other for deleting
	 * the single record.
	 */
	void deleteCodeTypeByType(CodeType c);
	List<CodeType> getCodeTypeSuitList(Map<String, Object> map);
	
	List<Ddlst> getDdlstList(Map<String, Object> map);
	List<Ddlstcol> getDdlstcolList(Map<String, Object> map);
	
	List<AccSubject> getAccSubjectList(Map<String, Object> map);
	void deleteAccSubject(AccSubject a);
	void addAccSubject(AccSubject a);
	void updateAccSubject(AccSubject a);
	int getAccSubjectCount(Map<String, Object> map);
	
	List<CashFlowRel> getCashFlowRelList(Map<String, Object> map);
	void addCashFlowRel(CashFlowRel c);
	void updateCashFlowRel(CashFlowRel c);
	/**
	 * Cash flow relations can be deleted by int id, by cash item id string or by accounting
	 * subject code string.
	 */
	void deleteCashFlowRelById(int id);
	void deleteCashFlowRelByItme(String cash_item_id);
	void deleteCashFlowRelBySubject(String acc_subject_code);
	
	List<BussnessUnit> getBussnessUnitList(Map<String, Object> map);
	void addBussnessUnit(BussnessUnit b);
	void updateBussnessUnit(BussnessUnit b);
	void deleteBussnessUnit(BussnessUnit b);
	/**
	 * A search lookup separate from getBussnessUnitList, with its own count below.
	 */
	List<BussnessUnit> getBussUnitBySearch(Map<String, Object> map);
	int getBussnessUnitCount(Map<String, Object> map);
	
	List<FuncP> getFuncP(Map<String, Object> map);
	void addFuncP(FuncP f);
	void updateFuncP(FuncP f);
	/**
	 * Function entries are deleted either singly by id or all under one parent_id.
	 */
	void deleteFuncPById(int id);
	void deleteFuncPByParent(int parent_id);
	
	List<CodeHelp> getCodeHelpList(Map<String, Object> map);
	void addCodeHelp(CodeHelp c);
	void updateCodeHelp(CodeHelp c);
	void deleteCodeHelp(CodeHelp c);
	int getCodeHelpCount(Map<String, Object> map);
	/**
	 * A second code-help list query alongside getCodeHelpList.
	 */
	List<CodeHelp> getCodeHelpAllList(Map<String, Object> map);
	
	List<CodeObject> getCodeObjectList(Map<String, Object> map);
	void addCodeObject(CodeObject c);
	void updateCodeObject(CodeObject c);
	void deleteCodeObject(CodeObject c);
	
	/**
	 * Also reached from BasicData.init, which passes its shared static map as the criteria.
	 */
	List<CodeConfig> getCodeConfigList(Map<String, Object> map);
	void addCodeConfig(CodeConfig c);
	void updateCodeConfig(CodeConfig c);
	void deleteCodeConfig(CodeConfig c);
	/**
	 * Deletes configuration by code using a parameter map rather than a CodeConfig.
	 */
	void deleteCodeConfigByCode(Map<String, Object> map);
	
	List<TreeType> getTreeTypeList(Map<String, Object> map);
	void addTreeType(TreeType t);
	void updateTreeType(TreeType t);
	void deleteTreeType(TreeType t);
	
	List<CurrentTree> getCurrentTreeList(Map<String, Object> map);
	/**
	 * Child lookup for current-tree nodes, with the parent given in the map.
	 */
	List<CurrentTree> getCurrentTreeByParent(Map<String, Object> map);
	void addCurrentTree(CurrentTree c);
	void updateCurrentTree(CurrentTree c);
	void deleteCurrentTree(CurrentTree c);
	
	List<BasicDataType> getBasicDataType(Map<String, Object> map);
	int getBasicDataTypeCount(Map<String, Object> map);
	void addBasicDataType(BasicDataType c);
	void updateBasicDataType(BasicDataType c);
	/**
	 * Basic data types are deleted by int id.
	 */
	void deleteBasicDataType(int id);
}
