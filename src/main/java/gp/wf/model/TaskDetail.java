/*
 * Turns an engine task, either still open (Task) or finished (HistoricTaskInstance), into a
 * display bean with formatted dates, a relative age tip, a due-date tip and a named priority band.
 * Both constructors follow the same order: identity and keys, an absolute date string, the due
 * tip, the relative tip, then doPriority. The open form dates from creation, and the finished form
 * dates from completion and sets done. Both constructors leave the three able* flags and procId at
 * their defaults, and these only change through the setters.
 */
package gp.wf.model;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.activiti.engine.history.HistoricTaskInstance;
import org.activiti.engine.task.Task;

/**
 * 用来代表单个工作项的数据模型
 * 
 * taskKey：即节点的任务定义ID
 * pid：工作项所属的流程实例id
 */
public class TaskDetail {
	/** 工作项编号 */
	private String id;

	/** 工作项名称 */
	private String name;

	/** 工作项描述 */
	private String description;

	/** 工作项日期（未完成为创建日期，已完成为完成日期） */
	private String date;

	/** 工作项期限（具体日期时间），无限制的话即为空 */
	private String dueDate;

	/** 以下是一些权限属性，表明该工作项目前的办理状态 */

	/** 是否可以处理 */
	private boolean ableToResolve;

	/** 是否可以认领 */
	private boolean ableToClaim;

	/** 是否可以办理完成 */
	private boolean ableToComplete;

	/** 设置工作项的优先级 */
	private String priority;

	/** 工作项创建时间的大致时间概念（几天前，几小时前等等） */
	private String dateTip;

	/** 工作项期限的描述时间概念 */
	private String dueTip;

	/** 工作项对应的流程实例id */
	private int procId;

	/** 是否完成 */
	private boolean done;

	/** DIY的一些属性 */
	/** 流程定义key */
	private String processDefinitionKey;

	public int getProcId() {
		return procId;
	}

	public void setProcId(int procId) {
		this.procId = procId;
	}

	public String getDateTip() {
		return dateTip;
	}

	public void setDateTip(String dateTip) {
		this.dateTip = dateTip;
	}

	public String getProcessDefinitionKey() {
		return processDefinitionKey;
	}

	public void setProcessDefinitionKey(String processDefinitionKey) {
		this.processDefinitionKey = processDefinitionKey;
	}

	/** 任务定义key（自定义的） Diy属性 */
	private String taskKey;

	/** 流程实例id */
	private String pid;

	/**
	 * A null task leaves every field at its default: null strings, false flags and procId 0.
	 */
	public TaskDetail(Task t) {
		if(t != null) {
			this.pid = t.getProcessInstanceId();
			setDone(false);
			setTaskKey(t.getTaskDefinitionKey());
			// Each object gets a new formatter. This pattern keeps only the day, so date and
			// dueDate hold no time of day.
			SimpleDateFormat sf = new SimpleDateFormat("yyyy年MM月dd日");
			this.setId(t.getId());
			this.setName(t.getName());
			// The creation date is formatted outside the try, so an exception here leaves the
			// constructor instead of setting the "异常" tip.
			this.setDate(sf.format(t.getCreateTime()));
			this.setDescription(t.getDescription());
			try {
				java.util.Date dueDate = t.getDueDate();
				if(dueDate != null) {
					// Both due fields stay null when the task has no due date.
					this.setDueTip(dueConvertToTip(dueDate.getTime()));
					this.setDueDate(sf.format(dueDate));
				}
				Date now = new Date();
				long millis = now.getTime() - t.getCreateTime().getTime();
				// Example: a task created 3 hours ago gives 10,800,000 / 3,600,000 = 3, so "3小时前".
				if(millis <= 1000 * 60) {
					// 在1分钟以内
					this.setDateTip("刚刚");
				} else if(millis < 1000 * 60 * 60) {
					// 在60分钟以内
					this.setDateTip(String.format("%d分钟前", millis / (1000 * 60)));
				} else if(millis < 1000 * 60 * 60 * 24) {
					// 在24小时以内
					this.setDateTip(String.format("%d小时前", millis / (1000 * 60 * 60)));
				} else if(millis < 1000L * 60 * 60 * 24 * 60) {
					// 在60天以内
					this.setDateTip(String.format("%d天前", millis / (1000 * 60 * 60 * 24)));
				} else {
					// 60天以外
					this.setDateTip("两个月之前");
				}
			} catch(Exception e) {
				// If anything in the try throws, the tip becomes "异常" and any due field not yet
				// set stays null.
				this.setDateTip("异常");
			}

			// Runs last and outside the try, so the priority band is set even when the date tips
			// failed.
			doPriority(t.getPriority());
		}
	}

