/*
 * Spring service that forwards BFun queries and batch writes to the injected BFunMapper. Each
 * write method loops over the array and makes one mapper call per element.
 */
package gp.web.bo.service;

import gp.web.bo.data.BFunMapper;
import gp.web.bo.model.BFun;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BFunService {
	
	@Autowired
	private BFunMapper mapper;
	
	/**
	 * The filter map is passed straight through, so its accepted keys are defined by the mapper.
	 */
	public List<BFun> getBFunList(Map<String, Object> map) {
		return mapper.getBFunList(map);
	}
	/**
	 * Elements go in array order; an empty array does nothing, and a null array throws
	 * NullPointerException at the loop.
	 */
	public void addBFun(BFun[] arr){
		for(BFun obj:arr){
			mapper.addBFun(obj);
		}
	}
	public void updateBFun(BFun[] arr){
		for(BFun obj:arr){
			mapper.updateBFun(obj);
		}
	}
	public void deleteBFun(BFun[] arr){
		for(BFun obj:arr){
			mapper.deleteBFun(obj);
		}
	}
	

}
