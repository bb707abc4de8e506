/*
 * Service bean for the form system. It keeps form metadata (registrations, tables, fields,
 * renders, field templates, attachments, reference definitions, saved queries, charts and print
 * models) through FormsMapper. It also reads, writes, creates and drops the physical data tables,
 * each named "frmt_" plus the table code, through DbUtilService. Most request-facing methods use a
 * map-in, map-out contract: they write "call_error_msg" and "call_result" into the caller's map,
 * catch exceptions into the message, and return a boolean. Every method that reads or writes
 * physical data first selects a data source with DBUtil.setCurDataSource and stops when that
 * returns null. Workflow methods link form records to Activiti process instances through a shared
 * business key.
 */
package gp.web.frm.service;

import gp.platform.db.DBUtil;
import gp.platform.service.DbUtilService;
import gp.util.WebUtil;
import gp.web.bo.data.BOMapper;
import gp.web.bo.model.BoInst;
import gp.web.bo.model.BussnessObjectStatus;
import gp.web.bo.model.ProcInstBo;
import gp.web.frm.data.FormsMapper;
import gp.web.frm.model.ChooseFrmFld;
import gp.web.frm.model.CusFilterFrmFld;
import gp.web.frm.model.CusTable;
import gp.web.frm.model.CustomChartUse;
import gp.web.frm.model.CustomQueryCdtion;
import gp.web.frm.model.CustomQueryUse;
import gp.web.frm.model.CustomReportResult;
import gp.web.frm.model.FldTpl;
import gp.web.frm.model.FrmAtt;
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
import gp.web.main.basicdata.BasicData;
import gp.web.main.data.GeBytearrayMapper;
import gp.web.main.data.ProcMapper;
import gp.web.main.model.CodeType;
import gp.web.main.model.ProcDef;
import gp.web.main.service.BaseSeqService;
import gp.web.main.service.CodeService;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.sql.DataSource;

import org.activiti.engine.FormService;
import org.activiti.engine.HistoryService;
import org.activiti.engine.IdentityService;
import org.activiti.engine.RuntimeService;
import org.activiti.engine.TaskService;
import org.activiti.engine.runtime.ProcessInstance;
import org.apache.log4j.Logger;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

/**
 * 表单服务类
 */
@Service
public class FormsService {

	@Autowired
	private FormsMapper formsMapper;
	
	/**
	 * Looked up from the platform application context while this bean is being constructed, not
	 * injected, so that context must already be available when Spring creates this service.
	 */
	private DbUtilService dbUtilService= WebUtil.getAppCtxPlatForm().getBean(DbUtilService.class);
	@Autowired
	private IdentityService identityService;
	@Autowired
	private RuntimeService runtimeService;
	@Autowired
	private GeBytearrayMapper geBytearrayMapper;
	@Autowired
	private ProcMapper procMapper;
	@Autowired
	private BaseSeqService baseSeqService;
	@Autowired
	private BOMapper boMapper;
	@Autowired
	private CodeService codeService;
	@Autowired
	private FormService formService;
	@Autowired
	private TaskService taskService;
	@Autowired
	private HistoryService historyService;
	/**
	 * Shared logger for the "service" category.
	 */
	private static Logger logger = Logger.getLogger("service");
	/**
	 * Instance Jackson mapper that only cusFromQuery uses; the other methods parse JSON with
	 * WebUtil.getObjectMapper().
	 */
	private ObjectMapper objectMapper = new ObjectMapper();
	/**
	 * 执行查询语句
	 */
	public boolean executeQuery(Map<String,Object> paramsMap)
	{
		// Defaults are written before any check, so every return path leaves a message and a
		// result in the map; on success the message stays the completion text.
		String callErrMsg = "查询完成!";
		paramsMap.put("call_error_msg", callErrMsg);
		paramsMap.put("call_result", "");
		
		try {
			
			// Only the presence of QUERY_SQL is checked here; the whole map, including QUERY_SQL,
			// is handed to dbUtilService.executeQuery.
			Object qryObj= paramsMap.get("QUERY_SQL");
			if(qryObj==null)
			{
				paramsMap.put("call_error_msg", "未指定查询参数[QUERY_SQL]");
				return false;
			}
			paramsMap.put("call_result", dbUtilService.executeQuery(paramsMap));
			return true;
		} catch (Exception e) {
			paramsMap.put("call_error_msg", e.getMessage());
			return false;
		}		
	}
	/**
	 * 获取所有的表或指定的表信息
	 * @param paramsMap
	 * @return
	 */
	public boolean getTables(Map<String,Object> paramsMap)
	{
		String callErrMsg = "查询完成!";
		paramsMap.put("call_error_msg", callErrMsg);
		paramsMap.put("call_result", "");
		
		try {
			
			// No key is checked; the caller's whole map is passed to the query, and its return
			// value becomes call_result.
			paramsMap.put("call_result", dbUtilService.executeQuery(paramsMap));
			return true;
		} catch (Exception e) {
			paramsMap.put("call_error_msg", e.getMessage());
			return false;
		}
	}
	/**
	 * 获取表单数据
	 */
	public boolean selectFormData(Map<String,Object> paramsMap) throws Exception
	{
		String callErrMsg = "查询完成!";
		paramsMap.put("call_error_msg", callErrMsg);
		paramsMap.put("call_result", "");
		
		try {
			
			// "data" is a JSON string whose object carries SELECT_DATA (the query map) and, when
			// SELECT_DATA lacks TABLE_FIELDS, a TABLE_DEFINE JSON string describing the form
			// table.
			Object dataObj= paramsMap.get("data");
			if(WebUtil.isEmpty(dataObj))
			{
				paramsMap.put("call_error_msg", "未指定调用参数[data]");
				return false;
			}
			Class<Map<String,Object>> objType = null;
			// The runtime class of paramsMap is used as the Jackson target type, so the parsed
			// data has the same Map implementation as the caller's map.
			objType=(Class<Map<String, Object>>) paramsMap.getClass();//转义，应该用子类接收
			Map<String, Object> dataMap = WebUtil.getObjectMapper().readValue(dataObj.toString(),objType);
			
			Object selectDataObj= dataMap.get("SELECT_DATA");
			if(selectDataObj==null)
			{
				paramsMap.put("call_error_msg", "未指定查询参数[SELECT_DATA]");
				return false;
			}
			//参数检查
			Map<String, Object> selectData= (Map<String, Object>) selectDataObj;
			// Paging keys arrive on the outer request map and are copied into SELECT_DATA so the
			// select sees them; absent keys are left as sent inside SELECT_DATA.
			if(paramsMap.get("usePaging")!=null)
			{
				selectData.put("usePaging", paramsMap.get("usePaging"));
			}
			if(paramsMap.get("start")!=null)
			{	selectData.put("start", paramsMap.get("start"));
			}
			if(paramsMap.get("limit")!=null)
			{
				selectData.put("limit", paramsMap.get("limit"));
			}
			if(paramsMap.get("page")!=null)
			{
				selectData.put("page", paramsMap.get("page"));
			}
			// When the request already lists TABLE_FIELDS, the table name and data source come
			// from SELECT_DATA as sent. Otherwise they are derived from TABLE_DEFINE: one
			// FIELD_CODE entry per stored field of its ft_id, table "frmt_" + code, and the
			// table's dscode. Example: code "expense" with fields pk_id and amt gives TABLE_NAME
			// "frmt_expense" and two field entries.
			dataObj= selectData.get("TABLE_FIELDS");
			if(WebUtil.isEmpty(dataObj))
			{
				Object frmTblObj=dataMap.get("TABLE_DEFINE");
				if(WebUtil.isEmpty(frmTblObj))
				{
					paramsMap.put("call_error_msg", "未指定必需的参数[TABLE_DEFINE]");
					return false;
				}
				FrmTbl frmTbl=WebUtil.getObjectMapper().readValue(frmTblObj.toString(), FrmTbl.class);
				
				Map<String, Object> qryMap =new HashMap<String, Object>();
				qryMap.put("ft_id", frmTbl.getFt_id());
				List<FrmFld> frmFldList=formsMapper.getFrmFldList(qryMap);
				List<Map<String, Object>> fieldsList= new ArrayList<Map<String,Object>>();
				for(FrmFld frmFld:frmFldList)
				{
					 Map<String,Object> fieldMap=new HashMap<String,Object>();
					 fieldMap.put("FIELD_CODE", frmFld.getCode());
					 fieldsList.add(fieldMap);
				}
				
				selectData.put("TABLE_NAME", "frmt_"+frmTbl.getCode());
				selectData.put("TABLE_FIELDS", fieldsList);
				selectData.put("DATASOURCE_CODE", frmTbl.getDscode());
			}
			// A missing DATASOURCE_CODE is passed as the empty string; a null data source means
			// selection failed, and the reason is whatever setCurDataSource appended to errMsgSB.
			String dsCode= selectData.get("DATASOURCE_CODE")!=null? selectData.get("DATASOURCE_CODE").toString():"";
			StringBuilder errMsgSB= new StringBuilder();
			DataSource curDataSource=DBUtil.setCurDataSource(dsCode, errMsgSB);
			if(curDataSource==null)
			{
				paramsMap.put("call_error_msg", errMsgSB.toString());
				return false;
			}
			Map<String, Object> resultMap=new HashMap<String, Object>();
			// The reply strips the first "frmt_" from the table name, e.g. "frmt_expense" becomes
			// "expense". TABLE_NAME must be present here, or toString throws and the catch returns
			// false.
			resultMap.put("TABLE_NAME", selectData.get("TABLE_NAME").toString().replaceFirst("frmt_", ""));
			resultMap.put("TABLE_DATA", dbUtilService.selectData(selectData));
			
			
			// "total" is read back from selectData after the select has run, so it is null unless
			// that call wrote it.
			paramsMap.put("total", selectData.get("total"));
			paramsMap.put("call_result", resultMap);
			return true;
		} catch (Exception e) {
			paramsMap.put("call_error_msg", e.getMessage());
			return false;
		}
	}

	public boolean selectFormDataByHelp(Map<String, Object> paramsMap) throws Exception {
	    //选择为常用查询，直接调用表单数据查询
		String mode= paramsMap.get("mode")==null?"":paramsMap.get("mode").toString();
		if(mode.equals("main")) {
			return selectFormData(paramsMap);
		}
	    //不为常用查询，多变条件查询。
		Map<String, Object> resultMap = new HashMap<String, Object>();
		
		try {
			String callErrMsg = "";
			paramsMap.put("call_error_msg", callErrMsg);
			paramsMap.put("call_result", "");
			// "fld" is a comma-separated list of column names and "condition" is the search text.
			// If either is missing, the split or equals call throws inside the try and the method
			// returns false.
			String condition = (String) paramsMap.get("fld");
			String value= (String) paramsMap.get("condition");
			
			// Columns are tried one at a time, and the method returns on the first column whose
			// like search yields rows. Example: fld "name,code" and condition "ab" first runs name
			// like '%ab%' and, only if that is empty, code like '%ab%'.
			String[] conditions = condition.split(",");
			for (String item : conditions) {
				String where_str =null;
				// Each column name must pass ident, and the search text is bound through
				// #{like_value} rather than spliced into WHERE_STR. An empty condition sets
				// WHERE_STR to the empty string instead.
				if(!value.equals("")) {
					// 字段须为字段名，取值作为参数绑定，防止拼接出的条件被篡改
					where_str = ident(item)+" like #{like_value}";
				}else {
				    where_str = "";	
				}
				
				
				// "data" is parsed again on every pass, so each column starts from a fresh
				// SELECT_DATA; keys set for an earlier column do not carry over. Unlike
				// selectFormData, usePaging is not copied in.
				Object dataObj = paramsMap.get("data");
				Class<Map<String, Object>> objType = null;
				objType = (Class<Map<String, Object>>) paramsMap.getClass();// 转义，应该用子类接收
				Map<String, Object> dataMap = WebUtil.getObjectMapper()
						.readValue(dataObj.toString(), objType);
				Map<String, Object> selectData = (Map<String, Object>) dataMap.get("SELECT_DATA");
				if (WebUtil.isEmpty(selectData) && WebUtil.isEmpty(selectData)) {
					paramsMap.put("call_error_msg", "未指定查询参数[SELECT_DATA]");
					return false;
				}
				// 参数检查
	            logger.debug("++++++++++++++++++++++++++1");
				if (paramsMap.get("start") != null) {
					selectData.put("start", paramsMap.get("start"));
				}
				if (paramsMap.get("limit") != null) {
					selectData.put("limit", paramsMap.get("limit"));
				}
				if (paramsMap.get("page") != null) {
					selectData.put("page", paramsMap.get("page"));
				}
				dataObj = selectData.get("TABLE_FIELDS");
				if (WebUtil.isEmpty(dataObj)) {
					Object frmTblObj = dataMap.get("TABLE_DEFINE");
					if (WebUtil.isEmpty(frmTblObj)) {
						paramsMap.put("call_error_msg", "未指定必需的参数[TABLE_DEFINE]");
						return false;
					}
					logger.debug("++++++++++++++++++++++++++2");
					FrmTbl frmTbl = WebUtil.getObjectMapper().readValue(frmTblObj.toString(), FrmTbl.class);

					Map<String, Object> qryMap = new HashMap<String, Object>();
					qryMap.put("ft_id", frmTbl.getFt_id());
					List<FrmFld> frmFldList = formsMapper.getFrmFldList(qryMap);
					List<Map<String, Object>> fieldsList = new ArrayList<Map<String, Object>>();
					for (FrmFld frmFld : frmFldList) {
						Map<String, Object> fieldMap = new HashMap<String, Object>();
						fieldMap.put("FIELD_CODE", frmFld.getCode());
						fieldsList.add(fieldMap);
					}

					selectData.put("TABLE_NAME", "frmt_" + frmTbl.getCode());
					selectData.put("TABLE_FIELDS", fieldsList);
					selectData.put("DATASOURCE_CODE", frmTbl.getDscode());
				}
				String dsCode = selectData.get("DATASOURCE_CODE") != null ? selectData.get("DATASOURCE_CODE").toString()
						: "";
				StringBuilder errMsgSB = new StringBuilder();
				DataSource curDataSource = DBUtil.setCurDataSource(dsCode, errMsgSB);
				if (curDataSource == null) {
					paramsMap.put("call_error_msg", errMsgSB.toString());
					return false;
				}
				logger.debug("++++++++++++++++++++++++++3");
				// WHERE_STR and like_value are added only after the data source has been chosen.
				// The text is wrapped on both sides, e.g. "ab" becomes "%ab%".
				selectData.put("WHERE_STR", where_str);
				selectData.put("like_value", "%" + value + "%");
				List<Map<String, Object>> resp = dbUtilService.selectData(selectData);
				// The reply holds only TABLE_DATA, without the TABLE_NAME that selectFormData
				// adds.
				if(resp != null && resp.size() > 0) {
					callErrMsg = "查询完成!";
					resultMap.put("TABLE_DATA", resp);
					paramsMap.put("call_result", resultMap);
					paramsMap.put("total", selectData.get("total"));
					return true;
				}
			}
			
			
			// Reached when no column produced rows or fld listed nothing usable; call_result stays
			// "" and call_error_msg stays empty, yet the method returns true.
			return true;
		} catch (Exception e) {
			paramsMap.put("call_error_msg", e.getMessage());
			logger.debug("+++++++++++++++++++++++++++++++++++++33");
			return false;
		}
	}
	/**
	 * 获取表单变化数据
	 * @param paramMap
	 * @return
	 */
	public boolean selectFormDataChange(Map<String, Object> paramMap) throws Exception{
		String condition = (String) paramMap.get("condition");
		Object dataObj = paramMap.get("data");
		if(WebUtil.isEmpty(dataObj))
		{
			paramMap.put("call_error_msg", "未指定调用参数[data]");
			return false;
		}
		Class<Map<String,Object>> objType = null;
		objType=(Class<Map<String, Object>>) paramMap.getClass();//转义，应该用子类接收
		Map<String, Object> dataMap = WebUtil.getObjectMapper().readValue(dataObj.toString(),objType);
		Map<String, Object> selectData= (Map<String, Object>) dataMap.get("SELECT_DATA");
		Object whereStr= selectData.get("WHERE_STR");
		
		return false;
	}

