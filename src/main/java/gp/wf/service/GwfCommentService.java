/*
 * Reads an Activiti task's events and comments and returns them as CommentModel lists, with each
 * user id turned into a display name through GwfIdentityService.getUserNameById. Events pass
 * through explain, which rewrites attachment and identity-link messages into readable Chinese
 * text. sendComment writes under the given user by setting that user as the engine's authenticated
 * user first.
 */
package gp.wf.service;

import gp.wf.model.CommentModel;
import gp.wf.model.WrapTaskDetail;

import java.util.ArrayList;
import java.util.List;

import org.activiti.engine.IdentityService;
import org.activiti.engine.TaskService;
import org.activiti.engine.task.Comment;
import org.activiti.engine.task.Event;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 处理评论的业务逻辑
 * 
 */
@Service
public class GwfCommentService {

	@Autowired
	private TaskService taskService;

	@Autowired
	private IdentityService identityService;

	@Autowired
	private GwfTaskService gwfTaskService;
	
	@Autowired
	private GwfIdentityService gwfIdentityService;

	/**
	 * 根据Id获取任务的信息与通知
	 * 
	 * @param taskId
	 * @return
	 */
	public List<CommentModel> getEventByTid(String taskId) {
		// A null id gives null rather than an empty list.
		if (taskId == null)
			return null;
		List<CommentModel> ret = new ArrayList<CommentModel>();
		List<Event> events = taskService.getTaskEvents(taskId);
		for (Event e : events) {
			ret.add(new CommentModel(gwfIdentityService.getUserNameById(e.getUserId()), explain(e), e));
		}
		return ret;
	}
	
	/**
	 * 将任务消息进行翻译，增加可读性
	 * @param event
	 * @return
	 */
	private String explain(Event event) {
		if (event == null)
			return "";
		String action = event.getAction();
		String message = event.getMessage();
		// Any other action keeps its raw message.
		String meaning = message;
		
		if (action.equals("AddAttachment")) {
			meaning = "添加了  " + message;
		}
		else 
		if (action.equals("DeleteAttachment")) {
			meaning = "删除了  " +  message;
		}				
		else
		if(action.equals("AddGroupLink")) {
			// Link messages hold two parts joined by the literal separator "_|_", with the pipe
			// escaped for the regex: the first part is the group or user id and the second the
			// link type, so "managers_|_candidate" yields group managers as candidate.
			String passiveGroupId = message.split("_\\|_")[0];
			String identity = message.split("_\\|_")[1];
			meaning = "增加组 " + passiveGroupId + " 作为 " + identity;
		}				
		else
		if(action.equals("DeleteGroupLink")) {
			String passiveGroupId = message.split("_\\|_")[0];
			String identity = message.split("_\\|_")[1];
			meaning = "把组 " + passiveGroupId + " 从 " + identity + " 中删除";
		}
		else 
		if(action.equals("AddUserLink")) {
			String passiveUserId = message.split("_\\|_")[0];
			// Only user links resolve the id to a display name; group links show the raw group id.
			String passiveUsername = gwfIdentityService.getUserNameById(passiveUserId);
			String identity = message.split("_\\|_")[1];
			meaning = "增加用户  " + passiveUsername + " 作为 " + identity;
		}
		else 
		if(action.equals("DeleteUserLink")) {
			String passiveUserId = message.split("_\\|_")[0];
			String passiveUsername = gwfIdentityService.getUserNameById(passiveUserId);
			String identity = message.split("_\\|_")[1];
			meaning = "把用户  " + passiveUsername + "从 " + identity + " 中删除";
		}
		return meaning;
	}

	/**
	 * 获取指定任务的所有评论
	 * 
	 * @param taskId
	 * @return
	 */
	public List<CommentModel> getCommentByTid(String taskId) {
		if (taskId == null)
			return null;
		List<Comment> comments = null;
		List<CommentModel> ret = new ArrayList<CommentModel>();
		// With a process instance id the comments stored for the whole instance are read;
		// otherwise only this task's comments are read.
		String processInstanceId = gwfTaskService.getPidByTid(taskId);
		if (processInstanceId == null)
			comments = taskService.getTaskComments(taskId);
		else
			comments = taskService.getProcessInstanceComments(processInstanceId);
		for (Comment c : comments) {
			if (c.getFullMessage()!=null)
				ret.add(new CommentModel(gwfIdentityService.getUserNameById(c.getUserId()), c
						.getFullMessage(), c.getTime()));
		}
		return ret;
	}

	/**
	 * 为任务列表增加评论
	 * 
	 * @param task
	 */
	public void setCommentTask(List<WrapTaskDetail> task) {
		if (task == null)
			return;

		for (WrapTaskDetail item : task) {
			List<Comment> com = taskService.getTaskComments(item.id);
			if (com.size() == 0)
				continue;
			// Each task gets at most one comment: the first, replaced in turn by the later of any
			// adjacent pair whose times rise, so times 3,5,4 pick 5 and times 5,3,4 pick 4. Tasks
			// without comments are skipped and keep their current value.
			String coment = com.get(0).getFullMessage();
			for (int i = 1; i < com.size(); i++) {
				if (com.get(i - 1).getTime().compareTo(com.get(i).getTime()) < 0)
					coment = com.get(i).getFullMessage();
			}
			item.setComment(coment);
		}
	}

	/**
	 * 使用userId用户对taskId发送message评论
	 * 
	 * @param userId
	 * @param taskId
	 * @param message
	 * @return
	 */
	public CommentModel sendComment(String userId, String taskId, String message) {
		String processInstanceId = gwfTaskService.getPidByTid(taskId);
		// addComment takes the comment's author from the authenticated user, so this call must
		// come first; the id stays set for the current thread afterwards.
		identityService.setAuthenticatedUserId(userId);
		taskService.addComment(taskId, processInstanceId, message);
		return new CommentModel(gwfIdentityService.getUserNameById(userId), message);
	}

}
