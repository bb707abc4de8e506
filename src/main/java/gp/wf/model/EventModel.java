/*
 * A read-only history entry: a person, a description and a relative age label computed once from
 * the given time against the current clock.
 */
package gp.wf.model;

import java.util.Date;

/**
 * 代表的是流程事件历史的数据模型
 * 对流程的一些操作历史做只读显示
 */
public class EventModel {
	/** 人名 */
	public String username;
	
	/** 历史事件的描述信息 */
	public String message;
	
	/** 历史事件发生的时间 */
	public String date;
	
	public EventModel(String username, String message, Date time) {
		this.username = username;
		this.message = message;

		try {
			Date now = new Date();
			// Uses the same buckets as CommentModel (minutes, hours, days, then beyond 60 days). A
			// null time lands in the catch and yields "未知".
			long millis = now.getTime() - time.getTime();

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
			date = "未知";
		}
	}
}
