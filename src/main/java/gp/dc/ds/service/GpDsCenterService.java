/*
 * Spring service that keeps data-service definitions, their column descriptions and their input
 * parameters in step through one mapper, and renders them as XML for a client.
 * getGpDsCenterDocumentList builds a Catalog tree of project nodes, one per distinct b_code, each
 * holding ds nodes. When a serviceId is given it hands off to getGpDsDescDocumentList, which
 * builds a cols document instead. Both use createDcParamsforUrl for the dataURL query string and
 * createDcParamsforAttr for the paraN attributes. execDsSqlQuery runs a definition's stored SQL,
 * and execDsDgQuery builds one row map per dg_id from index and instance-variable records.
 */
package gp.dc.ds.service;

import gp.dc.ds.data.GpDsCenterMapper;
import gp.dc.ds.model.GpDsCenter;
import gp.dc.ds.model.GpDsDesc;
import gp.dc.ds.model.GpDsParam;
import gp.dc.grid.data.DgInstVarMapper;
import gp.dc.grid.model.DgInstVar;
import gp.dc.idx.data.DatagridIndexMapper;
import gp.dc.idx.model.DgIndexWrap;
import gp.platform.data.DbUtilMapper;
import gp.util.WebUtil;
import gp.util.XmlUtil;
import gp.web.report.data.ReportMapper;
import gp.web.report.model.ReportPeriodDef;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

@Service
public class GpDsCenterService {
	@Autowired
	private GpDsCenterMapper gpDsCenterMapper;
	
	@Autowired
	private DatagridIndexMapper gridIndexMapper;
	
	@Autowired
	private DgInstVarMapper gridInstVarMapper;
	
	@Autowired
	private ReportMapper reportMapper;
	
	/**
	 * Fetched from the platform application context when this bean is constructed rather than
	 * injected, so that context must already be available at that point.
	 */
	private DbUtilMapper dbUtilMapper = WebUtil.getAppCtxPlatForm().getBean(DbUtilMapper.class);
	protected static Logger logger = Logger.getLogger("service");
	
	public Document getGpDsCenterDocumentList(Map<String, Object> params){
		String b_code="init";
		Document document = null;
		Element project = null;
		if (params.get("serviceId") != null){
			document = getGpDsDescDocumentList(params);
		}else{
		document =  XmlUtil.init();
		//DS分类树：按b_code分组的工程节点
		Map<String,Object> projects = new HashMap<String,Object>();
		List<GpDsCenter> gpds = gpDsCenterMapper.getDsCenterList(params);
		Element catalog = XmlUtil.createElement(document, "Catalog", null);
		document.appendChild(catalog);
		
		// An empty result leaves a Catalog element with no children.
		if( gpds.size() > 0 ){
			for (GpDsCenter item : gpds) {
				project = (Element)projects.get(item.getB_code());
				if (project == null){//b_code不同加工程节点，b_code跟随显示为节点text
					project = createProject(document, catalog, item);
					projects.put(item.getB_code(), project);
				} 
				// createDs does not attach the node itself, so it is appended to the project here.
				project.appendChild(createDs(document, project, item));
		    }
			return document;
		}
		}
		return document;
	}

	public String getGpDsCenterString(Map<String, Object> params){
		Document doc = getGpDsCenterDocumentList(params);
		doc.setXmlStandalone(true);
		return XmlUtil.getTextFromDocument(doc);
	}
	
	public List<GpDsCenter> getGpDsCenterList(Map<String, Object> params){
		return gpDsCenterMapper.getDsCenterList(params);
	}
	
	public boolean isExistDc(Map<String, Object> params){
		// True when the mapper returns at least one row for the given filters.
		List<GpDsCenter> gpdc = gpDsCenterMapper.getDsCenterList(params);
		if( gpdc.size() > 0 ){
			return true;
		}
		return false;
	}
	
	/**
	 * All rows are inserted in one transaction, so a runtime exception on any item rolls back the
	 * items already inserted.
	 */
	@Transactional
	public void addGpDsCenter(GpDsCenter[] gpds){
		for (GpDsCenter item : gpds) {
			gpDsCenterMapper.addGpDsCenter(item);
		}
	}
	
