/*
 * Wraps the Activiti task, history, repository and identity services to give the web layer task
 * lookups, identity-link listings, attachment handling, task creation and per-user task lists and
 * counts. Many lookups first try the runtime task and fall back to the historic task once the
 * runtime one is gone, as in getPidByTid, getConcernedPeople and getTaskDetail. getTaskDetail
 * combines the permission checks ableToClaim, ableToComplete and ableToResolve with the process
 * definition key and a procedure id from ProcMapper. List methods wrap each engine Task in
 * WrapTaskSimple or WrapTaskDetail, and their paged variants pass start and limit straight to the
 * engine query. Attachment creation and deletion set the authenticated user on IdentityService
 * before calling the engine.
 */
package gp.wf.service;

import gp.web.main.data.ProcMapper;
import gp.web.main.model.UserInfo;
import gp.web.main.service.UsersService;
import gp.wf.model.AttachmentModel;
import gp.wf.model.IdentityLinkModel;
import gp.wf.model.TaskDetail;
import gp.wf.model.WrapTaskDetail;
import gp.wf.model.WrapTaskSimple;

import java.io.InputStream;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.activiti.engine.HistoryService;
import org.activiti.engine.IdentityService;
import org.activiti.engine.RepositoryService;
import org.activiti.engine.TaskService;
import org.activiti.engine.history.HistoricTaskInstance;
import org.activiti.engine.identity.Group;
import org.activiti.engine.repository.ProcessDefinition;
import org.activiti.engine.repository.ProcessDefinitionQuery;
import org.activiti.engine.task.Attachment;
import org.activiti.engine.task.DelegationState;
import org.activiti.engine.task.IdentityLink;
import org.activiti.engine.task.Task;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * All fields are injected collaborators; the class keeps no other state of its own.
 */
@Service
public class GwfTaskService {
	
	/**
	 * Maps a process definition id to a procedure id, which getTaskDetail copies onto the detail.
	 */
	@Autowired
	private ProcMapper procMapper;
	@Autowired
	private TaskService taskService;
	@Autowired
	private RepositoryService repositoryService;
	@Autowired
	private IdentityService identityService;
	@Autowired
	private HistoryService historyService;
	/**
	 * Turns user ids into display names for identity links and decides candidacy in ableToClaim.
	 */
	@Autowired
	private GwfIdentityService gwfIdentityService;
	/**
	 * Supplies user records by login id so getHiTaskByPid can show assignee names.
	 */
	@Autowired 
	private UsersService usersService;
	
	public Task getTaskById(String taskId){
		// singleResult gives null when no runtime task has this id, for example once it is
		// completed; callers use that null to fall back to history.
		return taskService.createTaskQuery().taskId(taskId).singleResult();
	}
	
	public HistoricTaskInstance getHistoricTaskById(String taskId){
		// History also holds finished tasks, so this still finds a task after it has left the
		// runtime tables.
		return historyService.createHistoricTaskInstanceQuery().taskId(taskId).singleResult();
	}
	
	/**
	 * Resolves the definition key rather than the id with a second repository query, and returns
	 * null at each missing step: a null task, a task with no process definition id, or no matching
	 * definition.
	 */
	public String getProcessDefinitionKeyByTask(Task task){
		String processDefinitionKey=null;
		if(task!=null){
			String processDefinitionId = task.getProcessDefinitionId();
			if(processDefinitionId!=null){
				ProcessDefinitionQuery query = repositoryService.createProcessDefinitionQuery().processDefinitionId(processDefinitionId);
				if(query!=null){
					ProcessDefinition processDefinition = query.singleResult();
					if(processDefinition!=null){
						processDefinitionKey = processDefinition.getKey();
					}	
				}
			}	
		}
		return processDefinitionKey;
	}
	
	/**
	 * Same key lookup for a historic task, which getTaskDetail uses once the runtime task is gone.
	 */
	public String getProcessDefinitionKeyByTask(HistoricTaskInstance task){
		String processDefinitionKey=null;
		if(task!=null){
			String processDefinitionId = task.getProcessDefinitionId();
			if(processDefinitionId!=null){
				ProcessDefinitionQuery query = repositoryService.createProcessDefinitionQuery().processDefinitionId(processDefinitionId);
				if(query!=null){
					ProcessDefinition processDefinition = query.singleResult();
					if(processDefinition!=null){
						processDefinitionKey = processDefinition.getKey();
					}	
				}
			}	
		}
		return processDefinitionKey;
	}
	
