/*
 * Service facade over four injected mappers for code lists, code types, accounting subjects,
 * cash-flow relations, business units, function points, code help, code objects and configs, tree
 * types, general trees, system definitions and system nodes. Most read methods pass the caller's
 * parameter map straight to a mapper, and most batch writes loop over an array inside one Spring
 * transaction. Several search methods try one fuzzy pattern after another, rewriting the caller's
 * map as they go, and return the first non-empty result; some also write a "total" count back into
 * that map. Tree writes keep a path text built from the ancestors' path texts, and a rename
 * rewrites it for the whole subtree.
 */
package gp.web.main.service;

import gp.util.SessionUtil;
import gp.web.main.basicdata.BasicData;
import gp.web.main.data.CodeMapper;
import gp.web.main.data.GeBytearrayMapper;
import gp.web.main.data.GpTreeMapper;
import gp.web.main.data.OrgMapper;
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
import gp.web.main.model.GeBytearray;
import gp.web.main.model.GpTree;
import gp.web.main.model.GpTreeType;
import gp.web.main.model.OrgUnit;
import gp.web.main.model.OrgrelDetail;
import gp.web.main.model.SysDef;
import gp.web.main.model.SysNode;
import gp.web.main.model.TreeType;
import gp.web.main.model.UnitTree;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("CodeService")
public class CodeService
{
	@Autowired
	private CodeMapper codeMapper;
	
	@Autowired
	private OrgMapper orgMapper;
	
	@Autowired
	private GpTreeMapper treeCodeMapper;
	
	@Autowired
	private GeBytearrayMapper geBytearrayMapper;
	
	/**
	 * One static logger shared by every instance, used only for debug output in the methods below.
	 */
	protected static Logger logger = Logger.getLogger("service");
	
	static List<Code> codes;
	
	//----------------------------Code---------------------------
	public List<CodeType> getCodeTypeAttribList(Map<String, Object> codeType)
	{
		return codeMapper.getCodeTypeAttribList(codeType);
	}
	
	public List<CBXCode> getCBXCodeList(Map<String, Object> params)
	{
		return codeMapper.getCBXCodeList(params);
	}
	
	public List<CodeType> getCodeTypeSuitList(Map<String, Object> params)
	{
		return codeMapper.getCodeTypeSuitList(params);
	}
	
	/**
	 * Searches codes by name, then value, then code; the first non-empty result wins.
	 */
	public List<Code> getCodeList(Map<String, Object> params)
	{
		int total = 0;
		// The mode decides which mapper query runs. allSearch uses getCodeListBySearch, Screening
		// uses getCodeList, and any other or absent mode goes straight to getCodeList at the end.
		if (params.get("mode")!=null&&params.get("mode").equals("allSearch"))
		{
			String condition = (String)params.get("condition");
			// A char plus a String concatenates, so a condition "abc" becomes the pattern "%abc%".
			// The same pattern is reused for each field below.
			params.put("name", '%'+condition+'%');
			List<Code> codes = codeMapper.getCodeListBySearch(params);
			if (codes.size()>0)
			{
				return codes;
			}
			
			// Each key is removed before the next one is added, so only one pattern filters each
			// query. The keys are left in the caller's map after a hit is returned.
			params.remove("name");
			params.put("value", '%'+condition+'%');
			codes = codeMapper.getCodeListBySearch(params);
			if (codes.size()>0)
			{
				return codes;
			}
			
			params.remove("value");
			params.put("code", '%'+condition+'%');
			codes = codeMapper.getCodeListBySearch(params);
			if (codes.size()>0)
			{
				return codes;
			}
			
			// When all three patterns miss, the last key is removed and control falls through to
			// the plain getCodeList call at the end, with the rest of the map unchanged.
			params.remove("code");
		}
		else if (params.get("mode")!=null&&params.get("mode").equals("Screening"))
		{
			String condition = (String)params.get("condition");
			if (condition!=null)
			{
				params.put("name", '%'+condition+'%');
				List<Code> codes = codeMapper.getCodeList(params);
				if (codes.size()>0)
				{
					return codes;
				}
				
				params.remove("name");
				params.put("value", '%'+condition+'%');
				codes = codeMapper.getCodeList(params);
				if (codes.size()>0)
				{
					return codes;
				}
				
				// Screening tries only name and value, not code. After both miss, the list is read
				// without any pattern.
				params.remove("value");
				
				return codeMapper.getCodeList(params);
			}
			else return codeMapper.getCodeList(params);
		}
		
		return codeMapper.getCodeList(params);
	}
	
	public int getCodeCount(Map<String, Object> params)
	{
		return codeMapper.getCodeCount(params);
	}
	
	public boolean isExistsCode(Map<String, Object> params)
	{
		// Any count above zero counts as existing, so duplicate rows still give true.
		if (codeMapper.getCodeCount(params)>0) return true;
		return false;
	}
	
	@Transactional
	public void addCode(Code[] codes)
	{
		for (Code code : codes)
		{
			codeMapper.addCode(code);
		}
	}
	
	@Transactional
	public void updateCode(Code[] codes)
	{
		for (Code code : codes)
		{
			codeMapper.updateCode(code);
		}
	}
	