	/**
	 * 提交表单对象的数据
	 */
	public boolean submitFormData(Map<String,Object> paramsMap)
	{
		String callErrMsg="";
		paramsMap.put("call_error_msg", callErrMsg);
		paramsMap.put("call_result", "");
		
		// "data" is a JSON object with DATASOURCE_CODE and optional DELETE_DATA, INSERT_DATA and
		// UPDATE_DATA lists, each entry being one table operation for DbUtilService.
		Object dataObj= paramsMap.get("data");
		if(WebUtil.isEmpty(dataObj))
		{
			paramsMap.put("call_error_msg", "未指定调用参数[data]");
			return false;
		}
		String submitData= dataObj.toString();
		try {
			//提交，开事务
			Map<String,Object> dataMap=(Map<String,Object>)WebUtil.getObjectMapper().readValue(submitData, Map.class);
			// The data source is selected here, and its result is ignored; submitData selects it
			// again and checks it there.
			DBUtil.setCurDataSource(dataMap.get("DATASOURCE_CODE")==null?"":dataMap.get("DATASOURCE_CODE").toString(), new StringBuilder());
			// submitData is called on the Spring bean from the application context rather than on
			// this, so the call goes through the proxy and @Transactional applies. A plain
			// this.submitData call would bypass the proxy and run without that transaction.
			Map<String, List<Object>> retMap= WebUtil.getAppCtx().getBean(this.getClass()).submitData(dataMap);
			// A null map means submitData could not select the data source and stored the reason
			// in dataMap's call_error_msg. Exceptions thrown by submitData are handled by the
			// catch below instead.
			if(retMap==null)
			{
				callErrMsg= dataMap.get("call_error_msg").toString();
				paramsMap.put("call_error_msg", callErrMsg);
				return false;
			}
			else
			{
				callErrMsg="数据提交完成!";
				paramsMap.put("call_result", retMap);
				paramsMap.put("call_error_msg", callErrMsg);
				return true;
			}
		} catch (Exception e) {
			paramsMap.put("call_error_msg", e.getMessage());
			return false;
		}
		
	}
	/**
	 * 提交表单对象的数据
	 */
	@Transactional("platformTransactionManager")
	public Map<String, List<Object>> submitData(Map<String,Object> dataMap) throws Exception
	{
		// The result groups the records of inserted rows by table name with "frmt_" removed, in
		// insertion order, e.g. {"expense": [rec], "expense_d": [rec, rec]}.
		Map<String, List<Object>> retMap=new HashMap<String, List<Object>>();
		StringBuilder errMsgSB= new StringBuilder();
		String dsCode=dataMap.get("DATASOURCE_CODE")==null?"":dataMap.get("DATASOURCE_CODE").toString();
		DataSource curDataSource=DBUtil.setCurDataSource(dsCode, errMsgSB);
		if(curDataSource==null)
		{
			dataMap.put("call_error_msg", errMsgSB.toString());
			return null;
		}
		// The steps run in a fixed order inside one platformTransactionManager transaction:
		// deletes, then inserts, then updates. By Spring's default, an unchecked exception from
		// any step rolls back all three groups.
		List<Map<String,Object>> deleteDataList= (List<Map<String,Object>>)dataMap.get("DELETE_DATA");
		List<Map<String,Object>> insertDataList= (List<Map<String,Object>>)dataMap.get("INSERT_DATA");
		List<Map<String,Object>> updateDataList= (List<Map<String,Object>>)dataMap.get("UPDATE_DATA");
		
		if(!WebUtil.isEmpty(deleteDataList))
		{
			for(Map<String,Object> deleteData : deleteDataList)
			{
				//删除附件记录
				Map<String,String> frmAttrData=(Map<String,String>)deleteData.get("FRMATTR_DATA");
				// FRMATTR_DATA holds filter keys for attachment rows. The matching attachments,
				// with their stored byte arrays, are removed before the data row itself is
				// deleted.
				if(!WebUtil.isEmpty(frmAttrData))
				{
					List<FrmAtt> frmAttLst=this.getFrmAttList(frmAttrData);
					deleteFrmAtt(frmAttLst.toArray(new FrmAtt[0]));
				}
				dbUtilService.deleteData(deleteData);
			}
		}
		if(!WebUtil.isEmpty(insertDataList))
		{
			// masterPKID carries the pk_id of the most recent master row to the detail rows that
			// follow it, so INSERT_DATA must list each master before its details. Example: a
			// master insert returns pk_id 57, and the next row holding an fk_id field gets
			// FIELD_VALUE 57.
			int masterPKID=0;
			Map<String,Object> fkMap=null;
			for(Map<String,Object> insertData : insertDataList)
			{
				boolean isMasterTbl=true;
				Map<String, Object> recMap= new HashMap<String, Object>();
				List<Map<String,Object>> fldMapList=(List<Map<String,Object>>)insertData.get("TABLE_FIELDS");
				int rowNumFldIdx=-1;	
				for(Map<String,Object> fldMap: fldMapList)
				{
					// Field entries without a FIELD_CODE are left out of the returned record but
					// stay in TABLE_FIELDS. A row holding an fk_id field is treated as a detail
					// row.
					Object obj=fldMap.get("FIELD_CODE");//将空数据，过滤掉
					if(obj!=null){
						String sFldCode= obj.toString();
						// rowNumber is not written to the table: its entry is removed from
						// TABLE_FIELDS after the scan, but its value stays in the returned record.
						// indexOf finds the first entry equal to this map.
						if(sFldCode.equals("rowNumber"))
						{
							rowNumFldIdx=fldMapList.indexOf(fldMap);
						}
						if(sFldCode.equals("fk_id"))
						{
							isMasterTbl=false;
							fkMap=fldMap;
						}
						recMap.put(fldMap.get("FIELD_CODE").toString(), fldMap.get("FIELD_VALUE"));
					}
				}
				if(rowNumFldIdx>=0)
				{
					fldMapList.remove(rowNumFldIdx);
				}
				// fk_id is rewritten only after a master row in this same call produced a non-zero
				// pk_id; otherwise the detail row keeps the fk_id value it was sent with.
				if(!isMasterTbl && masterPKID!=0 && fkMap!=null)
				{
					fkMap.put("FIELD_VALUE",masterPKID);
					//为记录附件信息，记录一下回写
					recMap.put("fk_id",masterPKID);
				}
				
				// pk_id is read back from insertData once the insert has run. For a master row a
				// missing pk_id resets masterPKID to 0, so the detail rows that follow keep their
				// sent fk_id.
				dbUtilService.insertData(insertData);
				logger.debug("----------------isMaster="+isMasterTbl);
				if(isMasterTbl)
				{
					masterPKID= insertData.get("pk_id")==null?0:Integer.parseInt(insertData.get("pk_id").toString());
					logger.debug("----------------masterPKID="+masterPKID);
				}
				
				recMap.put("pk_id",insertData.get("pk_id"));
				// replaceAll removes every "frmt_" in the name, whereas the select methods remove
				// only the first one.
				String tblName=insertData.get("TABLE_NAME").toString().replaceAll("frmt_", "");
				if(retMap.containsKey(tblName))
				{
					retMap.get(tblName).add(recMap);
				}
				else
				{
					List<Object> tblData=new ArrayList<Object>();
					tblData.add(recMap);
					retMap.put(tblName, tblData);
				}
			}
		}
		// Both return paths hand back the same map; updates add nothing to it.
		if(!WebUtil.isEmpty(updateDataList))
		{
			for(Map<String,Object> updateData : updateDataList)
			{
				dbUtilService.updateData(updateData);
			}
			return retMap;
		}
		return retMap;
	}

	/**
	 * 判断数据表是否存在
	 */
	public boolean existsFormTable(Map<String,Object> paramsMap) throws Exception
	{
		String callErrMsg="";
		boolean callResult=false;
		paramsMap.put("call_error_msg", callErrMsg);
		paramsMap.put("call_result", callResult);
		
		try {
			
			Object dataObj= paramsMap.get("data");
			if(WebUtil.isEmpty(dataObj))
			{
				paramsMap.put("call_error_msg", "未指定调用参数[data]");
				return false;
			}
			
			StringBuilder errMsgSB= new StringBuilder();
			// The FrmTbl is parsed from "data" and its dscode picks the data source before the
			// table lookup.
			FrmTbl frmTbl=WebUtil.getObjectMapper().readValue(dataObj.toString(), FrmTbl.class);
			DataSource curDataSource=DBUtil.setCurDataSource(frmTbl.getDscode(), errMsgSB);
			if(curDataSource==null)
			{
				paramsMap.put("call_error_msg", errMsgSB.toString());
				return false;
			}
			String tblName="frmt_"+frmTbl.getCode();
			paramsMap.put("tbl_name", tblName);
			// showTable receives the whole map with tbl_name set, and its answer is compared with
			// the name ignoring case. The method returns true whether or not the table exists;
			// call_result carries the answer. A null answer throws and yields false.
			if(dbUtilService.showTable(paramsMap).equalsIgnoreCase(tblName))
			{
				callErrMsg=String.format("数据表[%s]存在!", tblName);
				callResult=true;
			}
			else
			{
				callErrMsg=String.format("数据表[%s]不存在!", tblName);
			}
			paramsMap.put("call_error_msg", callErrMsg);
			paramsMap.put("call_result", callResult);
			
			return true;
		} catch (Exception e) {
			paramsMap.put("call_error_msg", e.getMessage());
			return false;
		}
	}
	/**
	 * 创建表单对象所需的数据表
	 */
	public boolean createFormTable(Map<String,Object> paramsMap) throws Exception
	{
		String callErrMsg="";
		boolean callResult=false;
		paramsMap.put("call_error_msg", callErrMsg);
		paramsMap.put("call_result", callResult);
		
		try {
			
			Object dataObj= paramsMap.get("data");
			if(WebUtil.isEmpty(dataObj))
			{
				paramsMap.put("call_error_msg", "未指定调用参数[data]");
				return false;
			}
			
			FrmTbl frmTbl=WebUtil.getObjectMapper().readValue(dataObj.toString(), FrmTbl.class);
			String tblName="frmt_"+frmTbl.getCode();
			StringBuilder errMsgSB= new StringBuilder();
			
			//创建表
			if(!createTable(frmTbl, errMsgSB))
			{
				// In %1s, %2s and %3s the digits are field widths, not argument positions, so the
				// three strings are used in order and padded only if shorter than one, two or
				// three characters.
				callErrMsg=String.format("创建数据表[%1s(%2s)]出错,错误原因:%3s",frmTbl.getName(),tblName, errMsgSB.toString());
				paramsMap.put("call_error_msg", callErrMsg);
				return false;
			}
			
			String sql = frmTbl.getName()+"("+"frmt_"+frmTbl.getCode()+");";
			callResult=true;
			callErrMsg=String.format("数据表[%s(%s)]创建成功!",frmTbl.getName(),tblName);
			
			paramsMap.put("call_error_msg", callErrMsg);
			paramsMap.put("call_result", callResult);
			
			return true;
		} catch (Exception e) {
			paramsMap.put("call_error_msg", e.getMessage());
			return false;
		}
		
	}
	
