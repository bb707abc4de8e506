/*
 * Declares data access for cash flows, cash flow items and cash flow subjects. Add and delete take
 * parameter maps, and update for items and subjects takes a typed object.
 */
package gp.web.main.data;

import gp.web.main.model.CashFlow;
import gp.web.main.model.CashFlowItem;
import gp.web.main.model.CashFlowItemSubOrg;
import gp.web.main.model.CashFlowSubject;

import java.util.List;
import java.util.Map;

public interface CashPlanMapper {
	List<CashFlow> getCashFlowList(Map<String, Object> map);
	void addCashFlow(Map<String, Object> map);
	void updateCashFlow(Map<String, Object> map);
	void deleteCashFlow(Map<String, Object> map);
	
	List<CashFlowItem> getCashFlowItemList(Map<String, Object> map);
	/**
	 * Item lookup by cash flow id, given inside the map.
	 */
	List<CashFlowItem> getCashFlowItemListByCfId(Map<String, Object> map);
	List<CashFlowItemSubOrg> getSubCashFlowItemList(Map<String, Object> map);
	void addCashFlowItem(Map<String, Object> map);
	/**
	 * Copy operations are driven only by the map's contents and return nothing.
	 */
	void copyCashFlowItem(Map<String, Object> map);
	void updateCashFlowItem(CashFlowItem c);
	void deleteCashFlowItem(Map<String, Object> map);
	
	List<CashFlowSubject> getCashFlowSubjectList(Map<String, Object> map);
	void addCashFlowSubject(Map<String, Object> map);
	void copyCashFlowSubject(Map<String, Object> map);
	void updateCashFlowSubject(CashFlowSubject c);
	void deleteCashFlowSubject(Map<String, Object> map);
}
