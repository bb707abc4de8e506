/*
 * Gives full detail of an open or historic task, with dates as "yyyy-MM-dd HH:mm:ss" strings; a
 * missing due date or end date becomes an empty string. Neither constructor fills user_name or
 * comment, which are set through their setters.
 */
package gp.wf.model;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.activiti.engine.history.HistoricTaskInstance;
import org.activiti.engine.task.Task;

public class WrapTaskDetail {

	public WrapTaskDetail(Task t) {
		this.id = t.getId();
		this.name = t.getName();
		this.assignee = t.getAssignee();
		
		java.util.Date date = t.getDueDate();
		if(date != null) {
			SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			dueDate = sf.format(date);
		} else {
			dueDate = "";
		}
		date = t.getCreateTime();
		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		createTime = sf.format(date);
		// An open task has no end time, so endTime is empty and isFinished is false.
		endTime = "";
		
		this.description = t.getDescription();
		this.defKey = t.getTaskDefinitionKey();
		
		this.isFinished = false;
	}

	public WrapTaskDetail(HistoricTaskInstance t) {
		this.id = t.getId();
		this.name = t.getName();
		this.assignee = t.getAssignee();

		java.util.Date date = t.getDueDate();
		if(date != null) {
			SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			dueDate = sf.format(date);
		} else {
			dueDate = "";
		}
		// Here a null start time leaves createTime null, whereas the due and end dates become
		// empty strings.
		date = t.getStartTime();
		if(date != null) {
			SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			createTime = sf.format(date);
		}
		date = t.getEndTime();
		if(date != null) {
			SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			endTime = sf.format(date);
			// Finished is derived from the end time, the same rule WrapActDetail uses for
			// activities.
			this.isFinished = true;
		} else {
			endTime = "";
			this.isFinished = false;
		}
		// Only the historic form fills reason; for an open task it stays null.
		this.reason = t.getDeleteReason();
		
		this.description = t.getDescription();
		this.defKey = t.getTaskDefinitionKey();
	}

	public String id;

	public String name;
	
	public String dueDate;

	public String assignee;
	
	public String createTime;
	
	public String endTime;
	
	public String reason;//终止的原因
	
	public String description;
	
	public String defKey;
	
	public String user_name;

	/** 是否已完成 */
	public boolean isFinished;
	/** 意见 */
	public String comment;
	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

}