	/**
	 * Builds the physical table for a FrmTbl. It selects the table's data source, drops any
	 * existing table of the same name, then creates one column per stored field plus a primary-key
	 * clause. It returns false with a reason in errMsgSB when the data source cannot be selected
	 * or no fields are defined.
	 */
	protected boolean createTable(FrmTbl frmTbl, StringBuilder errMsgSB) throws Exception
	{
		DataSource curDataSource=DBUtil.setCurDataSource(frmTbl.getDscode(), errMsgSB);
		if(curDataSource==null)
		{
			return false;
		}
		// The database type chooses how each field's data type and attribute text are written.
		String sDbType=DBUtil.getDbType(curDataSource);
		
		Map<String,Object> paramsMap=new HashMap<String,Object>();
		String tblName="frmt_"+frmTbl.getCode();
		paramsMap.put("tbl_name", tblName);
		// An existing table with the same name is dropped first, so all rows in it are lost when
		// the form table is rebuilt.
		if(dbUtilService.showTable(paramsMap).equalsIgnoreCase(tblName))
		{
			dbUtilService.dropTable(paramsMap);
		}
		
		//生成增加数据表的Map
		paramsMap.clear();
		paramsMap.put("ft_id", frmTbl.getFt_id());
		List<FrmFld> frmFldList=formsMapper.getFrmFldList(paramsMap);
		// This check runs after the drop, so a table with no defined fields ends up with no
		// physical table at all.
		if(frmFldList.size()==0)
		{
			errMsgSB.append("建表所需的字段未定义!");
			return false;
		}
		paramsMap.clear();
		List<Map<String,Object>> fldList= new ArrayList<Map<String,Object>>();
		paramsMap.put("TABLE_NAME", tblName);
		paramsMap.put("TABLE_FIELDS", fldList);
		
		Map<String,Object> fldMap=new HashMap<String,Object>();
		for(FrmFld frmFld:frmFldList)
		{
			fldMap=new HashMap<String,Object>();
			fldMap.put("FIELD_CODE", frmFld.getCode());
			fldMap.put("FIELD_DATATYPE", DBUtil.makeDataTypeStr(sDbType, frmFld));
			fldMap.put("FIELD_ATTR", DBUtil.makeFieldAttrStr(sDbType, frmFld));
			fldList.add(fldMap);
		}
		// The last entry is a pseudo-column whose code is the key clause itself, with an empty
		// type and attribute. The field list therefore has to contain a field coded pk_id, which
		// addFrmTbl creates for "userdefine" tables.
		fldMap=new HashMap<String,Object>();
		fldMap.put("FIELD_CODE", "primary key(pk_id)");
		fldMap.put("FIELD_DATATYPE", "");
		fldMap.put("FIELD_ATTR", "");
		fldList.add(fldMap);
		//创建数据表
		dbUtilService.createTable(paramsMap);
		return true;
	}
	
	/**
	 * 删除表单对象的数据表
	 */
	public boolean dropFormTable(Map<String,Object> paramsMap) throws Exception
	{
		String callErrMsg="";
		boolean callResult=false;
		paramsMap.put("call_error_msg", callErrMsg);
		paramsMap.put("call_result", callResult);
		try {
			
			Object dataObj= paramsMap.get("data");
			if(WebUtil.isEmpty(dataObj))
			{
				paramsMap.put("call_error_msg", "未指定调用参数[data]");
				return false;
			}
			
			StringBuilder errMsgSB= new StringBuilder();
			FrmTbl frmTbl=WebUtil.getObjectMapper().readValue(dataObj.toString(), FrmTbl.class);
			DataSource curDataSource=DBUtil.setCurDataSource(frmTbl.getDscode(), errMsgSB);
			if(curDataSource==null)
			{
				paramsMap.put("call_error_msg", errMsgSB.toString());
				return false;
			}
			String tblName="frmt_"+frmTbl.getCode();
			paramsMap.put("tbl_name", tblName);
			// The drop is issued without first checking that the table exists; a failure comes
			// back through the catch.
			dbUtilService.dropTable(paramsMap);
			callErrMsg=String.format("数据表[%s]删除成功!",tblName);
			callResult=true;
			paramsMap.put("call_error_msg", callErrMsg);
			paramsMap.put("call_result", callResult);
			
			return true;
		} catch (Exception e) {
			paramsMap.put("call_error_msg", e.getMessage());
			return false;
		}
	}
	
	/**
	 * 获取登记表信息
	 * @param params
	 * @return
	 */
	public List<FrmReg> getFrmRegList(Map<String, Object> params) {
		return formsMapper.getFrmRegList(params);
	}

	public List<FrmReg> getFrmRegListByRefDef(Map<String, Object> params) {
		return formsMapper.getFrmRegListByRefDef(params);
	}
	/**
	 * 判断删除表单节点之前是否存在下级内容
	 */
	public boolean existsFrmRegDownCount(Map<String,Object> paramsMap) throws Exception
	{
		String callErrMsg="";
		boolean callResult=false;
		paramsMap.put("call_error_msg", callErrMsg);
		paramsMap.put("call_result", callResult);
		
		try {
			// A missing freg_id is treated as 0. The return value is callResult itself, so false
			// means either no child tables or renders, or an error reported in call_error_msg.
			int fregId = paramsMap.get("freg_id")!=null?Integer.parseInt(paramsMap.get("freg_id").toString()):0;
			callResult=formsMapper.getFrmTblCountByFregId(fregId)>0;
			callResult|=formsMapper.getFrmRenderCountByFregId(fregId)>0;
			logger.debug(callResult);
			paramsMap.put("call_result", callResult);
			return callResult;
		} catch (Exception e) {
			paramsMap.put("call_error_msg", e.getMessage());
			return false;
		}
	}
	/**
	 * 增加登记表
	 * @param frmRegArray
	 */
	@Transactional
	public void addFrmReg(FrmReg[] frmRegArray) {
		// Each registration gets its own creation time; all inserts share one transaction.
		for (FrmReg frmReg : frmRegArray) {
			frmReg.setCreate_dtm(new Date());
			formsMapper.addFrmReg(frmReg);
		}
	}
	/**
	 * 更新登记表
	 * @param frmRegArray
	 */
	@Transactional
	public void updateFrmReg(FrmReg[] frmRegArray) {
		Map<String, Object> params=new HashMap<String, Object>();
		for (FrmReg frmReg : frmRegArray) {
			frmReg.setModify_dtm(new Date());
			formsMapper.updateFrmReg(frmReg);
		}
	}
	/**
	 * 删除登记表信息
	 * @param frmRegArray
	 */
	@Transactional
	public void deleteFrmReg(FrmReg[] frmRegArray) {
		
		// The code types attached to each registration are removed before the registration row,
		// within the same transaction.
		for (FrmReg frmReg : frmRegArray) {
			//删除关联代码类型
			CodeType param=new CodeType();
			param.setFreg_id(frmReg.getFreg_id());
			codeService.deleteCodeTypeByFreg(new CodeType[]{param});
			//删除登记表
			formsMapper.deleteFrmReg(frmReg);
		}
	}
	/**
	 * 获取表信息
	 * @param params
	 * @return
	 * @throws Exception 
	 */
	public List<FrmTbl> getFrmTblList(Map<String, Object> params) throws Exception {
		
		return formsMapper.getFrmTblList(params);
	}
	
	//验证表信息
		public boolean isExistsFrmTbl(Map<String, Object> paramsMap) {
			// True when any table row matches the caller's filter map.
			List<FrmTbl> list = formsMapper.getFrmTblList(paramsMap);
			if(list.size() > 0) {
				return true;
			}
			return false;
		}
		/**
		 * 判断删除表信息之前是否存在下级内容
		 */
		public boolean existsFrmTblDownCount(Map<String,Object> paramsMap)
		{
			String callErrMsg="";
			boolean callResult=false;
			paramsMap.put("call_error_msg", callErrMsg);
			paramsMap.put("call_result", callResult);
			
			// The caller's whole map, now also holding call_error_msg and call_result, is used as
			// the field filter. call_result becomes true when at least one field exists.
			List<FrmFld> tbl=formsMapper.getFrmFldList(paramsMap);
			if(tbl.size()>=1) {
				callResult = true;				
			}
			paramsMap.put("call_result", callResult);
			// Returns true whenever the query does not throw; callers read the answer from
			// call_result.
			return true;
			
		}
	
	/**
	 * 增加表信息
	 * @param frmTblArray
	 * @throws Exception 
	 */
	@Transactional
	public void addFrmTbl(FrmTbl[] frmTblArray) throws Exception {
		//固定模板类型的模板记录
		Map<String, Object> paramMap=new HashMap<String, Object>();
		// The fixed field templates are loaded once and reused for every table in the batch.
		paramMap.put("tpl_type", "FLDTPL_TYPE_FIXED");
		List<FldTpl> fldtplLst=formsMapper.getFldTplList(paramMap);
		
		// from_attr must not be null. "userdefine" tables get default fields: pk_id always, fk_id
		// for DETAIL tables, and one field per fixed template for MASTER tables. "exists" tables
		// get none.
		for (FrmTbl frmTbl : frmTblArray) {
			//受控表
			List<FrmFld> fldlst=new ArrayList<FrmFld>();
			//判断是表单自定义还是引用已用数据表
			if(frmTbl.getFrom_attr().equals("userdefine")) {
				FrmFld fld= new FrmFld();
				fld.setFt_id(frmTbl.getFt_id());
				fld.setCode("pk_id");
				fld.setName("默认主键");
				fld.setDatatype("int");
				fld.setNullable("false");
				fld.setIspk("true");
				fld.setIsbuildin("true");
				fldlst.add(fld);
				//判断是明细表还是主表
				if(frmTbl.getType().equals("DETAIL")) {
					 fld= new FrmFld();
					 fld.setFt_id(frmTbl.getFt_id());
					 fld.setCode("fk_id");
					 fld.setName("默认外键");
					 fld.setDatatype("int");
					 fld.setNullable("false");
					 fld.setIsfk("true");
					 fld.setIsbuildin("true");
					 fldlst.add(fld);
				}
				if(frmTbl.getType().equals("MASTER")) {
					//添加默认字段，模板字段
					for(FldTpl fldTpl:fldtplLst) {
						
						 fld= new FrmFld();
						 fld.setFt_id(frmTbl.getFt_id());
						 fld.setCode(fldTpl.getFld_code());
						 fld.setAlias(fldTpl.getFld_alias());
						 fld.setName(fldTpl.getFld_name());
						 fld.setDatatype(fldTpl.getDatatype());
						 fld.setLen(fldTpl.getLen());
						 fld.setPrec(fldTpl.getPrec());
						 fld.setNullable(fldTpl.getNullable());
						 fld.setCode_type(fldTpl.getCode_type());
						 fld.setIsbuildin("true");
						 fldlst.add(fld);
					}
				}
				
			}else if(frmTbl.getFrom_attr().equals("exists")){
				//不能展现处理
				
			}
			
			//存储表信息
			formsMapper.addFrmTbl(frmTbl);
			//存储该表默认字段
			for(int i=0;i<fldlst.size();i++) {
				// ft_id is copied again after addFrmTbl has run, since the default fields were
				// built before the table row was stored. order_seq numbers the defaults from 1 in
				// list order, e.g. a MASTER table with three templates gets pk_id 1 and templates
				// 2 to 4.
				FrmFld item=fldlst.get(i);
				item.setFt_id(frmTbl.getFt_id());
				item.setOrder_seq(i+1);
				formsMapper.addFrmFld(item);
			}
			
		}
	}
	/**
	 * 更新表信息
	 * @param frmTblArray
	 * @throws Exception 
	 */
	@Transactional
	public void updateFrmTbl(FrmTbl[] frmTblArray) throws Exception {
		for (FrmTbl frmTbl : frmTblArray) {
			formsMapper.updateFrmTbl(frmTbl);
		}
	}
	/**
	 * 删除表信息
	 * @param frmTblArray
	 * @throws Exception 
	 */
	@Transactional
	public void deleteFrmTbl(FrmTbl[] frmTblArray) throws Exception {
		
		for (FrmTbl frmTbl : frmTblArray) {
		
			//表单字段不能单独删除了，必需根据表信息删除的时候删除，所以要先批量删除表单字段。
			Map<String, Object> paramMap = new HashMap<String, Object>();
			// A table's fields cannot be deleted on their own, so every field of the table is
			// removed one by one before the table row, all in one transaction.
			paramMap.put("ft_id", frmTbl.getFt_id());
			List<FrmFld> list = formsMapper.getFrmFldList(paramMap);
			for(FrmFld fld:list) {
				//删除表单字段
				formsMapper. deleteFrmFld(fld);
			}
			//删除表信息
			formsMapper.deleteFrmTbl(frmTbl);
			
		}
	}
	/**
	 * 获取字段信息
	 * @param params
	 * @return
	 */	
	public List<FrmFld> getFrmFldList(Map<String, Object> params) {
		// The count is run first and stored in params as "total", so the list query that follows
		// receives the same map including that key.
		int total = formsMapper.getCountFrmFld(params); 
		params.put("total", total);
				
		return formsMapper.getFrmFldList(params);
	}
	
	public List<FrmFld> getChooseFrmFldLists(Map<String, Object> params) {
        // The codes of the chosen fields are collected into a "code" list for getFrmFldLists. When
        // nothing is chosen, "code" is set to null instead of an empty list.
        List<ChooseFrmFld> chooseFrmFld=formsMapper.getChooseFrmFldList(params);
        List<String> code=new ArrayList<String>();
        if(chooseFrmFld.size()>0) {
        	for(ChooseFrmFld fld:chooseFrmFld) {
        		code.add(fld.getCode());
        	}
        	params.put("code", code);
        }else {
        	params.put("code", null);
        }
				
		return formsMapper.getFrmFldLists(params);
	}
	
	//验证字段信息
	public boolean isExistsFrmFld(Map<String, Object> params) {
		List<FrmFld> list = formsMapper.getFrmFldList(params);
		if(list.size() > 0) {
			return true;
		}
		return false;
	}
	/**
	 * 增加字段信息
	 * @param frmFldArray
	 */
	@Transactional
	public void addFrmFld(FrmFld[] frmFldArray) {
		for (FrmFld frmFld : frmFldArray) {
			formsMapper.addFrmFld(frmFld);
		}
	}
	
