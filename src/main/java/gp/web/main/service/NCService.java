/*
 * Reads records through NCMapper, wraps each in an NCWrapper, and writes records back through it.
 * Both list methods put notify_status and the current time into the caller's map, so that map
 * changes; getNcNewList then passes the fetched ids to updateNcListNotified.
 */
package gp.web.main.service;

import gp.web.main.data.NCMapper;
import gp.web.main.model.NC;
import gp.web.main.model.NCWrapper;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class NCService {
    @Autowired
    private NCMapper ncMapper;
    protected static Logger logger = Logger.getLogger("service");

    public NCService() {
    }
    
    public List<NCWrapper> getNcList(Map<String, Object> params) throws ParseException{
    	List<NCWrapper> ncwrapperlist = new ArrayList<>();
    	
    	// Status "1" here, against "0" in getNcNewList, selects which records the shared mapper
    	// query returns.
    	params.put("notify_status","1");
    	params.put("now_dtm", new Date());
    	
    	
    	List<NC> nclist = ncMapper.getNcList(params);
    	for(NC nc: nclist) {
    		ncwrapperlist.add(new NCWrapper(nc));
    	}
    	return ncwrapperlist;
    }

    public List<NCWrapper> getNcNewList(Map<String, Object> params) throws ParseException{
    	List<NCWrapper> ncwrapperlist = new ArrayList<>();
    	
    	params.put("notify_status","0");
    	params.put("now_dtm", new Date());
    	
    	
    	List<NC> nclist = ncMapper.getNcList(params);
    	// comma-separated id list, led by a placeholder "0"
    	StringBuilder sb = new StringBuilder("0");
    	for(NC nc: nclist) {
    		ncwrapperlist.add(new NCWrapper(nc));
    		sb.append(",");
    		sb.append(nc.getNc_id());
    	}
    	
    	// The buffer starts at length 1, so this holds only when an id was appended; ids 5 and 9
    	// give "0,5,9".
    	if(sb.length()>1) {
        	ncMapper.updateNcListNotified(sb.toString());
    	}
    	return ncwrapperlist;
    }
    
	public int updateNcNotified(Map<String, Object> paramMap) {
		// A missing nc_id becomes "null", and parseInt throws NumberFormatException.
		return ncMapper.updateNcNotified(Integer.parseInt(String.valueOf(paramMap.get("nc_id"))));
	}
    
    
    /**
     * Each element is added by its own mapper call, in array order.
     */
    public void addNC(NC[] ncs) {
    	for (NC obj : ncs) {
    		ncMapper.addNC(obj);
    	}
    }
    
}
