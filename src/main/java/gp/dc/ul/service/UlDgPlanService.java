/*
 * Manages collection plans and turns them into tasks through the injected mappers. A plan owns
 * detail rows, one per organisation unit, and schedule rows. Executing a plan inserts a task plus
 * one task detail per plan detail. A task detail can be forked into a child task driven by a sub
 * plan. Methods taking a Map are request wrappers: they parse String parameters, report through
 * the call_result or call_error_msg keys, and return false instead of throwing. Deleting a plan
 * removes its tasks, then its details, schedules and the plan row.
 */
package gp.dc.ul.service;

import gp.dc.ul.data.UlDgPlanDetailMapper;
import gp.dc.ul.data.UlDgPlanMapper;
import gp.dc.ul.data.UlDgPlanScheduleMapper;
import gp.dc.ul.data.UlDgTaskDetailMapper;
import gp.dc.ul.data.UlDgTaskMapper;
import gp.dc.ul.model.UlDgModel;
import gp.dc.ul.model.UlDgPlan;
import gp.dc.ul.model.UlDgPlanDetail;
import gp.dc.ul.model.UlDgPlanDetailWrap;
import gp.dc.ul.model.UlDgPlanSchedule;
import gp.dc.ul.model.UlDgTask;
import gp.dc.ul.model.UlDgTaskDetail;
import gp.web.main.model.OrgTreeNode;
import gp.web.main.service.OrgsService;
import gp.web.report.model.ReportPeriodDef;
import gp.web.report.service.ReportService;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

@Service
public class UlDgPlanService {

	@Autowired
	private UlDgPlanMapper pMapper;

	@Autowired
	private UlDgPlanDetailMapper pdMapper;
	
	@Autowired
	private UlDgPlanScheduleMapper psMapper;
		
	@Autowired
	private UlDgTaskMapper tMapper;
	
	@Autowired
	private UlDgTaskDetailMapper tdMapper;
	
	/**
	 * Used to delete a plan's tasks in cascade, to list a plan's tasks and to insert task details.
	 */
	@Autowired
	private UlDgTaskService taskService;

	/**
	 * Supplies the period definitions that become a new plan's schedule rows.
	 */
	@Autowired
	private ReportService reportService;

	@Autowired
	private OrgsService orgservice;

	// //////////////////// Plan
	// /////////////////////////////////////////
	public List<UlDgModel> getUlDgPlanTreeList(Map<String, Object> params) {
		// A node of "0" lists the top-level plans. A node whose id starts with "plan" lists that
		// plan's tasks. Any other node yields null.
		String node = (String) params.get("node");
		if ("0".equals(node)) {
			return pMapper.getUlDgPlanListByRoot(params);
		} else if ( "plan".equals(node.substring(0, 4))) {
			return pMapper.getUlDgTaskListByPlan(params);
		} 

		return null;
	}

	public List<UlDgPlan> getUlDgPlanList(Map<String, Object> params) {
		return pMapper.getUlDgPlanList(params);
	}

