/*
 * Exposes project data by forwarding each call to ProjectMapper and handing it the caller's
 * parameter map. Read methods return the mapper's lists. Most write methods wrap the mapper call
 * in a try block: on success they write "call_result" into the map, on any exception they write
 * "call_error_msg", and they return a boolean instead of throwing. getProjectList writes search
 * patterns and a "total" count into the caller's map, so the caller reads the count from that map
 * after the call. The attachment methods at the end neither catch exceptions nor write anything
 * back.
 */
package gp.web.main.service;

import gp.web.main.data.ProjectMapper;
import gp.web.main.model.GYProject;
import gp.web.main.model.ProjectAtt;
import gp.web.main.model.ProjectNode;
import gp.web.main.model.ProjectOrg;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ProjectService {
	@Autowired
	private ProjectMapper projectMapper;

	protected static Logger logger = Logger.getLogger("service");

	/**
	 * 根据项目获取其全部子节点
	 * 
	 * @param params
	 * @return
	 */
	public List<ProjectNode> getProjectByParent(Map<String, Object> params) {
		return projectMapper.getProjectByParent(params);
	}

	/**
	 * 根据项目分类获取其全部子节点
	 * 
	 * @param params
	 * @return
	 */
	public List<ProjectNode> getProjectCateByParent(Map<String, Object> params) {
		return projectMapper.getProjectCateByParent(params);
	}

	/**
	 * 分页查询项目主数据
	 * 
	 * @param paramMap
	 * @return
	 */
	public List<GYProject> getProjectList(Map<String, Object> paramMap) {
		// Both values are cast straight to String, so a non-String under "mode" or "condition"
		// fails with ClassCastException before any query runs.
		String mode = (String) paramMap.get("mode");
		String condition = (String) paramMap.get("condition");
		int total = 0;
		List<GYProject> prjs = null;
		// 全局查询的实现，前端的查询条件condition依次模糊检索项目编码和项目名称
		if (mode != null && mode.equals("allSearch")) {
			// 模糊检索项目编码
			paramMap.put("pj_code", "%" + condition + "%");
			// The pattern wraps condition for a contains-match: "A1" becomes "%A1%". A null
			// condition becomes the literal "%null%" through string concatenation.
			prjs = projectMapper.getProjectList(paramMap);
			// Only a non-empty page ends the search here. The count runs with the same map, so it
			// matches the code filter, and it is stored as "total" for the caller.
			if (prjs.size() > 0) {
				total = projectMapper.getProjectCount(paramMap);
				paramMap.put("total", total);
				return prjs;
			}
			// 项目编码检索不到再检索项目名称，不同时检索
			paramMap.remove("pj_code");
			paramMap.put("pj_name", "%" + condition + "%");
			prjs = projectMapper.getProjectList(paramMap);
			if (prjs.size() > 0) {
				total = projectMapper.getProjectCount(paramMap);
				paramMap.put("total", total);
				return prjs;
			}
		}else if(mode != null && mode.equals("Screening")){//项目筛选的实现
			// 项目编码
			paramMap.put("pj_code", "%" + condition + "%");
			// Same two-step search as the allSearch branch, code first and then name, with
			// identical keys; the mode value itself stays in the map passed to the mapper.
			prjs = projectMapper.getProjectList(paramMap);
			if (prjs.size() > 0) {
				total = projectMapper.getProjectCount(paramMap);
				paramMap.put("total", total);
				return prjs;
			}
			// 项目名称
			paramMap.remove("pj_code");
			paramMap.put("pj_name", "%" + condition + "%");
			prjs = projectMapper.getProjectList(paramMap);
			if (prjs.size() > 0) {
				total = projectMapper.getProjectCount(paramMap);
				paramMap.put("total", total);
				return prjs;
			}
			
		}
		// Reached when mode is neither value, or when both searches found nothing. In the second
		// case pj_name is still in the map, so this count and list run with the name pattern.
		total = projectMapper.getProjectCount(paramMap);
		paramMap.put("total", total);
		return projectMapper.getProjectList(paramMap);
	}

	/**
	 * 根据OU和Scope对项目进行分类
	 * 
	 * @param params
	 * @return
	 */
	public List<ProjectNode> getProjectByOrg(Map<String, Object> params) {
		return projectMapper.getProjectByOrg(params);
	}

	public boolean addProjectCate(Map<String, Object> params) {
		try {
			projectMapper.addProjectCate(params);
			// call_result is copied from pj_id as the map holds it after the insert returns, not
			// from any return value of the mapper.
			params.put("call_result", params.get("pj_id"));
			return true;
		} catch (Exception e) {
			// The exception is swallowed here: only its message reaches the caller, under
			// call_error_msg, and the result is false.
			params.put("call_error_msg", e.getMessage());
			return false;
		}
	}

	/**
	 * 新增一个项目
	 * 
	 * @param params
	 * @return
	 */
	public boolean addProject(Map<String, Object> params) {
		try {
			// Set before the insert so the timestamp is in the map handed to the mapper; any
			// create_date the caller supplied is overwritten.
			params.put("create_date", new java.util.Date());
			projectMapper.addProject(params);
			params.put("call_result", params.get("pj_id"));
			return true;
		} catch (Exception e) {
			params.put("call_error_msg", e.getMessage());
			return false;
		}
	}

	/**
	 * 修改一个项目
	 * 
	 * @param params
	 * @return
	 */
	public boolean updateProject(Map<String, Object> params) {
		try {
			projectMapper.updateProject(params);
			params.put("call_result", "success");
			return true;
		} catch (Exception e) {
			params.put("call_error_msg", e.getMessage());
			return false;
		}
	}

	/**
	 * 更新主项目PgId
	 * 
	 * @param params
	 * @return
	 */
	public boolean updateProjectPgId(Map<String, Object> params) {
		try {
			projectMapper.updateProjectPgId(params);
			params.put("call_result", "success");
			return true;
		} catch (Exception e) {
			params.put("call_error_msg", e.getMessage());
			return false;
		}
	}

	/**
	 * 根据项目编码将项目作废
	 * 
	 * @param params
	 * @return
	 */
	public boolean invalidProject(Map<String, Object> params) {
		try {
			projectMapper.invalidProject(params);
			params.put("call_result", "success");
			return true;
		} catch (Exception e) {
			params.put("call_error_msg", e.getMessage());
			return false;
		}
	}

	/**
	 * 根据项目编码获取一个项目对应的组织
	 * 
	 * @param params
	 * @return
	 */
	public List<ProjectOrg> getProjectOrg(Map<String, Object> params) {
		return projectMapper.getProjectOrg(params);
	}

	/**
	 * 根据项目编码向项目对应的组织表中插入用户和组织的映射
	 * 
	 * @param params
	 * @return
	 */
	public boolean addProjectOrg(Map<String, Object> params) {
		try {
			projectMapper.addProjectOrg(params);
			// As in addProject, call_result is read from pj_org_id in the map after the insert.
			params.put("call_result", params.get("pj_org_id"));
			return true;
		} catch (Exception e) {
			params.put("call_error_msg", e.getMessage());
			return false;
		}
	}

	public boolean deleteProjectOrg(Map<String, Object> params) {
		try {
			projectMapper.deleteProjectOrg(params);
			params.put("call_result", "success");
			return true;
		} catch (Exception e) {
			params.put("call_error_msg", e.getMessage());
			return false;
		}
	}

	public List<ProjectAtt> getProjectAttList(Map<String, Object> condition) {
		return projectMapper.getProjectAttList(condition);
	}

	/**
	 * Unlike the map-based writes above, exceptions from the mapper propagate to the caller, and
	 * nothing is reported back through a map.
	 */
	public void addProjectAtt(ProjectAtt projectAtt) {
		projectMapper.addProjectAtt(projectAtt);
	}

	public void deleteProjectAtt(ProjectAtt projectAtt) {
		projectMapper.deleteProjectAtt(projectAtt);
	}

}
