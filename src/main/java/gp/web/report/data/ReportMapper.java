/*
 * Declares the data operations of the report module as one interface: reads and writes for
 * indicators, report instances, templates, generation rules and tasks, workflow ids, report
 * functions, fill-in limits, cron entries and document trees. Most methods take a String-keyed
 * condition map, so the entries a caller must supply are not fixed by the types; some take a model
 * object instead. Every write returns void. Count-style reads return primitive int, which cannot
 * carry null, while many single-id lookups return Integer or String, which can.
 */
package gp.web.report.data;

import gp.web.report.model.ChosenFuncPortlet;
import gp.web.report.model.CurrentTreeRPT;
import gp.web.report.model.IndexAstDef;
import gp.web.report.model.IssueOrgs;
import gp.web.report.model.ReportAstDef;
import gp.web.report.model.ReportAuth;
import gp.web.report.model.ReportDocTree;
import gp.web.report.model.ReportFunction;
import gp.web.report.model.ReportGroupTask;
import gp.web.report.model.ReportGroupTaskDetail;
import gp.web.report.model.ReportIndex;
import gp.web.report.model.ReportIndexDef;
import gp.web.report.model.ReportIndexDefNode;
import gp.web.report.model.ReportIndexGroupBySheetUnit;
import gp.web.report.model.ReportIndexHistory;
import gp.web.report.model.ReportInst;
import gp.web.report.model.ReportInstAuth;
import gp.web.report.model.ReportPeriodDef;
import gp.web.report.model.ReportTask;
import gp.web.report.model.ReportTaskCron;
import gp.web.report.model.ReportTaskDef;
import gp.web.report.model.ReportTaskDefDetail;
import gp.web.report.model.ReportTaskDetail;
import gp.web.report.model.ReportTpl;
import gp.web.report.model.ReportTplLimit;

import java.util.List;
import java.util.Map;

/**
 * 报告管理接口
 */
public interface ReportMapper {

	// 获取全部报告指标分组行列设置
	List<IndexAstDef> getIndexAstDefList(Map<String, Object> condition);

	// 复制默认的指标行列设置
	void copyIndexAstDefault(Map<String, Object> condition);

	// 新增一个指标行列设置
	void addIndexAstDef(Map<String, Object> condition);

	// 修改一个指标行列设置
	void updateIndexAstDef(Map<String, Object> condition);

	// 查询一个指标行列设置是否被指标使用
	void checkIndexAstDef(Map<String, Object> condition);

	// 删除一个指标行列设置
	void deleteIndexAstDef(Map<String, Object> condition);

	// 作废
	void invalidIndexAstDef(Map<String, Object> condition);

	// 获取全部指标
	List<ReportIndex> getReportIndexList(Map<String, Object> condition);

	// 获取指标分页数量
	int getReportIndexCount(Map<String, Object> condition);

	// 获取保存好格式的指标拍平树状结构
	List<ReportIndexGroupBySheetUnit> getSumReportIndexList(Map<String, Object> condition);

	// 获取站点下全部指标
	List<Map<String, Object>> getReportIndexByReportId(Map<String, Object> condition);

	// 获取站点下控制界面的指标
	String getControlValueByReportId(Map<String, Object> condition);

	// 获取指标总数
	int getReportIndexTotal(Map<String, Object> condition);

	// 添加多个指标
	void addReportIndex(Map<String, Object> condition);

	// 修改一个指标
	void updateReportIndex(Map<String, Object> condition);

	// 删除一个指标
	void deleteReportIndex(ReportIndex reportIndex);

	// 删除指定site下的全部指标
	void deleteReportIndexByReportId(Map<String, Object> condition);

	/**
	 * Keyed by a primitive int rather than a condition map, so no null id can be passed in. It
	 * returns one String per call, unlike the list queries around it.
	 */
	String getIndexType(int indexDefId);

	// 获取全部指标类型
	List<ReportIndexDef> getReportIndexDefList(Map<String, Object> condition);

	// 获取一个指标类型下的全部子节点
	List<ReportIndexDefNode> getReportIndexDefNodeByParent(Map<String, Object> condition);

