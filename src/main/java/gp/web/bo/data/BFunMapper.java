/*
 * Data-access operations for BFun records: list by parameter map, add, update and delete.
 */
package gp.web.bo.data;

import gp.web.bo.model.BFun;

import java.util.List;
import java.util.Map;

public interface BFunMapper {
	List<BFun> getBFunList(Map<String, Object> params); 
	void addBFun(BFun bFun);
	void updateBFun(BFun bFun);
	void deleteBFun(BFun bFun);	
}
