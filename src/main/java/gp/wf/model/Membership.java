/*
 * Flattens an engine user and group pair into one user-to-group record with plain public fields.
 */
package gp.wf.model;

import org.activiti.engine.identity.Group;
import org.activiti.engine.identity.User;

/**
 * 代表的是“人员-部门”关系
 */
public class Membership {
	/** 用户id */
	public String id;

	/** 用户名称 */
	public String name;
	
	/** 部门名称 */
	public String groupName;
	
	/** 部门id */
	public String groupId;

	public Membership(User u, Group g) {
		this.id = u.getId();
		// The last name comes first, and the two names are joined with no separator.
		this.name = u.getLastName() + u.getFirstName();
		this.groupName = g.getName();
		this.groupId = g.getId();
	}
}
