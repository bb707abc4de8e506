/*
 * Spring service that passes price queries straight to PjPriceMapper and applies array writes one
 * record per mapper call. Submit, commit and reject stamp a status letter and then reuse
 * updatePjPrice, so every other field on each element is written too.
 */
package gp.pj.price.service;

import gp.pj.price.data.PjPriceMapper;
import gp.pj.price.model.PjPrice;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PjPriceService {
	@Autowired
	private PjPriceMapper mapper;
	
	public List<PjPrice> getPjPriceList(Map<String,Object> param){
		return mapper.getPjPriceList(param);
	}
	
	/**
	 * Elements are written in array order; an empty array makes no call, and a null one throws
	 * NullPointerException.
	 */
	public void addPjPrice(PjPrice[] arr){
		for(PjPrice obj : arr){
			mapper.addPjPrice(obj);
		}
	}
	
	public void updatePjPrice(PjPrice[] arr){
		for(PjPrice obj : arr){
			mapper.updatePjPrice(obj);
		}
	}
	
	public void deletePjPrice(PjPrice[] arr){
		for(PjPrice obj : arr){
			mapper.deletePjPrice(obj);
		}
	}
	public void submitPjPrice(PjPrice[] arr){
		for(PjPrice obj : arr){
			// Sets the status on the caller's own object, which still holds "B" after the method
			// returns.
			obj.setStatus("B");
			mapper.updatePjPrice(obj);
		}
	}
	
	public void commitPjPrice(PjPrice[] arr){
		for(PjPrice obj : arr){
			obj.setStatus("C");
			mapper.updatePjPrice(obj);
		}
	}
	
	public void rejectPjPrice(PjPrice[] arr){
		for(PjPrice obj : arr){
			obj.setStatus("D");
			mapper.updatePjPrice(obj);
		}
	}
	
}
