/*
 * Copies an engine group's id and name into public fields.
 */
package gp.wf.model;

import org.activiti.engine.identity.Group;

/**
 * 包装了部门组id和部门组name
 */
public class WrapGroup {
	public String id;
	
	public String name;
	
	public WrapGroup(Group g) {
		this.id = g.getId();
		this.name = g.getName();
	}
}
