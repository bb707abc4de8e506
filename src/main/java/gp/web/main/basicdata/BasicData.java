/*
 * Holds one static map of lookup data keyed by string, shared by every instance and readable
 * without a bean through getMap and SetCode. getData reads a single entry. A scheduled run calls
 * the forms and code services with the parameter basic="true".
 */
package gp.web.main.basicdata;

import gp.web.frm.service.FormsService;
import gp.web.main.model.CodeConfig;
import gp.web.main.service.CodeService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Service;

@Service
public class BasicData {
	
	/**
	 * Static, so every BasicData instance and the static accessors share this one map.
	 */
	private static Map<String,Object> Basic=new HashMap<String,Object>();
	
	@Autowired
	private CodeService codeService;
	
	@Autowired
	private FormsService formsService;
	
	private void init(){
		List<CodeConfig> codeconfig=codeService.getCodeConfigList(Basic);
		for (CodeConfig item :codeconfig){
			item.getType();
			
		}
	}

	public static Map<String, Object> getMap(){
		return Basic;
	}
	
	/**
	 * Returns null when the key has no entry.
	 */
	public Map<String,Object> getData(String key){
		return (Map<String,Object>)Basic.get(key);
	}
	
	/**
	 * Replaces any value already stored under the same key.
	 */
	public static void SetCode(String key,List value){
		Basic.put(key, value);		
	}
	
	/**
	 * Seconds 0, minutes 0/59 (minutes 0 and 59), every hour, so it fires at, for example,
	 * 10:00:00 and 10:59:00.
	 */
	@Scheduled(cron=" 0 0/59 0-23 * * ?")
	public void run(){
		
		Map<String, Object> param = new HashMap<String, Object>();		
		param.put("basic","true");		
		formsService.getCodeFrmList(param);	
		codeService.getCodeTypeList(param);
	}
}