	@Transactional
	public void updateGpDsCenter(GpDsCenter[] gpds){
		for (GpDsCenter item : gpds) {
			gpDsCenterMapper.updateGpDsCenter(item);
		}
	}
	
	/**
	 * For each ds_id, parameter and description rows are removed before the center row itself, all
	 * inside one transaction.
	 */
	@Transactional
	public void deleteGpDsCenter(GpDsCenter[] gpds){
		for (GpDsCenter item : gpds) {
			int ds_id = item.getDs_id();
			logger.debug("+++++++++++++++++++++++++++");
			gpDsCenterMapper.deleteGpDsParamByDs(ds_id);
			gpDsCenterMapper.deleteGpDsDescByDs(ds_id);
			logger.debug("+++++++++++++++++++++++++++");
			gpDsCenterMapper.deleteDsCenter(item);
		}
	}
	
	public List<GpDsDesc> getGpDsDescList(Map<String, Object> params){
		return gpDsCenterMapper.getDsDescList(params);
	}
	
	@Transactional
	public void addGpDsDesc(GpDsDesc[] gpds){
		for (GpDsDesc item : gpds) {
			gpDsCenterMapper.addGpDsDesc(item);
		}
	}
	
	@Transactional
	public void updateGpDsDesc(GpDsDesc[] gpds){
		for (GpDsDesc item : gpds) {
			gpDsCenterMapper.updateGpDsDesc(item);
		}
	}
	
	@Transactional
	public void deleteGpDsDesc(GpDsDesc[] gpds){
		for (GpDsDesc item : gpds) {
			gpDsCenterMapper.deleteGpDsDesc(item);
		}
	}
	
	public List<GpDsParam> getGpDsParamList(Map<String, Object> params){
		return gpDsCenterMapper.getDsParamList(params);
	}
	
	@Transactional
	public void addGpDsParam(GpDsParam[] gpds){
		for (GpDsParam item : gpds) {
			gpDsCenterMapper.addGpDsParam(item);
		}
	}
	
	@Transactional
	public void updateGpDsParam(GpDsParam[] gpds){
		for (GpDsParam item : gpds) {
			gpDsCenterMapper.updateGpDsParam(item);
		}
	}
	
	@Transactional
	public void deleteGpDsParam(GpDsParam[] gpds){
		for (GpDsParam item : gpds) {
			gpDsCenterMapper.deleteGpDsParam(item);
		}
	}
	
	/**
	 * Finds the definition by ds_id and returns null if there is none. QUERY_SQL is put after
	 * putAll, so the stored script_sql replaces any QUERY_SQL the caller sent.
	 */
	public Object execDsSqlQuery(Map<String, Object> paramsMap)
			throws Exception {

		Map<String, Object> query = new HashMap();
		query.put("ds_id", paramsMap.get("ds_id"));
		List<GpDsCenter> list = gpDsCenterMapper.getDsCenterList(query);
		GpDsCenter ds = list.isEmpty() ? null : list.get(0);
		if (ds != null) {
			Map<String, Object> sqlquery = new HashMap();
			sqlquery.putAll(paramsMap);//add all the parameter
			sqlquery.put("QUERY_SQL", ds.getScript_sql());
			return dbUtilMapper.executeQuery(sqlquery);
		}
		return null;
	}
	
	//3层xml，ps:project需要根据数据决定需要哪些根节点，而非强制生成所有根节点
	