	@Transactional
	public void deleteCode(Code[] codes)
	{
		for (Code code : codes)
		{
			codeMapper.deleteCode(code);
		}
	}
	
	public String getDefaultStyleCSS()
	{
		// This is the fallback when no SYS_PARAMETERS row matches. Otherwise the value of the
		// first returned row, trimmed, replaces it.
		String styleCSS = "ext-all";
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("DB_TYPE", "MYSQL");
		paramsMap.put("type_code", "SYS_PARAMETERS");
		paramsMap.put("code", "DEFAULT_THEME_CSS%");
		List<Code> codeLst = codeMapper.getCodeList(paramsMap);
		if (codeLst.size()>0) styleCSS = codeLst.get(0).getValue().trim();
		
		return styleCSS;
	}
	
	public String getIndexTitle()
	{
		// Same lookup as getDefaultStyleCSS, but without the DB_TYPE key and with its own fallback
		// title. The first returned row's value is used, trimmed.
		String idxTitle = "GinPlus";
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("type_code", "SYS_PARAMETERS");
		paramsMap.put("code", "INDEX_TITLE%");
		List<Code> codeLst = codeMapper.getCodeList(paramsMap);
		if (codeLst.size()>0) idxTitle = codeLst.get(0).getValue().trim();
		
		return idxTitle;
	}
	
	//-------------------------Code Type-------------------------------
	public List<CodeType> getCodeTypeList(Map<String, Object> params)
	{
		// Caching rules: with no "basic" key, the database is queried and the cache is neither
		// read nor written. With "basic" set to "true", the cache read is skipped, so the query
		// runs and its result replaces the cached "codeType" entry. With any other value, the
		// cached list is returned if present; otherwise it is queried and stored. For example,
		// "basic"="false" on a cold cache queries once, and later calls get the cached list.
		List<CodeType> codeType = null;
		
		if (params.get("basic")==null)
		{
			codeType = codeMapper.getCodeTypeList(params);
			return codeType;
		}
		
		String flag = (String)params.get("basic");
		
		if (!"true".equals(flag))
			codeType = (List<CodeType>)BasicData.getMap().get("codeType");
		
		if (codeType==null)
		{
			codeType = codeMapper.getCodeTypeList(params);
			
			BasicData.SetCode("codeType", codeType);
		}
		
		return codeType;
	}
	
	public List<CodeType> getCodeTypeAsCodeType(Map<String, Object> params)
	{
		return codeMapper.getCodeTypeAsCodeType(params);
	}
	
	public int getCodeTypeCount(Map<String, Object> params)
	{
		return codeMapper.getCodeTypeCount(params);
	}
	
	public boolean isExistsCodeType(Map<String, Object> params)
	{
		if (codeMapper.getCodeTypeCount(params)>0) return true;
		return false;
	}
	
	@Transactional
	public void addCodeType(CodeType[] codeTypes)
	{
		for (CodeType codeType : codeTypes)
		{			
			codeMapper.addCodeType(codeType);
		}
	}
	
	@Transactional
	public void updateCodeType(CodeType[] codeTypes) throws Exception
	{
		for (CodeType codeType : codeTypes)
		{
			codeMapper.updateCodeType(codeType);
		}
	}
	
	@Transactional
	public void deleteCodeType(CodeType[] codeTypes)
	{
		for (CodeType codeType : codeTypes)
		{
			codeMapper.deleteCodeType(codeType);
		}
	}
	
	@Transactional
	public void deleteCodeTypeByFreg(CodeType[] codeTypes)
	{
		for (CodeType item : codeTypes)
		{
			codeMapper.deleteCodeTypeByType(item);
		}
	}
	
	//----------------------------下拉框Start-----------------------
	public List<Ddlst> getDdlstList(Map<String, Object> params)
	{
		return codeMapper.getDdlstList(params);
	}
	
	public List<Ddlstcol> getDdlstcolList(Map<String, Object> params)
	{
		return codeMapper.getDdlstcolList(params);
	}
	//----------------------------下拉框End-----------------------
	
	public List<AccSubject> getAccSubjectList(Map<String, Object> paramMap)
	{
		String mode = (String) paramMap.get("mode");
		return codeMapper.getAccSubjectList(paramMap);
	}
	
	/**
	 * The result is inverted: true means no subject matched the parameters, so the code can still
	 * be used.
	 */
	public boolean getAcCodeExist(Map<String, Object> paramMap)
	{
		List<AccSubject> list = codeMapper.getAccSubjectList(paramMap);
		if (list.size() > 0)
			return false;
		else
			return true;
	}
	
