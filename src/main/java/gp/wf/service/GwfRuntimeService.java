/*
 * Changes the course of running process instances: it deletes an instance, sends a task back to an
 * earlier task, or redoes a task with a new assignee. Each method reads its inputs from the params
 * map and writes "call_result" or "call_error_msg" back into it, returning true or false to match.
 * Rollback and redo temporarily rewire the cached process definition. They replace the current
 * activity's outgoing transitions with a single one to the target and fix the target's assignee.
 * Then they complete the task so the engine follows that route, and finally they restore the
 * original transitions and assignee expression.
 */
package gp.wf.service;

import gp.web.main.data.ProcMapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.activiti.engine.HistoryService;
import org.activiti.engine.RepositoryService;
import org.activiti.engine.RuntimeService;
import org.activiti.engine.TaskService;
import org.activiti.engine.delegate.Expression;
import org.activiti.engine.history.HistoricTaskInstance;
import org.activiti.engine.impl.el.JuelExpression;
import org.activiti.engine.impl.javax.el.ExpressionFactory;
import org.activiti.engine.impl.javax.el.ValueExpression;
import org.activiti.engine.impl.persistence.entity.ProcessDefinitionEntity;
import org.activiti.engine.impl.pvm.PvmTransition;
import org.activiti.engine.impl.pvm.process.ActivityImpl;
import org.activiti.engine.impl.pvm.process.TransitionImpl;
import org.activiti.engine.impl.task.TaskDefinition;
import org.activiti.engine.task.Task;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class GwfRuntimeService {

	@Autowired
	private RuntimeService runtimeService;
	@Autowired
	private TaskService taskService;
	@Autowired
	private RepositoryService repositoryService;
	@Autowired
	private HistoryService historyService;
	@Autowired
	private ProcMapper procMapper;

	public boolean deleteProcessInstance(Map<String, Object> params) {
		try {
			// The delete reason is "deleted|" plus the "reason" value; for example, "dup" gives
			// "deleted|dup".
			runtimeService.deleteProcessInstance((String)params.get("pid"), "deleted|"
					+ (String)params.get("reason"));
			params.put("call_result","success");
			return true;
		} catch (Exception e) {
			params.put("call_error_msg", e.getMessage());
			return false;
		}
	}

	/**
	 * Reads "tid" for the current task and either "destTid" for a historic task or "destTaskKey"
	 * for an activity key; "destTid" wins when both are given.
	 */
	public boolean rollbackTask(Map<String, Object> params) {
		try {
				String tid = (String)params.get("tid");
				Task taskEntity = taskService.createTaskQuery().taskId(tid).singleResult();
				String taskDefKey = taskEntity.getTaskDefinitionKey();
				String destTaskKey = null;
				HistoricTaskInstance lastDestTask = null;
				String destTid = (String)params.get("destTid");
			if (destTid == null) {
				destTaskKey = (String)params.get("destTaskKey");
				if (destTaskKey == null)
					throw new Exception("必须指定目标任务");
				// This picks the newest historic task with that key in the same instance: it sorts
				// by task id descending and takes a page of one. If no such task exists, get(0)
				// throws and the error is reported through params.
				lastDestTask = historyService.createHistoricTaskInstanceQuery().taskDefinitionKey(destTaskKey).processInstanceId(taskEntity.getProcessInstanceId()).orderByTaskId().desc().listPage(0, 1).get(0);
			} else {
				lastDestTask =historyService.createHistoricTaskInstanceQuery().taskId(destTid).singleResult();
				destTaskKey = lastDestTask.getTaskDefinitionKey();
			}
			// The recreated target task goes back to the user who last held it.
			String destAssignee = lastDestTask.getAssignee();

				ProcessDefinitionEntity processDefinition = (ProcessDefinitionEntity) repositoryService.getProcessDefinition(taskEntity.getProcessDefinitionId());
				List<ActivityImpl> activitilist = processDefinition.getActivities();
				ActivityImpl currActiviti = null;
				ActivityImpl destActiviti = null;
				// sign counts matches for both keys. Because of the else-if, a target key equal to
				// the current key is counted only once, so sign stays 1 and the rollback is
				// refused.
				int sign =0;
				for (ActivityImpl activityImpl : activitilist) {
					if (taskDefKey.equals(activityImpl.getId())) {
						currActiviti = activityImpl;
						sign++;
					} else if(destTaskKey.equals(activityImpl.getId())) {
						destActiviti  = activityImpl;
						sign++;
					}
					if (sign == 2) {
						break;
					}
				}
				if (sign != 2)
					throw new Exception("无法确定目标任务不能执行回退操作");
				
				// Keeps the original outgoing transitions so they can be put back after
				// completion.
				List<PvmTransition> hisPvmTransitionList = new ArrayList<PvmTransition>(0);

				// the definition is the engine's cached one, shared by every instance: one change at a time, always put back
				synchronized (processDefinition) {
					for (PvmTransition pvmTransition : currActiviti.getOutgoingTransitions()) {
						hisPvmTransitionList.add(pvmTransition);
					}

					// After clearing, the new transition is the only exit, so completing the task
					// can lead only to the target.
					currActiviti.getOutgoingTransitions().clear(); //清空临时保存后的流向
					//建立新出口
					TransitionImpl newTransitionImpl = currActiviti.createOutgoingTransition();
					newTransitionImpl.setDestination(destActiviti); //设置新出口的目标流程
					TaskDefinition def = (TaskDefinition)destActiviti.getProperty("taskDefinition");
					Expression oldAssigneeExp = def.getAssigneeExpression();
					ExpressionFactory factory =  ExpressionFactory.newInstance();
					// createValueExpression with an object builds a constant expression, so the
					// assignee is used literally and not evaluated.
					ValueExpression v =  factory.createValueExpression(destAssignee, String.class);
					JuelExpression b = new JuelExpression(v, destAssignee); 
					def.setAssigneeExpression(b);
					try {
						taskService.complete(taskEntity.getId());
						HashMap<String, Object> p = new HashMap<String, Object>();
						p.put("reason", "rollback");
						p.put("tid", taskEntity.getId());
						// The completed task's delete reason is set to "rollback". This runs
						// inside the try, so the definition is restored even if this update fails.
						procMapper.setTaskDeleteReason(p);
					} finally {
						// The new transition was also registered as incoming on the target, so it
						// is removed there before the old exits return.
						destActiviti.getIncomingTransitions().remove(newTransitionImpl);
						currActiviti.getOutgoingTransitions().clear();
						currActiviti.getOutgoingTransitions().addAll(hisPvmTransitionList);
						def.setAssigneeExpression(oldAssigneeExp);
						destActiviti.setProperty("taskDefinition", def);
					}
				}
			params.put("call_result", "success");
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			params.put("call_error_msg", e.getMessage());
			return false;
		}
	}
	
	/**
	 * Reads "assignee" and "tid"; the target is the task's own activity, so completing it creates
	 * the same task again for the given assignee.
	 */
	public boolean redoTask(Map<String, Object> params) {
		try {
				String destAssignee = (String)params.get("assignee");
				String tid = (String)params.get("tid");
				Task taskEntity = taskService.createTaskQuery().taskId(tid).singleResult();
				String taskDefKey = taskEntity.getTaskDefinitionKey();
				String destTaskKey = taskDefKey;
				ProcessDefinitionEntity processDefinition = (ProcessDefinitionEntity) repositoryService.getProcessDefinition(taskEntity.getProcessDefinitionId());
				List<ActivityImpl> activitilist = processDefinition.getActivities();
				ActivityImpl currActiviti = null;
				ActivityImpl destActiviti = null;
				int sign =0;
				for (ActivityImpl activityImpl : activitilist) {
					if (taskDefKey.equals(activityImpl.getId())) {
						currActiviti = activityImpl;
						destActiviti = activityImpl;
						// Only one match is needed here, because the current activity and the
						// target are the same.
						sign = 1;
						break;
					}
				}
				if (sign != 1)
					throw new Exception("无法确定目标任务不能执行回退操作");
				
				List<PvmTransition> hisPvmTransitionList = new ArrayList<PvmTransition>(0);

				// as in rollbackTask: one change of the shared definition at a time, always put back
				synchronized (processDefinition) {
					for (PvmTransition pvmTransition : currActiviti.getOutgoingTransitions()) {
						hisPvmTransitionList.add(pvmTransition);
					}

					currActiviti.getOutgoingTransitions().clear(); //清空临时保存后的流向
					//建立新出口
					TransitionImpl newTransitionImpl = currActiviti.createOutgoingTransition();

					TaskDefinition def = (TaskDefinition)currActiviti.getProperty("taskDefinition");
					Expression oldAssigneeExp = def.getAssigneeExpression();
					ExpressionFactory factory =  ExpressionFactory.newInstance();
					ValueExpression v =  factory.createValueExpression(destAssignee, String.class);
					JuelExpression b = new JuelExpression(v, destAssignee); 
					def.setAssigneeExpression(b);
					destActiviti.setProperty("taskDefinition", def);
					newTransitionImpl.setDestination(destActiviti); //设置新出口的目标流程
					try {
						// Completion follows the self-loop, and the finally block restores the
						// original exits and assignee expression whether or not it succeeds.
						taskService.complete(taskEntity.getId());
					} finally {
						destActiviti.getIncomingTransitions().remove(newTransitionImpl);
						currActiviti.getOutgoingTransitions().clear();
						currActiviti.getOutgoingTransitions().addAll(hisPvmTransitionList);
						def.setAssigneeExpression(oldAssigneeExp);
						currActiviti.setProperty("taskDefinition", def);
					}
				}
			params.put("call_result", "success");
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			params.put("call_error_msg", e.getMessage());
			return false;
		}
	}
}
