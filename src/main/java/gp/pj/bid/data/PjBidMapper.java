/*
 * Declares the bid persistence calls used by PjBidService: a filtered list query and single-record
 * add, update and delete.
 */
package gp.pj.bid.data;

import gp.pj.bid.model.PjBid;

import java.util.List;
import java.util.Map;

public interface PjBidMapper {
	List<PjBid> getPjBidList(Map<String,Object> param);
	void addPjBid(PjBid pjBid);	
	void updatePjBid(PjBid pjBid);
	void deletePjBid(PjBid pjBid);		
}