	// 获取指标列表传给前端的树
	List<ReportIndexDefNode> getReportIndexDefNodeTree(Map<String, Object> condition);

	// 新增指标类型
	void addReportIndexDef(Map<String, Object> condition);

	// 修改指标类型
	void updateReportIndexDef(Map<String, Object> condition);

	// 删除指标类型
	void deleteReportIndexDef(Map<String, Object> condition);

	// 作废指标类型
	void invalidReportIndexDef(Map<String, Object> condition);

	// 获取可填报报告by角色(授权)
	List<ReportInstAuth> getReportInstListByAuth(Map<String, Object> condition);

	// 获取可填报报告by角色(用户)
	List<ReportInstAuth> getReportInstListBySelf(Map<String, Object> condition);

	// 根据上报组织获取填报报告
	List<ReportInst> getReportInstByOuid(Map<String, Object> condition);

	// 根据类型id获取报告
	List<Map<String, Object>> getReportInstByRtid(Map<String, Object> condition);

	// 根据ouid获取站点数量
	int getReportInstCountByOuid(Map<String, Object> condition);

	// 根据报告实例id获取报告的状态
	String getReportStatusById(int reportId);

	// 根据报告实例id获取报告的htmlid
	Integer getHtmlIdByReportId(int reportId);

	// 更新报告的htmlid
	void updateHtmlIdByReportId(Map<String, Object> condition);

	// 获取全部报告实例
	List<Map<String, Object>> getReportInstListMap(Map<String, Object> condition);

	// 新增一个报告
	void addReportInst(Map<String, Object> condition);

	// 复制报告
	void copyReportInst(Map<String, Object> condition);

	// 修改一个报告
	void updateReportInst(Map<String, Object> condition);

	// 设定一个报告的refReportId
	void setRefReportId(Map<String, Object> condition);

	// 作废报告
	void invalidReportInst(Map<String, Object> condition);

	// 删除一个报告
	void deleteReportInst(Map<String, Object> condition);

	// 获取全部的报告类型
	List<ReportTpl> getReportTplList(Map<String, Object> condition);

	// 根据授权信息获取全部的报告类型
	List<ReportTpl> getReportTplByAuth(Map<String, Object> condition);

	// 通过用户组织获取可用报告类型
	List<ReportTpl> getReportTplByOuid(Map<String, Object> condition);

	// 根据一个报告类型获得其下的全部子节点
	List<ReportTpl> getReportTplNodeByParent(Map<String, Object> condition);

	// 获取报告类型节点
	List<ReportTpl> getReportTplNode(Map<String, Object> condition);

	// 新增一个报告类型
	void addReportTpl(Map<String, Object> condition);

	// 复制一个报告类型
	void copyReportTpl(Map<String, Object> condition);

	// 复制指定报告类型的树
	void copyReportTplTree(Map<String, Object> condition);

	// 建立报告类型和职位的关联
	void addTplPstRel(Map<String, Object> condition);

	// 修改一个报告类型
	void updateReportTpl(Map<String, Object> condition);

	// 修改报告类型的同时更新对应的pgId
	void updateReportTplWithPgId(Map<String, Object> condition);

	// 作废一个报告类型
	void invalidReportTpl(Map<String, Object> condition);

	// 删除一个报告类型
	void deleteReportTpl(ReportTpl reportTpl);

	// 为一个报告类型设置流程id
	void updateReportTplProcId(Map<String, Object> condition);

	// 根据报告类型id获取流程id
	Integer getProcIdByRtId(Map<String, Object> condition);

	// 获取一个报告类型的站点行列设置定义
	List<ReportAstDef> getReportAstDefList(Map<String, Object> condition);

	// 复制默认的站点行列设置定义
	void copyReportAstDefault(Map<String, Object> condition);

	// 新增一个站点行列设置
	void addReportAstDef(Map<String, Object> condition);

	// 修改一个站点行列设置
	void updateReportAstDef(Map<String, Object> condition);

	// 作废一个站点行列设置
	void invalidReportAstDef(Map<String, Object> condition);

	// 检查一个站点行列设置是否被站点使用
	void checkReportAstDef(Map<String, Object> condition);

