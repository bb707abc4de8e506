/*
 * A light task summary for lists: id, name, process instance id, a description and one relative
 * date label. The two engine constructors never leave the description null. The label describes
 * creation for open tasks and completion for finished ones, and finished is true only when a
 * historic task has an end time.
 */
package gp.wf.model;

import java.util.Date;

import org.activiti.engine.history.HistoricTaskInstance;
import org.activiti.engine.task.Task;

public class WrapTaskSimple {
	public String id;
	public String name;
	/**
	 * Defaults to an empty string, so the no-argument path and the null-task path also give an
	 * empty description.
	 */
	public String description = "";
	/** 任务或者历史任务（若为完成即办理时间，未完成即创建时间。具体描述) */
	public String date;
	/** 流程id */
	public String pid;
	public boolean finished = false;

	/** MyBatis builds it for ProcMapper.getAssignedTasks. */
	public WrapTaskSimple() {
	}

	public WrapTaskSimple(Task t) {
		// A null task leaves id, name, pid and date null, description empty and finished false.
		if(t != null) {
			this.id = t.getId();
			this.name = t.getName();
			this.pid = t.getProcessInstanceId();
			this.description = t.getDescription();
			if(description == null)
				description = "";
			try {
				Date now = new Date();
				long millis = now.getTime() - t.getCreateTime().getTime();
				if(millis <= 1000 * 60) {
					// 在1分钟以内
					date = "刚刚";
				} else if(millis < 1000 * 60 * 60) {
					// 在60分钟以内
					date = String.format("%d分钟前", millis / (1000 * 60));
				} else if(millis < 1000 * 60 * 60 * 24) {
					// 在24小时以内
					date = String.format("%d小时前", millis / (1000 * 60 * 60));
				} else if(millis < 1000L * 60 * 60 * 24 * 60) {
					// 在60天以内
					date = String.format("%d天前", millis / (1000 * 60 * 60 * 24));
				} else {
					// 60天以外
					date = "两个月之前";
				}
			} catch(Exception e) {
				date = "异常";
			}
		}
	}

	public WrapTaskSimple(HistoricTaskInstance t) {
		this.id = t.getId();
		this.name = t.getName();
		this.pid = t.getProcessInstanceId();
		this.description = t.getDescription();
		if(description == null)
			description = "";
		try {
			// A historic task without an end time is still open, so its label counts from the
			// start time. For example, 45 minutes gives "创建于45分钟前".
			if(t.getEndTime() == null) {
				Date now = new Date();
				long millis = now.getTime() - t.getStartTime().getTime();
				if(millis <= 1000 * 60) {
					// 在1分钟以内
					date = "刚刚创建";
				} else if(millis < 1000 * 60 * 60) {
					// 在60分钟以内
					date = String.format("创建于%d分钟前", millis / (1000 * 60));
				} else if(millis < 1000 * 60 * 60 * 24) {
					// 在24小时以内
					date = String.format("创建于%d小时前", millis / (1000 * 60 * 60));
				} else if(millis < 1000L * 60 * 60 * 24 * 60) {
					// 在60天以内
					date = String.format("创建于%d天前", millis / (1000 * 60 * 60 * 24));
				} else {
					// 60天以外
					date = "创建于两个月之前";
				}
			} else {
				Date now = new Date();
				long millis = now.getTime() - t.getEndTime().getTime();
				// The completion branch sets finished and words the label as done. For example, 3
				// days after completion gives 259,200,000 / 86,400,000 = 3 and "完成于3天前".
				this.finished = true;
				if(millis <= 1000 * 60) {
					// 在1分钟以内
					date = "不久前完成";
				} else if(millis < 1000 * 60 * 60) {
					// 在60分钟以内
					date = String.format("完成于%d分钟前", millis / (1000 * 60));
				} else if(millis < 1000 * 60 * 60 * 24) {
					// 在24小时以内
					date = String.format("完成于%d小时前", millis / (1000 * 60 * 60));
				} else if(millis < 1000L * 60 * 60 * 24 * 60) {
					// 在60天以内
					date = String.format("完成于%d天前", millis / (1000 * 60 * 60 * 24));
				} else {
					// 60天以外
					date = "完成于两个月之前";
				}
			}
		} catch(Exception e) {
			// A null start time for an open historic task ends up here: the trace is printed and
			// the label is set to "异常".
			e.printStackTrace();
			date = "异常";
		}
	}
}
