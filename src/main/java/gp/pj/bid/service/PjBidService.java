/*
 * Wraps PjBidMapper for bid records. The list query passes its parameter map straight through.
 * Each write method walks an array in order and makes one mapper call per element, and the submit,
 * commit and reject methods first stamp status "B", "C" or "D" on each element.
 */
package gp.pj.bid.service;

import gp.pj.bid.data.PjBidMapper;
import gp.pj.bid.model.PjBid;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PjBidService {
	@Autowired
	private PjBidMapper mapper;

	public List<PjBid> getPjBidList(Map<String, Object> params) {
		return mapper.getPjBidList(params);
	}

	/**
	 * A null array throws NullPointerException and an empty one does nothing. If a mapper call
	 * throws, the loop stops and the later elements are not written.
	 */
	public void addPjBid(PjBid[] arr) {
		for (PjBid obj : arr) {
			mapper.addPjBid(obj);
		}
	}

	public void updatePjBid(PjBid[] arr) {
		for (PjBid obj : arr) {
			mapper.updatePjBid(obj);
		}
	}

	public void deletePjBid(PjBid[] arr) {
		for (PjBid obj : arr) {
			mapper.deletePjBid(obj);
		}
	}
	
	public void submitPjBid(PjBid[] arr) {
		for (PjBid obj : arr) {
			// The status is set on the caller's own object, so the array the caller passed in
			// shows the new status after the method returns.
			obj.setStatus("B");
			mapper.updatePjBid(obj);
		}
	}
	
	public void commitPjBid(PjBid[] arr) {
		for (PjBid obj : arr) {
			obj.setStatus("C");
			mapper.updatePjBid(obj);
		}
	}	
	public void rejectPjBid(PjBid[] arr) {
		for (PjBid obj : arr) {
			obj.setStatus("D");
			mapper.updatePjBid(obj);
		}
	}		
}