	/**
	 * The "mode" key must be present, since equals is called on it first. In allSearch a non-empty
	 * condition tries ac_code, ac_name, h_code and ac_sico in that order. Screening tries ac_code,
	 * then ac_name. Every miss, and any other mode, ends in null rather than an empty list.
	 */
	public List<AccSubject> getAccSubjectHelp(Map<String, Object> paramMap)
	{
		String mode = (String) paramMap.get("mode");
		List<AccSubject> list = null;
		String condition = (String) paramMap.get("condition");
		if (mode.equals(""))
		{
			list = codeMapper.getAccSubjectList(paramMap);
			return list;
		}
		else if (mode.equals("allSearch"))
		{
			// An empty condition would produce the pattern "%%", so the unfiltered list is
			// returned instead.
			if (condition.equals(""))
			{
				return codeMapper.getAccSubjectList(paramMap);
			}
			paramMap.put("ac_code", "%" + condition + "%");
			list = codeMapper.getAccSubjectList(paramMap);
			if (list.size() > 0)
				return list;
			paramMap.remove("ac_code");
			paramMap.put("ac_name", "%" + condition + "%");
			list = codeMapper.getAccSubjectList(paramMap);
			if (list.size() > 0)
				return list;
			paramMap.remove("ac_name");
			paramMap.put("h_code", "%" + condition + "%");
			list = codeMapper.getAccSubjectList(paramMap);
			if (list.size() > 0)
				return list;
			paramMap.remove("h_code");
			paramMap.put("ac_sico", "%" + condition + "%");
			list = codeMapper.getAccSubjectList(paramMap);
			if (list.size() > 0)
				return list;
		}
		else if (mode != null && mode.equals("Screening"))
		{
			paramMap.put("ac_code", "%" + condition + "%");
			list = codeMapper.getAccSubjectList(paramMap);
			if (list.size() > 0)
				return list;
			paramMap.remove("ac_code");
			paramMap.put("ac_name", "%" + condition + "%");
			list = codeMapper.getAccSubjectList(paramMap);
			if (list.size() > 0)
				return list;
			paramMap.remove("ac_name");
		}
		return null;
	}
	
	/**
	 * Walks up the organisation tree and collects the subjects of every parent unit.
	 */
	private void addAccSubjectListByParent(List<AccSubject> list, OrgrelDetail orgdetail, Map<String, Object> paramMap)
	{
		// Paging keys are removed so each parent lookup returns whole lists. The loop only ends at
		// the break on a pod_id of 0. Each step needs at least one detail row and one unit row,
		// because get(0) is called on both.
		boolean isEnd = false;
		paramMap.remove("limit");
		paramMap.remove("start");
		List<OrgrelDetail> orgd = new ArrayList<OrgrelDetail>();
		orgd.add(orgdetail);
		List<AccSubject> acc = null;
		while (isEnd == false)
		{
			// Trace: if the starting detail has pod_id 5, detail 5 is loaded, say with pod_id 2,
			// and its unit's subjects are added. Then detail 2, with pod_id 0, is loaded and its
			// subjects are added. The next pass sees pod_id 0 and stops, so the root unit's
			// subjects are included.
			paramMap.put("od_id", orgd.get(0).getPod_id());
			if (orgd.get(0).getPod_id() == 0)
			{
				break;
			}
			orgd = orgMapper.getOrgrelDetailList(paramMap);
			paramMap.remove("od_id");
			
			paramMap.put("ou_id", orgd.get(0).getOu_id());
			List<OrgUnit> ou = orgMapper.getOrgUnitList(paramMap);
			paramMap.remove("ou_id");
			
			// A unit with a null or blank code contributes an empty list, so no query runs for it.
			if (ou.get(0).getOu_code() == null || ou.get(0).getOu_code().equals(""))
			{
				acc = new ArrayList<AccSubject>();
			}
			else
			{
				paramMap.put("ou_code", ou.get(0).getOu_code());
				acc = codeMapper.getAccSubjectList(paramMap);
			}
			
			if (acc.size() > 0)
			{
				list.addAll(acc);
			}
			paramMap.remove("ou_code");
		}
	}
	
	@Transactional
	public void addAccSubject(AccSubject acsub)
	{
		codeMapper.addAccSubject(acsub);
	}
	
	public void updateAccSubject(AccSubject acsub)
	{
		codeMapper.updateAccSubject(acsub);
	}
	
	public void deleteAccSubject(AccSubject[] acsub)
	{
		for (AccSubject item : acsub)
		{
			codeMapper.deleteAccSubject(item);
		}
	}
	
	//---------------------------CashFlowRel Start------------------------------
	public List<CashFlowRel> getCashFlowRelList(Map<String, Object> paramMap)
	{
		return codeMapper.getCashFlowRelList(paramMap);
	}
	
	/**
	 * After the insert, the codes whose code equals the subject code are looked up and attached to
	 * the passed object, so the caller sees them on the same instance.
	 */
	public void addCashFlowRel(CashFlowRel cashflow)
	{
		codeMapper.addCashFlowRel(cashflow);
		
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("code", cashflow.getSubject_code());
		List<Code> code = codeMapper.getCodeList(params);
		
		cashflow.setCode(code);
	}
	
	public void updateCashFlowRel(CashFlowRel cashflow)
	{
		codeMapper.updateCashFlowRel(cashflow);
	}
	
	public void deleteCashFlowRel(CashFlowRel cashflow)
	{
		// Only the relation's id is used. All other fields of the passed object are ignored.
		codeMapper.deleteCashFlowRelById(cashflow.getCf_rel_id());
	}
	//---------------------------CashFlowRel End------------------------------
	
