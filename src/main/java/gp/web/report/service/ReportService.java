/*
 * Spring service for the report-filling module. Most public methods pass a caller-supplied params
 * map to ReportMapper, and the boolean ones write "call_result" on success or "call_error_msg" on
 * failure into that same map. The heavier methods parse spreadsheet XML uploaded by the client
 * (root, then sheet elements, then cell elements carrying name, Cell and attr attributes). They
 * resolve each cell's attribute list against IndexAstDef and ReportAstDef rows, taking inherited
 * values from the report instance row, before they read, sum or store index values. Task issuing
 * copies template byte arrays, creates report instances and task details, and can start an
 * Activiti process for each unit. JDFUNBasic opens direct JDBC connections to an external
 * accounting database to sum ledger amounts.
 */
package gp.web.report.service;

import gp.supcan.IFunctionFactory;
import gp.util.SessionUtil;
import gp.util.WebUtil;
import gp.util.XmlUtil;
import gp.web.bo.data.BOMapper;
import gp.web.bo.model.BoInst;
import gp.web.bo.model.ProcInstBo;
import gp.web.main.data.GeBytearrayMapper;
import gp.web.main.data.HRMapper;
import gp.web.main.data.OrgMapper;
import gp.web.main.impl.IUserFun;
import gp.web.main.model.DeptTreeNode;
import gp.web.main.model.EmpPosition;
import gp.web.main.model.GeBytearray;
import gp.web.main.model.OrgTreeNode;
import gp.web.main.model.UserInfo;
import gp.web.main.service.BaseSeqService;
import gp.web.main.service.OAService;
import gp.web.report.data.ReportMapper;
import gp.web.report.model.ChoicedCellArea;
import gp.web.report.model.ChosenFuncPortlet;
import gp.web.report.model.CurrentTreeRPT;
import gp.web.report.model.IndexAstDef;
import gp.web.report.model.IndexValue;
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
import gp.wf.service.GwfIdentityService;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Logger;

import org.activiti.engine.RuntimeService;
import org.activiti.engine.runtime.ProcessInstance;
import org.boris.expr.Expr;
import org.boris.expr.ExprEvaluatable;
import org.boris.expr.ExprException;
import org.boris.expr.parser.ExprParser;
import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.JDOMException;
import org.jdom2.input.SAXBuilder;
import org.jdom2.output.Format;
import org.jdom2.output.XMLOutputter;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.io.ClassPathResource;
import org.springframework.core.io.support.PropertiesLoaderUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

/**
 * 填报时的服务层
 *
 */
@Service
public class ReportService {

    /**
     * Used only by getSubDept and getSubOrg to walk the department and organisation trees visible
     * to a login.
     */
    @Autowired
    private OrgMapper orgMapper;
    @Autowired
    private ReportMapper reportMapper;
    /**
     * copyByteArray is called with the params map, and the code that follows reads the new pg_id
     * back from that map. The mapper is therefore expected to write the generated key into the map
     * it receives.
     */
    @Autowired
    private GeBytearrayMapper byteMapper;
    /**
     * Starts one process instance for each issued unit in addReportTask and removes it again in
     * deleteReportTaskDetail.
     */
    @Autowired
    private RuntimeService runtimeService;
    /**
     * Supplies the business key that ties a started process to its BoInst and ProcInstBo rows.
     */
    @Autowired
    private BaseSeqService baseSeqService;
    /**
     * Set to the operating user right before each process start in addReportTask, so the engine
     * records who started it.
     */
    @Autowired
    private GwfIdentityService identityService;
    /**
     * Used by getReportTplLimitsWithOpInfo to list the users of a role within the caller's
     * organisation.
     */
    @Autowired
    private OAService oaService;
    /**
     * Stores the link rows between a business key, its process instance and the report id.
     */
    @Autowired
    private BOMapper boMapper;
    /**
     * Supplies the positions held by a login, for the position check in holdsPosition.
     */
    @Autowired
    private HRMapper hrMapper;


    protected static Logger logger = Logger.getLogger("service");

    /**
     * 创建不解析外部实体的XML解析器
     * @return
     */
    private SAXBuilder createSafeBuilder() {
        // Every XML parse in this class goes through this builder, so the three features turned
        // off below apply to all uploaded sheet XML and function XML.
        SAXBuilder builder = new SAXBuilder();
        // Turning off external DTD loading and external general and parameter entities keeps the
        // parser from resolving entity references to outside resources.
        builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
        builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        return builder;
    }

    public int getProcIdByAppCode(Map<String, Object> params) {
        return reportMapper.getProcIdByAppCode(params);
    }
    /**
     * A successful query puts the list under call_result and returns true. Any exception puts its
     * message under call_error_msg and returns false, and most of the wrapper methods below follow
     * this same convention.
     */
    public boolean getIndexAstDefList(Map<String, Object> params){
        try {
            List<IndexAstDef> list = reportMapper.getIndexAstDefList(params);
            params.put("call_result", list);
            return true;
        } catch (Exception e) {
            params.put("call_error_msg", e.getMessage());
            return false;
        }
    }
    /**
     * The generated index_ast_id is read back from params after the insert, so the mapper must
     * write the key into the map for call_result to be set.
     */
    public boolean addIndexAstDef(Map<String, Object> params) {
        try {
            reportMapper.addIndexAstDef(params);
            params.put("call_result", params.get("index_ast_id"));
            return true;
        } catch (Exception e) {
            params.put("call_error_msg", e.getMessage());
            return false;
        }
    }

    public boolean updateIndexAstDef(Map<String, Object> params) {
        try {
            reportMapper.updateIndexAstDef(params);
            params.put("call_result", "success");
            return true;
        } catch (Exception e) {
            params.put("call_error_msg", e.getMessage());
            return false;
        }
    }

    public boolean checkIndexAstDef(Map<String, Object> params) {
        try {
            reportMapper.checkIndexAstDef(params);
            params.put("call_result", "success");
            return true;
        } catch (Exception e) {
            params.put("call_error_msg", e.getMessage());
            return false;
        }
    }

    public boolean deleteIndexAstDef(Map<String, Object> params) {
        try {
            reportMapper.deleteIndexAstDef(params);
            params.put("call_result", "success");
            return true;
        } catch (Exception e) {
            params.put("call_error_msg", e.getMessage());
            return false;
        }
    }

    public boolean invalidIndexAstDef(Map<String, Object> params) {
        try {
            reportMapper.invalidIndexAstDef(params);
            params.put("call_result", "success");
            return true;
        } catch (Exception e) {
            params.put("call_error_msg", e.getMessage());
            return false;
        }
    }

    /**
     * 获取报表指标定义表
     * 
     * @param params
     * @return
     */
    public List<ReportIndexDef> getReportIndexDef(Map<String, Object> params) {
        return reportMapper.getReportIndexDefList(params);
    }

    /**
     * A leaf definition (leaf "1") also gets copies of the default attribute definitions. The
     * exception is caught without setting call_error_msg, so callers only see false.
     */
    @Transactional
    public boolean addReportIndexDef(Map<String, Object> params) {
        try {
            // The copyIndexAstDefault call below relies on the index_def_id that this insert
            // places into params.
            reportMapper.addReportIndexDef(params);
            params.put("call_result", params.get("index_def_id"));
            if("1".equals(params.get("leaf"))){
                reportMapper.copyIndexAstDefault(params);
            }
            return true;
        } catch (Exception e) {
        	e.printStackTrace();
            return false;
        }
    }

    public boolean updateReportIndexDef(Map<String, Object> params) {
        try {
            reportMapper.updateReportIndexDef(params);
            params.put("call_result", "success");
            return true;
        } catch (Exception e) {
            params.put("call_error_msg", e.getMessage());
            return false;
        }
    }

    public boolean deleteReportIndexDef(Map<String, Object> params) {
        try {
            reportMapper.deleteReportIndexDef(params);
            params.put("call_result", "success");
            return true;
        } catch (Exception e) {
            params.put("call_error_msg", e.getMessage());
            return false;
        }
    }
    public boolean invalidReportIndexDef(Map<String, Object> params) {
        try {
            reportMapper.invalidReportIndexDef(params);
            params.put("call_result", "success");
            return true;
        } catch (Exception e) {
            params.put("call_error_msg", e.getMessage());
            return false;
        }
    }

    /**
     * 获取报表指标表
     * 
     * @param params
     * @return
     */
    public List<ReportIndex> getReportIndex(Map<String, Object> params) {
        return reportMapper.getReportIndexList(params);
    }

    public int getReportIndexCount(Map<String, Object> params) {
        return reportMapper.getReportIndexCount(params);
    }

    public void addReportIndex(Map<String, Object> params) {
        reportMapper.addReportIndex(params);
    }

    public void updateReportIndex(Map<String, Object> params) {
        reportMapper.updateReportIndex(params);
    }

    public void deleteReportIndex(ReportIndex reportIndex) {
        reportMapper.deleteReportIndex(reportIndex);
    }

    /**
     * 获取模板对应的报表列表
     * 
     * @param params
     * @return
     */
    public List<ReportInstAuth> getReportInstList(Map<String, Object> params) {
        // category must be present, because equals is called on it: "authority" lists instances
        // through the authority tables, and any other value lists the caller's own instances.
        if (params.get("category").equals("authority")) {
            return reportMapper.getReportInstListByAuth(params);
        }
        return reportMapper.getReportInstListBySelf(params);
    }

