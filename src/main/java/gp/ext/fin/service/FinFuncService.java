/*
 * Routes a finance function call to a software-specific IFinFunc handler and copies the handler's
 * outcome back into the caller's map. callFunc parses the data entry into a string map and picks a
 * handler bean from its software key. It then runs doFunc on that parsed map and copies
 * call_error_msg and call_result from it into paramsMap.
 */
package gp.ext.fin.service;

import gp.ext.Define;
import gp.ext.ng.service.NGFinFunc;
import gp.ext.ng.service.SEFinFunc;
import gp.util.WebUtil;

import java.util.HashMap;
import java.util.Map;

import org.springframework.stereotype.Service;

@Service
public class FinFuncService {

	/**
	 * 根据传入的参数,对指定函数进行调用
	 * @param paramsMap 调用参数,其中data为JSON格式的函数参数;调用结果写回call_error_msg和call_result
	 * @return 函数调用的成功与否状态
	 * @throws Exception 
	 */
	@SuppressWarnings("unchecked")
	public boolean callFunc(Map<String,Object> paramsMap) throws Exception {

		boolean callResult;
		String callErrMsg = "";
		Class<Map<String,String>> objType;
		
		callResult = false;
		// Defaults are set first, so every early return leaves an empty error and a "0.00" result.
		paramsMap.put("call_error_msg", callErrMsg);
		paramsMap.put("call_result", "0.00");
		
		Object dataObj = paramsMap.get("data");
		
		// 需要有参数数据才能进行解释处理
		if (WebUtil.isEmpty(dataObj)) {
			// 未指定调用参数
			callErrMsg = "未指定调用参数[data]";
			paramsMap.put("call_error_msg", callErrMsg);
			return callResult;
		}

		// A parameterized class literal cannot be written, so HashMap's runtime class is cast to
		// the generic map type through a wildcard; readValue then yields a Map<String,String>.
		objType =  (Class<Map<String, String>>) (Class<?>) new HashMap<String, String>().getClass();

		// 获取调用参数
		Map<String,String> dataMap = WebUtil.getObjectMapper().readValue(dataObj.toString(), objType);
		
		// A missing software key becomes empty and matches neither code, so the name lookup below
		// searches for the bean "FinFunc".
		String software = dataMap.get("software") == null? "":dataMap.get("software");
		
		// 根据所选软件类型,获取对应的处理bean
		IFinFunc ifinFunc = null;

		// NG and SE resolve their beans by class. Any other value, e.g. "XY", is looked up by the
		// bean name "XYFinFunc".
		if (software.equals(Define.EXT_SOFTWARE_NG)) {
			ifinFunc = WebUtil.getAppCtxPlatForm().getBean(NGFinFunc.class);
		}else if(software.equals(Define.EXT_SOFTWARE_SE)){
			ifinFunc = WebUtil.getAppCtxPlatForm().getBean(SEFinFunc.class);
		}
		
		// 若未找到处理bean,则按软件名称查找
		if (ifinFunc == null) {
			// 根据软件类型,构造对应的bean名称
			String beanName = software + "FinFunc";
			// 若该bean名称无效,则报错退出
			if (!WebUtil.getAppCtxPlatForm().containsBean(beanName)) {
				// 若指定的软件未在系统中找到处理接口,则报错退出
				callErrMsg = String.format("无法支持所指定的软件[%s]", software);
				paramsMap.put("call_error_msg", callErrMsg);
				return callResult;
			}
			// 获取对应的处理接口实例
			ifinFunc = (IFinFunc) WebUtil.getAppCtxPlatForm().getBean(beanName);
		}
		// 使用指定的实例进行函数调用处理
		callResult = ifinFunc.doFunc(dataMap);
		// Handlers write their results into dataMap, not paramsMap, so both fields are copied
		// across after doFunc returns. Exceptions from parsing or from doFunc propagate to the
		// caller.
		paramsMap.put("call_error_msg", dataMap.get("call_error_msg"));
		paramsMap.put("call_result", dataMap.get("call_result"));
		
		return callResult;
	}

	

}