	public void addConcernedPeople(String taskId,String userId,String identityLinkType){
		// identityLinkType is passed to the engine unchanged, so it must be a type the engine
		// accepts.
		taskService.addUserIdentityLink(taskId, userId, identityLinkType);
	}
	
	public void deleteConcernedPeople(String taskId,String userId,String identityLinkType){
		taskService.deleteUserIdentityLink(taskId, userId, identityLinkType);
	}
	
	public void addConcernedGroup(String taskId,String groupId,String identityLinkType){
		taskService.addGroupIdentityLink(taskId, groupId, identityLinkType);
	}
	
	/**
	 * Builds a list with a fixed layout: index 0 is the owner and index 1 the assignee, using
	 * placeholder entries when either is absent; for a runtime task the other identity links
	 * follow. Returns null when neither a runtime nor a historic task has this id.
	 */
	public List<IdentityLinkModel> getConcernedPeople(String taskId) throws Exception{
		
		List<IdentityLinkModel> list = new ArrayList<IdentityLinkModel>();
		List<IdentityLink> identityLinkList  = null;
		
		Task task = this.getTaskById(taskId);
		if(task!=null){
			// Links are fetched before any entries are built; an assignee link among them later
			// overwrites the placeholder at index 1.
			identityLinkList = taskService.getIdentityLinksForTask(taskId);
			if(task.getOwner()!=null){
				String ownerId = task.getOwner();
				String ownerName = gwfIdentityService.getUserNameById(ownerId);
				
				IdentityLinkModel identity = new IdentityLinkModel();
				identity.setTaskId(taskId);
				identity.setType("owner");
				identity.setUserId(ownerId);
				identity.setUserName(ownerName);
				
				list.add(identity);
			}else{
				// A task without an owner gets an entry with a fixed display name and no user id.
				IdentityLinkModel identity = new IdentityLinkModel();
				identity.setTaskId(taskId);
				identity.setUserName("\u7cfb\u7edf\u6d41\u7a0b");
				identity.setType("owner");
				
				list.add(identity);
			}
			
			//No assignee 设置第二个元素值为空
			IdentityLinkModel assignee = new IdentityLinkModel();
			assignee.setUserName("\u65e0");
			assignee.setType("assignee");
			
			list.add(assignee);
			
			if(identityLinkList!=null){
				for(int i=0;i<identityLinkList.size();i++){
					IdentityLinkModel identity = new IdentityLinkModel();
					String groupId = identityLinkList.get(i).getGroupId();
					String type = identityLinkList.get(i).getType();
					String userId = identityLinkList.get(i).getUserId();
					// The name lookup runs for every link, including group-only links whose userId
					// is null.
					String userName = gwfIdentityService.getUserNameById(userId);
					
					String groupName;			
					if(groupId!=null){
						// The group name is only queried when the link names a group; user links
						// keep a null group name.
						Group group = identityService.createGroupQuery().groupId(groupId).singleResult();
						groupName = group.getName();
					}else{
						groupName  = null;
					}
					
					identity.setGroupId(groupId);
					identity.setGroupName(groupName);
					identity.setTaskId(taskId);
					identity.setType(type);
					identity.setUserId(userId);
					identity.setUserName(userName);
					
					// the assignee replaces the placeholder at index 1
					if(identity.getType().equals("assignee")){
						// Overwrites instead of inserting so owner stays at 0 and assignee at 1;
						// for example, links [candidate, assignee] give [owner, placeholder,
						// candidate] and then [owner, assignee, candidate].
						list.set(1, identity);
					}else{
						list.add(identity);
					}
				}
			}
			
		}else{
			// A finished task has no runtime identity links, so only owner and assignee are
			// rebuilt from the historic record.
			HistoricTaskInstance historicTask = this.getHistoricTaskById(taskId);
			if(historicTask!=null){
				//owner
				if(historicTask.getOwner()!=null){
					String ownerId = historicTask.getOwner();
					String ownerName = gwfIdentityService.getUserNameById(ownerId);
					
					IdentityLinkModel identity = new IdentityLinkModel();
					
					identity.setGroupId(null);
					identity.setGroupName(null);
					identity.setTaskId(taskId);
					identity.setType("owner");
					identity.setUserId(ownerId);
					identity.setUserName(ownerName);
					
					list.add(identity);
				}else{
					IdentityLinkModel identity = new IdentityLinkModel();
					
					identity.setTaskId(taskId);
					// The historic owner placeholder uses a different fixed name from the runtime
					// one.
					identity.setUserName("\u65e0");
					identity.setType("owner");
					
					list.add(identity);
				}
				//assignee
				if(historicTask.getAssignee()!=null){
					String assigneeId = historicTask.getAssignee();
					String assigneeName = gwfIdentityService.getUserNameById(assigneeId);
					
					IdentityLinkModel identity = new IdentityLinkModel();
					
					identity.setGroupId(null);
					identity.setGroupName(null);
					identity.setTaskId(taskId);
					identity.setType("assignee");
					identity.setUserId(assigneeId);
					identity.setUserName(assigneeName);
					
					list.add(identity);
				}else{
					//no assignee
					IdentityLinkModel identity = new IdentityLinkModel();
					
					identity.setTaskId(taskId);
					identity.setUserName("\u65e0");
					identity.setType("assignee");
					
					list.add(identity);
				}
			}else{
				//wrong taskId
				list = null;
			}
		}
		return list;
	}
	