	//-----------------------------BussnessUnit Start-------------------------------
	public List<BussnessUnit> getBussnessUnitList(Map<String, Object> paramMap)
	{
		// In allSearch with a condition, unit_name, unit_code, h_code and sico are tried in turn,
		// and null is returned when all four miss. Without a condition, allSearch falls through to
		// the plain list.
		String mode = (String) paramMap.get("mode");
		int total = 0;
		
		if (mode != null && mode.equals("allSearch"))
		{
			String condition = (String) paramMap.get("condition");
			if (condition != null)
			{
				paramMap.put("unit_name", '%' + condition + '%');
				List<BussnessUnit> name = codeMapper.getBussUnitBySearch(paramMap);
				if (name.size() > 0)
				{
					// The count runs with the same map, pattern included, so "total" counts the
					// matches for the field that hit. It is written into the caller's map for
					// paging.
					total = codeMapper.getBussnessUnitCount(paramMap);
					paramMap.put("total", total);
					return name;
				}
				paramMap.remove("unit_name");
				
				paramMap.put("unit_code", '%' + condition + '%');
				List<BussnessUnit> code = codeMapper.getBussUnitBySearch(paramMap);
				if (code.size() > 0)
				{
					total = codeMapper.getBussnessUnitCount(paramMap);
					paramMap.put("total", total);
					return code;
				}
				paramMap.remove("unit_code");
				
				paramMap.put("h_code", '%' + condition + '%');
				List<BussnessUnit> h_code = codeMapper.getBussUnitBySearch(paramMap);
				if (h_code.size() > 0)
				{
					total = codeMapper.getBussnessUnitCount(paramMap);
					paramMap.put("total", total);
					return h_code;
				}
				paramMap.remove("h_code");
				
				paramMap.put("sico", '%' + condition + '%');
				List<BussnessUnit> sico = codeMapper.getBussUnitBySearch(paramMap);
				if (sico.size() > 0)
				{
					total = codeMapper.getBussnessUnitCount(paramMap);
					paramMap.put("total", total);
					return sico;
				}
				return null;
			}
			
		}
		else if (mode != null && mode.equals("Screening"))
		{
			String condition = (String) paramMap.get("condition");
			if (condition != null)
			{
				paramMap.put("unit_name", '%' + condition + '%');
				List<BussnessUnit> name = codeMapper.getBussUnitBySearch(paramMap);
				if (name.size() > 0)
				{
					total = codeMapper.getBussnessUnitCount(paramMap);
					paramMap.put("total", total);
					return name;
				}
				// After a name miss, the code is searched with paging and the other filters kept;
				// after a code miss too, the list below is read without either pattern.
				paramMap.remove("unit_name");
				
				paramMap.put("unit_code", '%' + condition + '%');
				List<BussnessUnit> code = codeMapper.getBussUnitBySearch(paramMap);
				if (code.size() > 0)
				{
					total = codeMapper.getBussnessUnitCount(paramMap);
					paramMap.put("total", total);
					return code;
				}
				paramMap.remove("unit_code");
			}
		}
		
		// This is reached for unknown modes, for a missing condition, and after a Screening miss
		// on both name and code.
		return codeMapper.getBussnessUnitList(paramMap);
	}
	
	public int getBussnessUnit(Map<String, Object> paramMap)
	{
		return 0;
	}
	
	/**
	 * Recursive walk toward the root. It starts from the relation detail of ou_code and, while
	 * that detail has a non-zero parent, adds the parent unit's business units, then recurses on
	 * the parent's code. Each call builds its own map, so no keys leak between levels. get(0) on
	 * the unit list requires the parent detail to map to at least one unit.
	 */
	private void getParentBussness(List<BussnessUnit> list, String ou_code)
	{
		Map<String, Object> paramMap = new HashMap<String, Object>();
		List<OrgrelDetail> od = orgMapper.getOrgrelDetailByUnit(ou_code);
		if (od.size() > 0 && od.get(0).getPod_id() != 0)
		{
			paramMap.put("od_id", od.get(0).getPod_id());
			List<UnitTree> ou = orgMapper.getOrgUnitListByOrgRelDetail(paramMap);
			String code = ou.get(0).getCode();
			paramMap.put("ou_code", ou.get(0).getCode());
			List<BussnessUnit> bu = codeMapper.getBussnessUnitList(paramMap);
			if (bu.size() > 0)
			{
				list.addAll(bu);
			}
			getParentBussness(list, code);
		}
	}
	
	/**
	 * Depth-first walk down the tree. Children are found by pod_id equal to this detail's od_id.
	 * Each child's business units are added before that child's own descendants, so the list is in
	 * pre-order. The walk stops where a code has no relation detail or no child units.
	 */
	private void getChildBussness(List<BussnessUnit> list, String ou_code)
	{
		Map<String, Object> paramMap = new HashMap<String, Object>();
		List<OrgrelDetail> od = orgMapper.getOrgrelDetailByUnit(ou_code);
		if (od.size() > 0)
		{
			logger.debug(od.get(0).getOd_id());
			paramMap.put("pod_id", od.get(0).getOd_id());
			List<UnitTree> ut = orgMapper.getOrgUnitListByOrgRelDetail(paramMap);
			logger.debug(ut.size());
			if(ut.size() > 0)
			{
				for(UnitTree item : ut)
				{
					logger.debug(item.getCode());
					paramMap.remove("ou_code");
					paramMap.put("ou_code",item.getCode());
					List<BussnessUnit> bu = codeMapper.getBussnessUnitList(paramMap);
					logger.debug(bu.size());
					if (bu.size() > 0)
					{
						list.addAll(bu);
					}
					getChildBussness(list, item.getCode());
				}
			}
		}
		
	}
	