			//根节点由b_code动态生成（key为b_code）
			private Element createProject(Document document, Element root, GpDsCenter item){
				Element project = XmlUtil.createElement(document, "project", null);
				project.setAttribute("text", item.getB_code());
				root.appendChild(project);
				return project;	
			}
			//第二层是具体的dataService
			private Element createDs(Document document, Element project, GpDsCenter gpds) {
				Element el = XmlUtil.createElement(document, "ds", gpds.getName());//gpds的名称
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("ds_id",gpds.getDs_id());
				List<GpDsParam> gpparam = gpDsCenterMapper.getDsParamList(params);
				String dcparam = createDcParamsforUrl(gpparam);
				String dataurl = gpds.getData_url();
				String descurl = gpds.getDesc_url();
				if (gpds.getMode().equals("1")){//sql执行
					dataurl = "execSqlQuery.do"; 
					dataurl += "?ds_id=" + gpds.getDs_id();
					descurl += "?ds_id=" + gpds.getDs_id();
				}else{
					dataurl += "?ds_id=" + gpds.getDs_id();
					descurl += "?ds_id=" + gpds.getDs_id();
				}
				String and = "?";
				if (dataurl.indexOf("?") > -1){
					and = "&";
				}
				if (!dcparam.equals(""))
					dataurl += and + dcparam;
				el.setAttribute("dataURL", dataurl);
				el.setAttribute("descURL", descurl);
				// The id attribute is written only for a positive ds_id.
				if (gpds.getDs_id() > 0){
					el.setAttribute("id", String.valueOf(gpds.getDs_id()));}
				if (gpds.getTip() != null){//DS的tip属性
					el.setAttribute("tip",gpds.getTip() );}
				if ((gpds.getName() != null)&&(gpds.getName().equals("")))
					el.appendChild(document.createTextNode(gpds.getName()));
				//dc的可选输入参数配置
				params.put("ds_id",gpds.getDs_id());
				// Adds one paraN attribute per parameter, naming it for the client.
				createDcParamsforAttr(gpparam, el);
				return el;
			}
			//第三层是ds的各个列
			private Element createCol(Document document, Element ds, GpDsDesc gpdesc) {
				Element el = document.createElement("col");
				if (gpdesc.getCol_name() != null && !gpdesc.getCol_name().equals(""))
					el.appendChild(document.createTextNode(gpdesc.getCol_name()));
				if (gpdesc.getCol_code() != null  && !gpdesc.getCol_code().equals(""))
					el.setAttribute("name", gpdesc.getCol_code());
				if (gpdesc.getData_type() != null  && !gpdesc.getData_type().equals(""))
					el.setAttribute("datatype", gpdesc.getData_type());
				
				return el;
			}	
	

	/**
	 * Without serviceId, only col children filtered by the caller's params are produced. With
	 * serviceId, dataURL is set only when the stored data_url is non-empty, even in mode "1". The
	 * parameter string and paraN attributes are added only when parameters exist.
	 */
	public Document getGpDsDescDocumentList(Map<String, Object> params) {
		Document document =  XmlUtil.init();
		Element cols = document.createElement("cols");
		//按serviceId查询时，附加dataURL及参数
		if (params.get("serviceId") != null) {
			// Writes into the caller's map, so the later getDsDescList call is also narrowed to
			// this ds_id.
			params.put("ds_id", params.get("serviceId"));
			List<GpDsCenter> gpcenter = gpDsCenterMapper.getDsCenterList(params);
			List<GpDsParam> gpparam = gpDsCenterMapper.getDsParamList(params);
			if (gpcenter.size() > 0){
				String dataUrl = gpcenter.get(0).getData_url();
				if ((dataUrl!= null) &&(!dataUrl.equals(""))){
					if (gpcenter.get(0).getMode().equals("1"))
						dataUrl = "execSqlQuery.do";
					dataUrl += "?ds_id=" + gpcenter.get(0).getDs_id();
					String param = null;
					if (gpparam.size() > 0){
						param = createDcParamsforUrl(gpparam);
						createDcParamsforAttr(gpparam, cols);
						dataUrl += "&" + param;
					}
					cols.setAttribute("dataURL", dataUrl);
				}
			}
		}
	
		document.appendChild(cols);		
		List<GpDsDesc> gpdesc = gpDsCenterMapper.getDsDescList(params);
		if (gpdesc.size() > 0){
			for (GpDsDesc item : gpdesc) {
				cols.appendChild(createCol(document,cols,item));
				}
			return document;
		}
		return document;
	}
	
	private String createDcParamsforUrl(List<GpDsParam> gpDsParam) {
		String params = "";
		for (int i = 0; i < gpDsParam.size(); i++) {
			params += gpDsParam.get(i).getCode() + "=@para" + gpDsParam.get(i).getSeq();
			if (i < gpDsParam.size() - 1){
				params += "&";
			}
		}
		return params;
	}
	
