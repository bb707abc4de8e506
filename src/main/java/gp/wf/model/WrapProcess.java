/*
 * Summarises a historic process instance. The name and key come from its process definition, and
 * the relative start and end labels are computed once from the current clock. A running instance
 * has an empty endDate, not null.
 */
package gp.wf.model;

import java.util.Date;

import org.activiti.engine.history.HistoricProcessInstance;
import org.activiti.engine.repository.ProcessDefinition;

/**
 * 包装了流程代表模型
 * 
 */
public class WrapProcess {
	public String id;
	/**
	 * The constructor does not set procId, so it stays 0 unless setProcId is called.
	 */
	public int procId;
	public String name;
	/** 流程的开始时间，大体时间概念，如“**前” */
	public String startDate;
	/** 流程的完成时间，大体时间概念，如“完成于**前” */
	public String endDate;
	public String key;

	public int getProcId() {
		return procId;
	}

	public void setProcId(int procId) {
		this.procId = procId;
	}

	public WrapProcess(HistoricProcessInstance p, ProcessDefinition pdef) {
		this.id = p.getId();
		// A null definition leaves name and key null instead of throwing.
		if (pdef != null) {
			this.name = pdef.getName();
			this.key = pdef.getKey();
		}
		try {
			Date _startDate = p.getStartTime();
			Date now = new Date();
			// A null start time throws here, and the catch sets startDate to an empty string.
			long millis = now.getTime() - _startDate.getTime();
			if (millis <= 1000 * 60) {
				// 在1分钟以内
				startDate = "刚刚";
			} else if (millis < 1000 * 60 * 60) {
				// 在60分钟以内
				startDate = String.format("%d分钟前", millis / (1000 * 60));
			} else if (millis < 1000 * 60 * 60 * 24) {
				// 在24小时以内
				startDate = String.format("%d小时前", millis / (1000 * 60 * 60));
			} else if (millis < 1000L * 60 * 60 * 24 * 60) {
				// 在60天以内
				startDate = String.format("%d天前", millis / (1000 * 60 * 60 * 24));
			} else {
				// 60天以外
				startDate = "两个月之前";
			}
		} catch (Exception e) {
			this.startDate = "";
		}
		Date _endDate = p.getEndTime();
		// A null end time means the instance is still running. For example, an instance that ended
		// 90 minutes ago gives 5,400,000 / 3,600,000 = 1 and "完成于1小时前".
		if(_endDate != null) {
			try {
				Date now = new Date();
				long millis = now.getTime() - _endDate.getTime();
				if (millis <= 1000 * 60) {
					// 在1分钟以内
					this.endDate = "不久前完成";
				} else if (millis < 1000 * 60 * 60) {
					// 在60分钟以内
					this.endDate = String.format("完成于%d分钟前", millis / (1000 * 60));
				} else if (millis < 1000 * 60 * 60 * 24) {
					// 在24小时以内
					this.endDate = String.format("完成于%d小时前", millis / (1000 * 60 * 60));
				} else if (millis < 1000L * 60 * 60 * 24 * 60) {
					// 在60天以内
					this.endDate = String.format("完成于%d天前", millis / (1000 * 60 * 60 * 24));
				} else {
					// 60天以外
					this.endDate = "完成于两个月之前";
				}
			} catch (Exception e) {
				this.endDate = "";
			}
		} else {
			this.endDate = "";
		}
	}
}