	/**
	 * obj.getP_id() is read after the insert, so the schedules depend on the mapper writing the
	 * generated key back into obj. A period of "U" gets no schedules.
	 */
	public void addUlDgPlan(UlDgPlan[] arr) {
		for (UlDgPlan obj : arr) {
			obj.setCreate_date(new Date());
			pMapper.addUlDgPlan(obj);
			
			if ( !"U".equals( obj.getPeriod() )) {
				if ( "W".equals( obj.getPeriod() ) ) {
					// A weekly plan gets a single schedule for all months. The daily timer reads
					// characters 1–2 of "K01" as 1, which is Calendar.SUNDAY, so weekly plans
					// created here fire on Sundays.
					UlDgPlanSchedule[] schedules = new UlDgPlanSchedule[1];
					schedules[0] = new UlDgPlanSchedule();
					schedules[0].setP_id( obj.getP_id() );
					schedules[0].setMonth( "所有" );
					schedules[0].setLaunch_date( "K01" );
					this.addUlDgPlanSchedule(schedules);
				} else {
					Map<String, Object> paramsMap = new HashMap<String, Object>();
					paramsMap.put("category", obj.getPeriod());
					
					// Each period definition of this category becomes one schedule: its
					// period_code becomes the month, and its launch_date is copied as is. With no
					// definitions, the plan gets no schedules.
					List<ReportPeriodDef> listPeriodDef = reportService.getReportPeriodDefList(paramsMap);
					if ( listPeriodDef.size() > 0 ) {
						UlDgPlanSchedule[] schedules = new UlDgPlanSchedule[listPeriodDef.size()];
						for ( int i = 0; i < listPeriodDef.size(); i++ ) {
							ReportPeriodDef rp = listPeriodDef.get(i);
							schedules[i] = new UlDgPlanSchedule();
							schedules[i].setP_id( obj.getP_id() );
							schedules[i].setMonth( rp.getPeriod_code() );
							schedules[i].setLaunch_date( rp.getLaunch_date() );
						}
						this.addUlDgPlanSchedule(schedules);
					}
				}
			}
		}
	}

	public void updateUlDgPlan(UlDgPlan[] arr) {
		for (UlDgPlan obj : arr) {
			pMapper.updateUlDgPlan(obj);
		}
	}

	/**
	 * All plans in the array are deleted inside the transaction opened for this call, so a failure
	 * on a later plan also undoes the earlier deletes.
	 */
	@Transactional
	public void deleteUlDgPlan(UlDgPlan[] arr) {
		for (UlDgPlan obj : arr) {
			this.deleteUlDgPlanCascade( obj.getP_id() );
		}
	}

	/**
	 * The exception is caught and not rethrown, so the rollback flag has to be set by hand.
	 * Without it, the deletes made before the failure would commit.
	 */
	@Transactional
	public boolean deleteUlDgPlanCascade(Map<String, Object> params) {
		try {
			int p_id = Integer.parseInt((String) params.get("p_id"));
			deleteUlDgPlanCascade(p_id);
			
			params.put("call_result", "success");
			return true;
		} catch (Exception e) {
			TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
			params.put("call_error_msg", "error");
		}
		return false;
	}

	@Transactional
	public void deleteUlDgPlanCascade(int p_id) {
		// The tasks are found through p_id and removed first. The plan's details, its schedules
		// and finally the plan row follow.
		clearUlDgPlan(p_id);
		
		pdMapper.deleteUlDgPlanDetailByPid(p_id);
		psMapper.deleteUlDgPlanScheduleByPid(p_id);
		pMapper.deleteUlDgPlanByPid(p_id);
	}
	