	/**
	 * The caller's map is emptied first, so only the pub_pri filter applies, and the caller loses
	 * its other keys.
	 */
	private void getPublicBussness(List<BussnessUnit> list, Map<String, Object> paramMap)
	{
		paramMap.clear();
		paramMap.put("pub_pri", "001");
		List<BussnessUnit> bu = codeMapper.getBussnessUnitList(paramMap);
		if (bu.size() > 0)
		{
			list.addAll(bu);
		}
	}
	
	public void addBussnessUnit(BussnessUnit buss)
	{
		codeMapper.addBussnessUnit(buss);
	}
	
	public void updateBussnessUnit(BussnessUnit buss)
	{
		codeMapper.updateBussnessUnit(buss);
	}
	
	public void deleteBussnessUnit(BussnessUnit buss)
	{
		codeMapper.deleteBussnessUnit(buss);
	}
	
	//---------------------------BussnessUnit End-------------------------------
	
	//-------------------------------FuncP Start-------------------------------------
	public List<FuncP> getFuncP(Map<String, Object> paramMap)
	{
		return codeMapper.getFuncP(paramMap);
	}
	
	/**
	 * As with getAcCodeExist, true means no function point matched.
	 */
	public boolean getFcodeExist(Map<String, Object> paramMap)
	{
		List<FuncP> list = codeMapper.getFuncP(paramMap);
		if (list.size() > 0)
			return false;
		else
			return true;
	}
	
	public void addFuncP(FuncP funcp)
	{
		codeMapper.addFuncP(funcp);
	}
	
	public void updateFuncP(FuncP funcp)
	{
		logger.debug(funcp.getLeaf());
		codeMapper.updateFuncP(funcp);
	}
	
	@Transactional
	public void deleteFuncP(FuncP funcp)
	{
		// Rows whose parent is this id are deleted before the row itself. Both deletes share one
		// transaction, so a failure in either leaves both undone.
		codeMapper.deleteFuncPByParent(funcp.getId());
		codeMapper.deleteFuncPById(funcp.getId());
	}
	
	//--------------------------------FuncP End-------------------------------
	
	//-----------------------------code object start---------------------------------
	public String getSelectCodeObject(Map<String, Object> paramMap)
	{
		// At least one row must match, or get(0) throws. Only the first row's window type is
		// returned.
		List<CodeHelp> list = codeMapper.getCodeHelpList(paramMap);
		return list.get(0).getWindow_type();
	}
	
	public List<CodeHelp> getCodeHelpList(Map<String, Object> paramMap)
	{
		// type_code is removed before anything else, so a type_code the caller supplied never
		// filters this query. It is only reused as the fuzzy pattern.
		String mode = (String) paramMap.get("mode");
		String condition = (String) paramMap.get("condition");
		int total = 0;
		paramMap.remove("type_code");
		// With a non-empty condition, both modes behave the same: type_code is tried, then name,
		// and null is returned if both miss. A non-empty condition with any other mode falls
		// through to the unfiltered list below.
		if (condition != null && !condition.equals(""))
		{
			if (mode != null && mode.equals("allSearch"))
			{
				paramMap.put("type_code", "%" + condition + "%");
				List<CodeHelp> type_code = codeMapper.getCodeHelpList(paramMap);
				if (type_code.size() > 0)
				{
					total = codeMapper.getCodeHelpCount(paramMap);
					paramMap.put("total", total);
					return type_code;
				}
				paramMap.remove("type_code");
				paramMap.put("name", "%" + condition + "%");
				List<CodeHelp> name = codeMapper.getCodeHelpList(paramMap);
				if (name.size() > 0)
				{
					total = codeMapper.getCodeHelpCount(paramMap);
					paramMap.put("total", total);
					return name;
				}
				return null;
			}
			else if (mode != null && mode.equals("Screening"))
			{
				paramMap.put("type_code", "%" + condition + "%");
				List<CodeHelp> type_code = codeMapper.getCodeHelpList(paramMap);
				if (type_code.size() > 0)
				{
					total = codeMapper.getCodeHelpCount(paramMap);
					paramMap.put("total", total);
					return type_code;
				}
				paramMap.remove("type_code");
				paramMap.put("name", "%" + condition + "%");
				List<CodeHelp> name = codeMapper.getCodeHelpList(paramMap);
				if (name.size() > 0)
				{
					total = codeMapper.getCodeHelpCount(paramMap);
					paramMap.put("total", total);
					return name;
				}
				return null;
			}
		}
		// "total" is 0 on this path because no count query runs here.
		paramMap.put("total", total);
		return codeMapper.getCodeHelpList(paramMap);
	}
	
	@Transactional
	public void addCodeHelp(CodeHelp[] codeHelp)
	{
		for (CodeHelp item : codeHelp)
		{
			codeMapper.addCodeHelp(item);
		}
	}
	
	@Transactional
	public void updateCodeHelp(CodeHelp[] codeHelp)
	{
		for (CodeHelp item : codeHelp)
		{
			codeMapper.updateCodeHelp(item);
		}
	}
	