	/**
	 * Lists attachments of the whole process instance when the task belongs to one, so attachments
	 * added on any task of that process appear; only standalone tasks list their own. Returns null
	 * for a null id.
	 */
	public List<AttachmentModel> getConcernedAttachment(String taskId){
		List<AttachmentModel> list = new ArrayList<AttachmentModel>();
		if(taskId==null){
			return null;
		}
		
		String pid = this.getPidByTid(taskId);
		
		List<Attachment> attachmentList;
		
		if(pid==null){
			attachmentList = taskService.getTaskAttachments(taskId);
		}else{
			attachmentList = taskService.getProcessInstanceAttachments(pid);	
		}
		
		if(attachmentList!=null){
			for(int i=0;i<attachmentList.size();i++){
				AttachmentModel attachment = new AttachmentModel();
				
				String description = attachmentList.get(i).getDescription();
				String id = attachmentList.get(i).getId();
				String name = attachmentList.get(i).getName();
				String processInstanceId = attachmentList.get(i).getProcessInstanceId();
				String type = attachmentList.get(i).getType();
				String url = attachmentList.get(i).getUrl();

				attachment.setDescription(description);
				attachment.setId(id);
				
				attachment.setName(name);
				attachment.setProcessInstanceId(processInstanceId);
				// Every model carries the requested taskId, not the task the attachment was added
				// on, since process-level attachments can come from other tasks.
				attachment.setTaskId(taskId);
				attachment.setType(type);
				attachment.setUrl(url);

				list.add(attachment);
			}
		}else{
			return list;
		}

		return list;
		
	}
	
	/**
	 * 
	 * @param attachmentType
	 * @param taskId
	 * @param processInstanceId 通过taskId获得pid，可以不填
	 * @param attachmentName
	 * @param attachmentDescription
	 * @param content
	 */
	public String addAttachment(String userId,String attachmentType, String taskId,
			String processInstanceId, String attachmentName,
			String attachmentDescription, InputStream content){
		// The processInstanceId argument is replaced by the id found from taskId, so any passed
		// value is ignored; it becomes null for a standalone task or an unknown id.
		processInstanceId = this.getPidByTid(taskId);
		
		// The engine takes the attachment's user from the thread's authenticated user, so this
		// must run before createAttachment.
		identityService.setAuthenticatedUserId(userId);
		
		Attachment attachment = taskService.createAttachment(attachmentType, taskId, processInstanceId, attachmentName,
			attachmentDescription, content);
		taskService.saveAttachment(attachment);
		// Returns the engine-generated attachment id so the caller can later read or delete it.
		return attachment.getId();
	}
	
	/**
	 * Link variant that stores a URL instead of content; the same process instance lookup and
	 * authenticated user step apply.
	 */
	public String addAttachment(String userId,String attachmentType, String taskId,
			String processInstanceId, String attachmentName,
			String attachmentDescription, String url){
		processInstanceId = this.getPidByTid(taskId);
		
		identityService.setAuthenticatedUserId(userId);
		
		Attachment attachment = taskService.createAttachment(attachmentType, taskId, processInstanceId, attachmentName,
			attachmentDescription, url);
		taskService.saveAttachment(attachment);
		
		return attachment.getId();
	}
	
