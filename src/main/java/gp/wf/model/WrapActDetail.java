/*
 * Pairs a historic activity's id with a finished flag.
 */
package gp.wf.model;

import org.activiti.engine.history.HistoricActivityInstance;

/**
 * 封装了一个历史活动详细信息的model
 */
public class WrapActDetail {

	public String actId;

	public boolean isFinished;

	public WrapActDetail(String actId, boolean isFinished) {
		super();
		this.actId = actId;
		this.isFinished = isFinished;
	}

	public WrapActDetail(HistoricActivityInstance o) {
		this.actId = o.getActivityId();
		// An activity counts as finished exactly when the engine has recorded an end time for it.
		if(o.getEndTime() != null) {
			this.isFinished = true;
		} else {
			this.isFinished = false;
		}
	}
}