	/**
	 * Unlike the open-task constructor, this one has no null check on t. Its date field shows the
	 * completion day, not the creation day.
	 */
	public TaskDetail(HistoricTaskInstance t) {
		setDone(true);
		this.pid = t.getProcessInstanceId();
		setTaskKey(t.getTaskDefinitionKey());
		SimpleDateFormat sf = new SimpleDateFormat("yyyy年MM月dd日");
		this.setId(t.getId());
		this.setName(t.getName());
		this.setDate(sf.format(t.getEndTime()));
		this.setDescription(t.getDescription());

		java.util.Date dueDate = t.getDueDate();
		try {
			if(dueDate != null) {
				this.setDueTip(dueConvertToTip(dueDate.getTime()));
				this.setDueDate(sf.format(dueDate));
			}
			Date now = new Date();
			long millis = now.getTime() - t.getEndTime().getTime();
			// Uses the same buckets as for open tasks, measured from the end time and worded as
			// completed. For example, 2 days after completion gives "完成于2天前".
			if(millis <= 1000 * 60) {
				// 在1分钟以内
				this.setDateTip("不久前完成");
			} else if(millis < 1000 * 60 * 60) {
				// 在60分钟以内
				this.setDateTip(String.format("完成于%d分钟前", millis / (1000 * 60)));
			} else if(millis < 1000 * 60 * 60 * 24) {
				// 在24小时以内
				this.setDateTip(String.format("完成于%d小时前", millis / (1000 * 60 * 60)));
			} else if(millis < 1000L * 60 * 60 * 24 * 60) {
				// 在60天以内
				this.setDateTip(String.format("完成于%d天前", millis / (1000 * 60 * 60 * 24)));
			} else {
				// 60天以外
				this.setDateTip("完成于两个月之前");
			}
		} catch(Exception e) {
			// The stack trace is printed before the fallback tip is set, and the rest of the
			// constructor still runs.
			e.printStackTrace();
			this.setDateTip("异常");
		}

		doPriority(t.getPriority());
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getDueDate() {
		return dueDate;
	}

	public void setDueDate(String dueDate) {
		this.dueDate = dueDate;
	}

	public String getDueTip() {
		return dueTip;
	}

	public void setDueTip(String dueTip) {
		this.dueTip = dueTip;
	}

	public String getPriority() {
		return priority;
	}

	public void setPriority(String priority) {
		this.priority = priority;
	}

	public boolean getAbleToClaim() {
		return ableToClaim;
	}

	public void setAbleToClaim(boolean ableToClaim) {
		this.ableToClaim = ableToClaim;
	}

	public boolean getAbleToComplete() {
		return ableToComplete;
	}

	public void setAbleToComplete(boolean ableToComplete) {
		this.ableToComplete = ableToComplete;
	}

	public boolean getAbleToResolve() {
		return ableToResolve;
	}

	public void setAbleToResolve(boolean ableToResolve) {
		this.ableToResolve = ableToResolve;
	}

	/**
	 * Maps the engine's integer priority onto five bands of twenty. For example, 50 gives "普通" and
	 * 100 gives "最高". A value below 0 or above 100 leaves priority unchanged, which is null on a
	 * fresh object.
	 */
	public void doPriority(int priorityInt) {
		if(priorityInt >= 0 && priorityInt <= 19)
			priority = "最低";
		else if(priorityInt >= 20 && priorityInt <= 39)
			priority = "低";
		else if(priorityInt >= 40 && priorityInt <= 59)
			priority = "普通";
		else if(priorityInt >= 60 && priorityInt <= 79)
			priority = "高";
		else if(priorityInt >= 80 && priorityInt <= 100)
			priority = "最高";
	}

	/**
	 * 根据期限时间与当前时间之差，返回时间概念（如几天前、几天后）
	 */
	public static String dueConvertToTip(long millis) {
		String tip = "无";

		try {
			Date now = new Date();
			// millis now becomes how long ago the due time was. A positive value means the
			// deadline has passed; zero or a negative value means it is still ahead.
			millis = now.getTime() - millis;
			if(millis > 0) {
				if(millis <= 1000 * 60) {
					// 在1分钟以内
					tip = "不久前";
				} else if(millis < 1000 * 60 * 60) {
					// 在60分钟以内
					tip = String.format("%d分钟前", millis / (1000 * 60));
				} else if(millis < 1000 * 60 * 60 * 24) {
					// 在24小时以内
					tip = String.format("%d小时前", millis / (1000 * 60 * 60));
				} else if(millis < 1000L * 60 * 60 * 24 * 60) {
					// 在60天以内
					tip = String.format("%d天前", millis / (1000 * 60 * 60 * 24));
				} else {
					// 60天以外
					tip = "两个月之前";
				}
			} else {
				// Negated so that the same buckets measure the time remaining. For example, a
				// deadline 3 hours ahead gives -10,800,000, which becomes 10,800,000 / 3,600,000 =
				// 3 and "3小时后". This branch has no one-minute case, so less than a minute ahead
				// reads "0分钟后".
				millis = -millis;
				if(millis < 1000 * 60 * 60) {
					// 在60分钟以内
					tip = String.format("%d分钟后", millis / (1000 * 60));
				} else if(millis < 1000 * 60 * 60 * 24) {
					// 在24小时以内
					tip = String.format("%d小时后", millis / (1000 * 60 * 60));
				} else if(millis < 1000L * 60 * 60 * 24 * 60) {
					// 在60天以内
					tip = String.format("%d天后", millis / (1000 * 60 * 60 * 24));
				} else {
					// 60天以外
					tip = "两个月之后";
				}
			}
		} catch(Exception e) {
			tip = "异常";
		}
		return tip;
	}

	public boolean getDone() {
		return done;
	}

	public void setDone(boolean done) {
		this.done = done;
	}

	public String getTaskKey() {
		return taskKey;
	}

	public void setTaskKey(String taskKey) {
		this.taskKey = taskKey;
	}

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

}