	public void deleteAttachment(String userId,String attachmentId){
		// Sets the authenticated user first so the engine can record userId against the deletion.
		identityService.setAuthenticatedUserId(userId);
		taskService.deleteAttachment(attachmentId);
	}
	
	public InputStream getAttachmentContent(String attachmentId){
		return taskService.getAttachmentContent(attachmentId);
	}
	
	public void claim(String taskId,String userId){
		// The engine rejects a claim when another user already holds the task; ableToClaim checks
		// this in advance for the UI.
		taskService.claim(taskId, userId);
	}
	
	public void complete(String taskId){
		taskService.complete(taskId);
	}
	
	public void resolveTask(String taskId){
		// Hands a delegated task back to its owner; ableToResolve decides who may call this.
		taskService.resolveTask(taskId);
	}
	
	public void complete(String taskId,Map<String,Object> variables){
		// Variables are set on the process before the task completes, so anything after this task
		// can read them.
		taskService.complete(taskId, variables);
	}
	
	public void deleteTask(String taskId){
		taskService.deleteTask(taskId);
	}
	
	/**
	 * Creates and saves a standalone task with no process instance. dueDate must be non-null: an
	 * empty string leaves no due date, and otherwise it is parsed as yyyy-MM-dd. If parsing fails,
	 * the stack trace is printed and the task is saved without a due date.
	 */
	@Transactional	
	public Task newTask(String owner,String taskName,String description,String dueDate,int priority){

		Task task = taskService.newTask();
		task.setOwner(owner);
		task.setName(taskName);
		task.setDescription(description);
		if(!dueDate.equals("")){
			DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			try {
				task.setDueDate(format.parse(dueDate));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		task.setPriority(priority);
		taskService.saveTask(task);
		
		return task;
		
	}
	
	/**
	 * Same as the owner-only variant, but the assignee is set too, so the task appears directly in
	 * that user's assigned list.
	 */
	@Transactional
	public Task newTask(String owner,String assignee,String taskName,String description,String dueDate,int priority){

		Task task = taskService.newTask();
		task.setOwner(owner);
		task.setAssignee(assignee);
		task.setName(taskName);
		task.setDescription(description);
		if(!dueDate.equals("")){
			DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			try {
				task.setDueDate(format.parse(dueDate));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		task.setPriority(priority);
		taskService.saveTask(task);
		
		return task;
		
	}
	
	public void setAssignee(String taskId,String userId){
		// Sets the assignee directly; unlike claim, it does not check whether another user already
		// holds the task.
		taskService.setAssignee(taskId, userId);
	}
	
	/**
     * 根据流程id显示任务列表
     * @param pid
     * @return
     */
    public List<WrapTaskDetail> getTaskByPid(String pid){
     	// Only active runtime tasks of the process are returned; getHiTaskByPid also covers
     	// finished ones.
     	List<WrapTaskDetail> ret = new ArrayList<WrapTaskDetail>();
     	List<Task> tasks = taskService.createTaskQuery().processInstanceId(pid).list();
     	      	
      	for(Task t:tasks){
      		ret.add(new WrapTaskDetail(t));
      	}
      	      	      	
      	return ret;
    }
    
    /**
     * Runs three separate count queries and returns them under the keys Assigned, Involved and
     * Candidate.
     */
    public Map<String,Long> getTaskCountsByGroup(String userId){
    	Map<String ,Long> ret = new HashMap<String,Long>();
    	ret.put("Assigned", taskService.createTaskQuery().taskAssignee(userId).count());
    	ret.put("Involved", taskService.createTaskQuery().taskInvolvedUser(userId).count());
    	ret.put("Candidate", taskService.createTaskQuery().taskCandidateUser(userId).count());
    	return ret;
    }


    public long getAssignedTasksCount(String assignee){
    	return taskService.createTaskQuery().taskAssignee(assignee).count();
    }
    
    public List<WrapTaskSimple> getAssignedTasks(String assignee){
    	List<WrapTaskSimple> ret = new ArrayList<WrapTaskSimple>();
    	// Orders by creation time, newest first, and is unpaged, so every assigned task is loaded.
    	List<Task> tasks = taskService.createTaskQuery().taskAssignee(assignee).orderByTaskCreateTime().desc().list();
    	for(Task t:tasks){
    		ret.add(new WrapTaskSimple(t));
    	}
    	return ret;
    }
    /**
	 * 根据pid,显示历史任务列表
	 * @param pid
	 * @return
	 */
	public List<WrapTaskDetail> getHiTaskByPid(String pid){
		List<WrapTaskDetail> ret = new ArrayList<WrapTaskDetail>();
	     	// The historic query returns both finished and still running tasks of the process.
	     	List<HistoricTaskInstance> history=historyService.createHistoricTaskInstanceQuery().processInstanceId(pid).list();
	     	// One parameter map is reused; each pass overwrites login_id with the current task's
	     	// assignee before the lookup.
	     	Map<String, Object> paramsMap = new HashMap<String, Object>();
	     	List<UserInfo> user=null;
	      	for(HistoricTaskInstance h:history){
	      		WrapTaskDetail newTask=new WrapTaskDetail(h);
	      		paramsMap.put("login_id", newTask.assignee);
	      		user=usersService.getUserInfo(paramsMap);
	      		// The display name is set only when the task has an assignee and a user record
	      		// matches; the first match is used.
	      		if(newTask.assignee!=null && user.size()>0){
	      			newTask.user_name=user.get(0).getName();
	      		}
	      		ret.add(newTask);
	     		
	      	}
	      	return ret;
	     	
	}
	
	/**
	 * 根据tid,显示历史任务列表
	 * @param tid
	 * @return
	 */
	public List<WrapTaskDetail> getHiTaskByTid(String tid){
		List<WrapTaskDetail> ret = new ArrayList<WrapTaskDetail>();
	     	// For a task inside a process, returns the history of the whole process, not just this
	     	// task.
	     	String pid=getPidByTid(tid);
	     	if(pid!=null){
	     		ret=getHiTaskByPid(pid);
	     	}else{
	     		// For a standalone task, returns a one-element list holding only its own historic
	     		// record.
	     		WrapTaskDetail t = new WrapTaskDetail(getHistoricTaskById(tid));
	     		List<WrapTaskDetail> list = new ArrayList<WrapTaskDetail>();
	     		list.add(t);
	     		return list;
	     	}
	      	return ret;
	     	
	}
    
    public List<WrapTaskSimple> getAssignedTasks(String assignee,int start,int limit){
    	List<WrapTaskSimple> ret = new ArrayList<WrapTaskSimple>();
    	// listPage takes a first-result offset and a maximum count; for example, start 20 and
    	// limit 10 give the 21st to 30th tasks in newest-first order.
    	List<Task> tasks = taskService.createTaskQuery().taskAssignee(assignee).orderByTaskCreateTime().desc().listPage(start, limit);
    	for(Task t:tasks){
    		ret.add(new WrapTaskSimple(t));
    	}
    	return ret;
    }
    
    
    
    
    //当前用户负责别人的任务
    public long getOwnerTasksCount(String owner){
    	// Counts tasks whose owner is this user, whoever the assignee is.
    	return taskService.createTaskQuery().taskOwner(owner).count();
    }
    
    public List<WrapTaskSimple> getOwnerTasks(String owner){
    	List<WrapTaskSimple> ret = new ArrayList<WrapTaskSimple>();
    	// Unlike the assigned and involved lists, the owner lists set no explicit order.
    	List<Task> tasks = taskService.createTaskQuery().taskOwner(owner).list();
    	for(Task t:tasks){
    		ret.add(new WrapTaskSimple(t));
    	}
    	return ret;
    }
    
    public List<WrapTaskSimple> getOwnerTasks(String owner,int start,int limit){
    	List<WrapTaskSimple> ret = new ArrayList<WrapTaskSimple>();
    	List<Task> tasks = taskService.createTaskQuery().taskOwner(owner).listPage(start, limit);
    	for(Task t:tasks){
    		ret.add(new WrapTaskSimple(t));
    	}
    	return ret;
    }

    
    
    
    public long getInvolvedTasksCount(String involvedUser){
    	// Involved matches tasks linked to the user through any identity link.
    	return taskService.createTaskQuery().taskInvolvedUser(involvedUser).count();
    }
    
    public List<WrapTaskSimple> getInvolvedTasks(String involvedUser){
    	List<WrapTaskSimple> ret = new ArrayList<WrapTaskSimple>();
    	List<Task> tasks = taskService.createTaskQuery().taskInvolvedUser(involvedUser).orderByTaskCreateTime().desc().list();
    	for(Task t:tasks){
    		ret.add(new WrapTaskSimple(t));
    	}
    	return ret;
    }
    
    public List<WrapTaskSimple> getInvolvedTasks(String involvedUser,int start,int limit){
    	List<WrapTaskSimple> ret = new ArrayList<WrapTaskSimple>();
    	List<Task> tasks = taskService.createTaskQuery().taskInvolvedUser(involvedUser).orderByTaskCreateTime().desc().listPage(start, limit);
    	for(Task t:tasks){
    		ret.add(new WrapTaskSimple(t));
    	}
    	return ret;
    }
    
    
    
    
    
    public long getCandidateTasksCount(String candidateUser){
    	return taskService.createTaskQuery().taskCandidateUser(candidateUser).count();
    }
    
    public List<WrapTaskSimple> getCandidateTasks(String candidateUser){
    	List<WrapTaskSimple> ret = new ArrayList<WrapTaskSimple>();
    	// The engine matches tasks where the user is a candidate directly or through group
    	// membership, leaving out tasks that already have an assignee.
    	List<Task> tasks = taskService.createTaskQuery().taskCandidateUser(candidateUser).list();
    	for(Task t:tasks){
    		ret.add(new WrapTaskSimple(t));
    	}
    	return ret;
    }
    
    public List<WrapTaskSimple> getCandidateTasks(String candidateUser,int start,int limit){
    	List<WrapTaskSimple> ret = new ArrayList<WrapTaskSimple>();
    	List<Task> tasks = taskService.createTaskQuery().taskCandidateUser(candidateUser).listPage(start, limit);
    	for(Task t:tasks){
    		ret.add(new WrapTaskSimple(t));
    	}
    	return ret;
    }
    

    public List<WrapTaskSimple> getCandidateGroupTasks(String candidateGroup){
    	List<WrapTaskSimple> ret = new ArrayList<WrapTaskSimple>();
    	// Tasks offered to one group by group id, with no explicit order.
    	List<Task> tasks = taskService.createTaskQuery().taskCandidateGroup(candidateGroup).list();
    	for(Task t:tasks){
    		ret.add(new WrapTaskSimple(t));
    	}
    	return ret;
    }

    public long getCandidateGroupTasksCount(String candidateGroup){
    	return taskService.createTaskQuery().taskCandidateGroup(candidateGroup).count();
    }
    
    public List<WrapTaskSimple> getCandidateGroupTasks(String candidateGroup,int start,int limit){
    	List<WrapTaskSimple> ret = new ArrayList<WrapTaskSimple>();
    	List<Task> tasks = taskService.createTaskQuery().taskCandidateGroup(candidateGroup).listPage(start, limit);
    	for(Task t:tasks){
    		ret.add(new WrapTaskSimple(t));
    	}
    	return ret;
    }
    /**
     * 判断是否有权限签收任务（当前用户是否在该任务的候选用户/组内）
     * @param userId
     * @param t
     * @return
     * @throws Exception
     */
    public boolean ableToClaim(String userId,Task t) throws Exception{
    	// A null user or task raises a bare Exception with no message instead of returning false.
    	if(userId==null || t==null){
    		throw new Exception();
    	}
    	boolean able = false;
    	/*
    	 * If the current user is a candidate and the task has not yet been claimed, then he/she can claim the current task
    	 */
    	able = (this.gwfIdentityService.isCandidate(userId, t)&&t.getAssignee()==null);
		// true only when gwfIdentityService reports the user as a candidate and nobody has claimed
		// the task yet; a candidate viewing a task someone else has claimed gets false.
		return able;
	}
    
    /**
     * Completion is allowed for the assignee or the owner, unless the task was delegated and is
     * still pending resolution.
     */
    public boolean ableToComplete(String userId,Task t) throws Exception{
    	if(t==null || userId==null){
    		throw new Exception("taskId对应的task不存在。");
    	}
    	boolean isAssignee = userId.equals(t.getAssignee());
		boolean isOwner = userId.equals(t.getOwner());
    	// For example, an assignee holding a pending delegated task gets false here and must
    	// resolve it instead, while the same user on an undelegated task gets true.
    	if((!isAssignee && !isOwner) || t.getDelegationState()==DelegationState.PENDING){
    		return false;
    	}else{
    		return true;
    	}
    }
    
    /**
     * The counterpart of the pending check in ableToComplete: only the assignee of a delegated,
     * unresolved task may resolve it. userId must be non-null because equals is called on it.
     */
    public boolean ableToResolve(String userId,Task t){
    	/*
    	 * userId is the current login-user_id
    	 */
    	boolean isAssignee = userId.equals(t.getAssignee());
    	/*
    	 * 当前用户是该任务执行人并且执行人命令没有resolve时，才能resolve
    	 */
    	if(isAssignee&&t.getDelegationState()==DelegationState.PENDING){
			return true;
		}else{
			return false;	
		}
		
	}

    
    /**
     * Uses the runtime task when it exists and userId is given; otherwise it falls back to the
     * historic record with all three permissions set false. Returns null when neither record
     * exists.
     */
    public TaskDetail getTaskDetail(String userId,String taskId) throws Exception{
    	Task t = getTaskById(taskId);
    	TaskDetail taskDetail = null;
        // A null userId also takes the historic path even for a running task, because history
        // records running tasks too, so no permission check runs.
        if(t==null || userId==null){
        	HistoricTaskInstance ht = this.getHistoricTaskById(taskId);
        	if(ht!=null){
        		taskDetail = new TaskDetail(ht);
        		taskDetail.setAbleToClaim(false);
        		taskDetail.setAbleToComplete(false);
        		taskDetail.setAbleToResolve(false);
        		//流程定义key
        		taskDetail.setProcessDefinitionKey(this.getProcessDefinitionKeyByTask(ht));                
        		// If the mapper finds no procedure id for the definition, procId stays unset on
        		// the detail.
        		Integer procId  = procMapper.getProcIdByDefinitionId(ht.getProcessDefinitionId());        	
        		if(procId!=null) {
        			System.out.println(procId);
        			taskDetail.setProcId(procId);
        		}
        	}
        }else{
        	taskDetail = new TaskDetail(t);
        	taskDetail.setAbleToClaim(this.ableToClaim(userId, t));
        	taskDetail.setAbleToComplete(this.ableToComplete(userId, t));
        	taskDetail.setAbleToResolve(this.ableToResolve(userId, t));
        	//流程定义key
        	taskDetail.setProcessDefinitionKey(this.getProcessDefinitionKeyByTask(t));
        	      	
        	        
        // Same procedure id lookup as the historic branch, keyed by the runtime task's definition
        // id.
        Integer procId  = procMapper.getProcIdByDefinitionId(t.getProcessDefinitionId());
        	
        	if(procId!=null) {
            	taskDetail.setProcId(procId);
            }
        }
		return taskDetail;
    }
    
    //根据任务id获取流程实例id
  	public String getPidByTid(String taskId){
      	// Checks the runtime tables first and then history; returns null for a standalone task
      	// without a process instance or for an unknown id.
      	String processInstanceId = null;
      	Task task = taskService.createTaskQuery().taskId(taskId).singleResult();
      	if(task!=null){
      		processInstanceId = task.getProcessInstanceId();
      	}else{
      		HistoricTaskInstance historicTask = historyService.createHistoricTaskInstanceQuery().taskId(taskId).singleResult();
      		if(historicTask!=null){
      			processInstanceId = historicTask.getProcessInstanceId();
      		}else{
      			processInstanceId = null;
      		}
      	}
      	return processInstanceId;
    }
  	
    public Task getNewestTaskByPid(String pid){
    	// Sorts by task id descending and takes one row; returns null when the process has no
    	// active task.
    	List<Task> newest = taskService.createTaskQuery().processInstanceId(pid).orderByTaskId().desc().listPage(0, 1);
    	return newest.isEmpty() ? null : newest.get(0);
    }
  	
  	public void delegateTask(String tid, String uid){
  		// The engine sets uid as the assignee with delegation state PENDING, and from then on
  		// ableToResolve returns true for uid.
  		this.taskService.delegateTask(tid, uid);
  	}
	
}
