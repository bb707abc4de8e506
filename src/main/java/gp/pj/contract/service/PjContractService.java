/*
 * Exposes list, add, update and delete for contracts plus five status operations, each delegating
 * to the injected mapper one element at a time in array order. Submit, commit, reject, complete
 * and stop write the letters "B", "C", "D", "E" and "F" into status and save through the general
 * update. The current status is never read first, so these calls can run in any order and the last
 * one wins.
 */
package gp.pj.contract.service;

import gp.pj.contract.data.PjContractMapper;
import gp.pj.contract.model.PjContract;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PjContractService 
{
	@Autowired
	private PjContractMapper mapper;
	
	/**
	 * 查询签订合同信息
	 * @param paramMap  关联查询条件
	 */
	public List<PjContract> getPjContractList(Map<String,Object> paramMap)
	{
		return mapper.getPjContractList(paramMap);
	}
	
	/**
	 * 新增签订合同信息
	 * @param pjContracts 要新增的对象
	 */
	public void addPjContract(PjContract[] pjContracts) 
	{
		// A null array throws NullPointerException, an empty one makes no call, and a call that
		// throws stops the loop before later elements.
		for (PjContract obj:pjContracts)
		{
			mapper.addPjContract(obj);
		}
	}

	/**
	 * 修改签订合同信息
	 * @param pjContracts 要修改的对象
	 */
	public void updatePjContract(PjContract[] pjContracts) 
	{
		for (PjContract obj:pjContracts)
		{
			mapper.updatePjContract(obj);
		}
	}

	/**
	 * 删除签订合同信息
	 * @param pjContracts 要删除的对象
	 */
	public void deletePjContract(PjContract[] pjContracts) 
	{
		for (PjContract obj:pjContracts)
		{
			mapper.deletePjContract(obj);
		}
	}
	
	public void submitPjContract(PjContract[] pjContracts)
	{
		for (PjContract obj:pjContracts)
		{
			obj.setStatus("B");
			
			mapper.updatePjContract(obj);
		}
	}
	
	public void commitPjContract(PjContract[] pjContracts)
	{
		for (PjContract obj:pjContracts)
		{
			obj.setStatus("C");
			
			mapper.updatePjContract(obj);
		}
	}
	
	public void rejectPjContract(PjContract[] pjContracts)
	{
		for (PjContract obj:pjContracts)
		{
			obj.setStatus("D");
			
			mapper.updatePjContract(obj);
		}
	}
	
	public void completePjContract(PjContract[] pjContracts)
	{
		for (PjContract obj:pjContracts)
		{
			obj.setStatus("E");
			
			mapper.updatePjContract(obj);
		}
	}
	
	public void stopPjContract(PjContract[] pjContracts)
	{
		for (PjContract obj:pjContracts)
		{
			obj.setStatus("F");
			
			mapper.updatePjContract(obj);
		}
	}

}
