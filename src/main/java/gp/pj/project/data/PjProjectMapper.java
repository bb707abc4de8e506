/*
 * Data-access calls for projects: list queries, single-record insert, update and delete, and
 * report queries that return PjProjectWrap, PjProjectSumWrap, PjProjectCtrStatus and PjDetail2
 * rows.
 */
package gp.pj.project.data;

import gp.pj.project.model.PjDetail2;
import gp.pj.project.model.PjProject;
import gp.pj.project.model.PjProjectCtrStatus;
import gp.pj.project.model.PjProjectSumWrap;
import gp.pj.project.model.PjProjectWrap;

import java.util.List;
import java.util.Map;

public interface PjProjectMapper {
	public List<PjProject> getPjProjectListByAuth(Map<String,Object> param);
	public List<PjProject> getPjProjectList(Map<String,Object> param);
	public void addPjProject(PjProject project);
	public void updatePjProject(PjProject project);
	public void deletePjProject(PjProject project);
	public List<PjProjectWrap> statProjectDetail(Map<String,Object> param);
	public List<PjProjectSumWrap> statProjectSumDetail(Map<String,Object> param);
	public List<PjProjectCtrStatus> getPjProjectCtrStatusList(Map<String,Object> param);
	/**
	 * Takes a parameter Map rather than an int, so the caller puts the project id under whatever
	 * key the query reads.
	 */
	public List<PjDetail2> getPjDetail2ByPjId(Map<String,Object> param);
}
