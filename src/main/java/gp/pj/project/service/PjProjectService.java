/*
 * Serves project records by passing parameter maps to PjProjectMapper, after reshaping some of
 * them. The list query turns a name into a trailing-% pattern and can widen an org filter to the
 * org's whole subtree, given as a comma list of quoted literals. The two statistics methods turn
 * year and month strings into first-of-month date bounds, and the summary folds per-org rows into
 * one total per direct child org. Writes run one array element at a time inside a transaction.
 */
package gp.pj.project.service;

import gp.pj.project.data.PjProjectMapper;
import gp.pj.project.model.PjDetail2;
import gp.pj.project.model.PjProject;
import gp.pj.project.model.PjProjectCtrStatus;
import gp.pj.project.model.PjProjectSumWrap;
import gp.pj.project.model.PjProjectWrap;
import gp.util.WebUtil;
import gp.web.main.model.OrgTreeNode;
import gp.web.main.service.OrgsService;
import gp.web.main.service.UsersService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class PjProjectService {
	
	@Autowired
	private PjProjectMapper mapper;

	@Autowired
	private OrgsService orgService;
	
    @Autowired
    private UsersService usersService;
	
	/**
	 * Rewrites the caller's params in place. With inc_suborg "true", an ou_code A whose
	 * descendants are B and C is replaced by ou_codes 'A','B','C'. inc_suborg is removed only when
	 * ou_code is non-empty.
	 */
	public List<PjProject> getPjProjectListByAuth(Map<String,Object> params) {
	  	String ouCode = params.get("ou_code") != null ? params.get("ou_code").toString() : "";
  		// A trimmed "abc" becomes "abc%"; a blank name is removed so it does not filter.
  		String pjName = params.get("pj_name") != null ? params.get("pj_name").toString().trim() : "";
  		if (pjName.length() > 0)
  			params.put("pj_name", pjName+"%");
  		else
  			params.remove("pj_name");
  		if ( !WebUtil.isEmpty(ouCode)) {
  			String incSubOrg = params.get("inc_suborg") != null ? params.get("inc_suborg").toString() : "false";
  			if (incSubOrg.equals("true")) {
  				List<OrgTreeNode> orgTreeNodeList = orgService.getAllOrTypeTreeSubOuByParent("0004", ouCode);
  				StringBuilder sbOuCodes = new StringBuilder();
  				sbOuCodes.append(quoteLiteral(ouCode));
  				for (OrgTreeNode orgTreeNode : orgTreeNodeList) {
  					sbOuCodes.append(",").append(quoteLiteral(orgTreeNode.getOu_code()));
  				}
  				params.remove("ou_code");
  				params.put("ou_codes", sbOuCodes.toString());
  			}	
  			params.remove("inc_suborg");
  		}
  		return mapper.getPjProjectListByAuth(params);
  	}
  	
    public List<PjProject> getPjProjectList(Map<String,Object> params) {
    	return mapper.getPjProjectList(params);
    }
    
    
	/**
	 * All elements share one transaction, so under Spring's default rules a runtime exception on
	 * any element rolls back rows already written.
	 */
	@Transactional
	public void addPjProject(PjProject[] arr) {
		for(PjProject obj:arr){
			mapper.addPjProject(obj);
		}
	}
	
	@Transactional
	public void updatePjProject(PjProject[] arr){
		for(PjProject obj:arr){
			mapper.updatePjProject(obj);
		}
	}

	/**
	 * Each project's user grants go first, in the same transaction.
	 */
	@Transactional
	public void deletePjProject(PjProject[] arr){
		for(PjProject obj:arr){
		    // 删除项目前,删除用户下的项目授权
		    usersService.deleteUserPrjByPjId(obj.getPj_id());
			mapper.deletePjProject(obj);
		}
	}
	
	/**
	 * year and end_year must parse, but a missing or non-numeric month or end_month becomes -1,
	 * meaning the whole year.
	 */
	public List<PjProjectWrap> getStatPjProject(Map<String,Object> params) {
		Map<String ,Object> inparams = new HashMap<String ,Object>();
		int year = Integer.parseInt((String)params.get("year"));
		int month = -1;
		
		Calendar calendar = Calendar.getInstance();
		try{
			month = Integer.parseInt((String)params.get("month"));
		}catch(Exception e){
		}
		int end_year = Integer.parseInt((String)params.get("end_year"));
		int end_month = -1;
		try{
			end_month = Integer.parseInt((String)params.get("end_month"));
		}catch(Exception e){
		}
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
		
		if (month == -1){
			calendar.set(year, 0, 1, 0, 0, 0);
			inparams.put("start_date", f.format(calendar.getTime()));
		}
		else{
			calendar.set(year, month - 1, 1, 0, 0, 0);
			inparams.put("start_date", f.format(calendar.getTime()));
		}
		// end_date is the first day after the period. Calendar months count from 0, so a 1-based
		// end_month of 5 lands on June 1, while 12 rolls to January 1 of end_year + 1.
		if (end_month == -1){
			calendar.set(end_year + 1, 0, 1, 0, 0, 0);
			inparams.put("end_date", f.format(calendar.getTime()));
		}
		else {
			if (end_month == 12){
				end_year++;
				end_month = 0;
			}
			calendar.set(end_year, end_month, 1, 0, 0, 0);
			inparams.put("end_date", f.format(calendar.getTime()));
		}  
		
		String ou_code = (String)params.get("ou_code");
		List<OrgTreeNode> subs = orgService.getAllOrTypeTreeSubOuByParent("0004", ou_code);
		StringBuilder ou = new StringBuilder(quoteLiteral(ou_code));
		for(OrgTreeNode sub : subs){
			ou.append(",").append(quoteLiteral(sub.getOu_code()));
		}
		inparams.put("all_ou", ou.toString());
		
		return mapper.statProjectDetail(inparams);
	}
	
	/**
	 * Here month is required. start_year and end_year are January 1 of year and year + 1;
	 * start_month and end_month are the first of the month and of the next, with 12 rolling into
	 * the next year.
	 */
	public List<PjProjectSumWrap> getStatPjProjectSum(Map<String,Object> params) {
		Calendar calendar = Calendar.getInstance();
		Map<String ,Object> inparams = new HashMap<String ,Object>();
		int year = Integer.parseInt((String)params.get("year"));
		int month = Integer.parseInt((String)params.get("month"));
		String ou_code = (String)params.get("ou_code");
		
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
		
		calendar.set(year, 0, 1, 0, 0, 0);
		inparams.put("start_year", f.format(calendar.getTime()));
		
		calendar.set(year + 1, 0, 1, 0, 0, 0);
		inparams.put("end_year", f.format(calendar.getTime()));
		calendar.set(year, month - 1, 1, 0, 0, 0);
		inparams.put("start_month", f.format(calendar.getTime()));
		if (month == 12){
			year ++;
			month = 0;
		}
		calendar.set(year, month, 1, 0, 0, 0);
		inparams.put("end_month", f.format(calendar.getTime()));
		
		List<PjProjectSumWrap> sumlist = mapper.statProjectSumDetail(inparams);
		List<PjProjectSumWrap> retlist = new ArrayList<PjProjectSumWrap>();
		// Only direct children get a summary row, named by the child's text and summing its whole
		// subtree.
		List<OrgTreeNode> suborg = orgService.getDirectOrTypeTreeSubOuByParent("0004", ou_code);
		for(OrgTreeNode sub : suborg){
			PjProjectSumWrap sum = new PjProjectSumWrap();
			retlist.add(sum);
			sum.setOu_name(sub.getText());
			List<OrgTreeNode> subs = orgService.getAllOrTypeTreeSubOuByParent("0004", sub.getOu_code());
			// The child joins its own descendants so its own rows are counted too.
			subs.add(sub);
			for(OrgTreeNode ou : subs){
				// 每个机构只累加第一条匹配的统计记录
				for(PjProjectSumWrap pjsum : sumlist){
					if (pjsum.getOu_code().equals(ou.getOu_code())){
						sum.setArea_m(sum.getArea_m() + pjsum.getArea_m());
						sum.setArea_y(sum.getArea_y() + pjsum.getArea_y());
						sum.setLy_price_m(sum.getLy_price_m() + pjsum.getLy_price_m());
						sum.setLy_price_y(sum.getLy_price_y() + pjsum.getLy_price_y());
						sum.setTotal_m(sum.getTotal_m() + pjsum.getTotal_m());
						sum.setTotal_y(sum.getTotal_y() + pjsum.getTotal_y());
						sum.setZy_price_m(sum.getZy_price_m() + pjsum.getZy_price_m());
						sum.setZy_price_y(sum.getZy_price_y() + pjsum.getZy_price_y());
						break;
					}
				}
			}
			// prop is the yearly ly_price share of the yearly total in percent, e.g. 30 of 120
			// gives 25; a total within 1e-8 of zero gives 0.
			try{
				if (Math.abs(sum.getTotal_y()) < 1e-8){
					sum.setProp(0);
				}
				else
					sum.setProp(sum.getLy_price_y() * 100 / sum.getTotal_y());
			}catch(Exception e){
				
			}
		}
		
		return retlist;
	}
	
	public List<PjProjectCtrStatus> getPjProjectCtrStatusList(Map<String,Object> params) {
		return mapper.getPjProjectCtrStatusList(params);
	}
	
	public List<PjDetail2> getPjDetail2ByPjId(Map<String,Object> params) {
		return mapper.getPjDetail2ByPjId(params);
	}
	
	/**
	 * Doubles each quote and backslash, so O'B becomes 'O''B'; a null value becomes 'null' through
	 * String.valueOf.
	 */
	private static String quoteLiteral(String value) {
		String s = String.valueOf(value);
		return "'" + s.replace("\\", "\\\\").replace("'", "''") + "'";
	}
}