	// 获取全部报告期间定义
	List<ReportPeriodDef> getReportPeriodDefList(Map<String, Object> condition);

	// 获取报告授权设置
	List<ReportAuth> getReportAuthList(Map<String, Object> condition);

	// 新增一个报告授权设置
	void addReportAuth(Map<String, Object> condition);

	// 修改一个报告授权设置
	void changeReportAuth(Map<String, Object> condition);

	// 删除一个报告授权设置
	void deleteReportAuth(Map<String, Object> condition);

	// 根据组织信息获取可用的报告生成规则
	List<ReportTaskDef> getAutoReportTaskDef(Map<String, Object> condition);

	// 根据上报组织获取报告生成规则
	List<ReportTaskDef> getReportTaskDefByOuid(Map<String, Object> condition);

	// 根据一个规则的id获取其定义
	ReportTaskDef getReportTaskDefByTdefId(Map<String, Object> condition);

	// 新增一个报告生成规则
	void addReportTaskDef(Map<String, Object> condition);

	// 修改一个报告生成规则
	void updateReportTaskDef(Map<String, Object> condition);

	// 作废一个报告生成规则
	void invalidReportTaskDef(Map<String, Object> condition);

	// 修改报告生成规则的类型
	void changeReportTaskDefType(Map<String, Object> condition);

	// 删除一个报告生成规则
	void deleteReportTaskDef(Map<String, Object> condition);

	// 获取一个报告生成定义的详情和各个站点
	List<ReportTaskDefDetail> getReportTaskDefDetailList(Map<String, Object> condition);

	// 通过任务定义的id获取详情
	List<Map<String, Object>> getReportTaskDefDetailByTdefId(Map<String, Object> condition);

	// 新增一个生成规则的详情
	void addReportTaskDefDetail(Map<String, Object> condition);

	// 删除一个报告生成规则的详情
	void deleteReportTaskDefDetail(Map<String, Object> condition);

	// 获取全部的报告生成过程
	List<ReportTaskDetail> getReportTaskDetail(Map<String, Object> condition);

	// 根据定义id获取该定义的全部报告任务
	List<ReportTask> getReportTaskByTdefId(Map<String, Object> condition);

	// 通过任务id获取其报告的生成过程
	List<ReportTaskDetail> getReportTaskDetailByTid(Map<String, Object> condition);

	// 新增一个生成过程
	void addReportTaskDetail(Map<String, Object> condition);

	// 删除一个生成过程
	void deleteReportTaskDetail(Map<String, Object> condition);

	// 填报人完成填报提交完成
	void completeReportTaskDetail(Map<String, Object> condition);

	/**
	 * Sits beside completeReportTaskDetail and takes the same condition-map form. It returns
	 * nothing, so the caller gets no row count or status back from the call itself.
	 */
	void completeReport(Map<String, Object> condition);

	// 审批人提交驳回
	void readjustReportTaskDetail(Map<String, Object> condition);

	// 审批人提交同意
	void approveReportTaskDetail(Map<String, Object> condition);

	/**
	 * Paired by name with approveReportTaskDetail above. The two share the condition-map
	 * signature, so nothing in the types ties them to a single call sequence; the caller decides
	 * which to invoke and in what order.
	 */
	void approveReport(Map<String, Object> condition);

	/**
	 * Paired by name with readjustReportTaskDetail. Like approveReport, it takes only a condition
	 * map and returns void.
	 */
	void readjustReport(Map<String, Object> condition);

	/**
	 * Takes a general condition map rather than a status argument, so both the target report and
	 * the new status must arrive as map entries. Compare getReportStatusById, which reads the
	 * status with a primitive int id.
	 */
	void updateReportStatus(Map<String, Object> condition);

	// 获取对应的指标的历史
	List<ReportIndexHistory> getReportIndexHistory(Map<String, Object> condition);

	// 添加一条历史记录
	void addReportIndexHistory(Map<String, Object> condition);

	// 获取最大的gt_id
	int getMaxGtId(Map<String, Object> condition);

	// 获取全部的组任务
	List<ReportGroupTask> getReportGroupTask(Map<String, Object> condition);

	// 获取组任务的详细
	List<ReportGroupTaskDetail> getReportGroupTaskDetail(Map<String, Object> condition);