	//判断字段编码是否重复
	public boolean ExisFldCode(Map<String, Object> paramMap) {
		// The sense is inverted: true means the code is free, that is, no field matched the
		// filter.
		List<FrmFld> list = formsMapper.getFrmFldList(paramMap);
		if(list.size() > 0) {
			return false;
		}else {
			return true;
		}
		
	}
	
	/**
	 * 更新字段信息
	 * @param frmFldArray
	 */
	@Transactional
	public void updateFrmFld(FrmFld[] frmFldArray) {
		for (FrmFld frmFld : frmFldArray) {
			formsMapper.updateFrmFld(frmFld);
		}
	}
	/**
	 * 删除字段信息
	 * @param frmFldArray
	 */
	@Transactional
	public void deleteFrmFld(FrmFld[] frmFldArray) {
		for (FrmFld frmFld : frmFldArray) {
			formsMapper.deleteFrmFld(frmFld);
		}
	}
	//获取树型字段
	public List<Map<String, Object>> getFrmFldByTblName(Map<String, Object> params) {
		List<Map<String, Object>> flds=new ArrayList<Map<String,Object>>();
	    String code=(String) params.get("codes");
	    // "codes" is a bracketed list: the first and last characters are cut off and the rest is
	    // split on commas without trimming. Example: "[exp,loan]" gives "exp" and "loan", while
	    // "[exp, loan]" gives " loan".
	    int length=code.length();
	    String arraycode=code.substring(1, length-1);
	    String[] codes= arraycode.split(",");
	    for(String item:codes) {
	    	Map<String, Object> paramMap=new HashMap<String, Object>();
	    	paramMap.put("code",item);
	    	// Only the first registration with the code is used; an unknown code leaves the list
	    	// empty, and get(0) throws.
	    	List<FrmReg> reg=formsMapper.getFrmRegList(paramMap);
	    	paramMap.put("reg", reg.get(0));
	    	List<FrmFld> fld=formsMapper.getFrmFldsByTblName(paramMap);
	    	List<FrmTbl> tbl=formsMapper.getFrmTblList(paramMap);
	    	// The same map serves as the query filter and the result entry. It ends up holding
	    	// code, reg, the last MASTER table under "tbl" and the fields under "data".
	    	for(FrmTbl t:tbl) {
	    		if(t.getType().equals("MASTER")) {
	    			paramMap.put("tbl", t);
	    		}
	    	}
	    	paramMap.put("data", fld);
	    	
	    	flds.add(paramMap);
	    }
		
		return flds;
	}
	
	public Map<String, Object> getFrmFldByFreg(Map<String, Object> params){
		Map<String, Object> flds=new HashMap<String, Object>();
		Map<String, Object> paramMap=new HashMap<String, Object>();
		
		// Tables are selected by the caller's filter. The fields of every such table are
		// concatenated under "data", and null is returned when no table matches.
		List<FrmTbl> frt=formsMapper.getFrmTblList(params);
		String type= (String) params.get("type");
		if(frt.size()>0) {
			List<FrmFld> all=new ArrayList<FrmFld>();
			flds.put("data", all);
		   	for(FrmTbl item:frt) {
		   		paramMap.put("ft_id", item.getFt_id());
		   		List<FrmFld> frl=formsMapper.getFrmFldList(paramMap);
		   		all.addAll(frl);
		   	}
		
		   return flds;
		}else {
			return null;
		}
	    
	   
	}
	//获取登记表信息
	   public  Map<String, Object> getCodeFrmList(Map<String, Object> param){
		   Map<String, Object> resp=new HashMap<String, Object>();
		   Map<String, Object> params=new HashMap<String, Object>();
		   List<FrmReg> regs=null;    //登记表
		   List<FrmTbl> tbls=null;    //表
		   List<FrmRender> renders =null; //渲染类型
		   // The registrations, tables and renders are cached in BasicData under "reg", "tbl" and
		   // "renders". They are rebuilt when "reg" is absent or the caller passes basic "true",
		   // and otherwise served from that cache.
		   if(BasicData.getMap().get("reg")==null || "true".equals(param.get("basic"))) {
			    params.put("user_type", "FORM_BASE");
			    regs=formsMapper.getFrmRegList(params);
			    
			    //表和渲染类型跟着登记表走
			    renders=new ArrayList<FrmRender>();
			    tbls=new ArrayList<FrmTbl>();
			    resp.put("reg", regs);
			    for(FrmReg item:regs) {
			    	// The filter is cleared on each pass so the FORM_BASE user_type filter applies
			    	// only to the registration query.
			    	params.clear();
			    	params.put("freg_id", item.getFreg_id());
			    	renders.addAll(formsMapper.getFrmRenderList(params)); //根据登记表id得到类型表
			    	// type "Master" is added after the render query, so it narrows only the table
			    	// query.
			    	params.put("type", "Master");
			    	tbls.addAll(formsMapper.getFrmTblList(params));//根据登记表id得到主表
			    }
			    BasicData.SetCode("reg", regs);
			    BasicData.SetCode("tbl", tbls);
			    BasicData.SetCode("renders", renders);
		   }
		    // The response is read back from BasicData.getMap() in both paths.
		    regs=(List<FrmReg>) BasicData.getMap().get("reg");
		    tbls=(List<FrmTbl>) BasicData.getMap().get("tbl");
		    renders=(List<FrmRender>) BasicData.getMap().get("renders");
			   
		    resp.put("reg", regs);
		    resp.put("tbl", tbls);
		    resp.put("renders", renders);
			
		   
		   return resp;
	   }
	
	//获取选择字段信息
		public List<ChooseFrmFld> getChooseFrmFldList(Map<String, Object> params) {
			return formsMapper.getChooseFrmFldList(params) ;
		}
		
		
		/**
		 * 增加选择字段信息
		 * @param chooseFrmFldArray
		 */
		@Transactional
		public void addChooseFrmFld(ChooseFrmFld[] chooseFrmFldArray) {
			for (ChooseFrmFld chooseFrmFld : chooseFrmFldArray) {
				formsMapper.addChooseFrmFld(chooseFrmFld);
			}
		}
		/**
		 * 更新选择字段信息
		 * @param chooseFrmFldArray
		 */
		@Transactional
		public void updateChooseFrmFld(ChooseFrmFld[] chooseFrmFldArray) {
			for (ChooseFrmFld chooseFrmFld : chooseFrmFldArray) {
				formsMapper.updateChooseFrmFld(chooseFrmFld);
			}
		}
		/**
		 * 删除选择字段信息
		 * @param chooseFrmFldArray
		 */
		@Transactional
		public void deleteChooseFrmFld(ChooseFrmFld[] chooseFrmFldArray) {
			for (ChooseFrmFld chooseFrmFld : chooseFrmFldArray) {
				formsMapper.deleteChooseFrmFld(chooseFrmFld);
			}
		}
	
	//获取渲染类型信息
	public List<FrmRender> getFrmRenderList(Map<String, Object> params) {
		return formsMapper.getFrmRenderList(params);
	}
	
	//根据表id获取渲染类型信息，先按主表查，再按明细表查
	public List<FrmRender> getFrmRenderListByFt_id(Map<String, Object> params) {
		// ft_id must be a non-null Integer in the map. Renders whose master table matches are
		// tried first, then renders whose detail table matches, and null is returned when neither
		// finds any. The caller's map is left holding master_ftid or detail_ftid.
		int ft_id =(int)params.get("ft_id");
		params.put("master_ftid", ft_id);
		List<FrmRender> Masterrender=formsMapper.getFrmRenderList(params);
		if(Masterrender.size()>0) {
			return Masterrender;
		}else {
			// master_ftid is removed so the detail query is not also filtered by the master key.
			params.remove("master_ftid");
			params.put("detail_ftid", ft_id);
			List<FrmRender> detailRender=formsMapper.getFrmRenderList(params);
			if(detailRender.size()>0) {
				return detailRender;
			}
			return null;
		}
		
	}
	/**
	 * 增加渲染类型信息
	 * @param frmRenderArray
	 */
	@Transactional
	public void addFrmRender(FrmRender[] frmRenderArray) {
		// One timestamp is taken for the whole batch, so every render added in one call shares the
		// same creation time.
		Date curDate = new Date();
		for (FrmRender frmRender : frmRenderArray) {
			frmRender.setCreate_dtm(curDate);
			formsMapper.addFrmRender(frmRender);
		}
	}
	
	/**
	 * 更新渲染类型信息
	 * @param frmRenderArray
	 */
	@Transactional
	public void updateFrmRender(FrmRender[] frmRenderArray) {
		Date curDate = new Date();
		for (FrmRender frmRender : frmRenderArray) {
			frmRender.setModify_dtm(curDate);
			formsMapper.updateFrmRender(frmRender);
		}
	}
	
	/**
	 * 删除渲染类型信息
	 * @param frmRenderArray
	 */
	@Transactional
	public void deleteFrmRender(FrmRender[] frmRenderArray) {
		for (FrmRender frmRender : frmRenderArray) {
			formsMapper.deleteFrmRender(frmRender);
		}
	}
	/**
	 * 启动表单业务对象对应的流程
	 * @param paramsMap
	 * @return 是否启动成功
	 */
	@Transactional
	public boolean addFormTask(Map<String, Object> paramsMap) {
		try {
			Map<String , Object> paramMap2=new HashMap<String, Object>();
			
			//设置当前用户id
			String userId=(String) paramsMap.get("userId");
			// Sets the Activiti authenticated user for the current thread; the engine records that
			// user as the one who starts the process below.
			identityService.setAuthenticatedUserId(userId);
			String procid=(String) paramsMap.get("proc_id");
			logger.debug("+++++++++++++++++++++++++++++++++++++++++++"+procid);
			// The business key comes from the "business_key_cg" sequence and is the link that ties
			// the process instance to the business object through ProcInstBo and BoInst.
			String businessKey = baseSeqService.getSeqCodeBycgrCode("business_key_cg");
			
			int procId=Integer.parseInt(procid);
			ProcDef procd=procMapper.getProcDefById(procId);
			if(paramsMap.get("ou_code")!=null && !paramsMap.get("ou_code").equals("")) {
				paramMap2.put("ou_code", paramsMap.get("ou_code"));
			}
			if(paramsMap.get("d_code")!=null && !paramsMap.get("d_code").equals("")) {
				paramMap2.put("d_code", paramsMap.get("d_code"));
			}
			// Process variables: ou_code and d_code when given and non-empty, plus "bo_" +
			// bo_def_id mapped to the record's pk_id. Example: bo_def_id "12" and pk_id 345 give
			// variable bo_12 = 345.
			paramMap2.put("bo_"+ (String)paramsMap.get("bo_def_id"), paramsMap.get("pk_id"));
				ProcessInstance processInstance = runtimeService
						.startProcessInstanceById(procd.getAct_pdef_id(), businessKey, paramMap2);
				// 获取流程实例id
				String proc_inst_id = processInstance.getProcessInstanceId();
				ProcInstBo procInstBo = new ProcInstBo();
				procInstBo.setBusiness_key(businessKey);
				procInstBo.setProc_inst_id(proc_inst_id);
				// The process instance id and the business key are stored together so the instance
				// can later be found from a business object.
				boMapper.addProcInstBo(procInstBo);
				
				BoInst boInst = new BoInst();
				boInst.setBo_def_id(Integer.parseInt((String)paramsMap.get("bo_def_id")));
				boInst.setBo_inst_id(String.valueOf(paramsMap.get("pk_id")));
				boInst.setBusiness_key(businessKey);
				boMapper.addBoInst(boInst);
				return true;
		} catch (Exception e) {
			// The exception is caught so the method can return false. The surrounding transaction
			// is therefore marked rollback-only by hand, which undoes both link inserts.
			// currentTransactionStatus needs an active transaction, so this method must be called
			// through the Spring proxy.
			TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
			paramsMap.put("call_error_msg", e.getMessage());
			return false;
		}
	}
	
	//获取字段模板记录
	public List<FldTpl> getFldTplList(Map<String, Object> params){
		return formsMapper.getFldTplList(params);
	}
   
	//验证字段模板记录编码
	public boolean isExistsFldTpl(Map<String, Object> params) {
		// True when any template matches; the keys in the caller's map decide which column is
		// tested.
		List<FldTpl> list = formsMapper.getFldTplList(params);
		if(list.size() > 0) {
			return true;
		}
		return false;		
	}
	
	//验证字段模板记录别名
	public boolean isExistsFldTplAlias(Map<String, Object> params) {
		// Same query as isExistsFldTpl; only the keys the caller supplies, such as an alias, make
		// it a different check.
		List<FldTpl> list = formsMapper.getFldTplList(params);
		if(list.size() > 0) {
			return true;
		}
		return false;		
		
	}
	//添加字段模板记录信息
	@Transactional
	public void addFldTpl(FldTpl[] array) {
		for(FldTpl item:array) {
			formsMapper.addFldTpl(item);
		}
		
	}
	
	//更新字段模板记录信息
	@Transactional
	public void updateFldTpl(FldTpl[] array) {
		for(FldTpl item:array) {
			formsMapper.updateFldTpl(item);
		}
		
	}
	
	
	//删除字段模板记录信息
	@Transactional
	public void deleteFldTpl(FldTpl[] array) {
		for(FldTpl item:array) {
			formsMapper.deleteFldTpl(item);
		}
		
	}
	
	//科目主题
	public List<FrmSubject> getFrmSubject(Map<String, Object> paramMap){
		return formsMapper.getFrmSubejct(paramMap);
	}
	