	@Transactional
	public void deleteCodeHelp(CodeHelp[] codehelp)
	{
		for (CodeHelp item : codehelp)
		{
			codeMapper.deleteCodeHelp(item);
		}
	}
	
	public List<CodeObject> getCodeObjectList(Map<String, Object> paramsMap)
	{
		return codeMapper.getCodeObjectList(paramsMap);
	}
	
	@Transactional
	public void addCodeObject(CodeObject[] codeObj)
	{
		for (CodeObject item : codeObj)
		{
			codeMapper.addCodeObject(item);
		}
	}
	
	@Transactional
	public void updateCodeObject(CodeObject[] codeObj)
	{
		for (CodeObject item : codeObj)
		{
			codeMapper.updateCodeObject(item);
		}
	}
	
	public void deleteCodeObject(CodeObject[] codeObj)
	{
		for (CodeObject item : codeObj)
		{
			codeMapper.deleteCodeObject(item);
		}
	}
	
	//---------------code object end-----------------
	
	//----------------Code Config start----------------
	public List<CodeConfig> getCodeConfigList(Map<String, Object> params)
	{
		return codeMapper.getCodeConfigList(params);
	}
	
	@Transactional
	public void addCodeConfig(CodeConfig[] codeConfigs)
	{
		for (CodeConfig item : codeConfigs)
		{
			codeMapper.addCodeConfig(item);
		}
	}
	
	@Transactional
	public void updateCodeConfig(CodeConfig[] codeConfigs)
	{
		for (CodeConfig item : codeConfigs)
		{
			codeMapper.updateCodeConfig(item);
		}
	}
	
	@Transactional
	public void deleteCodeConfig(CodeConfig[] codeConfigs)
	{
		for (CodeConfig item : codeConfigs)
		{
			codeMapper.deleteCodeConfig(item);
		}
	}
	
	/**
	 * Exceptions are turned into a false result, with the message stored under "call_error_msg".
	 * On success the "typecode" value is echoed back as "call_result".
	 */
	public boolean deleteCodeConfigByCode(Map<String, Object> params)
	{
		try
		{
			codeMapper.deleteCodeConfigByCode(params);
			params.put("call_result", params.get("typecode"));
		}
		catch (Exception e)
		{
			params.put("call_error_msg", e.getMessage());
			return false;
		}
		return true;
	}
	
	/**
	 * Returns true when no code config matches the given parameters.
	 */
	public boolean checkCodeConfig(Map<String, Object> params) throws Exception
	{
		List<CodeConfig> codeconfig = codeMapper.getCodeConfigList(params);
		if (codeconfig.size() > 0)
		{
			return false;
		}
		else
		{
			return true;
		}
	}
	
	//----------------Code Config end----------------------
	//-----------------System Data start-------------------------
	public Map<String, Object> getMap(Map<String, Object> params)
	{
		// The parameters are ignored. The shared BasicData map is returned, which is the same
		// store getCodeTypeList writes its "codeType" cache into.
		return BasicData.getMap();
	}
	
	//-----------------System Data end---------------------
	
	//--------------------TreeType Start-------------------
	
	public List<TreeType> getTreeType(Map<String, Object> params)
	{
		return codeMapper.getTreeTypeList(params);
	}
	
	/**
	 * Returns true when no tree type matches, i.e. the code is still free.
	 */
	public boolean isCodeExist(Map<String, Object> params)
	{
		List<TreeType> tree = codeMapper.getTreeTypeList(params);
		if (tree.size() == 0) return true;
		return false;
	}
	
	public void addTreeType(TreeType[] treetype)
	{
		for (TreeType item : treetype)
		{
			codeMapper.addTreeType(item);
		}
	}
	
	public void updateTreeType(TreeType[] treetype)
	{
		for (TreeType item : treetype)
		{
			codeMapper.updateTreeType(item);
		}
	}
	
	/**
	 * For each tree type, the current-tree rows of that type are deleted before the type row
	 * itself, so no current-tree row is left pointing at a deleted type.
	 */
	public void deleteTreeType(TreeType[] treetype)
	{
		for (TreeType item : treetype)
		{
			CurrentTree tree = new CurrentTree();
			tree.setType(item.getType());
			codeMapper.deleteCurrentTree(tree);
			
			codeMapper.deleteTreeType(item);
			
		}
	}
	
	//----------------------TreeType End------------------
	
	//--------------------CurrentTree start-----------------------
	public List<CurrentTree> getCurrentTreeList(Map<String, Object> params)
	{
		return codeMapper.getCurrentTreeList(params);
	}
	
	public List<CurrentTree> getCurrentTreeByParent(Map<String, Object> params)
	{
		return codeMapper.getCurrentTreeByParent(params);
	}
	
	public void addCurrentTree(CurrentTree[] currentTree)
	{
		for (CurrentTree item : currentTree)
		{
			codeMapper.addCurrentTree(item);
		}
	}
	
	public void updateCurrentTree(CurrentTree[] currentTree)
	{
		for (CurrentTree item : currentTree)
		{
			codeMapper.updateCurrentTree(item);
		}
	}
	
	public void deleteCurrentTree(CurrentTree[] currentTree)
	{
		for (CurrentTree item : currentTree)
		{
			codeMapper.deleteCurrentTree(item);
		}
	}
	