	/**
	 * Numbers attributes by list position i+1, not by getSeq(). They line up with the URL
	 * placeholders only when seq runs 1, 2, 3 in list order.
	 */
	private void createDcParamsforAttr(List<GpDsParam> gpDsParam, Element cols) {
		for (int i = 0; i < gpDsParam.size(); i++) {
			cols.setAttribute("para" + String.valueOf(i + 1) , gpDsParam.get(i).getName());
		}
	}
	
	/**
	 * Passes the map straight to executeQuery, so the caller must supply QUERY_SQL and any bound
	 * values itself.
	 */
	public Object previewDsSqlQuery(Map<String, Object> paramMap){
		return dbUtilMapper.executeQuery(paramMap);
	}
	
	public Object execDsDgQuery(Map<String, Object> paramsMap){
		 // Period definitions are loaded once per call. findMonth maps a period code to its
		 // description and returns the code unchanged when nothing matches.
		 final List<ReportPeriodDef> plist = reportMapper.getReportPeriodDefList(null);
		 class Find{
			 String findMonth(String month){
				 for (ReportPeriodDef p : plist){
					 if (p.getPeriod_code().equals(month)){
						 return p.getDescription();
					 }
				 }
				 return month;
			 }
		 };
		 Find find = new Find();
		 Map<String, Object> query = new HashMap();
		 query.put("ds_id", paramsMap.get("ds_id"));
		 List<GpDsDesc> dsparams = gpDsCenterMapper.getDsDescList(query);
		 // Used as a set of the column codes declared for this ds; the stored values are never
		 // read.
		 Map<String, Object> fmap = new HashMap();
		 for (GpDsDesc p : dsparams){
			 fmap.put(p.getCol_code(), "");
		 }
		 // From here the query carries both ds_id and dg_id_list, for the index lookup and the
		 // variable lookup below.
		 query.put("dg_id_list", paramsMap.get("dg_id_list"));
		 List<DgIndexWrap> indexlist = gridIndexMapper.getDatagridIndexWrapList(query);
		 // The same map object sits in ret, keyed by dg_id, and in list, in order of first
		 // appearance. Updates made through ret therefore show in the returned list.
		 Map<Integer, Map<String, Object>> ret = new HashMap<Integer, Map<String, Object>>();
		 List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		 for (DgIndexWrap di : indexlist){
			Map<String, Object> map = null;
			if (!ret.containsKey(di.getDg_id())){
				map = new HashMap<String, Object>();
				ret.put(di.getDg_id(), map);
				list.add(map);
			}else{
				map = ret.get(di.getDg_id());
			}
			if (fmap.containsKey("ou_code"))
				map.put("ou_code", di.getOu_code());
			if (fmap.containsKey("d_code"))
				map.put("d_code", di.getD_code());
			if (fmap.containsKey("ou_attr1_code"))
				map.put("ou_attr1_code", di.getOu_attr1_code());
			if (fmap.containsKey("ou_attr1_name"))
				map.put("ou_attr1_name", di.getOu_attr1_name());
			if (fmap.containsKey("ou_name"))
				map.put("ou_name", di.getOu_name());
			if (fmap.containsKey("d_name"))
				map.put("d_name", di.getD_name());
			if (fmap.containsKey("b_code"))
				map.put("b_code", di.getB_code());
			if (fmap.containsKey("b_inst"))
				map.put("b_inst", di.getB_inst());
			// The record's unit names a column. Unit "rev" with value 10 sets rev=10 when rev is
			// declared, and a later record with the same dg_id and unit overwrites it.
			if (fmap.containsKey(di.getUnit()))
				map.put(di.getUnit(), di.getValue());
		 }
		 List<DgInstVar> vars = gridInstVarMapper.getDgInstVarList(query);
		 for (DgInstVar var : vars){
			 // "month" passes even when not declared as a column. Variables whose dg_id had no
			 // index record are dropped because no row map exists for them.
			 if (fmap.containsKey(var.getName()) || "month".equals(var.getName())){
				 Map<String, Object> map = ret.get(var.getDg_id());
				 if (map != null)
					 map.put(var.getName(), var.getValue());
				 // month_name holds the period description for the month code, or the code itself
				 // if no period matches.
				 if (map != null && "month".equals(var.getName()) && fmap.containsKey("month_name"))
					 map.put("month_name", find.findMonth(var.getValue()));
			 }
		 }	 
		 return list;	 
	}
}
