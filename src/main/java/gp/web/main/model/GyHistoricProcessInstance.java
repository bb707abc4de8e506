/*
 * A read-only snapshot built in one step: the constructor copies id, business key, start user and
 * start time from an Activiti HistoricProcessInstance and the id and name from a ProcDef, then
 * keeps the WrapTaskDetail as given. Only getters follow, so no field can be reassigned after
 * construction.
 */
package gp.web.main.model;

import gp.wf.model.WrapTaskDetail;

import java.io.Serializable;
import java.util.Date;

import org.activiti.engine.history.HistoricProcessInstance;

public class GyHistoricProcessInstance implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String business_key;
	private String start_user_id;
	private Date start_time;
	private int proc_id;
	private String proc_name;
	/**
	 * transient, so Java serialization drops it and a deserialized copy returns null from getTask
	 * while the other fields survive.
	 */
	private transient WrapTaskDetail task;

	/**
	 * p and procDef are dereferenced straight away, so a null for either throws
	 * NullPointerException; task is stored without a check and may be null.
	 */
	public GyHistoricProcessInstance(HistoricProcessInstance p, WrapTaskDetail task, ProcDef procDef) {
		this.id = p.getId();
		this.business_key = p.getBusinessKey();
		this.start_user_id = p.getStartUserId();
		this.start_time = p.getStartTime();
		this.proc_id = procDef.getProc_id();
		this.proc_name = procDef.getProc_name();
		this.task = task;
	}

	public String getId() {
		return id;
	}

	public String getBusiness_key() {
		return business_key;
	}

	public String getStart_user_id() {
		return start_user_id;
	}

	public Date getStart_time() {
		return start_time;
	}

	public int getProc_id() {
		return proc_id;
	}

	public String getProc_name() {
		return proc_name;
	}

	public WrapTaskDetail getTask() {
		return task;
	}
}
