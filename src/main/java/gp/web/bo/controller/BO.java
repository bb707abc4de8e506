/*
 * Exposes POST endpoints under "bo" that pass the raw request to WebUtil's dynamic dispatch
 * helpers and return the resulting map as the JSON response. The BO endpoints use BOService and
 * the fun endpoints use BFunService. BoAction.do instead creates an instance of a class named in
 * the request and runs it against the request parameters.
 */
package gp.web.bo.controller;

import gp.util.WebUtil;
import gp.web.bo.service.BFunService;
import gp.web.bo.service.BOService;

import java.util.Map;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping(value = "bo")
public class BO {
	@Autowired
	private BOService boService;

	@Autowired
	private BFunService bFunService;

	protected static Logger logger = Logger.getLogger("service");

	/**
	 * 动态执行BO业务对象的CRUD操作
	 * 
	 * @param request
	 * @param response
	 * @return
	 */
	@RequestMapping(value = "/BO.do", method = RequestMethod.POST)
	public @ResponseBody
	Map<String, Object> bo(HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		// Uses the same helper as fun.do; only the service passed in differs.
		return WebUtil.DynamicCallCURD(request, response, boService);
	}

	/**
	 * 动态调用BO业务对象的自定义后台服务方法
	 * 
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */
	@RequestMapping(value = "/BOService.do", method = RequestMethod.POST)
	public @ResponseBody
	Map<String, Object> boService(HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		return WebUtil.DynamicCallService(request, response, boService);
	}

	/**
	 * 动态调用BO业务对象的校验服务
	 * 
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */
	@RequestMapping(value = "/BoChenckService.do", method = RequestMethod.POST)
	public @ResponseBody
	Map<String, Object> boCheckService(HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		// Clients must post to the path exactly as it is spelled in the mapping,
		// "BoChenckService.do".
		return WebUtil.DynamicCallCheck(request, response, boService);
	}

	/**
	 * 动态执行BFun函数的CRUD操作
	 * 
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */
	@RequestMapping(value = "/fun.do", method = RequestMethod.POST)
	public @ResponseBody
	Map<String, Object> bfun(HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		return WebUtil.DynamicCallCURD(request, response, bFunService);
	}

	/**
	 * 动态调用BFun函数的服务方法
	 * 
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */
	@RequestMapping(value = "/funService.do", method = RequestMethod.POST)
	public @ResponseBody
	Map<String, Object> bfunService(HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		return WebUtil.DynamicCallService(request, response, bFunService);
	}

	/**
	 * 执行业务BO对象的逻辑处理，action_code为IBoAction实现类的全名
	 * 
	 * @param request
	 * @param response
	 * @return
	 */
	@RequestMapping(value = "/BoAction.do", method = RequestMethod.POST)
	public @ResponseBody
	Map<String, Object> boAction(HttpServletRequest request,
			HttpServletResponse response) {
		// This map carries the input parameters and is also the response body, so results and
		// errors are written into it.
		Map<String, Object> paramsMap = WebUtil.getServiceParamsMap(request);
		try {
			// If action_code is missing, Class.forName receives null and throws. The catch below
			// turns that into an error message.
			String action_code = (String) paramsMap.get("action_code");
			// 只加载不初始化，确认是IBoAction实现类后才创建实例
			Class<?> boActionClass = Class.forName(action_code, false, BO.class.getClassLoader());
			// The type is checked before any instance is made, so a class that is not an IBoAction
			// is never constructed. The thrown ClassCastException goes through the same error
			// handling.
			if (!IBoAction.class.isAssignableFrom(boActionClass)) {
				throw new ClassCastException(action_code);
			}
			// newInstance needs an accessible no-argument constructor. A fresh action object is
			// created on every request.
			IBoAction bo_action = (IBoAction) boActionClass.newInstance();
			bo_action.ExeBoAction(paramsMap);
		} catch (Exception e) {
			// Any failure, including one thrown inside the action, is recorded in paramsMap. The
			// endpoint still returns normally.
			WebUtil.makeErrorMsg(e, paramsMap);
		}
		return paramsMap;
	}
}