	//---------------------------gp_tree(ge_tree)操作 start------------------------------
	public List<GpTree> getTreeCodeList(Map<String, Object> params)
	{
		// Leaf flags are computed per node. A child count above 0 marks the node as a branch, and
		// 0 marks it as a leaf. This costs one extra query per node, so 3 nodes take 4 queries.
		List<GpTree> trees = treeCodeMapper.getGpTreeList(params);
		
		int count = 0;
		for (GpTree item : trees)
		{
			count = treeCodeMapper.TreeNodeIsLeaf(item.getId());
			if (count > 0)
				item.setLeaf(false);
			else
				item.setLeaf(true);
		}
		return trees;
	}
	
	/**
	 * Creator and creating unit come from the current session, not from the caller. A node with
	 * parentId 0 is a root, and its path text is just its own text.
	 */
	public void addGpTree(GpTree[] gpTrees)
	{
		for (GpTree item : gpTrees)
		{
			item.setCreator(SessionUtil.getCurrentUserCode());
			item.setCreate_ou(SessionUtil.getCurrentOuCode());
			if (item.getParentId() == 0)
			{
				item.setPath_text(item.getText());
			}
			else
			{
				// path text is the parent's path joined with "{0}"
				GpTree t = treeCodeMapper.getGpTreeById(item.getParentId());
				// If the parent id points at no row, the path text the caller sent is kept
				// unchanged.
				if (t != null)
				{
					item.setPath_text(t.getPath_text() + "{0}" + item.getText());
				}
			}
			treeCodeMapper.addGpTree(item);
		}
	}
	
	public void updateGpTree(GpTree[] gpTrees)
	{
		for (GpTree item : gpTrees)
		{
			treeCodeMapper.updateGpTree(item);
		}
	}
	
	/**
	 * Path texts are rebuilt only when the stored text differs from the new text. Example: under a
	 * parent with path "A", renaming "B" to "C" gives "A{0}C", and a child "D" becomes
	 * "A{0}C{0}D".
	 */
	public void updateGpTreeWithFlush(GpTree[] gpTrees)
	{
		for (GpTree item : gpTrees)
		{
			//刷新树节点
			GpTree t = treeCodeMapper.getGpTreeById(item.getId());
			
			if (t != null && !t.getText().equals(item.getText()))
			{
				if (item.getParentId() == 0)
				{
					item.setPath_text(item.getText());
				}
				else
				{
					GpTree p = treeCodeMapper.getGpTreeById(item.getParentId());
					// For a non-root node the parent row must exist, since its path text is read
					// without a null check.
					item.setPath_text(p.getPath_text() + "{0}" + item.getText());
				}
				flushGpTreePathText(item.getPath_text(), item.getId());
			}
			
			// The row itself is updated whether or not a rename happened.
			treeCodeMapper.updateGpTree(item);
		}
	}
	
	public void deleteGpTree(GpTree[] gpTrees)
	{
		for (GpTree item : gpTrees)
		{
			treeCodeMapper.deleteGpTree(item);
		}
	}
	
	/**
	 * Children are loaded by the "node" key. Each child gets its new path text, its own subtree is
	 * rewritten first, and then the child row is saved. The recursion ends at nodes with no
	 * children.
	 */
	private void flushGpTreePathText(String pathtext, int id)
	{
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("node", id);
		List<GpTree> list = treeCodeMapper.getGpTreeList(map);
		for (GpTree t : list)
		{
			t.setPath_text(pathtext + "{0}" + t.getText());
			//递归
			flushGpTreePathText(t.getPath_text(), t.getId());
			
			this.updateGpTree(new GpTree[]
			{ t });
		}
	}
	
	//---------------------------gp_tree(ge_tree)操作 end------------------------------
	
	//---------------------------BasicDataType 操作 start------------------------------
	
	public List<BasicDataType> getBasicDataTypeList(Map<String, Object> params)
	{
		return codeMapper.getBasicDataType(params);
	}
	
	// returns true when a matching basic data type exists
	public boolean getBasicDataTypeCount(Map<String, Object> params)
	{
		// Both debug lines only trace the parameters and the count. They do not affect the result.
		logger.debug(params.toString() + "+++++++++++++++++++++++++++++++++++++++++++++++++++++++++");
		int i = codeMapper.getBasicDataTypeCount(params);
		logger.debug(i + "++++++++++++++++++++++++++++++++++++++");
		if (i > 0) return true;
		else return false;
	}
	
	@Transactional
	public void addBasicDataType(BasicDataType[] basicDataType)
	{
		for (BasicDataType item : basicDataType)
		{
			codeMapper.addBasicDataType(item);
		}
	}
	
	@Transactional
	public void updateBasicDataType(BasicDataType[] basicDataType)
	{
		for (BasicDataType item : basicDataType)
		{
			codeMapper.updateBasicDataType(item);
		}
	}
	
	@Transactional
	public void deleteBasicDataType(BasicDataType[] basicDataType)
	{
		for (BasicDataType item : basicDataType)
		{
			codeMapper.deleteBasicDataType(item.getId());
		}
	}
	
	//---------------------------SysDef start------------------------------
	
