/*
 * Declares a list query filtered by a map of named parameters, and add, update and delete of one
 * record each.
 */
package gp.pj.bidafter.data;

import gp.pj.bidafter.model.PjAnalysis;

import java.util.List;
import java.util.Map;

public interface PjAnalysisMapper {
	public List<PjAnalysis> getPjAnalysisList(Map<String, Object> param);
	public void addPjAnalysis(PjAnalysis obj);
	public void updatePjAnalysis(PjAnalysis obj);
	public void deletePjAnalysis(PjAnalysis obj);
}
