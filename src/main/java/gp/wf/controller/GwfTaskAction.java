/*
 * Spring MVC controller under "/task" that lets the logged-in user create, claim, complete and
 * resolve workflow tasks and query task lists, counts and process history. Each handler reads form
 * parameters from the request and takes the user code from SessionUtil rather than from the
 * request. It delegates to the injected task, history, identity and comment services. Each handler
 * answers with a JSON map holding "success" and "message", usually also "data". Most service
 * exceptions are caught and turned into "success": false instead of an HTTP error.
 */
package gp.wf.controller;

import gp.util.SessionUtil;
import gp.wf.model.WrapTaskDetail;
import gp.wf.model.WrapTaskSimple;
import gp.wf.service.GwfCommentService;
import gp.wf.service.GwfHistoryService;
import gp.wf.service.GwfIdentityService;
import gp.wf.service.GwfTaskService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 任务信息的Action层,包含创建任务和处理任务等操作.
 */
@Controller
@RequestMapping("/task")
public class GwfTaskAction {
    /**
     * Accepted values of the "action" parameter of getTaskBrief, compared with case-sensitive
     * equals, so any other spelling matches no branch.
     */
    public final static String ACTION_ASSIGNED = "getAssignedTasks";
    public final static String ACTION_INVOLVED = "getInvolvedTasks";
    public final static String ACTION_CANDIDATE = "getCandidateTasks";
    public final static String ACTION_GROUP = "getCandidateGroupTasks";
    public final static String ACTION_COMPLETED = "getMyCompletedTasks";
    public final static String ACTION_MINE = "getTasksICreated";
    /**
     * Services injected by Spring field autowiring; active-task queries and task operations go to
     * taskService, while completed and self-created task lists come from historyService.
     */
    @Autowired
    private GwfTaskService taskService;
    @Autowired
    private GwfHistoryService historyService;
    @Autowired
    private GwfIdentityService identityService;
    @Autowired
    private GwfCommentService gwfCommentService;

    /**
     * 创建一个新任务，指定了assignee时同时指定处理人。
     *
     * @return 返回创建成功信息
     * @throws Exception
     */
    @RequestMapping(value = "/newTask.do", method = RequestMethod.POST)
    public @ResponseBody Map<String, Object> newTask(HttpServletRequest request, HttpServletResponse response) throws Exception {
        Map<String, Object> responseMap = new HashMap<String, Object>();
        // The creator is always the session user; a request cannot create a task on behalf of
        // someone else.
        String userId = SessionUtil.getCurrentUserCode();
        String taskName = request.getParameter("taskName");
        String description = request.getParameter("taskDescription");
        String dueDate = request.getParameter("dueDate");
        // Parsed before the try block, so a missing or non-numeric "priority" propagates out of
        // the method as a NumberFormatException instead of producing a "success": false map.
        int priority = Integer.parseInt(request.getParameter("priority"));
        try {
            // A null name or one of only whitespace, such as "   ", is rejected with a message and
            // nothing is created.
            if (taskName != null && !taskName.trim().isEmpty()) {
                String assignee = request.getParameter("assignee");
                // Only an absent parameter selects the overload without an assignee; an empty
                // "assignee=" value is still passed to the assignee overload.
                if (assignee != null)
                    taskService.newTask(userId, assignee, taskName, description, dueDate, priority);
                else taskService.newTask(userId, taskName, description, dueDate, priority);
                responseMap.put("success", true);
                responseMap.put("message", "");
                responseMap.put("data", taskName);
            } else {
                responseMap.put("success", false);
                responseMap.put("message", "任务名不能为空");
                responseMap.put("data", "");
            }
        } catch (Exception e) {
            e.printStackTrace();
            responseMap.put("success", false);
            // Class.toString adds a prefix, so a NullPointerException without a message yields
            // "class java.lang.NullPointerException:null".
            responseMap.put("message", e.getClass() + ":" + e.getMessage());
            responseMap.put("data", "");
        }

        return responseMap;
    }

    /**
     * 由当前用户签收一个任务
     *
     * @param request
     * @param response
     * @return 返回签收结果，签收失败时data为false
     * @throws Exception
     */
    @RequestMapping(value = "/claim.do", method = RequestMethod.POST)
    public @ResponseBody Map<String, Object> doClaim(HttpServletRequest request, HttpServletResponse response) throws Exception {
        Map<String, Object> responseMap = new HashMap<String, Object>();
        final String taskId = request.getParameter("taskId");
        // The claimant is the session user; the request supplies only the task id.
        final String userId = SessionUtil.getCurrentUserCode();
        try {
            taskService.claim(taskId, userId);
            responseMap.put("success", true);
            responseMap.put("message", "");
            responseMap.put("data", true);
        } catch (Exception e) {
            // Any failure, not only an already-claimed task, is reported with "success" true,
            // "data" false and a fixed message; clients must test "data" to know whether the claim
            // worked.
            responseMap.put("success", true);
            responseMap.put("message", "该任务已处理。");
            responseMap.put("data", false);
        }

        return responseMap;
    }

