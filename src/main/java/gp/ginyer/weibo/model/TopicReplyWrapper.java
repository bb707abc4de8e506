/*
 * A reply record extended with the creator's name and an integer portrait value, exposed through
 * plain getters and setters.
 */
package gp.ginyer.weibo.model;

public class TopicReplyWrapper extends TopicReply {
	protected int nick_portrait;
	protected String creatorName;
	
	public int getNick_portrait() {
		return nick_portrait;
	}
	public void setNick_portrait(int nick_portrait) {
		this.nick_portrait = nick_portrait;
	}
	public String getCreatorName() {
		return creatorName;
	}
	public void setCreatorName(String creatorName) {
		this.creatorName = creatorName;
	}
}
