/*
 * Holds one entry of a discussion thread: the author, the text, a relative age label, a kind of
 * "comment" or "action", and the millisecond timestamp that compareTo uses to order entries. Each
 * constructor builds the label once from the current clock, so the label does not change as the
 * object ages.
 */
package gp.wf.model;

import java.util.Date;

import org.activiti.engine.task.Event;

/**
 * 用来代表单个评论的话题数据模型
 *
 */
public class CommentModel implements Comparable<CommentModel> {
	public String username;
	public String message;
	public String date;
	/** 表示类型，有"comment"和"action"两种类型。*/
	public String type;
	/** 评论时间(毫秒)，用于排序；时间未知时为0 */
	private long time;

	/**
	 * A just-created entry: the label is fixed to "刚刚" and the sort time comes from the current
	 * clock.
	 */
	public CommentModel(String username, String message) {
		this.username = username;
		this.message = message;
		date = "刚刚";
		type = "comment";
		time = System.currentTimeMillis();
	}
	
	public CommentModel(String username, String message, Date date) {
		this.username = username;
		this.message = message;
		type = "comment";

		try {
			Date now = new Date();
			// The time is stored before the label is built. A null date throws here, so the catch
			// sets "未知" and time keeps its default of 0.
			time = date.getTime();
			long millis = now.getTime() - time;
			// Example: an age of 150,000 ms falls in the minutes branch and gives 150000 / 60000 =
			// 2, so "2分钟前". Exactly 60,000 ms still reads "刚刚" because of <=, and so does a future
			// date (a negative age). The last bound uses 1000L because 60 days, 5,184,000,000 ms,
			// exceeds the int range.
			if(millis <= 1000 * 60) {
				// 在1分钟以内
				this.date = "刚刚";
			} else if(millis < 1000 * 60 * 60) {
				// 在60分钟以内
				this.date = String.format("%d分钟前", millis / (1000 * 60));
			} else if(millis < 1000 * 60 * 60 * 24) {
				// 在24小时以内
				this.date = String.format("%d小时前", millis / (1000 * 60 * 60));
			} else if(millis < 1000L * 60 * 60 * 24 * 60) {
				// 在60天以内
				this.date = String.format("%d天前", millis / (1000 * 60 * 60 * 24));
			} else {
				// 60天以外
				this.date = "两个月之前";
			}

		} catch(Exception e) {
			this.date = "未知";
		}
	}

	/**
	 * Uses the same age buckets as the Date constructor, with the time read from the engine event.
	 * A null event time is caught and gives "未知" with time 0.
	 */
	public CommentModel(String username, String message, Event e) {
		this.username = username;
		this.message = message;
		type = e.getAction().equals("AddComment") ? "comment" : "action"; // AddComment事件设为comment，其余事件设为action

		try {
			Date now = new Date();
			time = e.getTime().getTime();
			long millis = now.getTime() - time;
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

		} catch(Exception ex) {
			date = "未知";
		}
	}

    @Override
    public int compareTo(CommentModel obj) {
        // A null argument sorts before this one; otherwise the earlier comment comes first, whatever
        // its date text reads.
        if (obj == null) {
            return 1;
        } else {
            // Long.compare avoids the overflow that subtracting two longs and casting to int could
            // cause, which would flip the sign.
            return Long.compare(this.time, obj.time);
        }
    }
}
