/*
 * Exposes the group service through two POST endpoints under the ginyer path. Each handler passes
 * the raw request, the response and the injected QuanziService to a WebUtil helper, and Spring
 * writes the returned map out as the response body.
 */
package gp.ginyer.quanzi.controller;

import gp.ginyer.quanzi.service.QuanziService;
import gp.util.WebUtil;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("ginyer")
public class Quanzi {
	@Autowired
	private QuanziService quanziService;
	
	@RequestMapping(value="/Quanzi.gy",method={RequestMethod.POST})
    @ResponseBody
    public  Map<String, Object> qz(HttpServletRequest request,
            HttpServletResponse response) throws Exception {
      // Quanzi.gy goes through the CURD helper and QuanziService.gy through the service helper,
      // both acting on the same service bean.
      return WebUtil.DynamicCallCURD(request, response, quanziService);
    }
	
	@RequestMapping(value="/QuanziService.gy",method={RequestMethod.POST})
    @ResponseBody
    public  Map<String, Object> qzService(HttpServletRequest request,
            HttpServletResponse response) throws Exception {
      return WebUtil.DynamicCallService(request, response, quanziService);
    }
}
