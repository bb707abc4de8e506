/*
 * Maps the OA endpoints under "oa". Two of them hand the request and response with OAService to
 * WebUtil's generic CRUD and service dispatchers. OATest only calls getNewsWithPic and prints to
 * standard output.
 */
package gp.web.main.controller;

import gp.util.WebUtil;
import gp.web.main.model.News;
import gp.web.main.service.OAService;

import java.util.List;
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
@RequestMapping("oa")
public class OA {
	@Autowired
	private OAService oaService;
	
	/**
	 * This is a java.util.logging Logger, not the log4j one used in GoldGrid.
	 */
	protected static Logger logger = Logger.getLogger("service");

	@RequestMapping(value = "/OA.do", method = RequestMethod.POST)
	public  @ResponseBody Map<String, Object> news(HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		// Returns whatever WebUtil.DynamicCallCURD builds for oaService.
		return WebUtil.DynamicCallCURD(request, response, oaService);
	}
	
	@RequestMapping(value = "/OAService.do", method = RequestMethod.POST)
	public @ResponseBody Map<String, Object> newsServcice(HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		return WebUtil.DynamicCallService(request, response, oaService);
	}
	
	@RequestMapping(value = "/OATest.do", method = RequestMethod.POST)
	public @ResponseBody void testServcice(HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		
		try {
			// Passes null as the argument to getNewsWithPic.
			List<News> list=oaService.getNewsWithPic(null);
			// An empty list makes get(0) throw IndexOutOfBoundsException, which the catch below
			// prints. Nothing is written to the HTTP response either way.
			System.out.println(list.get(0).getImg_src());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
