/*
 * Builds the nodes of a two-level group-to-user tree. The group constructor makes a top-level node
 * that is not a leaf, and the user constructor makes a leaf under a given group.
 */
package gp.wf.model;

import org.activiti.engine.identity.Group;
import org.activiti.engine.identity.User;

/**
 * 包装的是”部门-人“树关系，一个类代表一个节点
 */
public class WrapTreeMembership {

	/** 节点名称 */
	public String text;

	/** 所属部门id，部门节点为"0" */
	public String parentId;

	/** 节点id */
	public String id;

	/** 是否叶子节点状态 */
	public String leaf;

	/** 是否扩展状态，默认为false */
	public String expanded;

	/** 叶子节点的用户id */
	public String userId;

	/** 图标状态 */
	public String iconCls;

	public WrapTreeMembership(Group g) {
		this.id = g.getId();
		this.parentId = "0";
		this.text = g.getName();
		this.leaf = "false";
		this.expanded = "false";
		this.iconCls = "gywf-extra-group";
	}

	public WrapTreeMembership(String parentId, User u) {
		// The node id joins the parent id and the user id, so the same user under two groups gets
		// two distinct nodes. For example, "g1" and "u7" give "g1u7".
		this.id = parentId + u.getId();
		this.userId = u.getId();
		this.parentId = parentId;
		// First name, a space, then last name, the reverse of the order Membership uses.
		this.text = u.getFirstName() + " " + u.getLastName();
		this.leaf = "true";
		this.expanded = "false";
		this.iconCls = "gywf-extra-user";
	}

}