	//存储科目主题
	public void addFrmSubject(FrmSubject[] frm) {
		for(FrmSubject fr:frm) {
			formsMapper.addFrmSubject(fr);
		}
	}
	//删除科目主题
	public void deleteFrmSubject(FrmSubject[] frm) {
		for(FrmSubject item:frm) {
			// Deletion is by freg_id, so every subject of each given registration is removed, not
			// only the passed row. There is no @Transactional here, so each delete runs on its
			// own.
			formsMapper.deleteFrmSubjectByFreg_id(item.getFreg_id());
		}
	}
	//获取附件
	public List<FrmAtt> getFrmAttList(Map<String, String> params){
		return formsMapper.getFrmAttList(params);
	}
	//存储附件
	@Transactional
	public void addFrmAtt(FrmAtt[] array) {
		for(FrmAtt item:array) {
			formsMapper.addFrmAtt(item);
		}
	}
	
	//更新附件
	@Transactional
	public void updateFrmAtt(FrmAtt[] array) {
		for(FrmAtt item:array) {
			formsMapper.updateFrmAtt(item);
		}
	}
	
	//删除附件
	@Transactional
	public void deleteFrmAtt(FrmAtt[] array) {
		for(FrmAtt item:array) {
			// A pg_id above zero points at a stored byte array, which is deleted before the
			// attachment row; zero or less means there is nothing stored.
			if(item.getPg_id()>0) {
			  geBytearrayMapper.deleteByteArray(item.getPg_id());
			}
			formsMapper.deleteFrmAtt(item);
		}
	}
	
	public List<Map<String, Object>> getLoanList(Map<String, Object> paramMap){
		List<Map<String, Object>> resp=new ArrayList<Map<String,Object>>();
		// Fixed registration codes select the expense form and then the loan form. For each, the
		// first registration is used, and a missing one makes get(0) throw.
		paramMap.put("code", "Expense_Account");
		List<FrmReg> exp_reg=formsMapper.getFrmRegList(paramMap);
		logger.debug(exp_reg.size());
		paramMap.remove("code");
		// The code filter is swapped for freg_id so the render and table queries select by
		// registration rather than by code.
		paramMap.put("freg_id", exp_reg.get(0).getFreg_id());
		
		Map<String, Object> exp_resp=new HashMap<String, Object>();
		exp_resp.put("exp_freg", exp_reg.get(0));
		List<FrmRender> exp_rend=formsMapper.getFrmRenderList(paramMap);
		for(FrmRender render:exp_rend) {
			// Of the renders, the one coded bxm_list is kept; if several match, the last one wins.
			if(render.getCode().equals("bxm_list")) {
				exp_resp.put("exp_rend", render);
			}
		}
		
		List<FrmTbl> exp_tbl=formsMapper.getFrmTblList(paramMap);
		for(FrmTbl item:exp_tbl) {
			// The last MASTER table supplies the ft_id for the field query. With no MASTER table,
			// the fields are filtered by freg_id alone.
			if(item.getType().equals("MASTER")) {
				paramMap.put("ft_id", item.getFt_id());
				exp_resp.put("exp_tbl", item);
			}
		}
		
		List<FrmFld> exp_fld=formsMapper.getFrmFldList(paramMap);
		exp_resp.put("exp_fld", exp_fld);
		
		// The expense filters are removed before the loan lookups so they do not narrow those
		// queries. The single result map holds exp_* and loan_* entries.
		paramMap.remove("freg_id");
		paramMap.remove("ft_id");
		paramMap.put("code", "Loan_Form");
		List<FrmReg> loan_reg=formsMapper.getFrmRegList(paramMap);
		paramMap.remove("code");
		paramMap.put("freg_id", loan_reg.get(0).getFreg_id());
		
		List<FrmRender> loan_rend=formsMapper.getFrmRenderList(paramMap);
		
		exp_resp.put("loan_reg", loan_reg.get(0));
		
		for(FrmRender render:loan_rend) {
			if(render.getCode().equals("loanm_list")) {
				exp_resp.put("loan_rend", render);
			}
		}
		
		List<FrmTbl> loan_tbl=formsMapper.getFrmTblList(paramMap);
		for(FrmTbl item:loan_tbl) {
			if(item.getType().equals("MASTER")) {
				paramMap.put("ft_id", item.getFt_id());
				exp_resp.put("loan_tbl", item);
			}
		}
		List<FrmFld> loan_fld=formsMapper.getFrmFldList(paramMap);
		exp_resp.put("loan_fld", loan_fld);
		
		
		resp.add(exp_resp);
		
		return resp;
	}
	
	
	
	//帮助界面
	public List<Map<String, Object>> getHelpFrm(Map<String, Object> paramMap){
		List<Map<String, Object>> resp=new ArrayList<Map<String,Object>>();
		Map<String, Object> respMap=new HashMap<String, Object>();
		// The caller's map carries a code filter; the first matching registration is used, and an
		// empty result makes get(0) throw.
		List<FrmReg> freg=formsMapper.getFrmRegList(paramMap);
		paramMap.put("freg_id", freg.get(0).getFreg_id());
		// code is removed so the table and render queries filter by freg_id only.
		paramMap.remove("code");
		respMap.put("freg", freg.get(0));
	    List<FrmTbl> tbls=formsMapper.getFrmTblList(paramMap);
	    List<FrmRender> renders=formsMapper. getFrmRenderList(paramMap);
	    // A render whose use_type is "help" goes under "renders" and one whose use_type is
	    // "filter" goes under "user_render"; later matches overwrite earlier ones. use_type must
	    // not be null.
	    for(FrmRender item:renders) {
	    	if(item.getUse_type().equals("help")) {
	    		respMap.put("renders", item);
	    	}
	    	if(item.getUse_type().equals("filter")) {
	    		respMap.put("user_render", item);
	    	}
	    	
	    }
	    
	    logger.debug(""+tbls.size()+"++++++++++++++++++++++++++++");
	    for(FrmTbl item:tbls) {
	    	
	    	logger.debug(""+item.getType()+"++++++++++++++++++++++++++++++++");
	    	// The last MASTER table is returned and its ft_id filters the field query.
	    	if(item.getType().equals("MASTER")) {
	    		respMap.put("table", item);
	    		paramMap.put("ft_id", item.getFt_id());
	    	}
	    }
	    
	    List<FrmFld> flds=formsMapper.getFrmFldList(paramMap);
	    respMap.put("flds", flds);
	    resp.add(respMap);
		
		return resp;
	}
	