	public List<SysDef> getSysDefList(Map<String, Object> params)
	{
		return treeCodeMapper.getSysDefList(params);
	}
	
	@Transactional
	public void addSysDef(SysDef[] sysdefs)
	{
		for (SysDef item : sysdefs)
		{
			logger.debug("++++++++++++++++++++++++++1" + item.getType());
			// The version comes from the newest definition of the same type. When none exists,
			// version 1 is used.
			SysDef version = treeCodeMapper.getNewVersion(item.getType());
			logger.debug("++++++++++++++++++++++++++2");
			if (version == null)
			{
				version = new SysDef();
				version.setVersion(1);
			}
			item.setVersion(version.getVersion());
			treeCodeMapper.addSysDef(item);
			// A b_code definition also creates a tree type, whose type is taken from the
			// definition's value. Both inserts run in the same transaction as the definition.
			if (item.getType() != null && item.getType().equals("b_code"))
			{
				GpTreeType gp = new GpTreeType();
				gp.setName(item.getName());
				gp.setType(item.getValue());
				
				treeCodeMapper.addGpTreeType(gp);
			}
		}
	}
	
	@Transactional
	public void updateSysDef(SysDef[] sysdefs)
	{
		for (SysDef item : sysdefs)
		{
			treeCodeMapper.updateSysDef(item);
		}
	}
	
	@Transactional
	public void enableSysDef(SysDef[] sysdefs)
	{
		// One template object is reused, with only its type changed per item. Within each item,
		// all definitions of that type are disabled before the item is enabled. Reversing the two
		// calls would disable the item just enabled, and when two items share a type, the later
		// one stays enabled.
		SysDef sys = new SysDef();
		sys.setEnable("false");
		for (SysDef item : sysdefs)
		{
			//同type的置为false,再置当前的为true
			sys.setType(item.getType());
			item.setEnable("true");
			treeCodeMapper.disabledSysDef(sys);
			treeCodeMapper.enabledSysDef(item);
		}
	}
	
	@Transactional
	public void deleteSysDef(SysDef[] sysdefs)
	{
		for (SysDef item : sysdefs)
		{
			//删除b_code类型的时候，同时删除其GpTreeType分类.
			if (item.getType() != null && item.getType().equals("b_code"))
			{
				// The tree type is matched on the definition's value, the same field addSysDef
				// stored as the tree type's type.
				GpTreeType obj = new GpTreeType();
				obj.setType(item.getValue());
				
				treeCodeMapper.deleteGpTreeType(obj);
			}
			
			treeCodeMapper.deleteSysDef(item);
			
		}
	}
	
	//---------------------------SysDef end------------------------------
	
	//---------------------------SysNode start-------------------------
	
	public List<SysNode> getSysNodeList(Map<String, Object> paramMap)
	{
		return treeCodeMapper.getSysNodeList(paramMap);
	}
	
	@Transactional
	public void addSysNode(SysNode[] sysnodes)
	{
		for (SysNode item : sysnodes)
		{
			treeCodeMapper.addSysNode(item);
		}
	}
	
	@Transactional
	public void updateSysNode(SysNode[] sysnodes)
	{
		for (SysNode item : sysnodes)
		{
			treeCodeMapper.updateSysNode(item);
		}
	}
	
	@Transactional
	public void deleteSysNode(SysNode[] sysnodes)
	{
		for (SysNode item : sysnodes)
		{
			treeCodeMapper.deleteSysNode(item);
		}
	}
	
	public List<SysNode> getSysNodeWithParent(Map<String, Object> paramMap)
	{
		return treeCodeMapper.getSysNodeWithParentId(paramMap);
	}
	
	@Transactional
	public void updateContentBySysNode(Map<String, Object> paramMap)
	{
		// pg_id is read as a String and must be present. The value "0" means no byte array is
		// linked yet. A null content is stored as an empty string, encoded as UTF-8 bytes.
		String pg_id = (String) paramMap.get("pg_id");
		String content = (String) paramMap.get("content");
		if (content == null) content = "";
		byte[] pg_bytes;
		try
		{
			pg_bytes = content.getBytes("UTF-8");
			if (pg_id.equals("0"))
			{
				// no byte array yet: store the content and link it to the node
				GeBytearray byteArray = new GeBytearray();
				byteArray.setPg_bytes(pg_bytes);
				// The new pg_id is read back from the object right after the insert, so the insert
				// has to set the generated id on it. Linking the node uses the "id" parameter,
				// which must be a numeric string.
				geBytearrayMapper.addByteArray(byteArray);
				
				SysNode sysnode = new SysNode();
				sysnode.setPg_id(byteArray.getPg_id());
				sysnode.setId(Integer.parseInt((String) (paramMap.get("id"))));
				treeCodeMapper.updatePgId(sysnode);
			}
			else
			{
				// For an existing array, the bytes are added to the caller's map, and that map,
				// pg_id included, drives the update.
				paramMap.put("pg_bytes", pg_bytes);
				geBytearrayMapper.updateGeBytearrayWithContent(paramMap);
			}
		}
		catch (UnsupportedEncodingException e)
		{
			// Every Java platform is required to support UTF-8, so getBytes with that name does
			// not throw here in practice.
			e.printStackTrace();
		}
		
	}
	
	//---------------------------SysNode end-------------------------
}
