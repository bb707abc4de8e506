/*
 * Reads Activiti history for users and process instances and wraps the results in view models:
 * tasks a user owns or finished, processes a user started (finished or not), and the activities a
 * process instance went through. Process results are joined with the repository's
 * ProcessDefinition and with application records from ProcMapper, looked up by the Activiti
 * definition id. Each list method has a count method with the same filter, so callers can page
 * with start and limit. getProcessByStartUser instead filters in memory and pages its own result.
 */
package gp.wf.service;

import gp.web.main.data.ProcMapper;
import gp.web.main.model.GyHistoricProcessInstance;
import gp.web.main.model.ProcDef;
import gp.wf.model.WrapActDetail;
import gp.wf.model.WrapProcess;
import gp.wf.model.WrapTaskDetail;
import gp.wf.model.WrapTaskSimple;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.activiti.engine.HistoryService;
import org.activiti.engine.RepositoryService;
import org.activiti.engine.history.HistoricActivityInstance;
import org.activiti.engine.history.HistoricProcessInstance;
import org.activiti.engine.history.HistoricProcessInstanceQuery;
import org.activiti.engine.history.HistoricTaskInstance;
import org.activiti.engine.history.HistoricTaskInstanceQuery;
import org.activiti.engine.repository.ProcessDefinition;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 处理历史信息的业务逻辑
 * 
 */
@Service
public class GwfHistoryService {

	@Autowired
	private HistoryService historyService;

	@Autowired
	private RepositoryService repositoryService;
	
	@Autowired
	private ProcMapper procMapper;
	
	@Autowired
	private GwfTaskService taskService;

	// ==================================================我创建的任务
	/**
	 * 获取某用户创建的任务的数量
	 * 
	 * @param taskOwner
	 * @return
	 */
	public long getTasksICreatedCount(String taskOwner) {
		// Counts every historic task owned by the user, finished or still open.
		return historyService.createHistoricTaskInstanceQuery()
				.taskOwner(taskOwner).count();
	}

	/**
	 * 获取我创建的任务(简单包装)
	 * 
	 * @param taskOwner
	 * @return
	 */
	public List<WrapTaskSimple> getTasksICreated(String taskOwner) {
		List<WrapTaskSimple> ret = new ArrayList<WrapTaskSimple>();
		// Sorted by end time ascending first, then by start time descending; the paged overload
		// below uses the opposite priority, so the two can order the same tasks differently.
		List<HistoricTaskInstance> tasks = historyService
				.createHistoricTaskInstanceQuery()
				.taskOwner(taskOwner)
				.orderByHistoricTaskInstanceEndTime()
				.asc()
				.orderByHistoricActivityInstanceStartTime()
				.desc().list();
		for (HistoricTaskInstance t : tasks) {
			ret.add(new WrapTaskSimple(t));
		}
		return ret;
	}

	/**
	 * 获取我创建的任务(简单包装) <分页>
	 * 
	 * @param taskOwner
	 * @return
	 */
	public List<WrapTaskSimple> getTasksICreated(String taskOwner, int start, int limit) {
		List<WrapTaskSimple> ret = new ArrayList<WrapTaskSimple>();
		// start is the offset of the first row and limit the maximum number of rows, as listPage
		// takes them.
		List<HistoricTaskInstance> tasks = historyService
				.createHistoricTaskInstanceQuery()
				.taskOwner(taskOwner)
				.orderByHistoricActivityInstanceStartTime()
				.desc()
				.orderByHistoricTaskInstanceEndTime()
				.asc()
				.listPage(start, limit);
		for (HistoricTaskInstance t : tasks) {
			ret.add(new WrapTaskSimple(t));
		}
		return ret;
	}

	/**
	 * 我完成的任务的数量
	 * 
	 * @param taskAssignee
	 * @return
	 */
	public long getMyCompletedTasksCount(String taskAssignee) {
		// Only tasks with an end time count, matching the finished filter in getMyCompletedTasks.
		return historyService.createHistoricTaskInstanceQuery()
				.taskAssignee(taskAssignee).finished().count();
	}