    /**
     * 提交一个任务
     *
     * @param request
     * @param response
     * @return 返回提交结果
     * @throws Exception
     */
    @RequestMapping(value = "/complete.do", method = RequestMethod.POST)
    public @ResponseBody Map<String, Object> doComplete(HttpServletRequest request, HttpServletResponse response) throws Exception {
        Map<String, Object> responseMap = new HashMap<String, Object>();
        final String taskId = request.getParameter("taskId");
        try {
            // Completion is keyed by task id alone; no user id is passed to the service.
            taskService.complete(taskId);
            responseMap.put("success", true);
            responseMap.put("message", "成功");
            responseMap.put("data", "");
        } catch (Exception e) {
            responseMap.put("success", false);
            responseMap.put("message", e.getClass() + ":" + e.getMessage());
            responseMap.put("data", "");
        }

        return responseMap;
    }

    /**
     * 以当前用户身份处理(resolve)一个任务
     *
     * @param request
     * @param response
     * @return 返回处理结果
     * @throws Exception
     */
    @RequestMapping(value = "/resolve.do", method = RequestMethod.POST)
    public @ResponseBody Map<String, Object> doResolve(HttpServletRequest request, HttpServletResponse response) throws Exception {
        Map<String, Object> responseMap = new HashMap<String, Object>();
        final String taskId = request.getParameter("taskId");
        final String userId = SessionUtil.getCurrentUserCode();
        try {
            // Sets the authenticated user on the identity service before resolving, so the resolve
            // runs under the current session user.
            identityService.setAuthenticatedUserId(userId);
            taskService.resolveTask(taskId);
            responseMap.put("success", true);
            responseMap.put("message", "");
            responseMap.put("data", "");
        } catch (Exception e) {
            responseMap.put("success", false);
            responseMap.put("message", e.getClass() + ":" + e.getMessage());
            responseMap.put("data", "");
        }

        return responseMap;
    }

    /**
     * 按action获取本人对应的任务列表
     *
     * @param request  ,action为getAssignedTasks、getInvolvedTasks、getCandidateTasks、
     *                 getCandidateGroupTasks(需gid)、getMyCompletedTasks、getTasksICreated之一
     * @param response
     * @return 返回对应任务列表数据，包含分页信息
     * @throws Exception
     */
    @RequestMapping(value = "/getTaskBrief.do", method = RequestMethod.POST)
    public @ResponseBody Map<String, Object> getTaskBrief(HttpServletRequest request, HttpServletResponse response) throws Exception {
        Map<String, Object> responseMap = new HashMap<String, Object>();
        try {
            String action = request.getParameter("action");
            String userId = SessionUtil.getCurrentUserCode();
            // Paging values are parsed inside the try, so a missing "start" or "limit" ends with
            // "success" false and the parse error message.
            int start = Integer.parseInt(request.getParameter("start"));
            int limit = Integer.parseInt(request.getParameter("limit"));
            List<WrapTaskSimple> tasks = null;
            long total = 0;
            // A missing "action" makes action null and throws a NullPointerException here, which
            // the catch reports as failure. An unrecognised action matches no branch and falls
            // through with tasks null and total 0.
            if (action.equals(ACTION_ASSIGNED)) {
                tasks = taskService.getAssignedTasks(userId, start, limit);
                total = taskService.getAssignedTasksCount(userId);
            } else if (action.equals(ACTION_INVOLVED)) {
                tasks = taskService.getInvolvedTasks(userId, start, limit);
                total = taskService.getInvolvedTasksCount(userId);
            } else if (action.equals(ACTION_CANDIDATE)) {
                tasks = taskService.getCandidateTasks(userId, start, limit);
                total = taskService.getCandidateTasksCount(userId);
            } else if (action.equals(ACTION_GROUP)) {
                // Without "gid" the group branch does nothing, so the response is "success" true
                // with "data" null and "total" 0.
                String gid = request.getParameter("gid");
                if (gid != null) {
                    tasks = taskService.getCandidateGroupTasks(gid, start, limit);
                    total = taskService.getCandidateGroupTasksCount(gid);
                }
            } else if (action.equals(ACTION_COMPLETED)) {
                // Completed tasks and tasks the user created come from history, unlike the first
                // four lists, which are active-task queries.
                tasks = historyService.getMyCompletedTasks(userId, start, limit);
                total = historyService.getMyCompletedTasksCount(userId);
            } else if (action.equals(ACTION_MINE)) {
                tasks = historyService.getTasksICreated(userId, start, limit);
                total = historyService.getTasksICreatedCount(userId);
            }
            // "success" is true whenever no exception occurred, including the no-match cases
            // above. "total" is the full count for pagination, not the size of the returned page.
            responseMap.put("success", true);
            responseMap.put("message", "成功");
            responseMap.put("data", tasks);
            responseMap.put("total", total);
        } catch (Exception e) {
            responseMap.put("success", false);
            // Unlike newTask, only getMessage is returned, which can be null, and no "data" key is
            // set on failure.
            responseMap.put("message", e.getMessage());
            e.printStackTrace();
        }

        return responseMap;
    }