    /**
     * The count is stored under "total" before the page query runs, so a paging caller can read
     * both from the same map. Any failure prints the trace and returns null rather than an empty
     * list.
     */
    public List<ReportInst> getReportInstByOuid(Map<String, Object> params){
        try{
            Integer total = reportMapper.getReportInstCountByOuid(params);
            params.put("total", total);
            return reportMapper.getReportInstByOuid(params);
        }catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 获取一个c表 
     * 
     * @param params
     * @return
     */
    public boolean getReportInstById(Map<String, Object> params) {
        // Only the first row is returned. When no row matches, get(0) throws, and the method
        // reports the exception message and returns false.
        try {
            List<Map<String,Object>> list = reportMapper.getReportInstListMap(params);
            params.put("call_result", list.get(0));
            return true;
        } catch (Exception e) {
            params.put("call_error_msg", e.getMessage());
            return false;
        }
    }
    /**
     * 创建新表
     * @param params
     * @return
     */
    @Transactional
	public boolean addReportInst(Map<String, Object> params) {
		// The template bytes are copied first, so the new pg_id is already in params when the
		// instance row is inserted and refers to that copy. report_id is read back after the
		// insert, and both ids go to the caller.
		try {
			byteMapper.copyByteArray(params); //复制模板作为实例
			
            Map<String,Object> map = new HashMap<>();

			params.put("create_date", new Date());
            reportMapper.addReportInst(params);
            map.put("report_id", params.get("report_id"));

			map.put("pg_id", params.get("pg_id"));
			params.put("call_result", map);
	        return true;
		} catch (Exception e) {
			// Rolling back here also undoes the byte-array copy, because both calls share this
			// transaction.
			TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
			params.put("call_error_msg", e.getMessage());
            return false;
		}
	}

    /**
     * 批量化添加
     * @param reportInst
     */
    public void addReportInstBatch(ReportInst reportInst) {
        // Only create_date is filled here; every other column comes from the object as passed in.
        reportInst.setCreate_date(new Date());
        reportMapper.addReportInstBatch(reportInst);
    }

	public boolean updateReportInst(Map<String, Object> params) {
		try {
			reportMapper.updateReportInst(params);
            params.put("call_result", "success");
            return true;
		} catch (Exception e) {
			params.put("call_error_msg", e.getMessage());
            return false;
		}
	}

	/**
	 * Calls the invalidating statement rather than a delete, and leaves call_result unset on
	 * success.
	 */
	public boolean deleteReportInst(Map<String, Object> params) {
		try{
            reportMapper.invalidReportInst(params);
            return true;
        } catch (Exception e){
            params.put("call_error_msg", e.getMessage());
		    return false;
        }
	}

    /**
     * 获取模板列表
     * 
     * @param params
     * @return
     */
    public List<ReportTpl> getReportTplList(Map<String, Object> params) {
        return reportMapper.getReportTplList(params);
    }

    public List<ReportTpl> getReportTplByAuth(Map<String, Object> params) {
        return reportMapper.getReportTplByAuth(params);
    }

    public List<ReportTpl> getReportTplByOuid(Map<String, Object> params) {
        return reportMapper.getReportTplByOuid(params);
    }

    public List<ReportTpl> getReportTplNodeByParent(Map<String, Object> params) {
        return reportMapper.getReportTplNodeByParent(params);
    }

    public List<ReportTpl> getReportTplNode(Map<String, Object> params) {
        return reportMapper.getReportTplNode(params);
    }

    /**
     * 新增报表模板
     * 
     * @param params
     * @return
     */
    @Transactional
    public boolean addReportTpl(Map<String, Object> params) {
        // Runs as one transaction: template insert, optional default-attribute copy for type "M",
        // the owner authority row, and for module type "K" the position link. Any failure marks
        // the whole transaction for rollback.
        try {
            Date now = new Date();
            params.put("modify_date", now);
            reportMapper.addReportTpl(params);
            // rt_id is read back from params after the insert and is then used by the authority
            // and position-link inserts that follow.
            params.put("call_result", params.get("rt_id"));
            if("M".equals(params.get("rt_type"))){
                reportMapper.copyReportAstDefault(params);
            }
            //增加模板创建者为所有者、查看者权限，无上级
            params.put("is_owner","true");
            params.put("is_viewer","true");
            params.put("is_reporter","false");
            params.put("cross_allow","true");
            reportMapper.addReportAuth(params);
            //pst_code或pj_code不为空时添加模板与岗位的关联
            String pst_code=(String) params.get("pst_code");
            String pj_code=(String) params.get("pj_code");
            String  module_type = (String) params.get("module_type");
            if("K".equals(module_type)){
                // Only the case where both codes equal "" skips the link. A null code is not equal
                // to "", so pst_code null with pj_code "" still calls addTplPstRel.
                if(("").equals(pst_code)&&("").equals(pj_code)){

                }else{
                    reportMapper.addTplPstRel(params);
                }
            }
            return true;
        } catch (Exception e) {
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            e.printStackTrace();
            params.put("call_error_msg", e.getMessage());
            return false;
        }
    }

    /**
     * modify_date is put into params before the try, so it remains in the caller's map even when
     * the update fails.
     */
    public boolean invalidReportTpl(Map<String, Object> params) {
        params.put("modify_date", new Date());
        try {
            reportMapper.invalidReportTpl(params);
            params.put("call_result", "success");
            return true;
        } catch (Exception e) {
            params.put("call_error_msg", e.getMessage());
            return false;
        }
    }
    public boolean updateReportTpl(Map<String, Object> params) {
        params.put("modify_date", new Date());
        try {
            reportMapper.updateReportTpl(params);
            params.put("call_result", "success");
            return true;
        } catch (Exception e) {
            params.put("call_error_msg", e.getMessage());
            return false;
        }
    }
    public boolean updateReportTplProcId(Map<String, Object> params) {
        params.put("modify_date", new Date());
        try {
            reportMapper.updateReportTplProcId(params);
            params.put("call_result", "success");
            return true;
        } catch (Exception e) {
            params.put("call_error_msg", e.getMessage());
            return false;
        }
    }

    public boolean updateReportTplWithPgId(Map<String,Object> params){
        try {
            reportMapper.updateReportTplWithPgId(params);
            params.put("call_result", "success");
            return true;
        } catch (Exception e) {
            params.put("call_error_msg", e.getMessage());
            return false;
        }
    }

    public void deleteReportTpl(ReportTpl reportTpl) {
        reportMapper.deleteReportTpl(reportTpl);
    }

    public List<ReportIndexDefNode> getReportIndexDefNodeByParent(Map<String, Object> params) {
        return reportMapper.getReportIndexDefNodeByParent(params);
    }

    public List<ReportIndexDefNode> getReportIndexDefNodeTree(Map<String, Object> params) {
        return reportMapper.getReportIndexDefNodeTree(params);
    }

    public List<ReportAstDef> getReportAstDefList(Map<String, Object> params) {
        return reportMapper.getReportAstDefList(params);
    }

    public void addReportParams(Map<String, Object> params) {
        reportMapper.addReportAstDef(params);
    }

    public void updateReportParams(Map<String, Object> params) {
        reportMapper.updateReportAstDef(params);
    }

    public void deleteReportParams(Map<String, Object> params) {
        reportMapper.invalidReportAstDef(params);
    }

    public boolean addReportAstDef(Map<String, Object> params) {
        try {
            reportMapper.addReportAstDef(params);
            params.put("call_result", params.get("rt_ast_id"));
            return true;
        } catch (Exception e) {
            params.put("call_error_msg", e.getMessage());
            return false;
        }
    }

    public boolean checkReportAstDef(Map<String, Object> params) {
        try {
            reportMapper.checkReportAstDef(params);
            params.put("call_result", "success");
            return true;
        } catch (Exception e) {
            params.put("call_error_msg", e.getMessage());
            return false;
        }
    }

    public boolean updateReportAstDef(Map<String, Object> params) {
        try {
            reportMapper.updateReportAstDef(params);
            params.put("call_result", "success");
            return true;
        } catch (Exception e) {
            params.put("call_error_msg", e.getMessage());
            return false;
        }
    }

    public boolean deleteReportAstDef(Map<String, Object> params) {
        try {
            reportMapper.invalidReportAstDef(params);
            params.put("call_result", "success");
            return true;
        } catch (Exception e) {
            params.put("call_error_msg", e.getMessage());
            return false;
        }
    }


	/**
	 * The result is XML with a "data" root and one "project" element, under which each top-level
	 * definition (parent id 0) is expanded by createTree.
	 */
	public boolean getReportIndexDefTree(Map<String, Object> params) {
		try {
			List<ReportIndexDef> list = reportMapper.getReportIndexDefList(params);
			// The "checked" flag is added to the shared params before the attribute query so that
			// query sees it; it also stays in the caller's map.
			params.put("checked", "true");
			List<IndexAstDef> astList = reportMapper.getIndexAstDefList(params);
			Element shell = new Element("data");
			Element roots = new Element("project");
			roots.setAttribute("name", "报表指标定义");
			shell.addContent(roots);
			for (int i = 0; i < list.size(); i++) {
				ReportIndexDef indexDef = list.get(i);
				if (indexDef.getParent_index_id()==0){
					createTree(roots,indexDef,list,astList);
				}
			}
			Document doc = new Document(shell);
			// Pretty-printed UTF-8 text of the whole document is returned under call_result.
			XMLOutputter xmlOut = new XMLOutputter(Format.getPrettyFormat().setEncoding("UTF-8"));
			params.put("call_result", xmlOut.outputString(doc));
			return true;
		} catch (Exception e) {
			params.put("call_error_msg", e.getMessage());
            return false;
		}
	}

	/**
	 * Recurses depth-first. A leaf (leaf '1') becomes an "item" element with "attr" children, and
	 * any other node becomes a nested "project". Every call scans the whole list for children, so
	 * the parent links must form a tree: a cycle would recurse without end.
	 */
	private void createTree(Element roots, ReportIndexDef indexDef, List<ReportIndexDef> list, List<IndexAstDef> astList) {
		String index_code = indexDef.getIndex_code();
		String index_name = indexDef.getIndex_name();
		String description = indexDef.getDescription();
		int index_def_id = indexDef.getIndex_def_id();  
		String index_type = indexDef.getIndex_type();
		char leaf = indexDef.getLeaf();
		// id, tip and dataType are set only when the source value is non-blank, so blank fields
		// leave the attribute out rather than writing an empty one.
		if (leaf =='1'){
			Element indexElem = new Element("item");
			if (index_code != null && !index_code.trim().equals("")){
				indexElem.setAttribute("id",index_code);
			}
			if (description != null && !description.trim().equals("")){
				indexElem.setAttribute("tip",description);
			}
			if (index_type != null && !index_type.trim().equals("")){
				indexElem.setAttribute("dataType",index_type);
			}
			// text is the part after the first colon of index_code: "12:Revenue" gives "Revenue".
			// A code without a colon, or a null code, throws inside the try, and text becomes "".
			try {
				String text = index_code.split(":")[1];
				indexElem.setAttribute("text",text);
			} catch (Exception e) {
				indexElem.setAttribute("text","");
			}
			
			// Each attribute definition whose index_def_id equals this index adds one "attr" child
			// with its code as name and its label as text.
			if (astList != null){
				for (int i = 0; i < astList.size(); i++) {
					IndexAstDef child = astList.get(i);
					if (child.getIndex_def_id() == index_def_id){
						Element attr = new Element("attr");
						attr.setAttribute("name",child.getAst_code());
						attr.setAttribute("text",child.getAst_name());
						indexElem.addContent(attr);
					}
				}
			}
			roots.addContent(indexElem);
		}else{
			Element root = new Element("project");
			root.setAttribute("name", index_name);
			if (description != null && !description.trim().equals("")){
				root.setAttribute("tip", description);
			}
			roots.addContent(root);
			// Children are the definitions whose parent id equals this node's id, appended in list
			// order.
			for (int i = 0; i < list.size(); i++) {
				ReportIndexDef child = list.get(i);
				if (child.getParent_index_id()==index_def_id){
					createTree(root,child,list,astList);
				}
			}
		}
	}

    /**
     * 获取报表期间，用于填报期间选择
     *
     * @param params
     * @return
     */
    public List<ReportPeriodDef> getReportPeriodDefList(Map<String, Object> params) {
        // Passes the map straight to the mapper and returns its list.
        return reportMapper.getReportPeriodDefList(params);
    }

	public List<ReportAuth> getReportAuthList(Map<String, Object> params) {
		return reportMapper.getReportAuthList(params);
	}

	public boolean addReportAuth(Map<String, Object> params) {
		try {
			reportMapper.addReportAuth(params);
			params.put("call_result", "success");
			return true;
		} catch (Exception e) {
			params.put("call_error_msg", e.getMessage());
            return false;
		}
	}

	public boolean deleteReportAuth(Map<String, Object> params) {
		try {
			reportMapper.deleteReportAuth(params);
			params.put("call_result", "success");
			return true;
		} catch (Exception e) {
			params.put("call_error_msg", e.getMessage());
            return false;
		}
	}

	public boolean changeReportAuth(Map<String, Object> params) {
		try {
			reportMapper.changeReportAuth(params);
			params.put("call_result", "success");
			return true;
		} catch (Exception e) {
			params.put("call_error_msg", e.getMessage());
            return false;
		}
	}

	public List<ReportTaskDef> getReportTaskDefByOuid(Map<String, Object> params) {
		return reportMapper.getReportTaskDefByOuid(params);
	}
    public List<ReportTaskDef> getAutoReportTaskDef(Map<String, Object> params) {
        return reportMapper.getAutoReportTaskDef(params);
    }
	/**
	 * The same Date instance is stored in the row and returned in call_result, so the caller's
	 * copy matches what was written.
	 */
	public boolean addReportTaskDef(Map<String, Object> params) {
		try {
			Date today = new Date();
			params.put("create_date", today);
			reportMapper.addReportTaskDef(params);
            HashMap<String,Object> map = new HashMap<>();
            // tdef_id is read back from params after the insert.
            map.put("tdef_id",params.get("tdef_id"));
            map.put("create_date",today);
			params.put("call_result", map);
			return true;
		} catch (Exception e) {
			params.put("call_error_msg", e.getMessage());
            return false;
		}
	}

	public boolean updateReportTaskDef(Map<String, Object> params) {
		try {
			reportMapper.updateReportTaskDef(params);
			params.put("call_result", "success");
			return true;
		} catch (Exception e) {
			params.put("call_error_msg", e.getMessage());
            return false;
		}
	}

	public boolean deleteReportTaskDef(Map<String, Object> params) {
		try {
			reportMapper.invalidReportTaskDef(params);
			params.put("call_result", "success");
			return true;
		} catch (Exception e) {
			params.put("call_error_msg", e.getMessage());
            return false;
		}
	}
	public boolean changeReportTaskDefType(Map<String, Object> params) {
		try {
			reportMapper.changeReportTaskDefType(params);
			params.put("call_result", "success");
			return true;
		} catch (Exception e) {
			params.put("call_error_msg", e.getMessage());
            return false;
		}
	}

    public List<ReportTaskDefDetail> getReportTaskDefDetailList(
            Map<String, Object> params) {
        return reportMapper.getReportTaskDefDetailList(params);
    }
    public boolean addReportTaskDefDetail(Map<String, Object> params) {
        try {
            reportMapper.addReportTaskDefDetail(params);
            params.put("call_result", "success");
            return true;
        } catch (Exception e) {
            params.put("call_error_msg", e.getMessage());
            return false;
        }
    }

    public boolean deleteReportTaskDefDetail(Map<String, Object> params) {
        try {
            reportMapper.deleteReportTaskDefDetail(params);
            params.put("call_result", "success");
            return true;
        } catch (Exception e) {
            params.put("call_error_msg", e.getMessage());
            return false;
        }
    }
	/**
	 * Unlike most wrappers here, failure reports the fixed text "err" rather than the exception
	 * message.
	 */
	public boolean updateReportStatus(Map<String, Object> params) {
		try {
			reportMapper.updateReportStatus(params);
			params.put("call_result", "success");
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			params.put("call_error_msg", "err");
            return false;
		}
	}

    /**
     * 保存报表指标：已存在的单元格值有变化时更新并记录历史，不存在的新增。
     * @param params
     * @return
     */
    @Transactional
	public boolean setReportIndex(Map<String, Object> params) {
		// Loads the first instance row (none means an exception and false), the template's
		// attribute definitions, the checked index attribute definitions, and every stored index
		// row of the report. It then walks every cell of every sheet and either updates, inserts
		// or skips the cell. The stored rows are loaded once and not refreshed, so two cells with
		// the same sheet and Cell in one upload both take the insert path.
		try {
			String xml = (String) params.get("uploadXML");
			String report_id = (String) params.get("report_id");
			String user_code = (String) params.get("user_code");
			List<Map<String,Object>> riList = reportMapper.getReportInstListMap(params);
			Map<String,Object> ri = riList.get(0);
			// rt_id is needed in params for getReportAstDefList, which lists the template-level
			// attribute definitions used for inheritance below.
			params.put("rt_id", ri.get("rt_id"));
			List<ReportAstDef> radList = reportMapper.getReportAstDefList(params);
	        params.put("checked", "true");
	        List<IndexAstDef> astList = reportMapper.getIndexAstDefList(params);
            Map<String, Object> p = new HashMap<>();
            p.put("report_id", report_id);
            List<ReportIndex> results = reportMapper.getReportIndexList(p);
            SAXBuilder builder = createSafeBuilder();
            InputStream xmlStream = new ByteArrayInputStream(xml.getBytes("UTF-8"));

            Document doc = builder.build(xmlStream);
            List<Element> workSheetList = doc.getRootElement().getChildren();
			for (Element sheet:workSheetList){
                String sheetName = sheet.getAttributeValue("name");

				List<Element> dataList = sheet.getChildren();
				for (Element data:dataList){
					String name = data.getAttributeValue("name");
                    String unit = data.getAttributeValue("Cell");
					int index_def_id = 0;
					try {
						// The index id is the number before the first colon of the cell name, so
						// "7:Sales" gives 7. A missing name or non-numeric prefix skips the cell
						// entirely.
						index_def_id = Integer.parseInt(name.split(":")[0]);
					} catch (Exception e) {
						continue;
					}
					String attr = data.getAttributeValue("attr");
					// getValue returns the element's text content, so an empty cell stores "".
					String index_value = data.getValue();
                    Map<String,Object> map = new HashMap<>();
					map.put("report_id", report_id);
					map.put("index_def_id", index_def_id);
					map.put("index_value", index_value);
					map.put("user_code", user_code);
					map.put("sheet", sheetName);
                    map.put("unit", unit);

					// attr holds entries like "dept=D01;year=@". Each entry is split at the first
					// "=" only, so a value may itself contain "=". An entry without "=" makes
					// index 1 throw, which aborts the whole save and rolls it back.
					if (attr != null){
						String[] attrList = attr.split(";");
						for (int i = 0; i < attrList.length; i++) {
							String[] attrCodeValue = attrList[i].split("=", 2);
							String attrCode = attrCodeValue[0];
							Object attrValue = attrCodeValue[1];
							for (IndexAstDef iad : astList) {
								// Only attribute definitions belonging to this index with the same
								// code take part. Each match writes into the index row column
								// named by getReport_index_col.
								if (iad.getIndex_def_id() == index_def_id && attrCode.equals(iad.getAst_code())) {
									String col = iad.getReport_index_col();
									String inherit = iad.getInherit();
									try {
										// "&&" binds tighter than "||", so "@" always inherits,
										// while an empty value inherits only when the definition's
										// inherit flag is "true". Example: "dept=@" with a
										// template definition of code dept mapped to instance
										// column d_code, and ri holding "D01", stores "D01".
										if (attrValue.toString().equals("@") || attrValue.toString().isEmpty() && inherit != null && inherit.equals("true")) {
											attrValue = "";
											// The value is reset to "" first, so when no template
											// definition matches, the column gets an empty string.
											// When several match, the last one in list order wins.
											for (ReportAstDef rad : radList) {
                                                try {
                                                    if (rad.getRt_ast_code().equals(attrCode) && rad.getType().equals(iad.getType())) {
                                                        String r_col = rad.getReport_inst_col();
                                                        attrValue = ri.get(r_col);
                                                    }
                                                } catch (Exception e){
                                                    e.printStackTrace();
                                                }
											}
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
									// col must be non-null here, since isEmpty is called outside
									// the inner try. An empty column name discards the value.
									if (!col.isEmpty()) {
                                        // fiscal_year is stored as an Integer: "12" becomes 12,
                                        // and anything unparsable becomes null.
                                        if(col.equals("fiscal_year")){
                                            try {
                                                attrValue = Integer.parseInt(attrValue.toString());
                                            }catch (Exception e){
                                                e.printStackTrace();
                                                attrValue = null;
                                            }
                                        }
                                        map.put(col,attrValue);
									}
								}
							}
						}
					}
					boolean newFlag = true;
					for (ReportIndex repidx : results){
                        // Called in simple mode, so a stored row matches by sheet name and Cell
                        // address only; index id and attribute columns are not compared.
                        if(cmpIndex(repidx,map,true)){
                            // Only a changed value is written. The old value goes to
                            // original_value so the history row records both sides of the change.
                            // An unchanged cell makes no write at all.
                            if(!repidx.getIndex_value().equals(index_value)) {
								map.put("report_index_id", repidx.getReport_index_id());
								map.put("original_value", repidx.getIndex_value());
                                reportMapper.updateReportIndex(map);
                                // modify_date is added after updateReportIndex has run, so it only
                                // reaches the history insert.
                                map.put("modify_date", new Date());
                                reportMapper.addReportIndexHistory(map);
                            }
                            newFlag = false;
							break;
						}
					}
					if (newFlag){
						reportMapper.addReportIndex(map);
					}
				}
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure rolls back every update, history row and insert made so far for the
			// whole upload.
			TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
			params.put("call_error_msg","err");
            return false;
		}
	}

    /**
     * In simple mode, true means the stored row has the same sheet and unit as the map. A null
     * sheet or unit on the stored row throws, and the catch turns that into false, so such a cell
     * is treated as new.
     */
    private boolean cmpIndex(ReportIndex reportIndex, Map<String, Object> paramMap, boolean simple) {
        try {
            if(simple){
                if( reportIndex.getSheet().equals(paramMap.get("sheet")) && reportIndex.getUnit().equals(paramMap.get("unit")) ){
                    return true;
                }else{
                    return false;
                }
            }
            if( paramMap.get("index_def_id")!=null && reportIndex.getIndex_def_id()!=Integer.parseInt(String.valueOf(paramMap.get("index_def_id"))) ){
                return false;
            }
            if( paramMap.get("fiscal_year")!=null && reportIndex.getFiscal_year()!=Integer.parseInt(String.valueOf(paramMap.get("fiscal_year"))) ){
                return false;
            }
            if( paramMap.get("ou_code")!=null && reportIndex.getOu_code().equals(paramMap.get("ou_code")) ){
                return false;
            }
            if( paramMap.get("d_code")!=null && reportIndex.getD_code().equals(paramMap.get("d_code")) ){
                return false;
            }
            if( paramMap.get("acc_period")!=null && reportIndex.getAcc_period().equals(paramMap.get("acc_period"))){
                return false;
            }
            if( paramMap.get("pj_code")!=null && reportIndex.getPj_code().equals(paramMap.get("pj_code"))){
                return false;
            }
            if( paramMap.get("ext_1")!=null && reportIndex.getExt_1().equals(paramMap.get("ext_1"))){
                return false;
            }
            if( paramMap.get("ext_2")!=null && reportIndex.getExt_2().equals(paramMap.get("ext_2"))){
                return false;
            }
            if( paramMap.get("ext_3")!=null && reportIndex.getExt_3().equals(paramMap.get("ext_3"))){
                return false;
            }
            if( paramMap.get("ext_4")!=null && reportIndex.getExt_4().equals(paramMap.get("ext_4"))){
                return false;
            }
            if( paramMap.get("ext_5")!=null && reportIndex.getExt_5().equals(paramMap.get("ext_5"))){
                return false;
            }
            if( paramMap.get("ext_6")!=null && reportIndex.getExt_6().equals(paramMap.get("ext_6"))){
                return false;
            }
            if( paramMap.get("ext_7")!=null && reportIndex.getExt_7().equals(paramMap.get("ext_7"))){
                return false;
            }
            if( paramMap.get("ext_8")!=null && reportIndex.getExt_8().equals(paramMap.get("ext_8"))){
                return false;
            }
            if( paramMap.get("ext_9")!=null && reportIndex.getExt_9().equals(paramMap.get("ext_9"))){
                return false;
            }
            if( paramMap.get("ext_10")!=null && reportIndex.getExt_10().equals(paramMap.get("ext_10"))){
                return false;
            }
            if( paramMap.get("ext_11")!=null && reportIndex.getExt_11().equals(paramMap.get("ext_11"))){
                return false;
            }
            if( paramMap.get("ext_12")!=null && reportIndex.getExt_12().equals(paramMap.get("ext_12"))){
                return false;
            }
            if( paramMap.get("ext_13")!=null && reportIndex.getExt_13().equals(paramMap.get("ext_13"))){
                return false;
            }
            if( paramMap.get("ext_14")!=null && reportIndex.getExt_14().equals(paramMap.get("ext_14"))){
                return false;
            }
            if( paramMap.get("ext_15")!=null && reportIndex.getExt_15().equals(paramMap.get("ext_15"))){
                return false;
            }
            if( paramMap.get("ext_16")!=null && reportIndex.getExt_16().equals(paramMap.get("ext_16"))){
                return false;
            }
            if( paramMap.get("ext_17")!=null && reportIndex.getExt_17().equals(paramMap.get("ext_17"))){
                return false;
            }
            if( paramMap.get("ext_18")!=null && reportIndex.getExt_18().equals(paramMap.get("ext_18"))){
                return false;
            }
            if( paramMap.get("ext_19")!=null && reportIndex.getExt_19().equals(paramMap.get("ext_19"))){
                return false;
            }
            if( paramMap.get("ext_20")==null || !reportIndex.getExt_20().equals(paramMap.get("ext_20"))){
                return true;
            }
            return false;
        }catch (Exception e){
            return false;
        }
    }

	/**
	 * Returns one page of cells from a single sheet. For each cell it gets the current value,
	 * original value, their numeric difference and any control value, and the sheet's full cell
	 * count goes into "total". start and limit must be numeric strings, while sheetIndex falls
	 * back to 0 when missing or unparsable.
	 */
	public boolean getReportIndexByReportId(Map<String, Object> params) {
        try {
            List<IndexValue> indexValueList = new ArrayList<>();
            int start = Integer.parseInt((String) params.get("start"));
            int limit = Integer.parseInt((String) params.get("limit"));
            String xml = (String) params.get("uploadXML");
            String report_id = (String) params.get("report_id");
            int sheetIndex = 0;
            try {
                sheetIndex = Integer.parseInt((String) params.get("sheetIndex"));
            } catch (Exception e) {
            }
            List<Map<String, Object>> riList = reportMapper.getReportInstListMap(params);
            Map<String, Object> ri = riList.get(0);
            params.put("rt_id", ri.get("rt_id"));
            List<ReportAstDef> radList = reportMapper.getReportAstDefList(params);
            params.put("checked", "true");
            List<IndexAstDef> astList = reportMapper.getIndexAstDefList(params);
            SAXBuilder builder = createSafeBuilder();
            InputStream xmlStream = new ByteArrayInputStream(xml.getBytes("UTF-8"));

            Document doc = builder.build(xmlStream);
            List<Element> workSheetList = doc.getRootElement().getChildren();
            // A document with no sheets returns false without setting call_error_msg.
            if(workSheetList.size()==0){
                return false;
            }
            // An out-of-range sheetIndex throws here and the call reports "err".
            Element sheet = workSheetList.get(sheetIndex);
            List<Element> dataList = sheet.getChildren();
            // The page end is clipped to the cell count: with 30 cells, start 20 and limit 20,
            // cells 20 to 29 are read.
            int length = Math.min(dataList.size(), (start + limit));
            for (int k = start; k < length; k++) {
                Element data = dataList.get(k);
                String name = data.getAttributeValue("name");
                String cell = data.getAttributeValue("Cell");
                int index_def_id = 0;
                try {
                    // Unlike setReportIndex, an unparsable name does not skip the cell; it is
                    // queried with index_def_id 0.
                    index_def_id = Integer.parseInt(name.split(":")[0]);
                } catch (Exception e) {
                }
                String attr = data.getAttributeValue("attr");
                Map<String, Object> map = new HashMap<>();
                map.put("report_id", report_id);
                map.put("index_def_id", index_def_id);

                if (attr != null) {
                    String[] attrList = attr.split(";");
                    for (int i = 0; i < attrList.length; i++) {
                        String[] attrCodeValue = attrList[i].split("=", 2);
                        String attrCode = attrCodeValue[0];
                        Object attrValue = attrCodeValue[1];
                        for (IndexAstDef iad : astList) {
                            if (iad.getIndex_def_id() == index_def_id && attrCode.equals(iad.getAst_code())) {
                                String col = iad.getReport_index_col();
                                String inherit = iad.getInherit();
                                try {
                                    // Same inheritance rule as in setReportIndex: "@" always takes
                                    // the instance column value, and an empty value does so only
                                    // when inherit is "true".
                                    if (attrValue.toString().equals("@") || attrValue.toString().isEmpty() && inherit != null && inherit.equals("true")) {
                                        attrValue = "";
                                        for (ReportAstDef rad : radList) {
                                            try {
                                                if (rad.getRt_ast_code().equals(attrCode) && rad.getType().equals(iad.getType())) {
                                                    String r_col = rad.getReport_inst_col();
                                                    attrValue = ri.get(r_col);
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                }
                                if (!col.isEmpty()) {
                                    if (col.equals("fiscal_year")) {
                                        try {
                                            attrValue = Integer.parseInt(attrValue.toString());
                                        } catch (Exception e) {
                                            attrValue = null;
                                        }
                                    }
                                    map.put(col, attrValue);
                                }
                            }
                        }
                    }
                }
                List<Map<String, Object>> results = reportMapper.getReportIndexByReportId(map);
                String control_value = reportMapper.getControlValueByReportId(map);
                // A cell appears in the result only if it has a stored row or a control value, so
                // the list can be shorter than the page.
                if (control_value != null || results.size() > 0) {
                    IndexValue indexValue = new IndexValue();
                    indexValue.setCell_name(cell);
                    if (control_value != null) {
                        indexValue.setControl_value(control_value);
                    }
                    if (results.size() > 0) {
                        Map<String, Object> result = results.get(0);
                        // Both columns are converted with toString, so every returned row must
                        // carry non-null index_value and original_value, otherwise the whole call
                        // fails with "err".
                        String index_value = result.get("index_value").toString();
                        String original_value = result.get("original_value").toString();
                        int report_index_id = (Integer) result.get("report_index_id");
                        String dif_value = "";
                        try {
                            // dif_value is current minus original, so "120" and "100" give "20.0".
                            // A non-numeric side gives "".
                            dif_value = String.valueOf(Double.parseDouble(index_value)-Double.parseDouble(original_value));

                        }catch (Exception e){
                            dif_value = "";
                        }
                        indexValue.setDif_value(dif_value);
                        indexValue.setOriginal_value(original_value);
                        indexValue.setIndex_value(index_value);
                        indexValue.setReport_index_id(report_index_id);
                    }
                    indexValueList.add(indexValue);
                }
            }
            // total is the sheet's full cell count, not the number of entries returned, so the
            // client can page through all cells.
            params.put("total", dataList.size());
            params.put("call_result", indexValueList);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            params.put("call_error_msg", "err");
            return false;
        }
    }

	public List<ReportTaskDetail> getReportTaskDetail(Map<String, Object> params) {
		return reportMapper.getReportTaskDetail(params);
	}

	public void completeReportTaskDetail(Map<String, Object> params) {
		reportMapper.completeReportTaskDetail(params);
	}

	public void readjustReportTaskDetail(Map<String, Object> params) {
		reportMapper.readjustReportTaskDetail(params);
	}

	public void approveReportTaskDetail(Map<String, Object> params) {
		reportMapper.approveReportTaskDetail(params);
	}
    
    /**
     * Stamps the review time before the mapper call, so the stored approval carries the server's
     * clock.
     */
    public boolean approveReport(Map<String, Object> params) {
        try {
            params.put("review_date", new Date());
            reportMapper.approveReport(params);
            params.put("call_result", "success");
            return true;
        } catch (Exception e) {
            params.put("call_error_msg", e.getMessage());
            return false;
        }
    }
	
	public boolean readjustReport(Map<String, Object> params) {
        try {
            reportMapper.readjustReport(params);
            params.put("call_result", "success");
            return true;
        } catch (Exception e) {
            params.put("call_error_msg", e.getMessage());
            return false;
        }
    }

    public List<ReportIndexHistory> getReportIndexHistory(Map<String, Object> params) {
        return reportMapper.getReportIndexHistory(params);
    }

	public int getMaxGtId(Map<String, Object> params) {
		return reportMapper.getMaxGtId(params);
	}

	public List<ReportGroupTask> getReportGroupTask(Map<String, Object> params) {
		return reportMapper.getReportGroupTask(params);
	}

	/**
	 * The create_date returned in call_result is a second Date, taken after the insert, so it can
	 * differ slightly from the stored one.
	 */
	public boolean addReportGroupTask(Map<String, Object> params) {
		try {
			params.put("create_date", new Date());
			reportMapper.addReportGroupTask(params);
            Map<String,Object> map = new HashMap<>();
            map.put("create_date",new Date());
            map.put("gt_id",params.get("gt_id"));
            params.put("call_result", map);
            return true;
		} catch (Exception e) {
            params.put("call_error_msg", e.getMessage());
            return false;
		}
	}

	public void updateReportGroupTask(Map<String, Object> params) {
		reportMapper.updateReportGroupTask(params);
	}

	public boolean deleteReportGroupTask(Map<String, Object> params) {
        try {
            reportMapper.deleteReportGroupTask(params);
            params.put("call_result", "success");
            return true;
		} catch (Exception e) {
			params.put("call_error_msg", e.getMessage());
            return false;
		}
	}

	public List<ReportTask> getReportTaskByGroup(Map<String, Object> params) {
		return reportMapper.getReportTaskByGroup(params);
	}

	public List<ReportGroupTaskDetail> getReportGroupTaskDetail(Map<String, Object> params) {
		return reportMapper.getReportGroupTaskDetail(params);
	}

    /**
     * 任务下达
     * @param params
     * @return
     */
	@Transactional(rollbackFor = Exception.class)
	public boolean addReportTask(Map<String, Object> params) {
		// Creates one summary instance and task for the task definition, then one instance and
		// task detail for each unit in the definition's detail list. Where a process id is
		// configured, it also starts one process per unit. Everything runs in one transaction, and
		// any exception marks it for rollback and returns false with the message.
		try {
			String userId = (String) params.get("user_code");//获取操作用户，要用作流程操作
			params.put("create_date", new Date());
			params.put("type", "I");
			// A missing task definition makes rtd null and the next line throws, which rolls back
			// and returns false.
			ReportTaskDef rtd = reportMapper.getReportTaskDefByTdefId(params);
			params.put("pg_id", rtd.getPg_id());
			params.put("ou_code", rtd.getOu_code());
			params.put("d_code", rtd.getD_code());
            params.put("report_name",params.get("task_name"));
            String appCode = (String) params.get("app_code");

			// pg_type is appCode plus "Statistic" for the summary copy, then switches to appCode
			// plus "Inst" for the per-unit copies.
			params.put("pg_type", appCode+"Statistic");
			byteMapper.copyByteArray(params); 
			reportMapper.addReportInst(params); //添加一个报表
			// The task row is inserted with the report_id that the summary addReportInst has just
			// put into params.
			reportMapper.addReportTask(params); //添加一个任务

			params.put("pg_type", appCode+"Inst");
			List<Map<String, Object>> list = reportMapper.getReportTaskDefDetailByTdefId(params);
			for (int i = 0; i < list.size(); i++) {
				Map<String, Object> rec = list.get(i);
				// ou_code and d_code in params are overwritten for each unit, so the copy, the
				// instance and the detail below all carry that unit's codes. report_id is likewise
				// replaced by each new instance.
				params.put("ou_code", rec.get("ou_code"));
				params.put("d_code", rec.get("d_code"));
				
				byteMapper.copyByteArray(params); //复制任务模板作为下达给各表单位填写时候的表
				reportMapper.addReportInst(params);
				reportMapper.addReportTaskDetail(params);
				Integer procId = reportMapper.getProcIdByRtId(params);
				// The template's own process id takes precedence, and the application's process id
				// is only the fallback when the template has none or 0.
				if(procId==null || procId==0){
					procId = reportMapper.getProcIdByAppCode(params);
				}
				if(procId!=null && procId>0){ //有流程时开启流程
					identityService.setAuthenticatedUserId(userId);

					String actPdefId = reportMapper.getActPdefIdByProcId(procId);
					Integer bo_def_id = reportMapper.getBoDefIdByProcId(procId);
					// A business key is drawn from the sequence before the checks below, so a
					// skipped start still consumes one key.
					String businessKey = baseSeqService.getSeqCodeBycgrCode("business_key_cg");

					// If any of these is missing, the instance and detail stay created, but no
					// process is started for this unit.
					if (actPdefId == null || bo_def_id == null || bo_def_id <= 0 || businessKey == null) {
						continue;
					}
					Map<String, Object> valuePairs = new HashMap<String, Object>();
					// The process variables map the business-object definition id, as a string
					// key, to the unit's report id, and also carry the unit's ou_code and d_code.
					valuePairs.put(bo_def_id + "", params.get("report_id"));
					valuePairs.put("ou_code", rec.get("ou_code"));
					valuePairs.put("d_code", rec.get("d_code"));
					ProcessInstance processInstance = runtimeService.startProcessInstanceById(actPdefId, businessKey, valuePairs);
					String proc_inst_id = processInstance.getProcessInstanceId();
					ProcInstBo procInstBo = new ProcInstBo();
					procInstBo.setBusiness_key(businessKey);
					procInstBo.setProc_inst_id(proc_inst_id);
					// Links the business key to the started process instance.
					boMapper.addProcInstBo(procInstBo);

					BoInst boInst = new BoInst();
					boInst.setBo_def_id(bo_def_id);
					boInst.setBo_inst_id(String.valueOf(params.get("report_id")));
					boInst.setBusiness_key(businessKey);
					// Links the same business key to the business-object definition and the report
					// id, so the report can be found from its process.
					boMapper.addBoInst(boInst);

				}
			}
			params.put("call_result", "success");
            return true;
		} catch (Exception e) {
			e.printStackTrace();
			TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
			params.put("call_error_msg", e.getMessage());
            return false;
		}
	}

	public boolean deleteReportTask(Map<String, Object> params) {
		try {
			reportMapper.deleteReportTask(params);
			params.put("call_result", "success");
            return true;
		} catch (Exception e) {
			params.put("call_error_msg", e.getMessage());
            return false;
		}
	}

    /**
     * 汇总任务明细中各报表的指标值
     * @param params
     * @return
     */
	public boolean getReportIndexByTid(Map<String, Object> params) {
		// For each cell, sums the column named by "type" across the reports of every task detail
		// of the task, writes the total into the cell text, and returns the sheets as XML. The
		// instance row and definitions are loaded once and reused for every cell.
		try {
			String xml = (String) params.get("uploadXML");
			List<ReportTaskDetail> rtdList = reportMapper.getReportTaskDetailByTid(params);
			String report_id = (String) params.get("report_id");
			
			// type is used as a column key on each result row, and a row without that key, or with
			// a null value there, is skipped silently.
			String type = (String) params.get("type");
			List<Map<String,Object>> riList = reportMapper.getReportInstListMap(params);
			Map<String,Object> ri = riList.get(0);
			params.put("rt_id", ri.get("rt_id"));
			List<ReportAstDef> radList = reportMapper.getReportAstDefList(params);
	        params.put("checked", "true");
	        List<IndexAstDef> astList = reportMapper.getIndexAstDefList(params);
			SAXBuilder builder = createSafeBuilder();
            InputStream xmlStream = new ByteArrayInputStream(xml.getBytes("UTF-8"));

			Document doc = builder.build(xmlStream);
            List<Element> workSheetList = doc.getRootElement().getChildren();
            for(Element sheet :workSheetList){
                List<Element> dataList = sheet.getChildren();
                for (Element data:dataList){
                    String name = data.getAttributeValue("name");
                    int index_def_id = 0;
                    try {
                        index_def_id = Integer.parseInt(name.split(":")[0]);
                    } catch (Exception e) {
                        continue;
                    }
                    String attr = data.getAttributeValue("attr");
                    Map<String,Object> map = new HashMap<>();
                    map.put("report_id", report_id);
                    map.put("index_def_id", index_def_id);

                    if (attr != null){
                        String[] attrList = attr.split(";");
                        for (int i = 0; i < attrList.length; i++) {
                            String[] attrCodeValue = attrList[i].split("=", 2);
                            String attrCode = attrCodeValue[0];
                            Object attrValue = attrCodeValue[1];
                            for (IndexAstDef iad : astList) {
                                if (iad.getIndex_def_id() == index_def_id && attrCode.equals(iad.getAst_code())) {
                                    String col = iad.getReport_index_col();
                                    String inherit = iad.getInherit();
                                    try {
                                        if (attrValue.toString().equals("@") || attrValue.toString().isEmpty() && inherit != null && inherit.equals("true")) {
                                            attrValue = "";
                                            for (ReportAstDef rad : radList) {
                                                try {
                                                    if (rad.getRt_ast_code().equals(attrCode) && rad.getType().equals(iad.getType())) {
                                                        String r_col = rad.getReport_inst_col();
                                                        attrValue = ri.get(r_col);
                                                    }
                                                } catch (Exception e) {
                                                }
                                            }
                                        }
                                    } catch (Exception e) {
                                    }
                                    if (!col.isEmpty()) {
                                        if(col.equals("fiscal_year")){
                                            try {
                                                attrValue = Integer.parseInt(attrValue.toString());
                                            }catch (Exception e){
                                                attrValue = null;
                                            }
                                        }
                                        map.put(col,attrValue);
                                    }
                                }
                            }
                        }
                    }
                    // report_id, ou_code and d_code in the query map are replaced for each detail,
                    // overriding any value the attribute resolution set for those columns.
                    // Example: detail values "10", "x" and "5.5" give 15.5.
                    Double total = 0.0;
                    for (int j = 0;j<rtdList.size();j++){
                        map.put("report_id", rtdList.get(j).getReport_id());
                        map.put("ou_code", rtdList.get(j).getOu_code());
                        map.put("d_code", rtdList.get(j).getD_code());
                        List<Map<String,Object>> results = reportMapper.getReportIndexByReportId(map);
                        if(results.size()>0){
                            Map<String, Object> result = results.get(0);
                            try {
                                total = total + Double.parseDouble(result.get(type).toString());
                            } catch (Exception e) {
                            }
                        }
                    }
                    data.setText(total.toString());
                }

            }
			XMLOutputter xmlOut = new XMLOutputter(Format.getPrettyFormat().setEncoding("UTF-8"));
			// Only the list of sheet elements is serialised, so the returned text has no root
			// element or XML declaration.
			params.put("call_result", xmlOut.outputString(workSheetList));
            return true;
		} catch (Exception e) {
			params.put("call_error_msg", "err");
            return false;
		}
	}

    /**
     * 按sheet和单元格填入汇总后的指标值
     * @param params
     * @return
     */
    public boolean getReportStatSimpleMode(Map<String, Object> params){
        // Fills each cell with a sum that the database has already grouped by sheet and Cell.
        // Every cell is cleared first, so a cell with no group ends up empty.
        try {
            String xml = (String) params.get("uploadXML");
            List<ReportIndexGroupBySheetUnit> sumList = reportMapper.getSumReportIndexList(params);

            SAXBuilder builder = createSafeBuilder();
            InputStream xmlStream = new ByteArrayInputStream(xml.getBytes("UTF-8"));

            Document doc = builder.build(xmlStream);
            List<Element> workSheetList = doc.getRootElement().getChildren();
            for(Element sheet :workSheetList){
                String sheetName = sheet.getAttributeValue("name");
                List<Element> dataList = sheet.getChildren();
                for (Element data:dataList){
                    String unit = data.getAttributeValue("Cell");
                    data.setText("");
                    for(ReportIndexGroupBySheetUnit sum:sumList){
                        // A matched group is removed so later cells never reuse it. The break
                        // right after the remove keeps the for-each loop from continuing over the
                        // changed list.
                        if(sum.getSheet().equals(sheetName) && sum.getUnit().equals(unit)){
                            data.setText(sum.getSum_index_value());
                            sumList.remove(sum);
                            break;
                        }
                    }
                }
            }
            XMLOutputter xmlOut = new XMLOutputter(Format.getPrettyFormat().setEncoding("UTF-8"));
            Map<String,Object> map = new HashMap<>();
            map.put("xml",xmlOut.outputString(workSheetList));
            // The XML goes under key "xml" of a map rather than directly into call_result.
            params.put("call_result", map);

            return true;

        }catch (Exception e) {
            e.printStackTrace();
            params.put("call_error_msg", "err");
            return false;
        }
    }

    /**
     * 统计当前用户可见的下级单位报表的指标值
     * @param params
     * @return
     */
	public boolean getReportStatIndex(Map<String, Object> params) {
		// Like getReportIndexByTid, but each task detail counts only if it belongs to the caller's
		// own unit or to a department or organisation visible to the caller. Numeric indexes are
		// summed into the cell, and every counted value is also listed per report. The result map
		// carries the XML, the details counted for the last cell, and all collected values.
		try {
			String selfOu_code = (String) params.get("ou_code");
			String selfD_code = (String) params.get("d_code");
			String xml = (String) params.get("uploadXML");
			List<ReportTaskDetail> rtdList = reportMapper.getReportTaskDetailByTid(params);
			List<ReportTaskDetail> retList = new ArrayList<ReportTaskDetail>();
			List<Map<String,Object>> indexList = new ArrayList<>();
			// With d_id absent, the map has both visible departments and organisations. With d_id
			// present it has departments only, so org is null and the organisation branch below is
			// skipped.
			Map<String,Object> orgdept = getSubOrgDept(params);
			List<OrgTreeNode> org = (ArrayList<OrgTreeNode>) orgdept.get("org");
			List<DeptTreeNode> dept = (ArrayList<DeptTreeNode>) orgdept.get("dept");
			
			String report_id = (String) params.get("report_id");
			String type = (String) params.get("type");
			
			List<Map<String,Object>> riList = reportMapper.getReportInstListMap(params);
			Map<String,Object> ri = riList.get(0);
			params.put("rt_id", ri.get("rt_id"));
			List<ReportAstDef> radList = reportMapper.getReportAstDefList(params);
	        params.put("checked", "true");
	        List<IndexAstDef> astList = reportMapper.getIndexAstDefList(params);
			SAXBuilder builder = createSafeBuilder();
            InputStream xmlStream = new ByteArrayInputStream(xml.getBytes("UTF-8"));

            Document doc = builder.build(xmlStream);
			List<Element> workSheetList = doc.getRootElement().getChildren();
			for(Element sheet :workSheetList){
				List<Element> dataList = sheet.getChildren();
				for(Element data:dataList){
					String name = data.getAttributeValue("name");
					// indexType stays "string" when the name has no numeric prefix or the lookup
					// fails, so such cells are treated as text.
					String indexType = "string";
					Integer index_def_id = 0;
					try {
						index_def_id = Integer.parseInt(name.split(":")[0]);
						indexType = reportMapper.getIndexType(index_def_id);
					} catch (Exception e) {
					}
					String attr = data.getAttributeValue("attr");
					Double total = 0.0;
					// Only types "float" and "int" are summed. Every other type lists its raw
					// strings and leaves the cell text empty.
					boolean isNum = "float".equals(indexType) || "int".equals(indexType);
					Map<String,Object> map = new HashMap<>();
					map.put("report_id", report_id);
					map.put("index_def_id", index_def_id);

					if (attr != null){
						String[] attrList = attr.split(";");
						for (int i = 0; i < attrList.length; i++) {
							String[] attrCodeValue = attrList[i].split("=", 2);
							String attrCode = attrCodeValue[0];
							Object attrValue = attrCodeValue[1];
							for (IndexAstDef iad : astList) {
								if (iad.getIndex_def_id() == index_def_id && attrCode.equals(iad.getAst_code())) {
									String col = iad.getReport_index_col();
									String inherit = iad.getInherit();
									try {
										if (attrValue.toString().equals("@") || attrValue.toString().isEmpty() && inherit != null && inherit.equals("true")) {
											attrValue = "";
											for (ReportAstDef rad : radList) {
												try {
													if (rad.getRt_ast_code().equals(attrCode) && rad.getType().equals(iad.getType())) {
														String r_col = rad.getReport_inst_col();
														attrValue = ri.get(r_col);
													}
												} catch (Exception e){
                                                    e.printStackTrace();
                                                }
											}
										}
									} catch (Exception e) {
                                        e.printStackTrace();
                                    }
									if (!col.isEmpty()) {
                                        if(col.equals("fiscal_year")){
                                            try {
                                                attrValue = Integer.parseInt(attrValue.toString());
                                            }catch (Exception e){
                                                attrValue = null;
                                            }
                                        }
                                        map.put(col,attrValue);
									}
								}
							}
						}
					}
					// retList is emptied for every cell, so the "rtdList" returned at the end
					// lists only the details counted for the last cell processed.
					retList.removeAll(retList);
					for (int j = 0;j<rtdList.size();j++){
						
						boolean is_ok = false;
						// The first test calls equals on the detail's d_code, so details are
						// expected to carry a non-null d_code, and empty strings fall through to
						// the organisation check.
						if (rtdList.get(j).getD_code().equals(selfD_code) && rtdList.get(j).getOu_code().equals(selfOu_code)){
							is_ok = true;
						}else if(rtdList.get(j).getD_code() != null && !rtdList.get(j).getD_code().isEmpty()){
							if (dept != null){
								for (int k = 0; k < dept.size(); k++) {
									if (dept.get(k).getOu_code().equals(rtdList.get(j).getOu_code()) && dept.get(k).getD_code().equals(rtdList.get(j).getD_code())){
										is_ok = true;
										break;
									}
								}
							}
						}else if (org != null){
							for (int k = 0; k < org.size(); k++) {
								if (org.get(k).getOu_code().equals(rtdList.get(j).getOu_code())){
									is_ok = true;
									break;
								}
							}
						}
						
						if (is_ok){
							retList.add(rtdList.get(j));
							map.put("report_id", rtdList.get(j).getReport_id());
							map.put("ou_code", rtdList.get(j).getOu_code());
							map.put("d_code", rtdList.get(j).getD_code());
							List<Map<String,Object>> results = reportMapper.getReportIndexByReportId(map);
							if(results.size()>0){
								Map<String, Object> result = results.get(0);
								try {
									String str = result.get(type).toString();
									// Empty strings are skipped, so they neither add to the total
									// nor appear in indexList. A non-numeric string for a numeric
									// type throws and is skipped after the stack trace.
									if(!str.equals("")){
										isNum = "float".equals(indexType) || "int".equals(indexType);
										if(isNum){
											Double indexValue = new Double(str);
											total = total + indexValue;
											Map<String,Object> indexMap = new HashMap<>();
											indexMap.put("name", name);
				 							indexMap.put("attr", attr);
				 							indexMap.put("indexValue", indexValue);
				 							indexMap.put("report_id", rtdList.get(j).getReport_id());
				 							indexList.add(indexMap);
										}else{
											String indexValue = str;
											Map<String,Object> indexMap = new HashMap<>();
											indexMap.put("name", name);
				 							indexMap.put("attr", attr);
				 							indexMap.put("indexValue", indexValue);
				 							indexMap.put("report_id", rtdList.get(j).getReport_id());
				 							indexList.add(indexMap);
										}
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}
					}
					if(isNum){
						// Numeric totals are written with three decimals: 10 and 2.5 give
						// "12.500", and no counted values give "0.000".
						data.setText(String.format("%.3f", total));
					}else{
						data.setText("");
					}
					
				}
				
			}
			XMLOutputter xmlOut = new XMLOutputter(Format.getPrettyFormat().setEncoding("UTF-8"));
			Map<String,Object> map = new HashMap<>();
			map.put("xml", xmlOut.outputString(workSheetList));
			map.put("rtdList",retList);
			map.put("indexList", indexList);
			params.put("call_result", map);
            return true;
		} catch (Exception e) {
            e.printStackTrace();
			params.put("call_error_msg", "err");
            return false;
		}
	}

	public List<ReportTaskDetail> getReportTaskDetailByTid(Map<String, Object> params) {
		return reportMapper.getReportTaskDetailByTid(params);
	}

    /**
     * 获取关联的预算控制报表，没有时复制一张并互相关联
     * @param params
     * @return
     */
    @Transactional(rollbackFor=Exception.class)
	public boolean getControlReportPgId(Map<String, Object> params) {
		// Returns the pg_id of the budget-control report linked to the given report, creating and
		// cross-linking a copy when there is none. There is no catch, so an exception propagates
		// and the transaction rolls back. ref_report_id must be present, and "" is read as 0.
		HashMap<String, Object> data = new HashMap<>();
        int ref_report_id = Integer.parseInt(((String)params.get("ref_report_id")).equals("") ? "0" : (String)params.get("ref_report_id"));
		Integer pg_id;
		if(ref_report_id>0){
			params.put("report_id", ref_report_id);
			pg_id = reportMapper.getPgIdByReportId(params);
	        data.put("ref_report_id",ref_report_id);
		}else{
            // The control template's bytes are copied, and the new pg_id written into params
            // becomes the returned control_pg_id.
            params.put("pg_type", "AllBudgetControl");
			byteMapper.copyByteArray(params); //预算控制模板复制一张重构控制模板和之前的关联关系
			pg_id = (Integer) params.get("pg_id");
            Integer report_id = Integer.parseInt((String) params.get("report_id"));
            // copyReportInst is expected to put the new instance id into params as an Integer,
            // since it is read back with a cast below.
            reportMapper.copyReportInst(params);
            params.put("ref_report_id",report_id);
			data.put("ref_report_id", params.get("report_id"));

            // Two calls link the pair both ways. With original 15 and copy 42, the first call sets
            // 42's reference to 15; after the swap, the second sets 15's reference to 42.
            reportMapper.setRefReportId(params);
            Integer temp = (Integer) params.get("report_id");
            params.put("report_id",params.get("ref_report_id"));
            params.put("ref_report_id",temp);
            reportMapper.setRefReportId(params);

		}
		data.put("control_pg_id", pg_id);
		params.put("call_result", data);
        return true;
	}

	/**
	 * Without d_id, it collects departments of the caller's own organisation (from node 0), the
	 * organisations under od_id, and each of those organisations' departments. With d_id, it
	 * collects only the departments under that department and sets no "org" key.
	 */
	public Map<String,Object> getSubOrgDept(Map<String,Object> paramMap) {
		Map<String, Object> ret = new HashMap<String, Object>();
		List<DeptTreeNode> dept = new ArrayList<DeptTreeNode>();
		List<OrgTreeNode> org;
		Map<String,Object> map = new HashMap<>();
		map.put("login_id", paramMap.get("login_id"));
		map.put("ou_id", paramMap.get("ou_id"));
		String did = (String) paramMap.get("d_id");
		if (did == null || did.isEmpty()){
			map.put("node", 0);
			dept = getSubDept(map);
			map.put("node", paramMap.get("od_id"));
			map.put("orv_id", paramMap.get("orv_id"));
			org = getSubOrg(map);
			for (int i = 0; i < org.size(); i++){
				// The shared query map is reused, with ou_id switched to each organisation in turn
				// so getSubDept lists that organisation's departments.
				map.put("node",0);
				map.put("ou_id", org.get(i).getOu_id());
				List<DeptTreeNode> subdept = getSubDept(map);
				dept.addAll(subdept);
			}
			ret.put("dept", dept);
			ret.put("org", org);
			return ret;
		}else{
			// d_id must be numeric here, otherwise parseInt throws to the caller.
			map.put("node", Integer.parseInt(did));
			dept = getSubDept(map);
			ret.put("dept", dept);
			return ret;
		}
	}
	
	/**
	 * The first level is queried with the caller's map, and deeper levels with a new map holding
	 * only login_id, ou_id and node. Only the first n entries are expanded in this call, and each
	 * child's whole subtree is appended after the direct children, so the list ends up with every
	 * descendant.
	 */
	public List<DeptTreeNode> getSubDept(Map<String,Object> paramMap) {
		Map<String,Object> map = new HashMap<>();
		map.put("login_id", paramMap.get("login_id"));
		map.put("ou_id", paramMap.get("ou_id"));
		List<DeptTreeNode> list = orgMapper.getDeptTreeNodeWithParentByUser(paramMap);
		for (int i = 0, n = list.size(); i < n; i++) {
			map.put("node", list.get(i).getId());
			List<DeptTreeNode> sublist = getSubDept(map);
			list.addAll(sublist);
		}
		return list;
	}
	
	/**
	 * Same expansion as getSubDept, but the recursive map carries orv_id instead of ou_id.
	 */
	public List<OrgTreeNode> getSubOrg(Map<String,Object> paramMap) {
		Map<String,Object> map = new HashMap<>();
		map.put("login_id", paramMap.get("login_id"));
		map.put("orv_id", paramMap.get("orv_id"));
		List<OrgTreeNode> list = orgMapper.getOrgTreeNodeWithParentByUser(paramMap);
		for (int i = 0, n = list.size(); i < n; i++) {
			map.put("node", list.get(i).getId());
			List<OrgTreeNode> sublist = getSubOrg(map);
			list.addAll(sublist);
		}
		return list;
	}

	/**
	 * Loads the class by name, instantiates it through its no-argument constructor, and autowires
	 * it from the application context. If loading or instantiation fails, the trace is printed and
	 * null is returned, which makes the exec call in CalcBatchFunctions fail and blank that
	 * function.
	 */
	IUserFun createUserFun(String className) {
	IUserFun iUserFun = null;
		try {
			iUserFun = (IUserFun) (Class.forName(className).newInstance());
			WebUtil.getAppCtx().getAutowireCapableBeanFactory().autowireBean(iUserFun);
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return iUserFun;
	}

    /**
     * 一系列公式的执行
     * @param xml
     * @return
     * @throws JDOMException
     * @throws IOException
     */
    public String CalcBatchFunctions(InputStream xml) throws JDOMException, IOException {
		// Evaluates each child of the root's "Functions" element and replaces its content with the
		// result. The whole document is then returned as pretty-printed XML, unchanged apart from
		// formatting when there is no "Functions" element.
		SAXBuilder builder = createSafeBuilder();
		Document doc = builder.build(xml);
		Element functions = doc.getRootElement().getChild("Functions");
		if (functions != null){
			// The report id comes from the "Addition" attribute, and its first instance row is
			// passed to every registered function.
			String report_id = functions.getAttributeValue("Addition"); //report_id
	        Map<String,Object> params = new HashMap<>();
	        params.put("report_id",report_id);
            try {
                List<Map<String, Object>> riList = reportMapper.getReportInstListMap(params); //报表实例信息
                Map<String, Object> ri = riList.get(0);
                if (ri != null) {
                    List<Element> functionList = functions.getChildren();
                    for (Element function : functionList) {
                        try {
                            String fname = function.getAttributeValue("name"); //什么公式
                            Map<String, Object> funcParams = new HashMap<>();
                            funcParams.put("func_name",fname);
                            List<ReportFunction> reportFunction= reportMapper.getReportFunction(funcParams);
                            // A function registered under this name runs through its IUserFun
                            // class, which receives the report id, the parameter elements and the
                            // instance row.
                            if(reportFunction.size()>0){
                            	IUserFun iUserFun = createUserFun(reportFunction.get(0).getIUserFun());
                            	Map<String,Object> execMap = new HashMap<>();
                            	execMap.put("report_id",report_id);
                            	execMap.put("Paras",function.getChildren());
                            	execMap.put("ri",ri);
                                String value = iUserFun.exec(execMap);
                                function.removeContent();
                                function.setText(value);
                            }else{
								List<Element> Paras = function.getChildren(); //参数
								String value = null;
								// Unregistered functions go to the class named by
								// func.functionClass in config/jdbc.properties. The file is
								// reloaded for each such function.
								Properties p = PropertiesLoaderUtils.loadProperties(new ClassPathResource("config/jdbc.properties"));
								String fClsName = p.getProperty("func.functionClass");
								if (Paras.size() > 0) { //根据对应函数的参数个数来执行
									value = IFunctionFactory.create(fClsName).exe(fname, Paras);
								} else {
									value = IFunctionFactory.create(fClsName).exe(fname);
								}
								// The result is wrapped in single quotes, so 12 becomes "'12'";
								// registered functions get no quotes.
								function.setText("'"+value+"'");
							}
                        } catch (Exception e) { //当前函数执行错误，设为空
                        	e.printStackTrace();
                            function.removeContent();
                            function.setText("");
                            continue;
                        }
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
		}
		XMLOutputter xmlOut = new XMLOutputter(Format.getPrettyFormat().setEncoding("UTF-8"));
		String result = xmlOut.outputString(doc);
		return result;
	}

	/**
	 * Accepts an optional sign followed by digits with an optional fraction, or a bare fraction:
	 * "12", "-3.5" and ".5" pass, while "12." and "1e3" fail. Because the second alternative is
	 * optional, "" and a lone sign also pass.
	 */
	public boolean isNum(String str){
        return str.matches("^[-+]?(([0-9]+)([.]([0-9]+))?|([.]([0-9]+))?)$");
    }
	
	//------------------------------------------------表页函数------------------------------------------------
    /**
     * CHARTREFBB根据报表得不同表来显示不同得数据
     * @param params
     * @return
     */
    public List<Map<String, Object>> CHARTREFBB(Map<String, Object> params) {
        // Sums one index value per group over every instance of template rt_id that matches the
        // optional compare filter, and returns one entry per group listed in groupStr.
        int rt_id = Integer.parseInt((String) params.get("rt_id"));
        String alias = (String) params.get("alias");
        String attr = (String) params.get("attr");
        String groupName = (String) params.get("groupName");
        String groupStr = (String) params.get("groupStr");
        String groupType = (String) params.get("groupType");
        String compareType = (String) params.get("compareType");
        String compareName = null;
        String compareStr = null;
        // compareType must not be null; "" means no filter. Otherwise it is "name:value", and a
        // value without a colon throws. A non-numeric value is quoted, so "dept:A1" gives
        // compareStr "'A1'", while "month:03" stays 03.
        if (!compareType.equals("")) {
            String[] tempCompare = compareType.split(":", 2);
            compareName = tempCompare[0];
            if (isNum(tempCompare[1])) {
                compareStr = tempCompare[1];
            } else {
                compareStr = "'" + tempCompare[1] + "'";
            }
            // "year" and "month" are rewritten to a column and a SQL date expression, which the
            // mapper receives as compareName.
            if (compareName.equals("year")) {
                compareName = "fiscal_year";
            }
            if (compareName.equals("month")) {
                compareName = "date_format(create_date,'%m')";
            }
        }

        Map<String, Object> map = new HashMap<>();
        map.put("rt_id", rt_id);
        map.put("groupName", groupName);
        map.put("groupStr", groupStr);
        map.put("compareName", compareName);
        map.put("compareStr", compareStr);
        List<Map<String, Object>> reportInstList = reportMapper.getReportInstByRtid(map);

        List<Map<String, Object>> indexValueList = new ArrayList<>();
        if (reportInstList.size() > 0) {
            for (Map<String, Object> rpInst : reportInstList) {
                int tempReportId = Integer.parseInt(String.valueOf(rpInst.get("report_id")));
                // Each instance's value comes from GetReportIndex. "" (missing or failed) is
                // skipped, and a non-numeric value throws from the BigDecimal constructor to the
                // caller.
                String strValue = GetReportIndex(tempReportId, alias, attr);
                if (!strValue.equals("")) {
                    BigDecimal value = new BigDecimal(strValue);
                    Map<String, Object> indexMap = new HashMap<>();
                    indexMap.put("indexValue", value);
                    indexMap.put(groupName, rpInst.get(groupName));
                    indexValueList.add(indexMap);
                }
            }
        }

        List<Map<String, Object>> sumIndexValueList = new ArrayList<>();
        String[] groupStrArray = groupStr.split(",");
        if (indexValueList.size() > 0) {
            for (int i = 0; i < groupStrArray.length; i++) {
                String groupValue = groupStrArray[i];
                // Each group value must be wrapped in one character on each side, which is
                // stripped: "'A','B'" gives A and B.
                groupValue = groupValue.substring(1, groupValue.length() - 1);
                BigDecimal sum = BigDecimal.ZERO;
                for (Map<String, Object> indexv : indexValueList) {
                    if (indexv.get(groupName).equals(groupValue)) {
                        sum = sum.add((BigDecimal) indexv.get("indexValue"));
                    }
                }
                // Every listed group gets an entry, with 0 when nothing matched. With no values at
                // all, the list is returned empty.
                Map<String, Object> sumIndexMap = new HashMap<>();
                sumIndexMap.put("indexValue", sum);
                sumIndexMap.put(groupName, groupValue);
                sumIndexValueList.add(sumIndexMap);
            }
            return sumIndexValueList;
        }
        return sumIndexValueList;
    }

    /**
     * 显示USERFN_GETREPORTORGNAME函数根据报表Id返回组织机构名称
     * @param params
     * @return
     */
    public String UserFn_GetReportOrgName(Map<String, Object> params) {
        String orgName = "";
        orgName = reportMapper.getOrgNameByReportId(params);
        return orgName;
    }

    /**
     * 显示USERFN_GETREPORTDEPTNAME函数根据报表Id返回部门机构名称
     * @param params
     * @return
     */
    public String UserFn_GetReportDeptName(Map<String, Object> params) {
        String deptName = "";
        deptName = reportMapper.getDeptNameByReportId(params);
        return deptName;
    }

    /**
     * GetReportIndex函数
     * @param report_id
     * @param indexName
     * @param attr
     * @return
     */
    public String GetReportIndex(int report_id, String indexName, String attr) {
        // Resolves the cell's attribute columns the same way as setReportIndex and returns
        // index_value of the first matching stored row. Any failure, including no row or a
        // non-string value, returns "".
        try {
            Map<String, Object> params = new HashMap<>();
            params.put("report_id", report_id);
            String type = "index_value";
            List<Map<String, Object>> riList = reportMapper.getReportInstListMap(params);
            Map<String, Object> ri = riList.get(0);
            params.put("rt_id", ri.get("rt_id"));
            List<ReportAstDef> radList = reportMapper.getReportAstDefList(params);

            // The index id is the numeric prefix of indexName before the first colon. It is also
            // put into params so the attribute query is limited to this index.
            int index_def_id = Integer.parseInt(indexName.split(":")[0]);
            params.put("index_def_id", index_def_id);
            params.put("checked", "true");
            List<IndexAstDef> astList = reportMapper.getIndexAstDefList(params);

            Map<String, Object> map = new HashMap<>();
            map.put("report_id", report_id);
            map.put("index_def_id", index_def_id);

            if (attr != null) {
                String[] attrList = attr.split(";");
                for (int i = 0; i < attrList.length; i++) {
                    String[] attrCodeValue = attrList[i].split("=", 2);
                    String attrCode = attrCodeValue[0];
                    Object attrValue = attrCodeValue[1];
                    for (IndexAstDef iad : astList) {
                        if (iad.getIndex_def_id() == index_def_id && attrCode.equals(iad.getAst_code())) {
                            String col = iad.getReport_index_col();
                            String inherit = iad.getInherit();
                            try {
                                if (attrValue.toString().equals("@") || attrValue.toString().isEmpty() && inherit != null && inherit.equals("true")) {
                                    attrValue = "";
                                    for (ReportAstDef rad : radList) {
                                        try {
                                            if (rad.getRt_ast_code().equals(attrCode) && rad.getType().equals(iad.getType())) {
                                                String r_col = rad.getReport_inst_col();
                                                attrValue = ri.get(r_col);
                                            }
                                        } catch (Exception e) {
                                        }
                                    }
                                }
                            } catch (Exception e) {
                            }
                            if (!col.isEmpty()) {
                                if (col.equals("fiscal_year")) {
                                    try {
                                        attrValue = Integer.parseInt(attrValue.toString());
                                    } catch (Exception e) {
                                        attrValue = null;
                                    }
                                }
                                map.put(col, attrValue);
                            }
                        }
                    }
                }
            }
            List<Map<String, Object>> results = reportMapper.getReportIndexByReportId(map);
            String value = (String) results.get(0).get(type);
            return value;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 获取一个函数
     * @param map
     * @return
     */
    public List<ReportFunction> getReportFunction(Map<String, Object> map) {
        return reportMapper.getReportFunction(map);
    }

    /**
     * 获取图表所有函数
     * @param params
     * @return
     */
    public List<ReportFunction> getChartReportFunction(Map<String, Object> params) {
        return reportMapper.getChartReportFunction(params);
    }

    public List<Map<String, Object>> getParamsByFuncId(Map<String, Object> map) {
        return reportMapper.getParamsByFuncId(map);
    }

    public List<ReportFunction> getFuncCateNames(Map<String, Object> map) {
        return reportMapper.getFuncCateNames(map);
    }

    public void addReportFunction(Map<String, Object> params) {
        Date today = new Date();
        params.put("modify_date", today);
        reportMapper.addReportFunction(params);
    }

    public void delFuncByFuncId(Map<String, Object> params) {
        Date today = new Date();
        params.put("modify_date", today);
        reportMapper.delFuncByFuncId(params);
    }

    public void updateReportFunction(Map<String, Object> params) {
        Date today = new Date();
        params.put("modify_date", today);
        reportMapper.updateReportFunction(params);
    }

    public void updateFuncByFuncId(Map<String, Object> params) {
        reportMapper.updateFuncByFuncId(params);
    }

    public void addFunctionParameter(Map<String, Object> params) {
        try {
            Date today = new Date();
            params.put("modify_date", today);
            reportMapper.addFunctionParameter(params);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void delParamByParamId(Map<String, Object> params) {
        Date today = new Date();
        params.put("modify_date", today);
        reportMapper.delParamByParamId(params);
    }

    public void updateFunctionParameter(Map<String, Object> params) {
        Date today = new Date();
        params.put("modify_date", today);
        reportMapper.updateFunctionParameter(params);
    }

    /**
     * 保存报表对应的html内容
     * @param params
     */
    public void uploadHtml(Map<String, Object> params) {
        // report_id must be a numeric string. The HTML is encoded with the platform default
        // charset.
        Integer report_id = Integer.parseInt((String) params.get("report_id"));
        Integer html_id = reportMapper.getHtmlIdByReportId(report_id);
        String html = (String) params.get("html");
        GeBytearray byteArray = new GeBytearray();
        byteArray.setPg_bytes(html.getBytes());
        // An existing linked byte array is overwritten in place. Otherwise a new one is inserted,
        // and its generated pg_id is written back to the report, which requires addByteArray to
        // fill that id on the object.
        if (html_id != null && html_id > 0) {
            byteArray.setPg_id(html_id);
            byteMapper.updateByteArray(byteArray);
        } else {
            byteMapper.addByteArray(byteArray);
            html_id = byteArray.getPg_id();
            params.put("html_id", html_id);
            reportMapper.updateHtmlIdByReportId(params);
        }
    }

    /**
     * 获取名字
     * @param params
     * @return
     */
    public String getCodeNameById(Map<String, Object> params) {
        return reportMapper.getCodeNameById(params);
    }

    /**
     * 复制模板的xml并下发模板及其参数
     * @param issueOrgs
     */
	public void issueTpl(IssueOrgs issueOrgs){
        // The new pg_id from the byte copy is set on issueOrgs before the template and attribute
        // copies, so those copies point at the copied structure. There is no transaction and
        // exceptions are only printed, so a failure after the byte copy leaves the earlier copies
        // in place.
        try{
            Map<String,Object> params = new HashMap<>();
            params.put("pg_id",issueOrgs.getPg_id());
            byteMapper.copyByteArray(params);
            issueOrgs.setPg_id((Integer) params.get("pg_id"));
            //复制模板
            reportMapper.copyTpl(issueOrgs);
            //复制模板参数
            reportMapper.copyTplAst(issueOrgs);

        }catch(Exception e){
            e.printStackTrace();
        }

    }

	public List<ReportTpl> getKpiTplList(Map<String, Object> params) {
		return reportMapper.getKpiTplList(params);
	}
	
	/**
	 * Updates the template-position link when one exists for the template, and inserts one
	 * otherwise.
	 */
	public void updateKpiTpl(Map<String, Object> params) {
		Integer rt_id = reportMapper.getRtIdInPositionRel(params);
		if(rt_id!=null && rt_id>0){
			reportMapper.updateKpiTpl(params);
		}else{
			reportMapper.addTplPstRel(params);
		}
    }

	public void copyKpiTpl(Map<String, Object> params) {
		// The copied bytes' pg_id is in params before copyReportTpl runs, and rt_id is kept as
		// old_rt_id beforehand, so the later statements can refer to both the source template and
		// the copy.
		byteMapper.copyByteArray(params); //复制一个模板的xml结构
        params.put("old_rt_id",params.get("rt_id"));
        reportMapper.copyReportTpl(params);//复制一个模板的基本信息
		reportMapper.addTplPstRel(params);//受控岗位
        reportMapper.copyReportAst(params);//公式等模板参数复制
	}

    public void copyReportTpl(Map<String, Object> params) {
        // Same sequence as copyKpiTpl, but copies through copyReportTplTree and adds no position
        // link.
        byteMapper.copyByteArray(params); //复制bigpg作为分组新模板

        //记录原模板的rt_id
        params.put("old_rt_id",params.get("rt_id"));
        reportMapper.copyReportTplTree(params);

        reportMapper.copyReportAst(params);

    }

    @Transactional
	public void deleteReportTaskDetail(Map<String, Object> params) {
        // Deletes the detail, its index rows and its instance in one transaction. A stored process
        // instance for the report is then removed with a fixed reason text, and an exception from
        // any step rolls back the database deletes.
        reportMapper.deleteReportTaskDetail(params);
        reportMapper.deleteReportIndexByReportId(params);
		reportMapper.deleteReportInst(params);
        String proc_inst_id = reportMapper.getProcessInstIdByReportId(params);
        if(proc_inst_id!=null){
            runtimeService.deleteProcessInstance(proc_inst_id, "删除已下达的任务明细");
        }

	}

    /**
     * 得到数据中心名称
     * @param software
     * @return
     */
	public String getDbNameBySoftware(String software) {
        // The code is compared case-insensitively, and only "ng" maps to a database name; any
        // other code gives "". A null argument throws.
        String dbName = "";
        software = software.toLowerCase();
        if ("ng".equals(software)) {
            dbName = "NGSoft";
        }
        return dbName;
    }

    /**
     * 金蝶账套
     * @param Paras
     * @param funName
     * @return
     */
	public String JDFUN(List<Element> Paras, String funName){
        // Paras must hold at least ten elements in this fixed order, and fewer throws to the
        // caller. The names are copied into a map under the keys JDFUNBasic reads.
        Map<String,String> map = new HashMap<>();
        String software = Paras.get(0).getValue();
        String ucode = Paras.get(1).getValue();
        String year = Paras.get(2).getValue();
        String month = Paras.get(3).getValue();
        String ac_code = Paras.get(4).getValue();
        String ocode = Paras.get(5).getValue();
        String tr_dept = Paras.get(6).getValue();
        String tr_indivi = Paras.get(7).getValue();
        String tr_custom = Paras.get(8).getValue();
        String tr_vendor = Paras.get(9).getValue();
        map.put("software",software);
        map.put("ucode",ucode);
        map.put("year",year);
        map.put("month",month);
        map.put("ac_code",ac_code);
        map.put("ocode",ocode);
        map.put("tr_dept",tr_dept);
        map.put("tr_indivi",tr_indivi);
        map.put("tr_custom",tr_custom);
        map.put("tr_vendor",tr_vendor);
        map.put("funName",funName);
        String result = JDFUNBasic(map);
        return result;
    }

    /**
     * 以参数绑定的方式执行查询
     * @param conn
     * @param sql
     * @param args
     * @return
     * @throws SQLException
     */
    private ResultSet executeQuery(Connection conn, String sql, List<String> args) throws SQLException {
        // Binds each argument as a string at positions 1 to n, so args must match the placeholders
        // in sql in number and order.
        PreparedStatement stmt = conn.prepareStatement(sql);
        for (int i = 0; i < args.size(); i++) {
            stmt.setString(i + 1, args.get(i));
        }
        return stmt.executeQuery();
    }

    /**
     * 计算金蝶的一系列函数
     * @param map
     * @return
     */
	public String JDFUNBasic(Map<String,String> map) {
        // Opens a connection to a data-centre database to find the user's account database and the
        // latest year, then a second connection to the chosen account database to sum ledger
        // amounts for the requested function. Any failure returns the exception message in place
        // of a number, and both connections and the statement are closed in finally.
        Connection ngConn = null;
        Statement ngStmt = null;
        Connection acConn = null;
        try {
            String software = map.get("software");
            String ucode = map.get("ucode");
            String year = map.get("year");
            String month = map.get("month");
            String ac_code = map.get("ac_code");
            String ocode = map.get("ocode");
            String tr_dept = map.get("tr_dept");
            String tr_indivi = map.get("tr_indivi");
            String tr_custom = map.get("tr_custom");
            String tr_vendor = map.get("tr_vendor");
            String funName = map.get("funName");
            //数据库连接参数
            Properties p = PropertiesLoaderUtils.loadProperties(new ClassPathResource("config/jdbc.properties"));
            String jdbcDrv = p.getProperty("jdbc.driverClassName_ng");
            String url = p.getProperty("jdbc.databaseurl_ng");
            String user = p.getProperty("jdbc.username_ng");
            String password = p.getProperty("jdbc.password_ng");

            Class.forName(jdbcDrv);
            //根据软件类型获取数据中心的名称
            String softDb = getDbNameBySoftware(software);
            String ngUrl = url + " DatabaseName=" + softDb;
            //登录用户
            ngConn = DriverManager.getConnection(ngUrl, user, password);
            ngStmt = ngConn.createStatement();
            //查询用户所在的账套
            String queryUcode = "select dbname from ngusers where ucode = ?";
            // Only the first row is read, so an unknown user code fails on getString and the
            // exception message is returned.
            ResultSet rs = executeQuery(ngConn, queryUcode, Collections.singletonList(ucode));
            rs.next();
            String dbname = rs.getString("dbname");
            Calendar cal = Calendar.getInstance();
            //获取年份
            String uyearQuery = "select max(uyear) as uyear from ngyeardb_for_org";
            ResultSet rsx = ngStmt.executeQuery(uyearQuery);
            rsx.next();
            int uyear = rsx.getInt("uyear");
            // When the requested year is below the latest year, the year is appended to the
            // account database name. The latest or a later year uses the base name. Blank or "@"
            // keeps the latest year.
            if (year != null && !year.trim().equals("") && !year.trim().equals("@")) {
                int yearInt = Integer.parseInt(year);
                if (yearInt < uyear) {
                    dbname = dbname + yearInt; //账套名称
                }
                uyear = yearInt;
            }
            //账套名称
            String acUrl = url + " DatabaseName=" + dbname;
            acConn = DriverManager.getConnection(acUrl, user, password);

            // With no month given, the period is the first ap column equal to 0. If ap01 to ap03
            // are 1 and ap04 is 0, month becomes "04". Values other than 0 and 1 are passed over,
            // and if no column is 0 the loop ends at 15.
            if (month == null || month.trim().equals("") || month.trim().equals("@")) {
                //用GL_POST 判断当前会计期间
                String glPostQuery = "select ap01,ap02,ap03,ap04,ap05,ap06,ap07,ap08,ap09,ap10,ap11,ap12,ap13,ap14 from gl_post where ocode = ?";
                ResultSet rs2 = executeQuery(acConn, glPostQuery, Collections.singletonList(ocode));
                rs2.next();
                int i;
                for (i = 1; i <= 14; i++) {
                    String field = "ap";
                    if (i < 10) {
                        field += "0";
                    }
                    field += i;
                    if (rs2.getInt(field) != 1) {
                        if (rs2.getInt(field) == 0) {
                            break;
                        }
                    }
                }
                if (i < 10) {
                    month = "0" + String.valueOf(i);
                } else {
                    month = String.valueOf(i);
                }
            } else {
                // A given month is zero-padded below 10, so "3" becomes "03" and matches the
                // monthly table names.
                int monthInt = Integer.parseInt(month.trim());
                if (monthInt < 10) {
                    month = "0" + String.valueOf(monthInt);
                }
            }
            //条件
            String whereStr = "";
            List<String> whereArgs = new ArrayList<>();


            // Each filter that is not null, blank or "@" adds a " and col = ?" clause with its
            // value bound in the same order. A missing ocode is replaced by a fixed literal.
            if (ac_code != null && !ac_code.trim().equals("") && !ac_code.trim().equals("@")) {
                whereStr += " and ac_code = ?";
                whereArgs.add(ac_code);
            }
            if (ocode != null && !ocode.trim().equals("") && !ocode.trim().equals("@")) {
                whereStr += " and ocode = ?";
                whereArgs.add(ocode);
            } else {
                whereStr += " and ocode = '0001'";
            }
            if (tr_dept != null && !tr_dept.trim().equals("") && !tr_dept.trim().equals("@")) {
                whereStr += " and tr_dept = ?";
                whereArgs.add(tr_dept);
            }
            if (tr_custom != null && !tr_custom.trim().equals("") && !tr_custom.trim().equals("@")) {
                whereStr += " and tr_custom = ?";
                whereArgs.add(tr_custom);
            }
            if (tr_vendor != null && !tr_vendor.trim().equals("") && !tr_vendor.trim().equals("@")) {
                whereStr += " and tr_vendor = ?";
                whereArgs.add(tr_vendor);
            }
            if (tr_indivi != null && !tr_indivi.trim().equals("") && !tr_indivi.trim().equals("@")) {
                whereStr += " and tr_indivi = ?";
                whereArgs.add(tr_indivi);
            }
            // uyear is always the last clause, so whereStr is never empty when " and" is cut off.
            // With only ac_code given, the text becomes " where ac_code = ? and ocode = <literal>
            // and uyear = ?".
            whereStr += " and uyear = ?";
            whereArgs.add(String.valueOf(uyear));
            whereStr = whereStr.substring(4);
            whereStr = " where" + whereStr;

            Double sum = 0.0;

            // JFE and DFE sum the debit and the credit column of the single monthly table for that
            // period.
            if ("JFE".equals(funName)) {
                //借方发生额
                String tableName = "gl_trn" + month;
                String sumQuery = "select sum(tr_de) as sum from " + tableName + whereStr;
                ResultSet rs3 = executeQuery(acConn, sumQuery, whereArgs);
                rs3.next();
                sum = rs3.getDouble("sum");
            } else if ("DFE".equals(funName)) {
                //贷方发生额
                String tableName = "gl_trn" + month;
                String sumQuery = "select sum(tr_cr) as sum from " + tableName + whereStr;
                ResultSet rs3 = executeQuery(acConn, sumQuery, whereArgs);
                rs3.next();
                sum = rs3.getDouble("sum");
            } else if ("JLJE".equals(funName)) {
                //借累计发生额
                String whereStr2 = whereStr.replace("tr_dept", "deptno");
                whereStr2 = whereStr2.replace("tr_indivi", "empno");
                whereStr2 = whereStr2.replace("tr_custom", "custom");
                whereStr2 = whereStr2.replace("tr_vendor", "vendor");
                String de_sumQuery = "select de_sum from gl_assistant " + whereStr2;
                ResultSet rs3 = executeQuery(acConn, de_sumQuery, whereArgs);
                rs3.next();
                sum += rs3.getDouble("de_sum");
                String startMonthQuery = "select title from gl_def where id=1 and ocode = ?";
                ResultSet rs4 = executeQuery(acConn, startMonthQuery, Collections.singletonList(ocode));
                rs4.next();
                int startMonthInt = rs4.getInt("title");
                int endMonthInt = Integer.parseInt(month);
                // Cumulative debit is the opening de_sum plus every monthly table from the start
                // month in gl_def up to the month before the requested one. A start of 1 and month
                // "04" adds gl_trn01 to gl_trn03.
                for (int i = startMonthInt; i < endMonthInt; i++) {
                    String tr_iTable = "gl_trn";
                    if (i < 10) {
                        tr_iTable += "0";
                    }
                    tr_iTable += String.valueOf(i);
                    String trn_iQuery = "select sum(tr_de) as tr_de from " + tr_iTable + whereStr;
                    ResultSet rs5 = executeQuery(acConn, trn_iQuery, whereArgs);
                    rs5.next();
                    sum += rs5.getDouble("tr_de");
                }
            } else if ("DLJE".equals(funName)) {
                //贷累计发生额
                String whereStr2 = whereStr.replace("tr_dept", "deptno");
                whereStr2 = whereStr2.replace("tr_indivi", "empno");
                whereStr2 = whereStr2.replace("tr_custom", "custom");
                whereStr2 = whereStr2.replace("tr_vendor", "vendor");
                String de_sumQuery = "select cr_sum from gl_assistant " + whereStr2;
                ResultSet rs3 = executeQuery(acConn, de_sumQuery, whereArgs);
                rs3.next();
                sum += rs3.getDouble("cr_sum");
                String startMonthQuery = "select title from gl_def where id=1 and ocode = ?";
                ResultSet rs4 = executeQuery(acConn, startMonthQuery, Collections.singletonList(ocode));
                rs4.next();
                int startMonthInt = rs4.getInt("title");
                int endMonthInt = Integer.parseInt(month);
                // Same accumulation as JLJE, using cr_sum and tr_cr.
                for (int i = startMonthInt; i < endMonthInt; i++) {
                    String tr_iTable = "gl_trn";
                    if (i < 10) {
                        tr_iTable += "0";
                    }
                    tr_iTable += String.valueOf(i);
                    String trn_iQuery = "select sum(tr_cr) as tr_cr from " + tr_iTable + whereStr;
                    ResultSet rs5 = executeQuery(acConn, trn_iQuery, whereArgs);
                    rs5.next();
                    sum += rs5.getDouble("tr_cr");
                }
            }
            // An unrecognised funName returns "0.0".
            String value = String.valueOf(sum);
            return value;
        } catch (Exception e) {
            e.printStackTrace();
            return e.getMessage();
        } finally {
            for (AutoCloseable c : new AutoCloseable[] { ngStmt, ngConn, acConn }) {
                try {
                    if (c != null) {
                        c.close();
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    public List<ReportTplLimit> getReportTplLimitsByReportId(Map<String, Object> params) {
        return reportMapper.getReportTplLimitsByReportId(params);
    }

    public void addReportTplLimit(Map<String, Object> params) {
        // For U, R and P, the comma list is split and one limit row is inserted per entry, with
        // params mutated each time: "a,b" gives two rows and leaves user_code "b" in the map. "O"
        // inserts one row, and any other type inserts nothing.
        String type = (String) params.get("type");
        if("U".equals(type)){//个人
            String usrs = (String) params.get("users");
            String[] usrsArr = usrs.split(",");
            for (String user_code :usrsArr ) {
                params.put("user_code",user_code);
                reportMapper.addReportTplLimit(params);
            }
        }else  if("R".equals(type)){//角色
            String roles = (String) params.get("roles");
            String[] roleArr = roles.split(",");
            for (String role_id :roleArr ) {
                params.put("role_id",role_id);
                reportMapper.addReportTplLimit(params);
            }
        }
        else if("P".equals(type)){//岗位
            String psts = (String) params.get("psts");
            String[] pstArr = psts.split(",");
            for (String pst_code :pstArr ) {
                params.put("pst_code",pst_code);
                reportMapper.addReportTplLimit(params);
            }

        } else  if("O".equals(type)){//部门
            reportMapper.addReportTplLimit(params);
        }
    }

    public ChoicedCellArea CountChoicedCellArea(Map<String, Object> params) {
        // Checks the new area against every stored limit on the same report and sheet. The area is
        // stored only if every overlapping or containing limit has a privilege in the same group.
        // Otherwise allow is false, beginCellArea names the conflicting area, and nothing is
        // inserted. Any exception returns null.
        try {
            String afterCellArea = (String) params.get("edt_area");
            String privilege = (String) params.get("privilege");
            ChoicedCellArea choicedCellArea = new ChoicedCellArea();
            choicedCellArea.setAllow(true);
            List<ReportTplLimit> reportTplLimit = reportMapper.getReportTplLimitsByReportIdAndSheet(params);
            //确认关系
            choicedCellArea.setRelation("没有任何关系");
            //如果有 重叠的内容
            if (reportTplLimit.size() > 0) {
                for (int i = 0; i < reportTplLimit.size(); i++) {
                    String beginCellArea = reportTplLimit.get(i).getEdt_area();
                    String dbPrivilege = reportTplLimit.get(i).getPrivilege();
                    //如果有包含
                    if (containCellArea(beginCellArea, afterCellArea)) {
                        //包含权限不一样才不让编辑
                        choicedCellArea.setRelation("包含关系");
                        choicedCellArea.setBeginCellArea(beginCellArea);
                        if (!isBrotherPrivilege(dbPrivilege, privilege)) {
                            choicedCellArea.setAllow(false);
                            break;
                        }
                    }
                    //如果有交集
                    else if (intersectCellArea(beginCellArea, afterCellArea)) {
                        choicedCellArea.setRelation("交集关系");
                        choicedCellArea.setBeginCellArea(beginCellArea);
                        if (!isBrotherPrivilege(dbPrivilege, privilege)) {
                            choicedCellArea.setAllow(false);
                            break;
                        }
                    }
                    else{
                        // A non-overlapping limit still updates beginCellArea, so when nothing
                        // conflicts it ends up naming the last stored area checked.
                        choicedCellArea.setBeginCellArea(beginCellArea);
                    }
                }
            }
            // 全部通过 入库
            if(choicedCellArea.isAllow()){
                addReportTplLimit(params);
            }
            choicedCellArea.setAfterCellArea(afterCellArea);
            return choicedCellArea;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Both areas are expected as "A1:B5" with upper-case column letters and the same number of
     * parts. It returns true when either area lies wholly inside the other.
     */
    private boolean containCellArea(String beginCellArea, String endCellArea) {
        String[] beginParts = beginCellArea.split(":");
        String[] endParts = endCellArea.split(":");
        String beginLetters = "";
        String beginDigits = "";
        String endLetters = "";
        String endDigits = "";
        int beginCol = 0, endCol = 0, beginRow = 0, endRow = 0, fromColDiff = 0, fromRowDiff = 0, toColDiff = 0, toRowDiff = 0;
        for (int k = 0; k < beginParts.length; k++) {
            for (int i = 0; i < beginParts[k].length(); i++) {
                char temp = beginParts[k].charAt(i);
                if (Character.isDigit(temp)) {
                    beginDigits += temp;
                } else {
                    beginLetters += temp;
                }
            }
            for (int j = 0; j < endParts[k].length(); j++) {
                char temp = endParts[k].charAt(j);
                if (Character.isDigit(temp)) {
                    endDigits += temp;
                } else {
                    endLetters += temp;
                }
            }
            //列字母转换为列序号（A=1）
            if (beginLetters.length() > 1) {
                beginCol = 1 + 26 + (beginLetters.charAt(0) - 'A') * 26 + (beginLetters.charAt(1) - 'A');
            } else {
                beginCol = 1 + (beginLetters.charAt(0) - 'A');
            }
            if (endLetters.length() > 1) {
                endCol = 1 + 26 + (endLetters.charAt(0) - 'A') * 26 + (endLetters.charAt(1) - 'A');
            } else {
                endCol = 1 + (endLetters.charAt(0) - 'A');
            }
            beginRow = Integer.parseInt(beginDigits);
            endRow = Integer.parseInt(endDigits);
            beginLetters = "";
            beginDigits = "";
            endLetters = "";
            endDigits = "";
            // The first part gives the start-corner difference and the second the end-corner
            // difference, and a single-part area leaves the end differences at 0.
            if (k == 0) {
                fromColDiff = beginCol - endCol;
                fromRowDiff = beginRow - endRow;
            } else {
                toColDiff = beginCol - endCol;
                toRowDiff = beginRow - endRow;
            }
        }

        // Begin "A1:D10" and end "B2:C5" give start differences -1,-1 and end differences 1,5, so
        // the first area contains the second.
        if ((fromColDiff <= 0 && fromRowDiff <= 0 && toColDiff >= 0 && toRowDiff >= 0) || (fromColDiff >= 0 && fromRowDiff >= 0 && toColDiff <= 0 && toRowDiff <= 0)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Here "begin" and "end" name the two areas: the unsuffixed variables hold each area's first
     * corner, and the ones suffixed 2 hold each area's second corner.
     */
    private boolean intersectCellArea(String beginCellArea, String endCellArea) {
        String[] beginParts = beginCellArea.split(":");
        String[] endParts = endCellArea.split(":");
        String beginLetters = "", beginDigits = "", endLetters = "", endDigits = "";
        int beginCol = 0, endCol = 0, beginRow = 0, endRow = 0, beginCol2 = 0, endCol2 = 0, beginRow2 = 0, endRow2 = 0;
        boolean flag = false;
        for (int k = 0; k < beginParts.length; k++) {
            for (int i = 0; i < beginParts[k].length(); i++) {
                char temp = beginParts[k].charAt(i);
                if (Character.isDigit(temp)) {
                    beginDigits += temp;
                } else {
                    beginLetters += temp;
                }
            }
            for (int j = 0; j < endParts[k].length(); j++) {
                char temp = endParts[k].charAt(j);
                if (Character.isDigit(temp)) {
                    endDigits += temp;
                } else {
                    endLetters += temp;
                }
            }
            if (k == 0) {
                if (beginLetters.length() > 1) {

                    beginCol = 1 + 26 + (beginLetters.charAt(0) - 'A') * 26 + (beginLetters.charAt(1) - 'A');

                } else {

                    beginCol = 1 + (beginLetters.charAt(0) - 'A');
                }
                if (endLetters.length() > 1) {

                    endCol = 1 + 26 + (endLetters.charAt(0) - 'A') * 26 + (endLetters.charAt(1) - 'A');

                } else {

                    endCol = 1 + (endLetters.charAt(0) - 'A');
                }

                beginRow = Integer.parseInt(beginDigits);
                endRow = Integer.parseInt(endDigits);

            } else {

                if (beginLetters.length() > 1) {

                    beginCol2 = 1 + 26 + (beginLetters.charAt(0) - 'A') * 26 + (beginLetters.charAt(1) - 'A');

                } else {

                    beginCol2 = 1 + (beginLetters.charAt(0) - 'A');
                }

                if (endLetters.length() > 1) {

                    endCol2 = 1 + 26 + (endLetters.charAt(0) - 'A') * 26 + (endLetters.charAt(1) - 'A');

                } else {

                    endCol2 = 1 + (endLetters.charAt(0) - 'A');
                }

                beginRow2 = Integer.parseInt(beginDigits);
                endRow2 = Integer.parseInt(endDigits);


            }
            beginLetters = "";
            beginDigits = "";
            endLetters = "";
            endDigits = "";
        }


        // Every cell of the first area is tested against the bounds of the second, and the first
        // hit returns true. A1:C3 against C3:E5 hits at C3. The cost grows with the first area's
        // size, and a single-cell first area leaves the bounds at 0 so nothing is tested.
        for (int i = beginCol; i <= beginCol2; i++) {
            for (int j = beginRow; j <= beginRow2; j++) {
                if ((i >= endCol && i <= endCol2) && (j >= endRow && j <= endRow2)) {
                    flag = true;
                    return flag;
                } else {
                    flag = false;
                }
            }
        }

        return flag;
    }

    private boolean isBrotherPrivilege(String privilege1, String privilege2) {
        // Two privileges are brothers when they fall in the same group. "+R" and "+RW" are
        // brothers, "+R" and "-R" are not, and two unknown values both map to -1 and count as
        // brothers.
        if (privilegeGroup(privilege1) == privilegeGroup(privilege2)) {
            return true;
        } else {
            return false;
        }
    }

    private int privilegeGroup(String privilege) {
        // Groups: "+R" and "+RW" are 0, "+W" and "-R" are 1, "-RW" and "-W" are 2, and anything
        // else, including null, is -1.
        if ("+R".equals(privilege) || "+RW".equals(privilege)) {
            return 0;
        } else if ("+W".equals(privilege) || "-R".equals(privilege)) {
            return 1;
        } else if ("-RW".equals(privilege) || "-W".equals(privilege)) {
            return 2;
        }
        return -1;
    }

    public void deleteReportTplLimit(Map<String, Object> params) {
        reportMapper.deleteReportTplLimit(params);
    }

    public List<ReportTplLimit> getReportTplLimitsByReportIdAndSheet(Map<String, Object> params) {
        return reportMapper.getReportTplLimitsByReportIdAndSheet(params);
    }

    public List<ReportTplLimit> getReportTplLimitsWithOpInfo(Map<String, Object> params) {
        // Returns every limit of the report, with enable_op set on those that apply to the caller:
        // a U row naming the login, an O row for the caller's unit and department, an R row whose
        // role includes the caller, or a P row whose role includes the caller and whose position
        // the caller holds.
        String ou_code = (String) params.get("ou_code");
        String d_code = (String) params.get("d_code");
        String login_id = (String) params.get("login_id");

        List<ReportTplLimit> rawList = reportMapper.getReportTplLimitsByReportId(params);

        List<ReportTplLimit> rtnList = new ArrayList<>();
        for (int i = 0; i < rawList.size(); i++) {
            ReportTplLimit reportTplLimit = rawList.get(i);
            String type = reportTplLimit.getType();

            if ("U".equals(type)) {
                if (reportTplLimit.getUser_code().equals(login_id)) {
                    reportTplLimit.setEnable_op(true);
                }
            } else if ("O".equals(type)) {
                if (reportTplLimit.getOu_code().equals(ou_code) &&
                        reportTplLimit.getD_code().equals(d_code)) {
                    reportTplLimit.setEnable_op(true);
                }
            } else if ("R".equals(type) || "P".equals(type)) {
                //角色：OA按角色取本单位的用户；岗位：用户还须在任该岗位
                params.put("role_id", reportTplLimit.getRole_id());
                List<UserInfo> userList = oaService.getUsersByOrg(params);
                for (UserInfo user : userList) {
                    if (user.getLogin_id().equals(login_id) && ("R".equals(type) || holdsPosition(login_id, reportTplLimit.getPst_code()))) {
                        reportTplLimit.setEnable_op(true);
                        break;
                    }
                }
            }
            rtnList.add(reportTplLimit);
        }
        return rtnList;
    }

    private boolean holdsPosition(String login_id, String pst_code) {
        // Scans every position the login holds and returns true on the first code equal to
        // pst_code.
        for (EmpPosition ep : hrMapper.getPositionListByLoginId(login_id)) {
            if (ep.getPst_code().equals(pst_code)) {
                return true;
            }
        }
        return false;
    }

    public List<ReportTplLimit> getReportTplLimitDetail(Map<String, Object> params) {
        return reportMapper.getReportTplLimitDetail(params);
    }

    public List<Map<String, Object>> getReportDept(Map<String, Object> params) {
        return reportMapper.getReportDept(params);
    }

    public List<Map<String, Object>> getReportOrg(Map<String, Object> params) {
        return reportMapper.getReportOrg(params);
    }

    public List<Map<String, Object>> getReportYear(Map<String, Object> params) {
        return reportMapper.getReportYear(params);
    }

    public List<Map<String, Object>> getReportMonth(Map<String, Object> params) {
        return reportMapper.getReportMonth(params);
    }

    public List<ReportTaskCron> getReportTaskCronList(Map<String, Object> params) {
        return reportMapper.getReportTaskCronList(params);
    }
    public void addReportTaskCron(ReportTaskCron[] reportTaskCrons) {
        // Each item is written separately without a transaction, so a failure leaves earlier items
        // saved.
        for (ReportTaskCron item : reportTaskCrons) {
            reportMapper.addReportTaskCron(item);
        }
    }
    public void updateReportTaskCron(ReportTaskCron[] reportTaskCrons) {
        for (ReportTaskCron item : reportTaskCrons) {
            reportMapper.updateReportTaskCron(item);
        }
    }

    public void deleteReportTaskCron(ReportTaskCron[] reportTaskCrons) {
        for (ReportTaskCron item : reportTaskCrons) {
            reportMapper.deleteReportTaskCron(item);
        }
    }

    public List<ChosenFuncPortlet> getChosenFunc(Map<String, Object> params) {
        Map<String, Object> funcParams = new HashMap<>();

        // The node list arrives in bracket form and is turned into parenthesised form, so "[1, 2]"
        // becomes "(1, 2)" for the mapper.
        String list = params.get("nodeId").toString();
        String str = list.replaceAll("\\[", "(");
        list = str.replaceAll("\\]", ")");
        funcParams.put("list",list);
        System.out.println(SessionUtil.getCurrentUserCode());
        // Users other than "admin" get an extra query condition built by XmlUtil from "target" and
        // the cp parameter.
        if(!SessionUtil.getCurrentUserCode().equals("admin")) {
            funcParams.put("query",XmlUtil.getCpSql("target",(String) params.get("cp")));
        }
        return reportMapper.getChosenFunc(funcParams);
    }

    public void addChosenFunc(Map<String, Object> params) {
        reportMapper.addChosenFunc(params);
    }
    public void updateChosenFunc(Map<String, Object> params) {
        reportMapper.updateChosenFunc(params);
    }
    public void delChosenFunc(Map<String, Object> params) {
        reportMapper.delChosenFunc(params);
    }
    public String buildFunctionJs(Map<String, Object> params) {
        // Builds JavaScript text: a finFunUrl variable, then one function per registered function,
        // with its parameter codes as arguments and its stored body. Any exception appends its
        // message to the script text instead of failing.
        StringBuilder bodyFormFunc = new StringBuilder();
        try {
            bodyFormFunc.append("\n var finFunUrl='platform/FinFuncs.act?method=callFunc';\n");
            List<ReportFunction> reportFunctions = reportMapper.getReportFunction(params);
            if (reportFunctions.size() > 0) {
                for (ReportFunction reportFunction : reportFunctions) {
                    StringBuilder funcJs = new StringBuilder();
                    Map<String, Object> funcParams = new HashMap<>();
                    funcParams.put("func_id", reportFunction.getFunc_id());
                    List<Map<String, Object>> functionParams = reportMapper.getParamsByFuncId(funcParams);
                    funcJs.append("function " + reportFunction.getFunc_name() + "(");
                    for (int i = 0; i < functionParams.size(); i++) {
                        String param = (functionParams.get(i).get("param_code") == null) ? "" : functionParams.get(i).get("param_code").toString();
                        if (param.length() > 0) {
                            funcJs.append(param);
                            if (i != functionParams.size() - 1) {
                                funcJs.append(",");
                            }
                        }
                    }
                    funcJs.append("){\n");
                    if (reportFunction.getFunc_block() != null) {
                        // A quoted literal of the DynamicCallCURD callFunc URL inside the body, in
                        // either quote style, is replaced by the finFunUrl variable name.
                        funcJs.append(reportFunction.getFunc_block().replaceAll("('|\")platform/DynamicCallCURD.act\\?method=callFunc('|\")", "finFunUrl"));
                    }
                    funcJs.append("\n};\n");
                    bodyFormFunc.append(funcJs);
                }
            }
        } catch (Exception e) {
            bodyFormFunc.append(e.getMessage());
        }
        return bodyFormFunc.toString();
    }

    public Map<String, Object> ChosenREFBB(Map<String, Object> params) {
        Map<String, Object> map = new HashMap<>();
        String report_id = (String) params.get("report_id");
        map.put("report_id", report_id);

        String indexName = (String) params.get("alias");
        String attr = (String) params.get("attr");

        // report_id must be a numeric string, or the Integer constructor throws to the caller.
        String value = GetReportIndex(new Integer(report_id), indexName, attr);

        map.put("refbb", value);
        return map;
    }

    public Map<String, Object> ChosenREFMB(Map<String, Object> params) {
        // When the task definition has a task, its report replaces the report_id in params. The
        // first instance row of that report supplies default unit codes. The referenced report is
        // then looked up by task, definition and unit, and its index value is returned under
        // "refmb".
        Map<String, Object> map = new HashMap<>();

        List<ReportTask> reportTask = reportMapper.getReportTaskByTdefId(params);
        if (reportTask.size() > 0) {
            params.put("report_id", reportTask.get(0).getReport_id());
        }

        map.put("report_id", params.get("report_id"));

        String indexName = (String) params.get("alias");
        String attr = (String) params.get("attr");

        List<Map<String, Object>> riList = reportMapper.getReportInstListMap(params);
        Map<String, Object> ri = riList.get(0);
        String gt_id = (String) params.get("tid");
        map.put("gt_id", gt_id);
        String tdef_id = (String) params.get("tdef_id");
        map.put("tdef_id", tdef_id);

        String ou_code = (String) params.get("ou_code");
        // ou_code and d_code must be present. "" or "@" falls back to the instance's own codes.
        if (ou_code.equals("") || ou_code.equals("@")) {
            map.put("ou_code", ri.get("ou_code"));
        } else {
            map.put("ou_code", ou_code);
        }

        String d_code = (String) params.get("d_code");
        if (d_code.equals("") || d_code.equals("@")) {
            map.put("d_code", ri.get("d_code"));
        } else {
            map.put("d_code", d_code);
        }
        // The looked-up report id is passed as an int, so the lookup must find a row.
        String value = GetReportIndex(reportMapper.getRefReportIdByRefMB(map), indexName, attr);
        Map<String, Object> refmbMap = new HashMap<>();
        refmbMap.put("refmb", value);
        return refmbMap;
    }

    public List<ReportTask> getReportTaskByTdefId(Map<String, Object> params) {
        return reportMapper.getReportTaskByTdefId(params);
    }

    public List<ReportDocTree> getReportDocTree(Map<String, Object> params) {
        return reportMapper.getReportDocTree(params);
    }

    @Transactional
    public void addReportDocTree(ReportDocTree[] items) {
        // One failed insert marks the whole batch for rollback, but the exception is not rethrown,
        // so the caller gets no signal.
        try {
            for (ReportDocTree item : items) {
                reportMapper.addReportDocTree(item);
            }
        } catch (Exception e) {
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            e.printStackTrace();
        }
    }

    @Transactional
    public boolean deleteReportDocTree(Map<String, Object> params) {
        // The "data" field is a JSON object string. Deletion is refused while the node, or any
        // entry getReportDocTree returns for it, still holds reports.
        try {
            String postData = (String) params.get("data");
            Map<String, Object> postMap = WebUtil.getObjectMapper().readValue(postData, Map.class);
            if (reportDocHasContent(postMap)) {
                params.put("call_error_msg", "目录中有报表，无法删除!");
                return false;
            }
            reportMapper.deleteReportDocTree(postMap);
            return true;
        } catch (Exception e) {
            params.put("call_error_msg", e.getMessage());
            return false;
        }
    }

    private boolean reportDocHasContent(Map<String, Object> postMap) {
        // Counts reports under docId first, and checks the returned tree entries only if that
        // count is zero, stopping at the first entry with content.
        boolean result = false;
        Map<String, Object> param = new HashMap<>();
        param.put("id", postMap.get("docId"));
        if (reportMapper.getReportDocContent(param) > 0) {
            result = true;
        }
        if (!result) {
            List<ReportDocTree> docs = getReportDocTree(param);
            for (ReportDocTree doc : docs) {
                param.put("id", doc.getDocId());
                if (reportMapper.getReportDocContent(param) > 0) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    @Transactional
    public void updateReportDocTree(ReportDocTree[] items) {
        try {
            for (ReportDocTree item : items) {
                reportMapper.updateReportDocTree(item);
            }
        } catch (Exception e) {
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            e.printStackTrace();
        }
    }

    public Map<String, Object> validateformulate(Map<String, Object> params) {
        // validation is true only when the formula parses to an evaluatable expression. A parse
        // error leaves expr null, and null fails instanceof, so it gives false.
        Map<String, Object> formulate = new HashMap<>();
        String formula = (String) params.get("formula");
        Expr expr = null;
        try{
            expr = ExprParser.parse(formula);
        }catch(IOException e){
            e.printStackTrace();
        }catch(ExprException e){
            e.printStackTrace();
        }
        if(expr instanceof ExprEvaluatable){
            formulate.put("validation",true);
        }else{
            formulate.put("validation",false);
        }
        return formulate;
    }

    public List<String> getCurrentTreeNode(Map<String, Object> params) {
        // The result starts with the given nodeId, followed by its children and their descendants
        // as expanded by getNode.
        List<String> list = reportMapper.getCurrentTreeNode(params);
        List<String> listAll = getNode(list, params.get("type").toString());
        listAll.add(0,params.get("nodeId").toString());
        return listAll;
    }
    /**
     * The list passed in is extended in place and returned. Each original entry's children are
     * queried and recursively expanded, then appended, and the child list is cleared after it has
     * been copied into the result.
     */
    public  List<String>getNode(List<String> list,String type){
        Map<String, Object> p = new HashMap<>();
        List<String>listSub =null;
        for(int i=0, n=list.size();i<n;i++){
            p.put("nodeId", list.get(i));
            p.put("type", type);
            listSub = reportMapper.getCurrentTreeNode(p);
            list.addAll(getNode(listSub,type));
            listSub.clear();
        }
        return list;
    }
    public List<CurrentTreeRPT> getCurrentTree(Map<String, Object> params) {
        return reportMapper.getCurrentTree(params);
    }
    @Transactional
    public void addCurrentTree(CurrentTreeRPT[] items) {
        try {
            for (CurrentTreeRPT item : items) {
                reportMapper.addCurrentTree(item);
            }
        } catch (Exception e) {
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            e.printStackTrace();
        }
    }
    @Transactional
    public boolean deleteCurrentTree(Map<String, Object> params) {
        // Same guard as deleteReportDocTree, keyed by nodeId in the posted JSON.
        try {
            String postData = (String) params.get("data");
            Map<String, Object> postMap = WebUtil.getObjectMapper().readValue(postData, Map.class);
            if (curTreeHasContent(postMap)) {
                params.put("call_error_msg", "目录中有报表，无法删除!");
                return false;
            }
            reportMapper.deleteCurrentTree(postMap);
            return true;
        } catch (Exception e) {
            params.put("call_error_msg", e.getMessage());
            return false;
        }
    }
    private boolean curTreeHasContent(Map<String, Object> postMap) {
        // Same check as reportDocHasContent, using the current tree and its content count.
        boolean result = false;
        Map<String, Object> param = new HashMap<>();
        param.put("id", postMap.get("nodeId"));
        if (reportMapper.getCurrentContent(param) > 0) {
            result = true;
        }
        if (!result) {
            List<CurrentTreeRPT> docs = getCurrentTree(param);
            for (CurrentTreeRPT doc : docs) {
                param.put("id", doc.getNodeId());
                if (reportMapper.getCurrentContent(param) > 0) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }
    @Transactional
    public void updateCurrentTree(CurrentTreeRPT[] items) {
        try {
            for (CurrentTreeRPT item : items) {
                reportMapper.updateCurrentTree(item);
            }
        } catch (Exception e) {
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            e.printStackTrace();
        }
    }

    public String getDefinefunctions(Map<String, Object> params) {
        // Builds a category XML string listing every "financefun" function, with one para element
        // per parameter name and runAt Local.
        Map<String, Object> maps = new HashMap<String, Object>();
        String functionXml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";
        String tempFunctionXml = "";
        String metaFunctionXml = "";
        maps.put("func_type", "financefun");
        List<ReportFunction> reportFunctions= reportMapper.getReportFunction(maps);
        for(ReportFunction reportFunction : reportFunctions){
            String funcName = "<function name=\"" +reportFunction.getFunc_name()+ "\">";
            Map<String, Object> funcParams = new HashMap<>();
            funcParams.put("func_id", reportFunction.getFunc_id());
            List<Map<String, Object>> functionParameters = reportMapper.getParamsByFuncId(funcParams);
            if(!functionParameters.isEmpty()){
                for(Map<String, Object> functionParameter : functionParameters){
                    metaFunctionXml += "<para>"+functionParameter.get("param_name")+"</para>";
                }
            }
            tempFunctionXml += funcName+ metaFunctionXml+"<runAt>Local</runAt></function>";
            // The parameter buffer is cleared after each function, so parameters do not carry over
            // into the next function's element.
            metaFunctionXml = "";
        }
        tempFunctionXml = functionXml+"<Category" + " " +"name=\"财务函数\">" +tempFunctionXml+"</Category>";
        return tempFunctionXml;
    }
}
