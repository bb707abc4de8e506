/*
 * Declares data-access operations for project categories, projects, project organisations and
 * project attachments. Reads take a Map<String, Object> of criteria and return ProjectNode,
 * GYProject, ProjectOrg or ProjectAtt lists; project and organisation writes also take maps, and
 * only the attachment writes take a ProjectAtt.
 */
package gp.web.main.data;

import gp.web.main.model.GYProject;
import gp.web.main.model.ProjectAtt;
import gp.web.main.model.ProjectNode;
import gp.web.main.model.ProjectOrg;

import java.util.List;
import java.util.Map;

public interface ProjectMapper {
	
	public List<ProjectNode> getProjectCateByParent(Map<String, Object> para);
	public List<ProjectNode> getProjectByParent(Map<String, Object> para);
	public List<ProjectNode> getProjectByOrg(Map<String, Object> para);
	public List<GYProject> getProjectList(Map<String, Object> para);
	/**
	 * Returns an int from the same kind of criteria map that getProjectList takes.
	 */
	public int getProjectCount(Map<String, Object> para);

	public void addProjectCate(Map<String, Object> para);
	public void addProject(Map<String, Object> para);
	public void updateProject(Map<String, Object> para);
	public void updateProjectPgId(Map<String, Object> para);
	public void invalidProject(Map<String, Object> para);

	public List<ProjectOrg> getProjectOrg(Map<String, Object> para);
	public void addProjectOrg(Map<String, Object> para);
	public void deleteProjectOrg(Map<String, Object> para);

	public List<ProjectAtt> getProjectAttList(Map<String, Object> para);
	public void addProjectAtt(ProjectAtt projectAtt);
	public void deleteProjectAtt(ProjectAtt projectAtt);
}
