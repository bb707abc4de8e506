/*
 * Declares a contract list query filtered by a map of named parameters, and add, update and delete
 * of one contract each.
 */
package gp.pj.contract.data;

import gp.pj.contract.model.PjContract;

import java.util.List;
import java.util.Map;

/**
 * 签订合同信息
 *
 */
public interface PjContractMapper {
	public List<PjContract> getPjContractList(Map<String, Object> param);
	public void addPjContract(PjContract obj);
	public void updatePjContract(PjContract obj);
	public void deletePjContract(PjContract obj);
}