    /**
     * 获取本人各类任务的数量
     */
    @RequestMapping(value = "/getTaskCounts.do", method = RequestMethod.POST)
    public @ResponseBody Map<String, Object> getTaskCounts(HttpServletRequest request, HttpServletResponse response) throws Exception {
        Map<String, Object> responseMap = new HashMap<String, Object>();
        try {
            String userId = SessionUtil.getCurrentUserCode();
            // Each count is a separate service call, so the five numbers are not taken at a single
            // instant. There is no candidate-group count, since that needs a group id.
            long assignedTasks = taskService.getAssignedTasksCount(userId);
            long involvedTasks = taskService.getInvolvedTasksCount(userId);
            long candidateTasks = taskService.getCandidateTasksCount(userId);
            long myCompletedTasks = historyService.getMyCompletedTasksCount(userId);
            long iCreatedTasks = historyService.getTasksICreatedCount(userId);

            responseMap.put("success", true);
            responseMap.put("message", "成功");
            // This response has no "data" key; the counts are top-level entries whose keys differ
            // from the action names.
            responseMap.put("assignedTasks", assignedTasks);
            responseMap.put("involvedTasks", involvedTasks);
            responseMap.put("candidateTasks", candidateTasks);
            responseMap.put("myCompletedTasks", myCompletedTasks);
            responseMap.put("iCreatedTasks", iCreatedTasks);
        } catch (Exception e) {
            responseMap.put("success", false);
            responseMap.put("message", e.getMessage());
        }

        return responseMap;
    }

    /**
     * 根据实例id获取流程中的所有记录
     *
     * @param request  ,pid为实例id
     * @param response
     * @return 成功则返回指定实例id的所有流程信息，否则返回错误信息
     * @throws Exception
     */
    @RequestMapping(value = "/getProcessTasks.do", method = RequestMethod.POST)
    public @ResponseBody Map<String, Object> getProcessTasks(HttpServletRequest request, HttpServletResponse response) throws Exception {
        Map<String, Object> responseMap = new HashMap<String, Object>();
        try {
            String pid = request.getParameter("pid");
            // pid is passed as read, even when null; how that case is handled is left to the
            // service.
            List<WrapTaskDetail> tasks = taskService.getHiTaskByPid(pid);
            responseMap.put("success", true);
            responseMap.put("message", "成功");
            responseMap.put("data", tasks);
        } catch (Exception e) {
            responseMap.put("success", false);
            responseMap.put("message", e.getMessage());
        }

        return responseMap;
    }

    /**
     * 获取历史中流程的详细数据和对应批注
     *
     * @param request  ,包含两个参数tid和pid，有pid时按pid获取，否则按tid获取
     * @param response
     * @return 成功则返回历史流程详细信息，否则返回错误信息
     * @throws Exception
     */
    @RequestMapping(value = "/getProcessTasksWithComment.do", method = RequestMethod.POST)
    public @ResponseBody Map<String, Object> getProcessTasksWithComment(HttpServletRequest request, HttpServletResponse response) throws Exception {
        Map<String, Object> responseMap = new HashMap<String, Object>();
        try {
            String pid = request.getParameter("pid");
            List<WrapTaskDetail> tasks;
            // When both parameters are present, "pid" wins and "tid" is ignored.
            if (pid != null) {
                tasks = taskService.getHiTaskByPid(pid);
            } else {
                String tid = request.getParameter("tid");
                tasks = taskService.getHiTaskByTid(tid);
            }
            // Called on the same list that is then put in the response, so comment data reaches
            // the client only through the task objects in that list.
            gwfCommentService.setCommentTask(tasks);
            responseMap.put("success", true);
            responseMap.put("message", "成功");
            responseMap.put("data", tasks);
        } catch (Exception e) {
            e.printStackTrace();
            responseMap.put("success", false);
            responseMap.put("message", e.getMessage());
        }

        return responseMap;
    }

    /**
     * 根据实例id获取当前实例最新的任务信息
     *
     * @param request  ,pid为实例id
     * @param response
     * @return 成功则返回最新任务信息(无pid时为空)，否则返回错误信息
     * @throws Exception
     */
    @RequestMapping(value = "/getNewestTaskByPid.do", method = RequestMethod.POST)
    public @ResponseBody Map<String, Object> getNewestTaskByPid(HttpServletRequest request, HttpServletResponse response) throws Exception {
        Map<String, Object> responseMap = new HashMap<String, Object>();
        try {
            WrapTaskDetail task = null;
            String pid = request.getParameter("pid");
            // The service result is wrapped in WrapTaskDetail before it is returned.
            if (pid != null) task = new WrapTaskDetail(taskService.getNewestTaskByPid(pid));
            responseMap.put("success", true);
            responseMap.put("message", "成功");
            // With no "pid", this is null and the call still reports success.
            responseMap.put("data", task);
        } catch (Exception e) {
            responseMap.put("success", false);
            responseMap.put("message", e.getMessage());
        }

        return responseMap;
    }
}
