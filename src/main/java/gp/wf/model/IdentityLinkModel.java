/*
 * A plain bean holding a taskId, a type string, a user id and name, and a group id and name. Every
 * field is a String with a getter and setter, and nothing requires either the user or the group
 * fields to be set.
 */
package gp.wf.model;

public class IdentityLinkModel {

	private String taskId;
	private String type;
	private String userId;
	private String userName;
	private String groupId;
	private String groupName;

	public String getTaskId() {
		return taskId;
	}
	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}

	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getGroupId() {
		return groupId;
	}
	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getGroupName() {
		return groupName;
	}
	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}
}