	public String FFDATA(Map<String,Object> params){
		try {
			// "datatypes" is a JSON list of {FIELD_CODE, datatype} entries, and "map" is a JSON
			// select map for dbUtilService. A parse failure prints the stack trace and returns
			// null.
			List<Map<String,Object>> datatypes= (List<Map<String, Object>>) WebUtil.getObjectMapper().readValue((String)params.get("datatypes"), List.class);
			Map<String,Object> map= (Map<String, Object>) WebUtil.getObjectMapper().readValue((String)params.get("map"), Map.class);
			String result = "";
			for(Map<String, Object> datatype : datatypes) {
				
				try {
					// The same select runs once per datatype entry. A failure for one entry prints
					// the stack trace and moves on to the next.
					List<Map<String, Object>> datalist = dbUtilService.selectData(map);
					// Numeric types (decimal, int, integer) are summed and all others are listed.
					if("decimal".equals(datatype.get("datatype")) ||  "int".equals(datatype.get("datatype")) || "integer".equals(datatype.get("datatype"))) {
						double sum = 0;
						for(Map<String, Object> data : datalist) {
							try {
								// Values that do not parse as a number are skipped, including
								// null, which becomes the string "null". Example: 1.5, "x" and 2
								// sum to 3.5 and give "∑amt: 3.5; ".
								sum += Double.parseDouble(String.valueOf(data.get(datatype.get("FIELD_CODE"))));
							}catch (Exception e) {
								
							}
						}
						result += "∑" + datatype.get("FIELD_CODE") + ": " + sum + "; ";
					}else {
						// Non-numeric fields are listed as "code: [v1, v2]; ", with null values
						// skipped; nothing is written when there are no rows.
						if(datalist.size() > 0) {
							result = result + datatype.get("FIELD_CODE") + ": [";
							for(int i = 0;i < datalist.size()-1; i++) {
								Map<String, Object> data = datalist.get(i);
								Object o = data.get(datatype.get("FIELD_CODE"));
								if(o != null) result += (o.toString() + ", ");
							}
							Object o = datalist.get(datalist.size()-1).get(datatype.get("FIELD_CODE"));
							if(o != null) result += o.toString();
							else result.subSequence(0, result.length()-1);
							result += "]; ";
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				
			}
			return result;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public List<Map<String, Object>> SELECTCHARTFFDATA(Map<String, Object> params){
		try {
			// "map" is a JSON select map for chart data. GROUP_STR and COMPARE_TYPE must be
			// present, or the split throws and the method returns null.
			Map<String,Object> map= (Map<String, Object>) WebUtil.getObjectMapper().readValue((String)params.get("map"), Map.class);
			String groupType=(String) map.get("GROUP_TYPE");
			String groupStr=(String) map.get("GROUP_STR");
			String[] strs=groupStr.split(",");
			String types=(String) map.get("COMPARE_TYPE");
			String[] compareType=types.split(":");
			// COMPARE_TYPE is read as "kind:value"; a value without a colon removes the comparison
			// entirely.
			if(compareType.length>=2) {
				// A "year" kind matches create_dtm by prefix, e.g. "year:<yyyy>" binds "<yyyy>%".
				// A "month" kind matches "-MM-" anywhere, e.g. "month:07" binds "%-07-%".
				if(compareType[0].equals("year")) {
					map.put("COMPARE_TYPE", "create_dtm");
					map.put("COMPARE_STR","like #{COMPARE_VAL}" );
					map.put("COMPARE_VAL", compareType[1]+"%");
				}else if(compareType[0].equals("month")) {
					map.put("COMPARE_TYPE", "create_dtm");
					map.put("COMPARE_STR","like #{COMPARE_VAL}" );
					map.put("COMPARE_VAL", "%-" +compareType[1]+"-"+"%");
				}else{
					// Any other kind names a column, checked by ident and compared for equality
					// with a bound value, e.g. "status:1" gives status = #{COMPARE_VAL} with "1".
					map.put("COMPARE_TYPE", ident(compareType[0]));
					map.put("COMPARE_STR", "= #{COMPARE_VAL}" );
					map.put("COMPARE_VAL", compareType[1]);
				}
			}else {
				map.remove("COMPARE_TYPE");
			}
			
				// GROUP_TYPE is removed before the map reaches selectChartData.
				map.remove("GROUP_TYPE");
				System.out.println("1111111111111111111111111122222222222222222222222222222222"
						+ "3333333333333333333333333333");
				return dbUtilService.selectChartData(map);
			
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public List<Map<String,Object>> getDept(Map<String, Object> params) {
		return formsMapper.getFrmDept(params);
	}
	
    public List<Map<String,Object>> getOrg(Map<String, Object> params) {
    	return formsMapper.getFrmOrg(params);
	}
    
    public List<Map<String,Object>> getYear(Map<String, Object> params) {
    	return formsMapper.getFrmYear(params);
	}
    
    public List<Map<String, Object>> getMonth(Map<String, Object> params){
    	return formsMapper.getFrmMonth(params);
    }
    
    public void addChartStore(Map<String, Object> params) {
    	formsMapper.addChartStore(params);
    }
    public List<Map<String, Object>> getChartStore(Map<String, Object> params) {
    	// The highest id the mapper reports for the filter is stored as c_id, so the query returns
    	// that chart entry.
    	int c_id=formsMapper.getMaxId(params);
    	params.put("c_id", c_id);
    	return formsMapper.getChartStore(params);
    }
    
    public Map<String,Object> addChartConfig(Map<String, Object> params){
    	formsMapper.addChartConfig(params);
    	Map<String, Object> map=new HashMap<String, Object>();
    	// The new entry's id is taken as the highest c_id read after the insert and returned under
    	// "c_id".
    	map.put("c_id", formsMapper.getMaxChartConfigCid(params));
    	return map;
    }
    public List<Map<String,Object>> getChartConfig(Map<String,Object> params){
    	return formsMapper.getChartConfig(params);
    }
    
    public List<Map<String,Object>> getChartConfigNew(Map<String,Object> params){
    	Map<String, Object> funcParams=new HashMap<String, Object>();
    	funcParams.put("user_code", params.get("user_code"));
    	// Square brackets in nodeId become parentheses, e.g. "[1, 2]" becomes "(1, 2)". Only
    	// user_code and this list reach the query.
    	String list=params.get("nodeId").toString();
    	String str=list.replaceAll("\\[", "(");
    	list=str.replaceAll("\\]", ")");
    	funcParams.put("list", list);
    	return formsMapper.getChartConfigNew(funcParams);
    }
    public void updateChartConfig(Map<String, Object> params) {
    	formsMapper.updateChartConfig(params);
    }
    
    public String FFSUM(Map<String,Object> params){
		try {
			List<Map<String,Object>> datatypes= (List<Map<String, Object>>) WebUtil.getObjectMapper().readValue((String)params.get("datatypes"), List.class);
			Map<String,Object> map= (Map<String, Object>) WebUtil.getObjectMapper().readValue((String)params.get("map"), Map.class);
			String result = "";
			for(Map<String, Object> datatype : datatypes) {
				List<Map<String, Object>> datalist;
				try {
					datalist = dbUtilService.selectData(map);
					// Same loop as FFDATA, but only numeric fields add a "∑" entry; other fields
					// contribute nothing.
					if("decimal".equals(datatype.get("datatype")) ||  "int".equals(datatype.get("datatype")) || "integer".equals(datatype.get("datatype"))) {
						double sum = 0;
						for(Map<String, Object> data : datalist) {
							try {
								sum += Double.parseDouble(String.valueOf(data.get(datatype.get("FIELD_CODE"))));
							}catch (Exception e) {
								
							}
						}
						result += "∑" + datatype.get("FIELD_CODE") + ": " + sum + "; ";
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				
			}
			return result;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
    
    public String FFAVG(Map<String,Object> params){
		try {
			List<Map<String,Object>> datatypes= (List<Map<String, Object>>) WebUtil.getObjectMapper().readValue((String)params.get("datatypes"), List.class);
			Map<String,Object> map= (Map<String, Object>) WebUtil.getObjectMapper().readValue((String)params.get("map"), Map.class);
			String result = "";
			for(Map<String, Object> datatype : datatypes) {
				List<Map<String, Object>> datalist;
				try {
					datalist = dbUtilService.selectData(map);
					if("decimal".equals(datatype.get("datatype")) ||  "int".equals(datatype.get("datatype")) || "integer".equals(datatype.get("datatype"))) {
						double sum = 0;
						// With no rows nothing is written, which avoids dividing by zero.
						if(datalist.size() > 0) {
							for(Map<String, Object> data : datalist) {
								try {
									sum += Double.parseDouble(String.valueOf(data.get(datatype.get("FIELD_CODE"))));
								}catch (Exception e) {
									
								}
							}
							// The divisor is the row count, including rows whose value failed to
							// parse. Example: 4, "x" and 8 give 12/3 = 4.0.
							result += "平均值(" + datatype.get("FIELD_CODE") + "): " + sum/datalist.size() + "; ";
						}
					}
					
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				
			}
			return result;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * 获取表单数据集合
	 * @param params
	 */
	public boolean getFrmCtlList(Map<String,Object> params){
		try {
			// The caller's map is the filter, and the list becomes call_result; the add, update
			// and delete methods below follow the same pattern with "success".
			params.put("call_result", formsMapper.getFrmCtlList(params));
			return true;
		} catch (Exception e) {
			params.put("call_error_msg", e.getMessage());
			return false;
		}
	}
	
	/**
	 * 新增表单数据
	 * @param params
	 */
	public boolean addFrmCtl(Map<String,Object> params){
		try {
			formsMapper.addFrmCtl(params);
			params.put("call_result", "success");
			return true;
		} catch (Exception e) {
			params.put("call_error_msg", e.getMessage());
			return false;
		}
	}
	
	/**
	 * 更新表单数据
	 * @param params
	 */
	public boolean updateFrmCtl(Map<String,Object> params){
		try {
			formsMapper.updateFrmCtl(params);
			params.put("call_result", "success");
			return true;
		} catch (Exception e) {
			params.put("call_error_msg", e.getMessage());
			return false;
		}
	}
	
	/**
	 * 更新表单脚本
	 * @param params
	 */
	public boolean updateFrmCtlScript(Map<String,Object> params){
		try {
			formsMapper.updateFrmCtlScript(params);
			params.put("call_result", "success");
			return true;
		} catch (Exception e) {
			params.put("call_error_msg", e.getMessage());
			return false;
		}
	}
	
	/**
	 * 删除表单数据
	 * @param params
	 */
	public boolean deleteFrmCtl(Map<String,Object> params){
		try {
			formsMapper.deleteFrmCtl(params);
			params.put("call_result", "success");
			return true;
		} catch (Exception e) {
			params.put("call_error_msg", e.getMessage());
			return false;
		}
	}
	
	/**
	 * 获取引用定义
	 * @param params
	 */
	public List<FrmRelDef> getFrmRelDefList(Map<String,Object> params){
		return formsMapper.getFrmRelDefList(params);
	}
	

	/**
	 * 获取引用定义
	 * @param params
	 */
	public List<FrmRelDefWrapper> getFrmRelDefWrapperList(Map<String,Object> params){
		return formsMapper.getFrmRelDefWrapperList(params);
	}
	
	/**
	 * 增加引用定义
	 * @param params
	 */
	public boolean addFrmRelDef(Map<String,Object> params){
		try {
			formsMapper.addFrmRelDef(params);
			// After the insert, frd_id is read from params, so the mapper is expected to write the
			// generated key there. The stored definition is reloaded by that id, and an empty
			// result throws and returns false.
			Map<String, Object> p = new HashMap<>();
			p.put("frd_id", params.get("frd_id"));
			params.put("call_result", formsMapper.getFrmRelDefList(p).get(0));
			return true;
		} catch (Exception e) {
			params.put("call_error_msg", e.getMessage());
			return false;
		}
	}
	
	/**
	 * 更新引用定义
	 * @param params
	 */
	public boolean updateFrmRelDef(Map<String,Object> params){
		try {
			formsMapper.updateFrmRelDef(params);
			params.put("call_result", "success");
			return true;
		} catch (Exception e) {
			params.put("call_error_msg", e.getMessage());
			return false;
		}
	}
	
	/**
	 * 删除引用定义
	 * @param params
	 */
	public boolean deleteFrmRelDef(Map<String,Object> params){
		try {
			formsMapper.deleteFrmRelDef(params);
			params.put("call_result", "success");
			return true;
		} catch (Exception e) {
			params.put("call_error_msg", e.getMessage());
			return false;
		}
	}
	
	/**
	 * 增加引用表
	 * @param params
	 */
	public boolean addFrmRelTab(Map<String,Object> params){
		try {
			formsMapper.addFrmRelTab(params);
			params.put("call_result", "success");
			return true;
		} catch (Exception e) {
			params.put("call_error_msg", e.getMessage());
			return false;
		}
	}
	
	/**
	 * 删除引用表
	 * @param params
	 */
	@Transactional
	public boolean deleteFrmRelTab(Map<String,Object> params) throws Exception{
		// Rows that reference the table are deleted before the table row itself.
		try {
			//关联删除引用数据
			formsMapper.deleteFrmRelTransByTab(params);
			formsMapper.deleteFrmRelTab(params);
			params.put("call_result", "success");
			return true;
		} catch (Exception e) {
			params.put("call_error_msg", e.getMessage());
			// The exception is rethrown after recording the message so the transaction interceptor
			// sees it. By Spring's default only unchecked exceptions cause a rollback.
			throw e;
		}
	}
	
	/**
	 * 获取引用数据转换
	 * @param params
	 */
	public List<FrmRelTrans> getFrmRelTransList(Map<String,Object> params){
		return formsMapper.getFrmRelTransList(params);
	}
	
	/**
	 * 增加引用数据转换
	 * @param params
	 */
	public boolean addFrmRelTrans(Map<String,Object> params){
		try {
			formsMapper.addFrmRelTrans(params);
			params.put("call_result", "success");
			return true;
		} catch (Exception e) {
			params.put("call_error_msg", e.getMessage());
			return false;
		}
	}
	
	/**
	 * 删除引用数据转换
	 * @param params
	 */
	public boolean deleteFrmRelTrans(Map<String,Object> params){
		try {
			formsMapper.deleteFrmRelTrans(params);
			params.put("call_result", "success");
			return true;
		} catch (Exception e) {
			params.put("call_error_msg", e.getMessage());
			return false;
		}
	}
	
	public List<FrmRender> getFrmRenderByCode(Map<String, Object> params){
		
		// The table query filters by code and the first table's freg_id is used; code is then
		// removed so renders are selected by registration. No matching table makes get(0) throw.
		List<FrmTbl> tbl=formsMapper.getFrmTblList(params);
		params.remove("code");
		params.put("freg_id", tbl.get(0).getFreg_id());
		return formsMapper.getFrmRenderList(params);
	}
	
	public List<BussnessObjectStatus> getStatusListByTblCode(Map<String, Object> params){
		return formsMapper.getStatusListByTblCode(params);
	}
	
	public void submitFormDataInForm(Map<String, Object> params) {
		String taskId=(String) params.get("taskId");
    	// Every entry of params, including taskId itself, is sent as a task form property. Each
    	// value must be a String.
    	Map<String , String> paramMap=parse(params);
    	logger.debug("1+++++++++++++++++++++++++++++++++++");
    	formService.submitTaskFormData(taskId, paramMap);
    	logger.debug("2++++++++++++++++++++++++++++++++++");
	}
	
	 private Map<String , String> parse(Map<String, Object> params){
		Map<String, String> resp=new HashMap<String , String>();
		logger.debug("+++++++++++++++++a");
		// Raw Set and Iterator: each key is cast to String and each value to String, and any other
		// type throws ClassCastException.
		Set names = params.keySet();
		logger.debug("+++++++++++++++++=b");
		Iterator name=names.iterator();
		logger.debug("++++++++++++++++++++c");
		while (name.hasNext()) {
			String named=(String) name.next();
			logger.debug("++++++++++++++++++++++++d"+named);
			resp.put(named, (String) params.get(named));
			logger.debug("+++++++++++++++++++++++e");
		}
		
		return resp;
	}
	 
	 private Map<String, Object> getProcInst(Map<String, Object> params, String proc_id, String bo_def_id, String uid) {
		 
		 // pk_id must be an Integer in the map. The business object is looked up by bo_def_id and
		 // pk_id, and the first match's business key leads to the process instance id.
		 int bo_inst_id=(int) params.get("pk_id");
		 Map<String, Object> resp=new HashMap<String, Object>();
		 Map<String, Object> busMap=new HashMap<String, Object>();
		 busMap.put("bo_def_id", bo_def_id);
		 busMap.put("bo_inst_id", bo_inst_id);
		 // With no BoInst, the result is taskType "noProcInst" and no further lookups run.
		 List<BoInst> boinst =boMapper.getBoInstList(busMap);
		 if(boinst.size()>0) {
			 busMap.put("bussness_key", boinst.get(0).getBusiness_key());
			 int procInstId=boMapper.getProcInstIdByBussnessKey(busMap);
			 String procinstid=new String();
			 procinstid=String.valueOf(procInstId);
			 String taskId=null;
			 
			 
			
				 //已办流程判断
				 if(historyService.createHistoricProcessInstanceQuery().processInstanceId(procinstid)!=null) {
					 // A historic instance with an end time sets taskType "finished"; a task found
					 // below overwrites it.
					 Date data=historyService.createHistoricProcessInstanceQuery().processInstanceId(procinstid).singleResult().getEndTime();
					 //流程测试判断
					 if(data!=null) {
						 //已经是结束流程
						 resp.put("taskType", "finished");
					 }
				 }
				 
				 //待办判断
				 if(taskService.createTaskQuery().processInstanceId(procinstid)!=null) {
					 // Tasks are checked in order: assigned to uid ("Assignee"), candidate for uid
					 // ("Candidate"), then involving uid ("partake"). The first match sets pk_id
					 // and task_id.
					 if(taskService.createTaskQuery().processInstanceId(procinstid).taskAssignee(uid).singleResult() != null) {
						 //代表自己的流程
						 resp.put("pk_id", bo_inst_id);
						 taskId=taskService.createTaskQuery().processInstanceId(procinstid).taskAssignee(uid).singleResult().getId();
						 resp.put("task_id", taskId);
						 resp.put("taskType", "Assignee");
					 }else if(taskService.createTaskQuery().processInstanceId(procinstid).taskCandidateUser(uid).singleResult() != null) {
						 //他人流程
						 resp.put("pk_id", bo_inst_id);
						 taskId=taskService.createTaskQuery().processInstanceId(procinstid).taskCandidateUser(uid).singleResult().getId();
						 resp.put("task_id", taskId);
						 resp.put("taskType", "Candidate");
					 }else if(taskService.createTaskQuery().processInstanceId(procinstid).taskInvolvedUser(uid).singleResult() != null){
						 resp.put("pk_id", bo_inst_id);
						 taskId=taskService.createTaskQuery().processInstanceId(procinstid).taskInvolvedUser(uid).singleResult().getId();
						 resp.put("task_id", taskId);
						 resp.put("taskType", "partake");
					 }
				 }else {
					 resp.put("taskType", "finished1");
				 }
				
			 
		 }else {
			 resp.put("taskType", "noProcInst");
			 logger.debug("noProcInst++++++++++++++++++++++++++++++");
		 }
		 
		 
		 
		 return resp;
	 }

	public List<Map<String, Object>> getBoInstProc(Map<String, Object> paramMap) {
		String params=(String) paramMap.get("pd");
		String proc_id=(String) paramMap.get("proc_id");
		String bo_def_id=(String) paramMap.get("bo_def_id");
		String uid=(String) paramMap.get("uid");
		
		
		
		Map[] boList=null;
		List<Map<String, Object>> bolists=new ArrayList<Map<String,Object>>();
		try {
			// "pd" is a JSON array of objects, each carrying pk_id. A parse failure prints the
			// stack trace and returns an empty list.
			boList=WebUtil.getObjectMapper().readValue(params,HashMap[].class);
			for(Map<String, Object> item:boList) {
				Map<String, Object> boinst=getProcInst(item, proc_id, bo_def_id, uid);
				// pk_id is copied into each result so every entry can be matched to its input even
				// when no process was found.
				boinst.put("pk_id", item.get("pk_id"));
				bolists.add(boinst);
			}
			return bolists;
		} catch (JsonParseException e) {
			e.printStackTrace();
		} catch (JsonMappingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bolists;
	}
	
	/**
	 * 获取表单数据
	 */
	public Map<String, Object> getFormDataList(Map<String, Object> params) {
		List<FrmFld> fldMap=null;
		List<FrmTbl> frmtbl=null;
		int freg_id=0;
		if(params.get("freg_id")!=null) {
			// freg_id must be an Integer when present and bo_def_id a String. bo_inst_id is
			// required as a String, because equals is called on it below.
			freg_id=(int)params.get("freg_id");
		}
		
		String bo_def_id="0";
		if(params.get("bo_def_id")!=null) {
			 bo_def_id=(String) params.get("bo_def_id");
		}
		
		String pk_id=(String) params.get("bo_inst_id");
		String table_name=null;
		if(params.get("code")!=null) {
			table_name=(String)params.get("code");
		}
		String where_str=null;
		if(params.get("where_str")!=null) {
			where_str= (String) params.get("where_str");
		}
		
		Map<String, Object> selectData= new HashMap<String, Object>();
		Map<String, Object> resp= new HashMap<String, Object>();
		
		// A non-zero bo_inst_id replaces any where_str with a bound pk_id match.
		if(!pk_id.equals("0")) {
			where_str="pk_id=#{bo_inst_id}";
			selectData.put("bo_inst_id", pk_id);
		}
		
		// The table comes from bo_def_id, freg_id or code, each queried with the whole map. Later
		// sources overwrite earlier ones, and at least one of the three must be given, since
		// frmtbl is read below.
		if(!bo_def_id.equals("0")) {
			  frmtbl=formsMapper.getFrmTblList(params);
			  if(frmtbl.size()>0) {
				  fldMap=getFldSelectData(frmtbl.get(0), selectData);
			  }else {
			    resp.put("call_error_msg", "业务对象相对应的数据表不存在");
			    return resp;
			  }
			
		}
		
		if(freg_id!=0) {
			frmtbl=formsMapper.getFrmTblList(params);
			  if(frmtbl.size()>0) {
				  fldMap=getFldSelectData(frmtbl.get(0), selectData);
			  }else {
			    resp.put("call_error_msg", "业务对象相对应的数据表不存在");
			    return resp;
			  }
		}
		
		// The code path does not check for an empty list; a code with no table makes get(0) throw.
		if(table_name!=null) {
			params.put("code", table_name);
			frmtbl=formsMapper.getFrmTblList(params);
			fldMap=getFldSelectData(frmtbl.get(0), selectData);
		}
		
		// The data source is that of the first selected table; a null dscode becomes the empty
		// string.
		String dsCode=frmtbl.get(0).getDscode()==null?"":frmtbl.get(0).getDscode();
		StringBuilder errMsgSB= new StringBuilder();
		DataSource curDataSource =null;
		// A SQLException from the selection is printed and treated like a null data source, so it
		// is reported through errMsgSB.
		try {
			curDataSource = DBUtil.setCurDataSource(dsCode, errMsgSB);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		if(curDataSource==null)
		{
			resp.put("call_error_msg", errMsgSB.toString());
			return resp;
		}

			logger.debug(where_str+"++++++++++++++++++++++++++++++++++");
			// where_str is null when neither where_str nor a non-zero bo_inst_id was given.
			selectData.put("WHERE_STR", where_str);
			logger.debug(selectData.toString());
			resp.put("TABLE_DATA", dbUtilService.selectData(selectData));
			logger.debug(dbUtilService.selectData(selectData));
			// "Fields" holds the FrmFld rows of the selected table, not the FIELD_CODE maps placed
			// in selectData.
			resp.put("Fields", fldMap);
		return resp;
	}
	
	
	/**
	 * Fills selectData with TABLE_NAME ("frmt_" + code) and one FIELD_CODE entry per stored field
	 * of the table, and returns the FrmFld rows. Each field's datatype must not be null.
	 */
	private List<FrmFld> getFldSelectData(FrmTbl frt, Map<String, Object> selectData) {
		List<Map<String, Object>> fldMap=new ArrayList<Map<String,Object>>();
		Map<String,Object> qryMap =new HashMap<String, Object>();
		qryMap.put("ft_id", frt.getFt_id());
		List<FrmFld> frmFldList=formsMapper.getFrmFldList(qryMap);
		List<Map<String, Object>> fieldsList= new ArrayList<Map<String,Object>>();
		for(FrmFld frmFld:frmFldList)
		{
			 Map<String,Object> fieldMap=new HashMap<String,Object>();
			 fieldMap.put("FIELD_CODE", frmFld.getCode());
			 fieldsList.add(fieldMap);
			 
			 Map<String, Object> fldMaps= new HashMap<String, Object>();
			 fldMaps.put("name", frmFld.getCode());
			 if(!(frmFld.getDatatype().equals("varchar"))) {
				 if(frmFld.getDatatype().equals("datetime")) {
					 fldMaps.put("type", "date");
					 fldMaps.put("dateFormat", "Y-m-d H:i:s");
				 }else if(frmFld.getDatatype().equals("int") || frmFld.getDatatype().equals("integer") || frmFld.getDatatype().equals("decimal")) {
					 fldMaps.put("type", "int");
				 }
			 }
			 fldMap.add(fldMaps);
		}
		//表名
		selectData.put("TABLE_NAME", "frmt_"+frt.getCode());
		//字段
		selectData.put("TABLE_FIELDS", fieldsList);
		
		
		return frmFldList;
	}
	
	/**
	 * 表名、字段名：只含字母、数字、下划线和点，否则抛出IllegalArgumentException
	 */
	private static String ident(String name) {
		// (?U) makes \w match Unicode letters and digits, so CJK names pass; surrounding
		// whitespace is allowed and kept in the returned string. Examples: "t.amount" passes and
		// "a b" throws. null passes through unchanged.
		if (name != null && !name.matches("(?U)\\s*[\\w.]+\\s*")) {
			throw new IllegalArgumentException("非法的表名或字段名[" + name + "]");
		}
		return name;
	}
	
	/**
	 * ---------------------------------------自定义查询(后台处理)-----------------------------------
	 * ***/
	public boolean cusFromQuery(Map<String, Object> paramMap) {
		String PRE = "frmt_";
		try {
			// Three JSON arrays come in: selected fields ("data"), tables and conditions. Any
			// parse or validation failure ends in the catch with the exception message.
			String postData = (String) paramMap.get("data");
			String tableStr = (String) paramMap.get("tables");
			String cdtionsStr = (String) paramMap.get("cdtions");
			CusFilterFrmFld[] paramflds = objectMapper.readValue(postData, CusFilterFrmFld[].class);
			CusTable[] tables = objectMapper.readValue(tableStr, CusTable[].class);
			CustomQueryCdtion[] pcdtions = objectMapper.readValue(cdtionsStr, CustomQueryCdtion[].class);
			logger.debug(new StringBuilder("param tables----->").append(tableStr).append("table size----")
					.append(">").append(tables.length).toString());
			logger.debug(new StringBuilder("param cdtions----->").append(cdtionsStr).append("pcdtions size----")
					.append(">").append(pcdtions.length).toString());
			Map<String, Object> pMap = new HashMap<String, Object>();
			List<String> fields = new ArrayList<String>();
			List<String> cdtions = new ArrayList<String>();
			StringBuffer ftName = new StringBuffer("");
			List<String> cdtionVals = new ArrayList<String>();
			for (CusFilterFrmFld pfild : paramflds) {
				// Each selected field becomes a qualified column with a quoted alias, e.g. table
				// exp and field amt give frmt_exp.amt as 'exp_amt'.
				fields.add(PRE + ident(pfild.getFtName()) + "." + ident(pfild.getFfName()) + " as '" + pfild.getFtName() + "_"
						+ pfild.getFfName() + "'");
			}
			// 条件值作为参数绑定（页面给出的'...'字符串取其内容），运算符只取比较与like
			for (CustomQueryCdtion cdtion : pcdtions) {
				// Only comparison operators (=, <=, >=, !=, <>, <, >) and like or not like (in any
				// letter case) are accepted; anything else throws.
				if (!cdtion.getOpe().matches("\\s*([<>!]?=|<>|<|>|(?i)(not\\s+)?like)\\s*")) {
					throw new IllegalArgumentException("非法的运算符[" + cdtion.getOpe() + "]");
				}
				String val = cdtion.getOpeVal();
				// A value wrapped in single quotes is unwrapped and doubled quotes are collapsed,
				// e.g. 'it''s' becomes it's. An unquoted value is taken as is.
				cdtionVals.add(val != null && val.matches("'.*'") ? val.substring(1, val.length() - 1).replace("''", "'") : val);
				// Each condition refers to its value by list index, e.g. the first is frmt_exp.amt
				// > #{cdtionVals[0]} for ft_ff_id "exp.amt".
				cdtions.add(PRE + ident(cdtion.getFt_ff_id()) + " " + cdtion.getOpe() + " #{cdtionVals[" + (cdtionVals.size() - 1) + "]}");
			}
			// With several tables, the first MASTER (index 0 if there is none) drives the join.
			// Example: master exp with key pk_id and detail expd with key fk_id give " frmt_exp
			// INNER JOIN (frmt_expd) on frmt_expd.fk_id=frmt_exp.pk_id".
			if (tables.length > 1) {
				int master = 0;
				StringBuffer tbCdtion = new StringBuffer(" on ");
				ftName.append(" ");
				for (int i = 0; i < tables.length; i++) {
					if (tables[i].getType().equals("MASTER")) {
						master = i;
						break;
					}
				}
				ftName.append(PRE + ident(tables[master].getCode()));
				ftName.append(" INNER JOIN (");
				for (int i = 0; i < tables.length; i++) {
					if (i != master) {
						ftName.append(PRE + ident(tables[i].getCode()) + ",");
						// tbCdtion starts as " on " (length 4), so " and " is inserted only from
						// the second join condition on.
						tbCdtion.append((tbCdtion.length() > 4 ? " and " : "") + PRE + tables[i].getCode() + "." + ident(tables[i].getKey()) + "=" + PRE
								+ tables[master].getCode() + "." + ident(tables[master].getKey()));
					}
				}
				// Removes the comma left after the last joined table name.
				ftName.deleteCharAt(ftName.lastIndexOf(","));
				ftName.append(")").append(tbCdtion);
			} else if (tables.length == 1) {
				ftName.append(PRE + ident(tables[0].getCode()));
			} else {
				// With no tables, the first selected field's table is used; an empty field list
				// then throws.
				ftName.append(PRE + paramflds[0].getFtName());
			}
			pMap.put("fields", fields);
			// cdtions and cdtionVals are put only when at least one condition exists.
			if (cdtions.size() > 0) {
				pMap.put("cdtions", cdtions);
				pMap.put("cdtionVals", cdtionVals);
			}
			pMap.put("ftName", ftName.toString());
			paramMap.put("call_result", formsMapper.cusFromQuery(pMap));
			return true;
		} catch (Exception e) {
			paramMap.put("call_error_msg", e.getMessage());
			return false;
		}

	}

   public boolean getCusReportResult(Map<String, Object> paramMap) {
	   try {
		 // At least one of docId, creater, list_id or freg_id must be given.
		 if(paramMap.get("docId")==null && paramMap.get("creater")==null && paramMap.get("list_id")==null && paramMap.get("freg_id")==null) {
			 paramMap.put("call_error_msg", "参数不能为空!");
			 return false;
		 }
		
	    Map<Integer, Object> tempMap = new HashMap<Integer, Object>();
		
		List<CustomReportResult> result =new ArrayList<CustomReportResult>();
	    Map<String, Object> p =new HashMap<String, Object>();
	    logger.debug("+++++++++++++++++++"+paramMap.get("docId"));
	    // The same filter map p grows step by step: each query below adds its key to the ones
	    // already set, and its result replaces the previous one. Example: creater and list_id
	    // given makes call_result the rows matching both.
	    if(paramMap.get("docId")!=null) {
		    p.put("docId", paramMap.get("docId"));
	    }
	    logger.debug(paramMap);
		if(paramMap.get("creater")!=null) {
			p.put("creater", paramMap.get("creater"));
			System.out.println("------------------------------------------------------------------------------------------------");
			result=formsMapper.getCusReportResult(p);
			for (CustomReportResult r : result) 
	          tempMap.put(r.getList_id(), r);
		}
		if(paramMap.get("list_id")!=null) {
			p.put("list_id", paramMap.get("list_id"));
			System.out.println("------------------------------------------------------------------------------------------------");
			result=formsMapper.getCusReportResult(p);
			for (CustomReportResult r : result) 
				tempMap.put(r.getList_id(), r);
		}
		if(paramMap.get("freg_id")!=null) {
			p.put("freg_id", paramMap.get("freg_id"));
			System.out.println("------------------------------------------------------------------------------------------------");
			result=formsMapper.getCusReportResult(p);
			for (CustomReportResult r : result) 
				tempMap.put(r.getList_id(), r);
		}
		
		// With only docId given, no query runs and call_result is the empty list.
		paramMap.put("call_result", result);
		return true;
	} catch (Exception e) {
		paramMap.put("call_error_msg", e.getMessage());
		return false;
	}

	}
	
  @Transactional
  public void addCusReportResult(CustomReportResult[] results) {
	  // Exceptions are printed and swallowed, so the transaction commits the rows inserted before
	  // a failure; the other batch methods that catch this way behave the same.
	  try {
		 for(CustomReportResult result:results) {
			 formsMapper.addCusReportResult(result);
		 }
	} catch (Exception e) {
		e.printStackTrace();
	}
	  
  }
  
  @Transactional
  public void deleteCusReportResult(CustomReportResult[] results) {
	  for(CustomReportResult result:results) {
		  formsMapper.deleteCusReportResult(result);
	  }
  }
  
  @Transactional
  public void updateCusReportResult(CustomReportResult[] results) {
	  for(CustomReportResult result:results) {
		  formsMapper.updateCusReportResult(result);
	  }
  }
  
  @Transactional
  public void addCustomQueryCdtion(CustomQueryCdtion[] cdtions) {
	  try {
			 for(CustomQueryCdtion cdtion:cdtions) {
				 formsMapper.addCustomQueryCdtion(cdtion);
			 }
		} catch (Exception e) {
			e.printStackTrace();
		}
	  
  }
  
  @Transactional
  public void deleteCustomQueryCdtion(CustomQueryCdtion[] results) {
	  for(CustomQueryCdtion result:results) {
		  formsMapper.deleteCustomQueryCdtion(result);
	  }
  }
  
  @Transactional
  public void updateCustomQueryCdtion(CustomQueryCdtion[] results) {
	  for(CustomQueryCdtion result:results) {
		  formsMapper.updateCustomQueryCdtion(result);
	  }
  }
  
  //-----------------------------自定义查询和常用图形等-----------------
  public boolean getCustomQueryCdtion(Map<String, Object> paramMap) {
	  try {
		  paramMap.put("call_result", formsMapper.getCustomQueryCdtion(paramMap));
		  return true;
	} catch (Exception e) {
		paramMap.put("call_error_msg", e.getMessage());
		return false;
	}
	  

  }
  
  //常用自定义查询
  public boolean getCommonCustomQuery(Map<String, Object> paramMap) {
	  try {
		paramMap.put("call_result", formsMapper.getCommonCustomQuery(paramMap));
		return true;
	} catch (Exception e) {
		paramMap.put("call_error_msg", e.getMessage());
		return false;
	}
  }
  
  @Transactional
  public void addCommonCustomQuery(CustomQueryUse[] uses) {
	  try {
		  for(CustomQueryUse use:uses) {
			  formsMapper.addCommonCustomQuery(use);
		  }
	} catch (Exception e) {
		e.printStackTrace();
	}
	  
  }
  
  @Transactional
  public void updateCommonCustomQuery(CustomQueryUse[] uses) {
	  try {
		  for(CustomQueryUse use:uses) {
			  formsMapper.updateCommonCustomQuery(use);
		  }
	} catch (Exception e) {
		e.printStackTrace();
	}
	  
  }
  
  @Transactional
  public void deleteCommonCustomQuery(CustomQueryUse[] uses) {
	  try {
		  for(CustomQueryUse use:uses) {
			  formsMapper.deleteCommonCustomQuery(use);
		  }
	} catch (Exception e) {
		e.printStackTrace();
	}
	  
  }
  
//----------------------------------------------操作函数----------------------------------------------------------------------------
 //常用操作函数查询
  public boolean getCommonFunctionQuery(Map<String, Object> paramMap) {
	  try {
		paramMap.put("call_result", formsMapper.getCommonFunctionQuery(paramMap));
		return true;
	} catch (Exception e) {
		paramMap.put("call_error_msg", e.getMessage());
		return false;
	}
  }
  
  @Transactional
  public void addCommonFunctionQuery(FunctionQueryUse[] uses) {
	  try {
		  for(FunctionQueryUse use:uses) {
			  formsMapper.addCommonFunctionQuery(use);
		  }
	} catch (Exception e) {
		e.printStackTrace();
	}
	  
  }
  
  @Transactional
  public void updateCommonFunctionQuery(FunctionQueryUse[] uses) {
	  try {
		  for(FunctionQueryUse use:uses) {
			  formsMapper.updateCommonFunctionQuery(use);
		  }
	} catch (Exception e) {
		e.printStackTrace();
	}
	  
  }
  
  @Transactional
  public void deleteCommonFunctionQuery(FunctionQueryUse[] uses) {
	  try {
		  for(FunctionQueryUse use:uses) {
			  formsMapper.deleteCommonFunctionQuery(use);
		  }
	} catch (Exception e) {
		e.printStackTrace();
	}
	  
  }
  //-------------------------------------------------常用图表--------------------------------------------------------------------------------
  //常用图表查询
  public boolean getCommonChartList(Map<String, Object> paramMap) {
	  try {
		paramMap.put("call_result", formsMapper.getCommonChartList(paramMap));
		return true;
	} catch (Exception e) {
		paramMap.put("call_error_msg", e.getMessage());
		return false;
	}
  }
  
  @Transactional
  public void addCommonChartList(CustomChartUse[] uses) {
	  try {
		  for(CustomChartUse use:uses) {
			  formsMapper.addCommonChartList(use);
		  }
	} catch (Exception e) {
		e.printStackTrace();
	}
	  
  }
  
  @Transactional
  public void updateCommonChartList(CustomChartUse[] uses) {
	  try {
		  for(CustomChartUse use:uses) {
			  formsMapper.updateCommonChartList(use);
		  }
	} catch (Exception e) {
		e.printStackTrace();
	}
	  
  }
  
  @Transactional
  public void deleteCommonChartList(CustomChartUse[] uses) {
	  try {
		  for(CustomChartUse use:uses) {
			  formsMapper.deleteCommonChartList(use);
		  }
	} catch (Exception e) {
		e.printStackTrace();
	}
	  
  }
  
//-------------------------------------------------打印模板----------------------------------------------------------------------------------
  @Transactional
  public void addPrintModel(PrintModel[] prints) {
	  try {
		  for(PrintModel print:prints) {
			  formsMapper.addPrintModel(print);
		  }
	} catch (Exception e) {
		e.printStackTrace();
	}
	 
  }
  
  public boolean getPrintModel(Map<String, Object> paramMap) {
	  try {
		paramMap.put("call_result", formsMapper.getPrintModel(paramMap));
		return true;
	} catch (Exception e) {
		paramMap.put("call_error_msg", e.getMessage());
		return false;
	}
  }
  
  @Transactional
  public void updatePrintModel(PrintModel[] prints) {
	  try {
		  for(PrintModel print:prints) {
			  formsMapper.updatePrintModel(print);
		  }
	} catch (Exception e) {
		e.printStackTrace();
	}
  }
  
  @Transactional
  public void deletePrintModel(PrintModel[] prints) {
	  try {
		  for(PrintModel print:prints) {
			  formsMapper.deletePrintModel(print);
		  }
	} catch (Exception e) {
		e.printStackTrace();
	}
  }
  
  //--------------引用定义--------------------
  public List<FrmRelTrans> getFrmTransRelListByDef(Map<String, Object> params) {
		return formsMapper.getFrmRelTransListByDef(params);
	}
  //引用实例
  public List<FrmRelInst> getFrmRelInst(Map<String, Object> params){
	  return formsMapper.getFrmRelInstList(params);
  }
  
  public void addFrmRelInst(FrmRelInst[] frmrelinst) {
	  for(FrmRelInst item:frmrelinst) {
		  formsMapper.addFrmRelInst(item);
	  }
  }
  
  public void deleteFrmRelInst(FrmRelInst[] frmrelinst) {
	  for(FrmRelInst item:frmrelinst) {
		  formsMapper.deleteFrmRelInst(item);
	  }
  }
  
  
  /**
   * ---------------------------获取表单、数据表、渲染-------------------------
   **/
  public Map<String , Object> getFrmRegRenderTbl(Map<String, Object> params){
	  Map<String , Object> resp= new HashMap<String, Object>();
	  List<FrmReg> frmreg=formsMapper.getFrmRegList(params);
	  List<FrmRender> frmrender=formsMapper.getFrmRenderList(params);
	  List<FrmTbl> frmtbl=formsMapper.getFrmTblList(params);
	  resp.put("reg", frmreg);
	  resp.put("tbl", frmtbl);
	  resp.put("render", frmrender);
	  return resp;
  }
  
  /**
   *---------------------------将收文单据放入库中---------------------------------
   */
  @Transactional("platformTransactionManager")
  public boolean submitSendData(Map<String, Object> params) {
	  try {
		  String dataString=(String) params.get("data");
		  // "data" is parsed into the same Map class as params. sRec lists records to insert and
		  // relInst the reference instances.
		  Map<String, Object> param=WebUtil.getObjectMapper().readValue(dataString, params.getClass());
		  List<Map<String, Object>> sRec=null;
		  FrmRelInst relInst=null;
		  long pk=0;
		  // A missing sRec returns false before any insert.
		  if(param.get("sRec")==null) {
			  logger.debug("参数不完全");
			  return false;
		  }else {
			  sRec=(List<Map<String, Object>>) param.get("sRec");
			  logger.debug(sRec.toString());
			  for(Map<String, Object> tbl:sRec) {
				  logger.debug(tbl.toString());
				  dbUtilService.insertData(tbl);
				  // pk_id must come back as a Long, or the cast throws and the catch rolls back.
				  // call_result ends as the last record inserted.
				  pk=(long) tbl.get("pk_id");
				  params.put("call_result", tbl);
			  }
			  
		  }
		  // Returning false here does not mark the transaction for rollback, so records already
		  // inserted above stay.
		  if(param.get("relInst") == null) {
			  logger.debug("参数不完全");
			  return false;
		  }else {
			  List<Map<String, Object>> inst=(List<Map<String, Object>>) param.get("relInst");
			  relInst= (FrmRelInst) WebUtil.getJavaBeanByMap(inst.get(0), FrmRelInst.class);
			  // Only the first relInst entry is stored, linked to the last inserted pk_id,
			  // narrowed to int.
			  relInst.setS_pk_id((int)pk);
			  formsMapper.addFrmRelInst(relInst);
		  }
		  
		  return true;
	} catch (Exception e) {
		e.printStackTrace();
		// The exception is caught to report it, so the transaction is marked rollback-only by
		// hand.
		TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
		params.put("call_error_msg", e.getMessage());
	}
	  
	  return false;
	  
  }
  
  /**
   * ------------------------------------将收文单据放入库中---------------------------------------------
   */
  public boolean submitRefData(Map<String, Object> params) {
	  List<Map<String, Object>> resp=new ArrayList<Map<String,Object>>();
	  try {
		  String dataString=(String) params.get("data");
		  Map<String, Object> param=WebUtil.getObjectMapper().readValue(dataString, params.getClass());
		  // There is no @Transactional here. Each sRec entry holds "rec" (the row to insert) and
		  // "relInst" (a list of reference instances linked to that row).
		  List<Map<String, Object>> sRec=(List<Map<String, Object>>) param.get("sRec");
		  for(Map<String, Object> tbl:sRec) {
			  logger.debug("+++++++++++++++++++++++++++");
			   Map<String , Object> rec=(Map<String, Object>) tbl.get("rec");
			   logger.debug(rec.toString());
			   dbUtilService.insertData(rec);
			   resp.add(rec);
			   //保存引用实例
			   List<Map<String, Object>> inst=(List<Map<String, Object>>) tbl.get("relInst");
			   for(Map<String, Object> relinst:inst) {
				   FrmRelInst relInst= (FrmRelInst) WebUtil.getJavaBeanByMap(relinst, FrmRelInst.class);
				   // Each reference instance gets the pk_id of its own record, which must come
				   // back as a Long.
				   long pk= (long) rec.get("pk_id");
				   relInst.setS_pk_id((int) pk);
				   formsMapper.addFrmRelInst(relInst);
			   }   
			   // call_result is refreshed after each entry with the growing list of inserted
			   // records.
			   params.put("call_result", resp);
		  }
		  return true;
	} catch (Exception e) {
		e.printStackTrace();
		params.put("call_error_msg", e.getMessage());
	}
	  return false;
  }
  
  /**------------------------------------------查询选择数据---------------------------------------------------------
   */
  public  boolean getSelectDataList(Map<String, Object> params){
	  String dataString=(String) params.get("data");
	  logger.debug(dataString);
	  List<Map<String, Object>> resp=new ArrayList<Map<String,Object>>();
	  try {
		// "data" is a JSON array whose elements carry their own JSON string under "data", parsed a
		// second time below.
		Map[] param=WebUtil.getObjectMapper().readValue(dataString, HashMap[].class);
		for(Map<String, Object> rec :param) {
			String datastring=(String) rec.get("data");
			// Each element is resolved like selectFormData: TABLE_FIELDS as sent or derived from
			// TABLE_DEFINE, then the data source is selected.
			Map<String, Object> data=WebUtil.getObjectMapper().readValue(datastring, Map.class);
			Object selectDataObj= data.get("SELECT_DATA");
			if(selectDataObj == null) {
				params.put("call_error_msg", "未指定查询参数[SELECT_DATA]");
				return false;
			}
			Map<String, Object> selectData= (Map<String, Object>) selectDataObj;
			Object dataObj = selectData.get("TABLE_FIELDS");
			if (WebUtil.isEmpty(dataObj)) {
				Object frmTblObj = data.get("TABLE_DEFINE");
				if (WebUtil.isEmpty(frmTblObj)) {
					params.put("call_error_msg", "未指定必需的参数[TABLE_DEFINE]");
					return false;
				}
				logger.debug("++++++++++++++++++++++++++2");
				FrmTbl frmTbl = WebUtil.getObjectMapper().readValue(frmTblObj.toString(), FrmTbl.class);

				Map<String, Object> qryMap = new HashMap<String, Object>();
				qryMap.put("ft_id", frmTbl.getFt_id());
				List<FrmFld> frmFldList = formsMapper.getFrmFldList(qryMap);
				List<Map<String, Object>> fieldsList = new ArrayList<Map<String, Object>>();
				for (FrmFld frmFld : frmFldList) {
					Map<String, Object> fieldMap = new HashMap<String, Object>();
					fieldMap.put("FIELD_CODE", frmFld.getCode());
					fieldsList.add(fieldMap);
				}

				selectData.put("TABLE_NAME", "frmt_" + frmTbl.getCode());
				selectData.put("TABLE_FIELDS", fieldsList);
				selectData.put("DATASOURCE_CODE", frmTbl.getDscode());
			}
			String dsCode = selectData.get("DATASOURCE_CODE") != null ? selectData.get("DATASOURCE_CODE").toString()
					: "";
			StringBuilder errMsgSB = new StringBuilder();
			DataSource curDataSource = DBUtil.setCurDataSource(dsCode, errMsgSB);
			if (curDataSource == null) {
				params.put("call_error_msg", errMsgSB.toString());
				return false;
			}
			Map<String, Object> resultMap=new HashMap<String, Object>();
			resultMap.put("TABLE_NAME", selectData.get("TABLE_NAME").toString().replaceFirst("frmt_", ""));
			resultMap.put("TABLE_DATA", dbUtilService.selectData(selectData));
			// Results keep the order of the request, one map per element with TABLE_NAME stripped
			// of "frmt_".
			resp.add(resultMap);
		}
		params.put("call_result", resp);
		return true;
	} catch (Exception e) {
		// Exceptions are only printed, so the false return carries no call_error_msg for them.
		e.printStackTrace();
	}
	  
	return false;
	  
  }
}
