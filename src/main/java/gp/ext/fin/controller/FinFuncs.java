/*
 * Spring MVC controller with one POST handler that passes the request, the response and the
 * injected FinFuncService to WebUtil.DynamicCallService, and returns the map it yields as the
 * response body.
 */
package gp.ext.fin.controller;

import gp.ext.fin.service.FinFuncService;
import gp.util.WebUtil;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * The finance functions that report pages call (platform/FinFuncs.act?method=callFunc, data = the function's JSON).
 */
@Controller
@RequestMapping("platform")
public class FinFuncs {

	@Autowired
	private FinFuncService finFuncService;

	@RequestMapping(value = "/FinFuncs.act", method = RequestMethod.POST)
	public @ResponseBody
	Map<String, Object> FinFunc(HttpServletRequest request,
			HttpServletResponse response) throws Exception {

		// Anything thrown by the dynamic call leaves the handler unchanged, as its throws
		// Exception clause allows.
		return WebUtil.DynamicCallService(request, response, finFuncService);
	}
}
