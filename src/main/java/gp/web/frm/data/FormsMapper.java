/*
 * Declares the database operations for forms and the data attached to them. That covers
 * registrations and their tables and fields, field choices, renders, templates, subjects,
 * attachments and controls. It also covers chart stores and configs, relations between tables,
 * custom queries and reports, print models and master-detail instances. Most reads take a
 * parameter map and return either typed models or rows as maps. Writes take either a model object
 * or a raw map. Ids tie the levels together: tables are counted and deleted by freg_id, and fields
 * by ft_id.
 */
package gp.web.frm.data;

import gp.cp.ContentPermit;
import gp.web.bo.model.BussnessObjectStatus;
import gp.web.frm.model.ChooseFrmFld;
import gp.web.frm.model.CustomChartUse;
import gp.web.frm.model.CustomQueryCdtion;
import gp.web.frm.model.CustomQueryUse;
import gp.web.frm.model.CustomReportResult;
import gp.web.frm.model.FldTpl;
import gp.web.frm.model.FrmAtt;
import gp.web.frm.model.FrmCtl;
import gp.web.frm.model.FrmFld;
import gp.web.frm.model.FrmReg;
import gp.web.frm.model.FrmRelDef;
import gp.web.frm.model.FrmRelDefWrapper;
import gp.web.frm.model.FrmRelInst;
import gp.web.frm.model.FrmRelTrans;
import gp.web.frm.model.FrmRender;
import gp.web.frm.model.FrmSubject;
import gp.web.frm.model.FrmTbl;
import gp.web.frm.model.FunctionQueryUse;
import gp.web.frm.model.PrintModel;

import java.util.List;
import java.util.Map;

/**
 * 此处为表单数据库访问接口
 * 
 */
public interface FormsMapper {

	/**
	 * Filters are read from the map's keys. getCountFrmReg takes the same kind of map, so one set
	 * of criteria can yield both a list of rows and its total.
	 */
	List<FrmReg> getFrmRegList(Map<String, Object> m);

	int getCountFrmReg(Map<String, Object> m);

	void addFrmReg(FrmReg frmReg);

	void updateFrmReg(FrmReg frmReg);

	void deleteFrmReg(FrmReg frmReg);

	List<FrmReg> getFrmRegListByRefDef(Map<String, Object> m);

	List<FrmTbl> getFrmTblList(Map<String, Object> m);

	/**
	 * Returns a primitive int, so a count of zero means no table rows carry that freg_id. Nothing
	 * here returns null for an unknown id.
	 */
	int getFrmTblCountByFregId(int freg_id);

	String getFrmTblCodeByBoDefId(int bodef_id);

	void addFrmTbl(FrmTbl frmTbl);

	void updateFrmTbl(FrmTbl frmTbl);

	void deleteFrmTbl(FrmTbl frmTbl);

	/**
	 * Takes only the freg_id, so rows are chosen by that id alone and not by a model as
	 * deleteFrmTbl does. Fields under those tables are keyed by ft_id and have their own
	 * deleteFrmFldByFtId.
	 */
	void deleteFrmTblByFregId(int freg_id);

	List<FrmFld> getFrmFldList(Map<String, Object> m);

	List<FrmFld> getFrmFldLists(Map<String, Object> m);

	int getCountFrmFld(Map<String, Object> m);

	/**
	 * Takes the same ft_id as getFrmFldCountByFtblId, so one table id answers both how many fields
	 * the table has and how many of them are key fields.
	 */
	int getPKFrmFldCountByFtblId(int ft_id);

	int getFrmFldCountByFtblId(int ft_id);

	void addFrmFld(FrmFld frmFld);

	void updateFrmFld(FrmFld frmFld);

	void deleteFrmFld(FrmFld frmFld);

	void deleteFrmFldByFtId(int ft_id);

	List<FrmFld> getFrmFldsByTblName(Map<String, Object> m);

	List<ChooseFrmFld> getChooseFrmFldList(Map<String, Object> m);

	void addChooseFrmFld(ChooseFrmFld chooseFrmFld);

	void updateChooseFrmFld(ChooseFrmFld chooseFrmFld);

	void deleteChooseFrmFld(ChooseFrmFld chooseFrmFld);

	List<FrmRender> getFrmRenderList(Map<String, Object> m);

	void addFrmRender(FrmRender frmRender);

	void updateFrmRender(FrmRender frmRender);

	void deleteFrmRender(FrmRender frmRender);

	int getFrmRenderCountByFregId(int freg_id);

	List<FldTpl> getFldTplList(Map<String, Object> m);

	void addFldTpl(FldTpl fldTpl);

	void updateFldTpl(FldTpl fldTpl);

	void deleteFldTpl(FldTpl fldTpl);

	List<FrmSubject> getFrmSubejct(Map<String, Object> m);

	void addFrmSubject(FrmSubject frmSubject);

	void deleteFrmSubjectByFreg_id(int freg_id);

	/**
	 * Unlike its neighbours, this query takes a Map<String, String>, so every filter value must be
	 * passed as a string.
	 */
	List<FrmAtt> getFrmAttList(Map<String, String> m);

	void addFrmAtt(FrmAtt frmAtt);

	void updateFrmAtt(FrmAtt frmAtt);

	void deleteFrmAtt(FrmAtt frmAtt);

	List<FrmCtl> getFrmCtlList(Map<String, Object> m);

	/**
	 * Control writes take a raw map rather than an FrmCtl, so the keys the statement expects are
	 * their only contract. Script changes have a separate write in updateFrmCtlScript.
	 */
	void addFrmCtl(Map<String,Object> m);
	
