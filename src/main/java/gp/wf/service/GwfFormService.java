package gp.wf.service;

import gp.wf.model.WrapFormProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.activiti.engine.FormService;
import org.activiti.engine.form.FormProperty;
import org.activiti.engine.form.TaskFormData;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 关于Activiti 的表单的业务逻辑处理
 * 
 */
@Service
public class GwfFormService {

	@Autowired
	private FormService formService;

	@Autowired
	private GwfTaskService taskService;

	/**
	 * 获取任务所属流程定义的render后的启动表单
	 * @param taskId
	 * @return
	 */
	public Object getFormByTaskId(String taskId){
		 // Renders the start form of the task's process definition, not the task's own form.
		 return formService.getRenderedStartForm(taskService.getTaskById(taskId).getProcessDefinitionId());
	}

	/**
	 * 获取启动表单
	 * @param pdefId
	 * @return  List<WrapFormProperty>
	 */
	public List<WrapFormProperty> getStartFormData(String pdefId) {
		List<WrapFormProperty> ret = new ArrayList<WrapFormProperty>();
		List<FormProperty> fps = formService.getStartFormData(pdefId)
				.getFormProperties();
		for (FormProperty fp : fps) {
			ret.add(new WrapFormProperty(fp));
		}
		return ret;
	}

	/**
	 * 获取任务表单
	 * @param tid
	 * @return List<WrapFormProperty>
	 */
	public List<WrapFormProperty> getTaskFormData(String tid) {
		List<WrapFormProperty> ret = new ArrayList<WrapFormProperty>();
		// An exception goes on to the caller, so a failure does not read as a form with no fields.
		try {
			TaskFormData taskFormData = formService.getTaskFormData(tid);
			if (taskFormData != null) {
				List<FormProperty> fps = formService.getTaskFormData(tid)
						.getFormProperties();
				for (FormProperty fp : fps) {
					ret.add(new WrapFormProperty(fp));
				}
			} else {
				return ret;
			}
		} catch (Exception e) {
			throw e;
		}
		return ret;
	}

	/**
	 * 提交开始表单
	 * @param pdefId
	 * @param fps
	 */
	public void submitStartFormData(String pdefId,Map<String, String> fps) {
		// In Activiti this starts a new process instance.
		formService.submitStartFormData(pdefId, fps);
	}

	/**
	 * 提交任务表单
	 * @param tid
	 * @param fps
	 */
	public void submitTaskFormData(String tid,Map<String, String> fps) {
		// In Activiti this completes the task with the given values.
		formService.submitTaskFormData(tid, fps);
	}

}