	// 新增一个组任务
	void addReportGroupTask(Map<String, Object> condition);

	// 修改一个组任务
	void updateReportGroupTask(Map<String, Object> condition);

	// 删除一个组任务
	void deleteReportGroupTask(Map<String, Object> condition);

	// 获取组任务下的子任务
	List<ReportTask> getReportTaskByGroup(Map<String, Object> condition);

	// 新增一个子任务
	void addReportTask(Map<String, Object> condition);

	// 删除一个子任务
	void deleteReportTask(Map<String, Object> condition);

	// 根据reportId拿出pgId
	Integer getPgIdByReportId(Map<String, Object> condition);

	// 根据模板拿出gt_id
	Integer getGtIdByRefMB(Map<String, Object> condition);

	// 根据模板拿出 refreportid
	Integer getRefReportIdByRefMB(Map<String, Object> condition);

	// 根据应用编码获取流程id
	Integer getProcIdByAppCode(Map<String, Object> condition);

	// 根据流程id获取流程定义id
	String getActPdefIdByProcId(int procId);

	// 根据流程id获取业务对象定义id
	Integer getBoDefIdByProcId(int procId);

	// 根据top id获取报告申报函数
	List<ReportFunction> getReportFunction(Map<String, Object> condition);
	
	// 根据chart id获取报告申报函数
	List<ReportFunction> getChartReportFunction(Map<String, Object> condition);
	// 根据tab_id获取父节点
	List<ReportFunction> getFuncCateNames(Map<String, Object> condition);

	// 新增一个报告函数
	void addReportFunction(Map<String, Object> condition);

	// 删除一个报告函数
	void delFuncByFuncId(Map<String, Object> condition);

	// 更新一个节点
	void updateReportFunction(Map<String, Object> condition);

	// 通过func_id更新节点
	void updateFuncByFuncId(Map<String, Object> condition);

	// 建立函数的参数
	void addFunctionParameter(Map<String, Object> condition);

	// 删除函数的参数
	void delParamByParamId(Map<String, Object> condition);

	// 编辑函数的参数
	void updateFunctionParameter(Map<String, Object> condition);

	// 根据func_id获取函数的参数
	List<Map<String, Object>> getParamsByFuncId(Map<String, Object> condition);

	// 根据code获取名字
	String getCodeNameById(Map<String, Object> condition);

	/**
	 * 复制报告类别模板Template
	 */
	void copyTpl(IssueOrgs issueOrgs);

	/**
	 * 复制报告类别模板Assignment
	 */
	void copyTplAst(IssueOrgs issueOrgs);

	/**
	 * 复制报告行列设置
	 */
	void copyReportAst(Map<String, Object> condition);

	/**
	 * 获取KPI报告类别
	 * 
	 * @param condition
	 * @return
	 */
	List<ReportTpl> getKpiTplList(Map<String, Object> condition);

	/**
	 * 修改KPI报告类别
	 * 
	 * @param condition
	 */
	void updateKpiTpl(Map<String, Object> condition);

	/**
	 * 根据职位关联获取rtId
	 * 
	 * @param condition
	 * @return
	 */
	Integer getRtIdInPositionRel(Map<String, Object> condition);

	/**
	 * 批量添加报告实例
	 * 
	 * @param reportInst
	 */
	void addReportInstBatch(ReportInst reportInst);

	// 根据siteId获取organiztion name
	String getOrgNameByReportId(Map<String, Object> condition);

	// 根据siteId获取department name
	String getDeptNameByReportId(Map<String, Object> condition);

	// 根据siteId获取organization code
	String getOuCodeByReportId(Map<String, Object> condition);

	// 根据siteId获取department code
	String getDCodeByReportId(Map<String, Object> condition);

	// 根据siteId获取填报人名称
	String getReporterNameByReportId(Map<String, Object> condition);

	// 根据siteId获取填报人编码
	String getReporterCodeByReportId(Map<String, Object> condition);

	// 根据siteId获取流程实例id
	String getProcessInstIdByReportId(Map<String, Object> condition);

