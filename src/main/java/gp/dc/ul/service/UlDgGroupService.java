/*
 * Spring service that manages groups and their member rows and turns a group's members into task
 * or plan details. CRUD methods loop over the given array and make one mapper call per element.
 * The Map-based batch methods use the request map as the query filter too, and report by writing
 * call_result or call_error_msg into it while returning true or false; they catch every exception.
 * Building a group from a task or plan inserts the group first, then reads its g_id back to attach
 * one member row per source detail.
 */
package gp.dc.ul.service;

import gp.dc.ul.data.UlDgGroupDetailMapper;
import gp.dc.ul.data.UlDgGroupMapper;
import gp.dc.ul.data.UlDgPlanDetailMapper;
import gp.dc.ul.data.UlDgTaskDetailMapper;
import gp.dc.ul.data.UlDgTaskMapper;
import gp.dc.ul.model.UlDgGroup;
import gp.dc.ul.model.UlDgGroupDetail;
import gp.dc.ul.model.UlDgGroupDetailWrap;
import gp.dc.ul.model.UlDgPlanDetail;
import gp.dc.ul.model.UlDgTask;
import gp.dc.ul.model.UlDgTaskDetail;
import gp.web.main.model.OrgTreeNode;
import gp.web.main.service.OrgsService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class UlDgGroupService {
	@Autowired private UlDgGroupMapper gMapper;
	@Autowired private UlDgGroupDetailMapper gdMapper;
	@Autowired private UlDgTaskMapper tMapper;
	@Autowired private UlDgTaskDetailMapper tdMapper;
	@Autowired private UlDgPlanDetailMapper pdMapper;
	@Autowired private UlDgTaskService taskService;
	@Autowired private UlDgPlanService planService;
	@Autowired private OrgsService orgservice;
	
	public List<UlDgGroup> getUlDgGroupList(Map<String, Object> params) {
		return gMapper.getUlDgGroupList(params);
	}

	/**
	 * An empty array inserts nothing; a null array throws NullPointerException from the for-each.
	 */
	public void addUlDgGroup(UlDgGroup[] arr) {
		for(UlDgGroup obj : arr) {
			gMapper.addUlDgGroup(obj);
		}
	}

	public void updateUlDgGroup(UlDgGroup[] arr) {
		for(UlDgGroup obj : arr) {
			gMapper.updateUlDgGroup(obj);
		}
	}

	public void deleteUlDgGroup(UlDgGroup[] arr) {
		for(UlDgGroup obj : arr) {
			// Member rows of the group are deleted before the group row, so no detail is left
			// pointing at a removed g_id.
			gdMapper.deleteUlDgGroupDetailByGid(obj.getG_id());
			gMapper.deleteUlDgGroup(obj);
		}
	}

	public List<UlDgGroupDetail> getUlDgGroupDetailList(Map<String, Object> params) {
		return gdMapper.getUlDgGroupDetailList(params);
	}

	public List<UlDgGroupDetailWrap> getUlDgGroupDetailWrapList(Map<String, Object> params) {
		return gdMapper.getUlDgGroupDetailWrapList(params);
	}

	public void addUlDgGroupDetail(UlDgGroupDetail[] arr) {
		for(UlDgGroupDetail obj : arr) {
			gdMapper.addUlDgGroupDetail(obj);
		}
	}

	public void updateUlDgGroupDetail(UlDgGroupDetail[] arr) {
		for(UlDgGroupDetail obj : arr) {
			gdMapper.updateUlDgGroupDetail(obj);
		}
	}

	public void deleteUlDgGroupDetail(UlDgGroupDetail[] arr) {
		for(UlDgGroupDetail obj : arr) {
			gdMapper.deleteUlDgGroupDetail(obj);
		}
	}

	/**
	 * Adds each direct sub-unit of ou_code, as returned by orgservice, as a member of group g_id.
	 * Missing ou_code or g_id sets call_error_msg and returns false. On success call_result holds
	 * the sub-unit count: 3 children give 3 rows and call_result 3, none gives 0 and still true.
	 */
	public boolean addDgGroupDetailDirectSub(Map<String, Object> params) {
		try {
			String ou_code = (String) params.get("ou_code");
			if(ou_code == null) {
				params.put("call_error_msg", "error");
				return false;
			}
			Object g_id = params.get("g_id");
			if(g_id == null) {
				params.put("call_error_msg", "error");
				return false;				
			}
			List<OrgTreeNode> list = orgservice.getDirectOrTypeTreeSubOuByParent(null, ou_code);
			if(list.size() > 0) {
				List<UlDgGroupDetail> array = new ArrayList<UlDgGroupDetail>();
				for(OrgTreeNode node : list) {
					UlDgGroupDetail tmp = new UlDgGroupDetail();
					tmp.setOu_code(node.getOu_code());
					// g_id must arrive as a numeric String; an Integer fails the cast and
					// non-digits fail parseInt, both caught as false. Only ou_code is set, so
					// d_code stays null.
					tmp.setG_id(Integer.parseInt((String)g_id));
					array.add(tmp);
				}
				this.addUlDgGroupDetail(array.toArray(new UlDgGroupDetail[list.size()]));
			}
			params.put("call_result", list.size());
			return true;
		} catch (Exception e) {
			params.put("call_error_msg", "error");
			return false;
		}
	}

	/**
	 * The task is the first row tMapper returns for params, and the same params filter the group
	 * detail query, so both filters share one map. No task row makes get(0) throw, reported as
	 * call_error_msg.
	 */
	public boolean genBatchTaskDetailByGroup(Map<String, Object> params) {
		try {
			List<UlDgTask> listTasks= tMapper.getUlDgTaskList(params);
			UlDgTask task = listTasks.get(0);
			List<UlDgGroupDetail> list = gdMapper.getUlDgGroupDetailList(params);
			if(list.size() > 0) {
				UlDgTaskDetail[] arr = new UlDgTaskDetail[list.size()];
				for(int i = 0; i < list.size(); i++) {
					UlDgGroupDetail gd = list.get(i);
					arr[i] = new UlDgTaskDetail();
					// Each detail takes t_id, name, b_code, b_inst, tpl_id, year and month from
					// the task, and only ou_code and d_code from the member row.
					arr[i].setT_id(task.getT_id());
					arr[i].setName(task.getName());
					arr[i].setB_code(task.getB_code());
					arr[i].setB_inst(task.getB_inst());
					arr[i].setTpl_id(task.getTpl_id());
					arr[i].setYear(task.getYear());
					arr[i].setMonth(task.getMonth());
					arr[i].setOu_code(gd.getOu_code());
					arr[i].setD_code(gd.getD_code());
				}
				taskService.addUlDgTaskDetail(arr);
			}
			params.put("call_result", "success");
			return true;
		} catch (Exception e) {
			params.put("call_error_msg", "error");
			return false;
		}
	}

	/**
	 * p_id must be a numeric String; it is stamped on one new plan detail per member row matching
	 * params, saved through planService.
	 */
	public boolean genBatchPlanDetailByGroup(Map<String, Object> params) {
		try {
			int p_id = Integer.parseInt((String)params.get("p_id")); 
			List<UlDgGroupDetail> list = gdMapper.getUlDgGroupDetailList(params);
			if(list.size() > 0) {
				UlDgPlanDetail[] arr = new UlDgPlanDetail[list.size()];
				for(int i = 0; i < list.size(); i++) {
					UlDgGroupDetail gd = list.get(i);
					arr[i] = new UlDgPlanDetail();
					arr[i].setP_id(p_id);
					arr[i].setOu_code(gd.getOu_code());
					arr[i].setD_code(gd.getD_code());
				}
				planService.addUlDgPlanDetail(arr);
			}
			params.put("call_result", "success");
			return true;
		} catch (Exception e) {
			params.put("call_error_msg", "error");
			return false;
		}
	}
	
	/**
	 * Unpacks name, description, t_ouCode and a numeric-String t_id, then delegates to the typed
	 * overload, turning any exception into call_error_msg.
	 */
	public boolean saveUlDgGroupFromTaskDetail(Map<String, Object> params) {
		try {
			String name = (String) params.get("name");
			String description = (String)params.get("description");
			String t_ouCode = (String)params.get("t_ouCode");
			int t_id = Integer.parseInt((String) params.get("t_id"));
			saveUlDgGroupFromTaskDetail(name, description, t_ouCode, t_id);
			params.put("call_result", "success");
			return true;  
		} catch (Exception e) {
			params.put("call_error_msg", "error");
			return false;
		}
	}
    
	/**
	 * g_id is read back from the inserted object, so member rows depend on addUlDgGroup setting
	 * the generated key; if it did not, every row would get g_id 0. A task with no details yields
	 * an empty group.
	 */
	@Transactional
	public void saveUlDgGroupFromTaskDetail(String name, String description, String t_ouCode, int t_id) {
		UlDgGroup ulDgGroup = new UlDgGroup();
		ulDgGroup.setName(name);
		ulDgGroup.setDescription(description);
		ulDgGroup.setOu_code(t_ouCode);
		gMapper.addUlDgGroup(ulDgGroup);
		int g_id = ulDgGroup.getG_id();
		Map<String, Object> params = new HashMap<String, Object> ();
		params.put("t_id", t_id);
		List<UlDgTaskDetail> list = tdMapper.getUlDgTaskDetailList(params);
		for(int i = 0; i < list.size(); i++) {
			UlDgTaskDetail td = list.get(i);
			UlDgGroupDetail detail = new UlDgGroupDetail();
			detail.setG_id(g_id);
			detail.setOu_code(td.getOu_code());
			detail.setD_code(td.getD_code());
			gdMapper.addUlDgGroupDetail(detail);
		}
	}

	/**
	 * Same unpacking as the task variant, using p_ouCode and p_id.
	 */
	public boolean saveUlDgGroupFromPlanDetail(Map<String, Object> params) {
		try {
			String name = (String) params.get("name");
			String description = (String)params.get("description");
			String p_ouCode = (String)params.get("p_ouCode");
			int p_id = Integer.parseInt((String) params.get("p_id"));
			this.saveUlDgGroupFromPlanDetail(name, description, p_ouCode, p_id); 
			params.put("call_result", "success");
			return true;
		} catch (Exception e) {
			params.put("call_error_msg", "error");
			return false;		
		}
	}

	public void saveUlDgGroupFromPlanDetail(String name, String description, String p_ouCode, int p_id) {
		UlDgGroup ulDgGroup = new UlDgGroup();
		ulDgGroup.setName(name);
		ulDgGroup.setDescription(description);
		ulDgGroup.setOu_code(p_ouCode);
		gMapper.addUlDgGroup(ulDgGroup);
		int g_id = ulDgGroup.getG_id();
		Map<String, Object> params = new HashMap<String, Object> ();
		params.put("p_id", p_id);
		List<UlDgPlanDetail> list = pdMapper.getUlDgPlanDetailList(params);
		for(int i = 0; i < list.size(); i++) {
			UlDgPlanDetail pd = list.get(i);
			UlDgGroupDetail detail = new UlDgGroupDetail();
			detail.setG_id(g_id);
			detail.setOu_code(pd.getOu_code());
			detail.setD_code(pd.getD_code());
			gdMapper.addUlDgGroupDetail(detail);
		}
	}


}