	void updateFrmCtl(Map<String,Object> m);
	
	void updateFrmCtlScript(Map<String,Object> m);

	void deleteFrmCtl(Map<String,Object> m);

	List<BussnessObjectStatus> getStatusListByTblCode(Map<String, Object> boDefMap);

	/**
	 * The int return type leaves no way to report a missing task as null.
	 */
	public int getActRuTaskId(Map<String, Object> taskinfo);
	
	public void addChartStore(Map<String, Object> m);
	
	public int getMaxId(Map<String, Object> m);
	
	public List<Map<String, Object>> getChartStore(Map<String, Object> m);
	
	public List<Map<String, Object>> getChartConfig(Map<String, Object> m);

	/**
	 * Carries a ContentPermit annotation naming c_id as key field and chart as module.
	 * getChartConfig has the same signature without it.
	 */
	@ContentPermit(type="gp.cp.ContentPermitAuth",param="Keyfield=c_id,module=chart")
	public List<Map<String, Object>> getChartConfigNew(Map<String, Object> m);

	public void addChartConfig(Map<String, Object> m);
	
	public void updateChartConfig(Map<String, Object> m);
	/*获取当前最大config*/
	public int getMaxChartConfigCid(Map<String, Object> m);
	
	/**
	 * A definition owns relation tables through their frd_id, and each table owns field mappings
	 * through their frtb_id, as the model classes show.
	 */
	public List<FrmRelDef> getFrmRelDefList(Map<String, Object> m); //子表关联依赖
	public List<FrmRelDefWrapper> getFrmRelDefWrapperList(Map<String, Object> m); //子表关联依赖
	public void addFrmRelDef(Map<String, Object> m); //子表关联依赖
	public void updateFrmRelDef(Map<String, Object> m); //子表关联依赖
	public void deleteFrmRelDef(Map<String, Object> m); //子表关联依赖
	
	public void addFrmRelTab(Map<String, Object> m); //子表关联依赖-关联表
	public void deleteFrmRelTab(Map<String, Object> m); //子表关联依赖-关联表
	
	public List<FrmRelTrans> getFrmRelTransList(Map<String, Object> m); //子表关联依赖-关联字段映射关系
	public void addFrmRelTrans(Map<String, Object> m); //子表关联依赖-关联字段映射关系
	public void deleteFrmRelTrans(Map<String, Object> m); //子表关联依赖-关联字段映射关系
	public void deleteFrmRelTransByTab(Map<String, Object> m); //子表关联依赖-关联字段映射关系
	public List<FrmRelTrans> getFrmRelTransListByDef(Map<String, Object> m); //子表关联依赖-关联字段映射关系-返回关联名称
	
	public List<Map<String, Object>> getFrmDept(Map<String, Object> m);
	public List<Map<String, Object>> getFrmOrg(Map<String, Object> m);
	public List<Map<String, Object>> getFrmYear(Map<String, Object> m);
	public List<Map<String, Object>> getFrmMonth(Map<String, Object> m);
	/*自定义查询 开始*/
	public List<Map<String, Object>> cusFromQuery(Map<String, Object> m);

	/**
	 * Carries a ContentPermit annotation whose param names list_id as key field and report as
	 * module, with both values quoted.
	 */
	@ContentPermit(type="gp.cp.ContentPermitAuth",param="Keyfield='list_id',module='report'")
	public List<CustomReportResult> getCusReportResult(Map<String, Object> m);
	/**
	 * Report result writes take the model itself, not a map.
	 */
	public void addCusReportResult(CustomReportResult m);
	public void deleteCusReportResult(CustomReportResult m);
	public void updateCusReportResult(CustomReportResult m);
	
	/*自定义条件 */
	public void addCustomQueryCdtion(CustomQueryCdtion m);
	public void deleteCustomQueryCdtion(CustomQueryCdtion m);
	public void updateCustomQueryCdtion(CustomQueryCdtion m);
	public List<CustomQueryCdtion> getCustomQueryCdtion(Map<String, Object> m);
	/* 公用查询*/
	public List<CustomQueryUse> getCommonCustomQuery(Map<String, Object> m);
	public void addCommonCustomQuery(CustomQueryUse m);
	public void updateCommonCustomQuery(CustomQueryUse m);
	public void deleteCommonCustomQuery(CustomQueryUse m);
	/* 公用统计*/
	public List<FunctionQueryUse> getCommonFunctionQuery(Map<String, Object> m);
	public void addCommonFunctionQuery(FunctionQueryUse m);
	public void updateCommonFunctionQuery(FunctionQueryUse m);
	public void deleteCommonFunctionQuery(FunctionQueryUse m);
	/* 公用图表*/
	public List<FunctionQueryUse> getCommonChartList(Map<String, Object> m);
	public void addCommonChartList(CustomChartUse m);
	public void updateCommonChartList(CustomChartUse m);
	public void deleteCommonChartList(CustomChartUse m);
	
	/*自定义查询 结束*/
	//打印管理
	public void addPrintModel(PrintModel printModel);
	public void updatePrintModel(PrintModel printModel);
	public void deletePrintModel(PrintModel printModel);
	public List<PrintModel> getPrintModel(Map<String, Object> m);
	
	public List<FrmRelInst> getFrmRelInstList(Map<String, Object> m);  //主子关系
	/**
	 * Master-detail links are added and deleted as whole FrmRelInst objects and listed through a
	 * parameter map.
	 */
	void addFrmRelInst(FrmRelInst frmRelInst);
	public void deleteFrmRelInst(FrmRelInst frmRelInst);
}