	// 获取全部报告填报设置
	List<ReportTplLimit> getReportTplLimitsByReportId(Map<String, Object> condition);

	// 新增一个报告填报设置
	void addReportTplLimit(Map<String, Object> condition);

	// 获取全部报告填报设置
	List<ReportTplLimit> getReportTplLimitsByReportIdAndSheet(Map<String, Object> condition);

	// 删除
	void deleteReportTplLimit(Map<String, Object> condition);

	// 根据报告实例id获取详情
	List<ReportTplLimit> getReportTplLimitDetail(Map<String, Object> condition);

	// 获取部门指标列表
	List<Map<String, Object>> getReportDept(Map<String, Object> condition);

	// 获取组织列表
	List<Map<String, Object>> getReportOrg(Map<String, Object> condition);

	// 获取年份列表
	List<Map<String, Object>> getReportYear(Map<String, Object> condition);

	// 获取月份列表
	List<Map<String, Object>> getReportMonth(Map<String, Object> condition);

	// 执行的cron 
	List<ReportTaskCron> getReportTaskCronList(Map<String, Object> condition);

	/**
	 * The cron operations mix argument styles. The read above takes a condition map, while this
	 * insert, the update and the delete below each take a ReportTaskCron object, so a caller
	 * builds the entity rather than a key map.
	 */
	void addReportTaskCron(ReportTaskCron reportTaskCron);
	
	/**
	 * Takes the whole ReportTaskCron, as the insert does, so which fields the update applies is
	 * decided by the implementation, not by this signature.
	 */
	void updateReportTaskCron(ReportTaskCron reportTaskCron);
	
	// 删除一个定时任务
	void deleteReportTaskCron(ReportTaskCron reportTaskCron);

	// 获取彩蛋设置
	List<ChosenFuncPortlet> getChosenFunc(Map<String, Object> condition);
	
	// 新增彩蛋
	void addChosenFunc(Map<String, Object> condition);
    
	// 修改彩蛋
	void updateChosenFunc(Map<String, Object> condition);
    
	// 删除彩蛋
	void delChosenFunc(Map<String, Object> condition);

	/**
	 * Returns a flat List of ReportDocTree; the list type itself carries no nesting between
	 * elements.
	 */
	List<ReportDocTree> getReportDocTree(Map<String, Object> condition);
	
    /**
     * Returns a primitive int, so no null can come back; all of its inputs travel in the condition
     * map.
     */
    int getReportDocContent(Map<String, Object> condition);

	/**
	 * Doc-tree writes are split by argument type: insert and update take a ReportDocTree object,
	 * while the delete below takes a condition map, so a delete can be keyed by whatever entries
	 * that map holds.
	 */
	void addReportDocTree(ReportDocTree reportDocTree);
	
	/**
	 * Deletes by condition map, unlike its object-based insert and update neighbours.
	 */
	void deleteReportDocTree(Map<String, Object> condition);

	/**
	 * Takes the full ReportDocTree, mirroring addReportDocTree.
	 */
	void updateReportDocTree(ReportDocTree reportDocTree);
	
	/**
	 * Same shape as the doc-tree group above, here over CurrentTreeRPT: a list read by condition
	 * map, object-based insert and update, a map-based delete, and an int-returning read.
	 */
	List<CurrentTreeRPT> getCurrentTree(Map<String, Object> condition);
	
	/**
	 * Takes a CurrentTreeRPT object, as addReportDocTree does with its own entity.
	 */
	void addCurrentTree(CurrentTreeRPT currentTree);
	
	/**
	 * Map-based delete, matching deleteReportDocTree.
	 */
	void deleteCurrentTree(Map<String, Object> condition);

	/**
	 * Object-based update of a CurrentTreeRPT, mirroring updateReportDocTree.
	 */
	void updateCurrentTree(CurrentTreeRPT currentTree);
	
	/**
	 * Primitive int result, so no null can come back, as with getReportDocContent.
	 */
	int getCurrentContent(Map<String, Object> condition);
	
	/**
	 * Unlike getCurrentTree, which returns CurrentTreeRPT entities, this returns plain Strings,
	 * one per list element.
	 */
	List<String> getCurrentTreeNode(Map<String, Object> condition);
}