	/**
	 * 我完成的任务（历史）
	 * 
	 * @param taskAssignee
	 * @return
	 */
	public List<WrapTaskSimple> getMyCompletedTasks(String taskAssignee,
			int start, int limit) {
		List<WrapTaskSimple> ret = new ArrayList<WrapTaskSimple>();
		List<HistoricTaskInstance> tasks = historyService
				.createHistoricTaskInstanceQuery().taskAssignee(taskAssignee)
				.finished().orderByHistoricTaskInstanceEndTime().desc().listPage(start, limit);
		for (HistoricTaskInstance t : tasks) {
			ret.add(new WrapTaskSimple(t));
		}
		return ret;
	}

	// ====================流程信息========================
	/**
	 * 根据pid获取流程的基本信息
	 * @param pid
	 * @return
	 */
	public WrapProcess getProcessByPid(String pid) {
		// singleResult gives null when no instance has this id and throws if several match.
		HistoricProcessInstance p = historyService
				.createHistoricProcessInstanceQuery()
				.processInstanceId(pid).singleResult();
		// Any failure in this block, including a null instance from an unknown pid, makes the
		// method return null.
		try {
			//ProcDef表中取到它的procId
			String procDefinitionId = p.getProcessDefinitionId();
			ProcessDefinition pdef = repositoryService.createProcessDefinitionQuery()
					.processDefinitionId(procDefinitionId).singleResult();
			WrapProcess wrapProcess = new WrapProcess(p,pdef);
			// procId is set only when the application has a record for this definition; otherwise
			// the WrapProcess keeps its default.
			Integer procId = procMapper.getProcIdByDefinitionId(procDefinitionId);
			if (procId != null) {
				wrapProcess.setProcId(procId);
			}
			return wrapProcess;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 根据用户Id获取它的所有启动的流程(已结束)
	 * @param uid
	 * @return
	 */
	public List<WrapProcess> getProcessFinished(String uid,int start, int limit) {
		List<WrapProcess> ret = new ArrayList<WrapProcess>();
		List<HistoricProcessInstance> processes = historyService
				.createHistoricProcessInstanceQuery().startedBy(uid)
				.finished().orderByProcessInstanceEndTime().desc().listPage(start, limit);
		for (HistoricProcessInstance p : processes) {
			// A process that fails to wrap is logged and skipped, so a page can hold fewer than
			// limit entries even when more processes exist.
			try {
				String procDefinitionId = p.getProcessDefinitionId();
				ProcessDefinition pdef = repositoryService.createProcessDefinitionQuery()
						.processDefinitionId(procDefinitionId).singleResult();
				WrapProcess wrapProcess = new WrapProcess(p,pdef);
				Integer procId = procMapper.getProcIdByDefinitionId(procDefinitionId);
				if (procId != null) {
					wrapProcess.setProcId(procId);
				}
				ret.add(wrapProcess);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return ret;
	}

	/**
	 * 根据用户Id获取它的所有启动的流程(未结束的)
	 * @param uid
	 * @return
	 */
	public List<WrapProcess> getProcessUnfinished(String uid,int start, int limit) {
		List<WrapProcess> ret = new ArrayList<WrapProcess>();
		// Unfinished processes are sorted by start time, since they have no end time yet.
		List<HistoricProcessInstance> processes = historyService
				.createHistoricProcessInstanceQuery().startedBy(uid)
				.unfinished().orderByProcessInstanceStartTime().desc().listPage(start, limit);
		for (HistoricProcessInstance p : processes) {
			try {
				String procDefinitionId = p.getProcessDefinitionId();
				ProcessDefinition pdef = repositoryService.createProcessDefinitionQuery()
						.processDefinitionId(procDefinitionId).singleResult();
				WrapProcess wrapProcess = new WrapProcess(p,pdef);
				Integer procId = procMapper.getProcIdByDefinitionId(procDefinitionId);
				if (procId != null) {
					wrapProcess.setProcId(procId);
				}
				ret.add(wrapProcess);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return ret;
	}

	/**
	 * 获取特定用户启动的已完成流程的总数
	 * 
	 * @param uid
	 * @return
	 */
	public long getProcessFinishedCount(String uid) {
		return historyService.createHistoricProcessInstanceQuery()
				.startedBy(uid).finished().count();
	}

	/**
	 * 获取特定用户启动的未完成的流程的总数
	 * 
	 * @param uid
	 * @return
	 */
	public long getProcessUnfinishedCount(String uid) {
		return historyService.createHistoricProcessInstanceQuery()
				.startedBy(uid).unfinished().count();
	}

	/**
	 * 根据流程实例Id获取执行过的节点(包括开始与结束节点)
	 * 
	 * @param pid
	 * @return
	 */
	public List<WrapActDetail> getHistoryActivityDetail(String pid) {
		List<WrapActDetail> ret = new ArrayList<WrapActDetail>();
		// Every historic activity of the instance is wrapped first; start and end events are then
		// added a second time as id-only entries flagged true, so they appear twice in the result.
		List<HistoricActivityInstance> acts = historyService
				.createHistoricActivityInstanceQuery().processInstanceId(pid)
				.list();
		for (HistoricActivityInstance act : acts) {
			ret.add(new WrapActDetail(act));
		}
		
		List<HistoricActivityInstance> start = historyService
				.createHistoricActivityInstanceQuery().processInstanceId(pid).activityType("startEvent").list();
		for (HistoricActivityInstance act : start) {
			ret.add(new WrapActDetail(act.getActivityId(),true));
		}
		
		List<HistoricActivityInstance> end = historyService
				.createHistoricActivityInstanceQuery().processInstanceId(pid).activityType("endEvent").list();
		for (HistoricActivityInstance act : end) {
			ret.add(new WrapActDetail(act.getActivityId(),true));
		}
		return ret;
	}

	/**
	 * 获取特定用户启动的、含有未完成任务且有对应ProcDef的流程
	 * @param userId
	 * @return
	 */
	public List<GyHistoricProcessInstance> getProcessByStartUser(String userId, int start, int limit) {
		HistoricProcessInstanceQuery processInstanceQuery = historyService.createHistoricProcessInstanceQuery();
		List<GyHistoricProcessInstance> gyList = new ArrayList<GyHistoricProcessInstance>();
		// The page is taken after filtering, and getProcessByStartUserCount counts the filtered ones.
		List<HistoricProcessInstance> activitiList = processInstanceQuery.startedBy(userId).orderByProcessInstanceStartTime().desc().list();
		// Every process the user started is loaded without paging, and each one costs a task query
		// and possibly several ProcDef lookups.
		for (HistoricProcessInstance p : activitiList) {
			// A process is kept once, for its first unfinished task whose definition maps to a
			// ProcDef; the lookup runs again for each unfinished task until one is found.
			List<WrapTaskDetail> tasks = taskService.getHiTaskByPid(p.getId());
			if (tasks != null) {
				for (WrapTaskDetail task : tasks) {
					if (!task.isFinished) {
						Map<String, Object> params = new HashMap<String, Object>();
						params.put("act_pdef_id", p.getProcessDefinitionId());
						List<ProcDef> procDefList = procMapper.getProcDefByActDefId(params);
						ProcDef procDef = null;
						if (procDefList.size() > 0) {
							procDef = procDefList.get(0);
						}
						if (procDef != null) {
							gyList.add(new GyHistoricProcessInstance(p, task, procDef));
							break;
						}
					}
				}
			}
		}
		// start and the end index are clamped to the list size, and the sum is done in long so a
		// limit of Integer.MAX_VALUE cannot wrap: start 2 with limit MAX and 5 matches gives
		// subList(2, 5), while start 7 gives an empty list.
		return gyList.subList(Math.min(start, gyList.size()), (int) Math.min((long) start + limit, gyList.size()));
	}

	/**
	 * 获取特定用户启动的、含有未完成任务且有对应ProcDef的流程的总数
	 * @param userId
	 * @return
	 */
	public long getProcessByStartUserCount(String userId){
		// The count runs the whole scan and takes the size of an unbounded page, so it costs as
		// much as a full listing.
		return getProcessByStartUser(userId, 0, Integer.MAX_VALUE).size();
	}
}
