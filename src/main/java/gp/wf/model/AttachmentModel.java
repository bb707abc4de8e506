/*
 * A plain bean with string fields for an attachment's id, name, description, type and url and the
 * taskId and processInstanceId it belongs to. Unlike the report models, it neither extends Model
 * nor implements Serializable.
 */
package gp.wf.model;

public class AttachmentModel {

	private String id;
	private String name;
	private String description;
	private String type;
	/**
	 * url is kept exactly as given, and nothing here checks or parses it.
	 */
	private String url;
	private String taskId;
	private String processInstanceId;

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

	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}

	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}

	public String getTaskId() {
		return taskId;
	}
	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	public String getProcessInstanceId() {
		return processInstanceId;
	}
	public void setProcessInstanceId(String processInstanceId) {
		this.processInstanceId = processInstanceId;
	}
}