	@Transactional
	public void clearUlDgPlan(int p_id) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("p_id", p_id);
		List<UlDgTask> tList = taskService.getUlDgTaskListByPlan(params);
		for ( UlDgTask t : tList ) {
			taskService.deleteUlDgTaskCascade( t.getT_id() );
		}
	}
	
	// //////////////////// PlanDetail
	// /////////////////////////////////////////
	public List<UlDgPlanDetail> getUlDgPlanDetailList(Map<String, Object> params) {
		return pdMapper.getUlDgPlanDetailList(params);
	}
	
	public List<UlDgPlanDetailWrap> getUlDgPlanDetailWrapList(Map<String, Object> params) {
		return pdMapper.getUlDgPlanDetailWrapList(params);
	}

	public void addUlDgPlanDetail(UlDgPlanDetail[] arr) {
		for (UlDgPlanDetail obj : arr) {
			pdMapper.addUlDgPlanDetail(obj);
		}
	}

	/**
	 * Adds one plan detail for each unit listed under ou_code by the org service. A missing
	 * ou_code or p_id returns false. p_id is cast to String before parsing, so any other type
	 * fails. call_result holds the number of units added, which is 0 when there are none.
	 */
	public boolean addDgPlanDetailDirectSub(Map<String, Object> params) {
		try {
			String ou_code = (String) params.get("ou_code");
			if (ou_code == null) {
				params.put("call_error_msg", "error");
				return false;
			}

			Object p_id = params.get("p_id");
			if (p_id == null) {
				params.put("call_error_msg", "error");
				return false;
			}

			List<OrgTreeNode> list = orgservice.getDirectOrTypeTreeSubOuByParent( null, ou_code );
			if ( list.size() > 0 ) {
				List<UlDgPlanDetail> array = new ArrayList<UlDgPlanDetail>();
				for ( OrgTreeNode node : list ) {
					UlDgPlanDetail tmp = new UlDgPlanDetail();
					tmp.setOu_code(node.getOu_code() );
					tmp.setP_id( Integer.parseInt( (String) p_id ) );
					
					array.add(tmp);
				}
				addUlDgPlanDetail( array.toArray( new UlDgPlanDetail[ list.size() ] ) );
			}
			
			params.put("call_result", list.size());
			return true;
		} catch (Exception e) {
			params.put("call_error_msg", "error");
		}
		return false;
	}

	public void updateUlDgPlanDetail(UlDgPlanDetail[] arr) {
		for (UlDgPlanDetail obj : arr) {
			pdMapper.updateUlDgPlanDetail(obj);
		}
	}

	public void deleteUlDgPlanDetail(UlDgPlanDetail[] arr) {
		for (UlDgPlanDetail obj : arr) {
			pdMapper.deleteUlDgPlanDetail(obj);
		}
	}
	
	// //////////////////// Plan Schedule
	// /////////////////////////////////////////
	public List<UlDgPlanSchedule> getUlDgPlanScheduleList(Map<String, Object> params) {
		return psMapper.getUlDgPlanScheduleList(params);
	}
	
	public void addUlDgPlanSchedule(UlDgPlanSchedule[] arr) {
		for (UlDgPlanSchedule obj : arr) {
			psMapper.addUlDgPlanSchedule(obj);
		}
	}

	public void updateUlDgPlanSchedule(UlDgPlanSchedule[] arr) {
		for (UlDgPlanSchedule obj : arr) {
			psMapper.updateUlDgPlanSchedule(obj);
		}
	}

	public void deleteUlDgPlanSchedule(UlDgPlanSchedule[] arr) {
		for (UlDgPlanSchedule obj : arr) {
			psMapper.deleteUlDgPlanSchedule(obj);
		}
	}	
	
	// //////////////////// Business
	// /////////////////////////////////////////
	public boolean startUlDgPlan(Map<String, Object> params) {
		try {
			pMapper.startUlDgPlan(params);
			
			params.put("call_result", "success");
			return true;
		} catch (Exception e) {
			params.put("call_error_msg", "error");
		}
		return false;
	}

	public boolean stopUlDgPlan(Map<String, Object> params) {
		try {
			pMapper.stopUlDgPlan(params);
			
			params.put("call_result", "success");
			return true;
		} catch (Exception e) {
			params.put("call_error_msg", "error");
		}
		return false;
	}

	/**
	 * Launches the first plan matching params for the requested year and month. If a task with the
	 * same p_id, year and month already exists, it refuses with a fixed message, so this path
	 * creates at most one task per period.
	 */
	public boolean launchUlDgPlan(Map<String, Object> params) {
		try {
			List<UlDgPlan> listPlan = pMapper.getUlDgPlanList(params);			

			UlDgPlan plan = listPlan.get(0);
			String year = (String)params.get("year");
			String month = (String)params.get("month");

			Map<String, Object> map = new HashMap<String, Object>();
			map.put( "p_id", params.get("p_id") );
			map.put( "year", year );
			map.put( "month", month );
			int c = tMapper.existsSameTask(map);
			if ( c > 0 ) {
				params.put( "call_error_msg", "已存在相同时刻的任务" );
				return false;
			}
			
			UlDgTask t = executeUlDgPlan(plan, year, month);			
			
			params.put("call_result", t);
			return true;
		} catch (Exception e) {
			params.put("call_error_msg", "error");
		}
		return false;		
	}
	
	/**
	 * Copies the plan header into a new task, then adds one task detail per plan detail. Each
	 * detail carries the task's fields plus that row's ou_code and d_code. task.getT_id() is read
	 * after the insert, so the mapper must set the generated key.
	 */
	public UlDgTask executeUlDgPlan(UlDgPlan plan, String year, String month) {		
		// insert t
		UlDgTask task = new UlDgTask();
		task.setP_id(plan.getP_id());
		task.setB_code(plan.getB_code());
		task.setB_inst(plan.getB_inst());
		task.setCreate_date(new Date());
		task.setD_code(plan.getD_code());
		task.setName(plan.getName());
		task.setOu_code(plan.getOu_code());
		task.setTpl_id(plan.getTpl_id());

		// A null or empty year or month falls back to today. Calendar.MONTH is zero-based, so
		// March gives 2, and +1 with %02d yields "03".
		if ( year != null && year.length() > 0 ) {
			task.setYear(year);
		} else {
			Calendar cal = Calendar.getInstance();
			task.setYear(String.format("%04d", cal.get( Calendar.YEAR )));
		}
		
		if ( month != null && month.length() > 0 ) {
			task.setMonth(month);
		} else {
			Calendar cal = Calendar.getInstance();
			task.setMonth(String.format("%02d", cal.get( Calendar.MONTH ) + 1));
		}
		
		tMapper.addUlDgTask(task);

		// insert td
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("p_id", plan.getP_id());
		
		List<UlDgPlanDetail> listDetail = pdMapper.getUlDgPlanDetailList(paramsMap);
		// A plan without detail rows still returns its inserted task, just with no details.
		if (listDetail.size() > 0) {
			UlDgTaskDetail[] arr = new UlDgTaskDetail[listDetail.size()];
			for (int i = 0; i < listDetail.size(); i++) {
				UlDgPlanDetail pd = listDetail.get(i);
				arr[i] = new UlDgTaskDetail();
				arr[i].setT_id( task.getT_id() );
				arr[i].setName( task.getName() );
				arr[i].setB_code( task.getB_code() );
				arr[i].setB_inst( task.getB_inst() );
				arr[i].setTpl_id( task.getTpl_id() );
				arr[i].setYear( task.getYear() );
				arr[i].setMonth( task.getMonth() );
				
				arr[i].setOu_code(pd.getOu_code());
				arr[i].setD_code(pd.getD_code());
			}
			taskService.addUlDgTaskDetail(arr);
			return task;
		}
		
		return task;
	}
	
	// related sub plan , self is parent
	@Transactional
	public void executeSubUlDgPlan(int planId, int taskId) {
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("parentId", planId);
		
		List<UlDgPlan> listPlans = this.getUlDgPlanList( paramsMap );
		for ( int k = 0; k < listPlans.size(); k++ ) {
			UlDgPlan subPlan = listPlans.get(k);
			if ( "1".equals( subPlan.getStatus() ) ) {
				Map<String, Object> paramsTd = new HashMap<String, Object>();
				paramsTd.put( "t_id",  taskId);
				paramsTd.put( "ou_code",  subPlan.getOu_code() );
				
				List<UlDgTaskDetail> listTd = tdMapper.getUlDgTaskDetailList(paramsTd);
				UlDgTaskDetail td = listTd.get( 0 );
				
				forkUlDgTaskByPlan(td.getTd_id(), subPlan.getP_id());
			}
		}
	}
	
	public boolean createSubUlDgPlan(Map<String, Object> params) {
		try {
			int p_id = Integer.parseInt( (String) params.get("p_id") );
			
			String ou_code = (String) params.get("ou_code");
			String d_code = (String) params.get("d_code");
			
			UlDgPlan p = createSubUlDgPlan( p_id, ou_code, d_code );
			
			params.put("call_result", p);
			return true;
		} catch (Exception e) {
			params.put("call_error_msg", "error");
		}
		return false;		
	}
	
	/**
	 * Copies the first matching parent plan's header into a new plan. Status "1" and parentId let
	 * executeSubUlDgPlan pick it up. The caller's ou_code and d_code replace the parent's, and no
	 * details or schedules are created.
	 */
	public UlDgPlan createSubUlDgPlan( int p_id, String ou_code, String d_code ) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("p_id", p_id);
		List<UlDgPlan> pList = pMapper.getUlDgPlanList(params);
		
		UlDgPlan p = pList.get(0);
		UlDgPlan subPlan = new UlDgPlan();
		subPlan.setB_code( p.getB_code() );
		subPlan.setB_inst( p.getB_inst() );
		subPlan.setCreate_date( new Date() );
		subPlan.setName( p.getName() );
		subPlan.setParentId( p.getP_id() );
		subPlan.setPeriod( p.getPeriod() );
		subPlan.setStatus("1");
		subPlan.setTpl_id( p.getTpl_id() );
		subPlan.setOu_code( ou_code );
		subPlan.setD_code( d_code );
		
		pMapper.addUlDgPlan( subPlan );
		
		return subPlan;
	}
	
	@Transactional
	public boolean forkUlDgTaskByPlan(Map<String, Object> params) {
		try {
			int td_id = Integer.parseInt( (String) params.get("td_id") );
			int sub_p_id = Integer.parseInt( (String) params.get("sub_p_id") );
			
			UlDgTask t = forkUlDgTaskByPlan(td_id, sub_p_id);
			
			params.put("call_result", t);
			return true;
		} catch (Exception e) {
			TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
			params.put("call_error_msg", "error");
		}
		return false;		
	}
	
	@Transactional
	public UlDgTask forkUlDgTaskByPlan(int td_id, int sub_p_id) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("td_id", td_id);
		
		List<UlDgTaskDetail> tdlist = tdMapper.getUlDgTaskDetailList(params);
		UlDgTaskDetail td = tdlist.get( 0 );

		// forked sub task
		UlDgTask t = new UlDgTask();
		t.setB_code( td.getB_code() );
		t.setB_inst( td.getB_inst() );
		t.setCreate_date( new Date() );
		t.setD_code( td.getD_code() );
		t.setMonth( td.getMonth() );
		t.setName( td.getName() );
		t.setOu_code( td.getOu_code() );
		t.setParentId( td.getT_id() );
		t.setTpl_id( td.getTpl_id() );
		t.setYear( td.getYear() );
		
		t.setP_id( sub_p_id );
		
		tMapper.addUlDgTask( t );
		
		//parent taskdetail
		td.setFork_t_id( t.getT_id() );
		tdMapper.updateUlDgTaskDetail( td );
				
		// insert td
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put( "p_id", sub_p_id );
		
		List<UlDgPlanDetail> listDetail = pdMapper.getUlDgPlanDetailList(paramsMap);
		if (listDetail.size() > 0) {
			UlDgTaskDetail[] arr = new UlDgTaskDetail[listDetail.size()];
			for (int i = 0; i < listDetail.size(); i++) {
				UlDgPlanDetail pd = listDetail.get(i);
				arr[i] = new UlDgTaskDetail();
				arr[i].setT_id( t.getT_id() );
				arr[i].setName( t.getName() );
				arr[i].setB_code( t.getB_code() );
				arr[i].setB_inst( t.getB_inst() );
				arr[i].setTpl_id( t.getTpl_id() );
				arr[i].setYear( t.getYear() );
				arr[i].setMonth( t.getMonth() );
				
				arr[i].setOu_code(pd.getOu_code());
				arr[i].setD_code(pd.getD_code());
			}
			taskService.addUlDgTaskDetail(arr);
			return t;
		}
		
		return t;
	}			

}
