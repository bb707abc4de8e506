/*
 * Serves two GET endpoints under gp/pj/dc that turn the request into a parameter map with
 * WebUtil.getDefaultParamsMap. The map goes to one of the project service's statistics queries,
 * and the result is returned as the response body.
 */
package gp.pj;

import gp.pj.project.service.PjProjectService;
import gp.util.WebUtil;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("gp/pj/dc")
public class PjDcController {
	@Autowired
	private PjProjectService pjProjectService;
	
	/**
	 * GET, unlike the POST handlers in PjController. The method is declared to return Object, so
	 * whatever the service returns is serialized as it is.
	 */
	@RequestMapping(value = "/getStatPjProject.do", method=RequestMethod.GET)
	@ResponseBody
	public Object getStatPjProject(HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		return pjProjectService
				.getStatPjProject(WebUtil
						.getDefaultParamsMap(request));
	}

	/**
	 * Builds the same default parameter map as getStatPjProject but calls the summed statistics
	 * query instead.
	 */
	@RequestMapping(value = "/getStatPjProjectSum.do", method=RequestMethod.GET)
	@ResponseBody
	public Object getStatPjProjectSum(HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		return pjProjectService
				.getStatPjProjectSum(WebUtil
						.getDefaultParamsMap(request));
	}	
}
