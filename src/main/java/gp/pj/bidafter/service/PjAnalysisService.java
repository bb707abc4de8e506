/*
 * Passes list queries straight to the injected mapper. Applies add, update, delete and complete to
 * arrays of analysis records, making one mapper call per element in array order.
 */
package gp.pj.bidafter.service;

import gp.pj.bidafter.data.PjAnalysisMapper;
import gp.pj.bidafter.model.PjAnalysis;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PjAnalysisService 
{
	@Autowired
	private PjAnalysisMapper mapper;
	
	/**
	 * 查询中标后确定信息
	 * @param paramMap  关联查询条件
	 */
	public List<PjAnalysis> getPjAnalysisList(Map<String,Object> paramMap)
	{
		return mapper.getPjAnalysisList(paramMap);
	}
	
	/**
	 * 新增中标后确定
	 * @param pjAnalysiss 要新增的对象
	 */
	public void addPjAnalysis(PjAnalysis[] pjAnalysiss) 
	{
		// A null array throws NullPointerException, an empty one makes no call, and a failing call
		// stops the loop before later elements.
		for (PjAnalysis obj:pjAnalysiss)
		{
			mapper.addPjAnalysis(obj);
		}
	}

	/**
	 * 修改中标后确定
	 * @param pjAnalysiss 要修改的对象
	 */
	public void updatePjAnalysis(PjAnalysis[] pjAnalysiss) 
	{
		for (PjAnalysis obj:pjAnalysiss)
		{
			mapper.updatePjAnalysis(obj);
		}
	}

	/**
	 * 删除中标后确定
	 * @param pjAnalysiss 要删除的对象
	 */
	public void deletePjAnalysis(PjAnalysis[] pjAnalysiss) 
	{
		for (PjAnalysis obj:pjAnalysiss)
		{
			mapper.deletePjAnalysis(obj);
		}
	}
	
	public void completePjAnalysis(PjAnalysis[] pjAnalysiss)
	{
		for (PjAnalysis obj:pjAnalysiss)
		{
			// Changes the caller's own object before saving it through the general update.
			obj.setStatus("B");
			
			mapper.updatePjAnalysis(obj);
		}
	}
}
