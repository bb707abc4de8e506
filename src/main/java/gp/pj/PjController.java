/*
 * Exposes POST endpoints under gp/pj, each handing the raw request and response to a generic
 * WebUtil helper together with one service bean, and returning the helper's map as the response
 * body. The endpoints come in pairs per business area: the plain "X.do" path goes to
 * WebUtil.DynamicCallCURD, and the "XService.do" path goes to WebUtil.DynamicCallService. The
 * controller parses nothing itself. Six services are injected by Spring, but the opportunity
 * service is fetched from the application context inside its handlers. It is stored in a field of
 * this controller instance, which every request shares.
 */
package gp.pj;

import gp.pj.bid.service.PjBidService;
import gp.pj.bidafter.service.PjAnalysisService;
import gp.pj.contract.service.PjContractService;
import gp.pj.invitation.service.PjInvitationService;
import gp.pj.oppo.service.PjOppoService;
import gp.pj.price.service.PjPriceService;
import gp.pj.project.service.PjProjectService;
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
@RequestMapping("gp/pj")
public class PjController {
	private PjOppoService pjOppoService; // looked up from the application context on each request
	@Autowired
	private PjInvitationService pjIvtService;
	@Autowired
	private PjPriceService pjPriceService;	
	@Autowired
	private PjBidService pjBidService;
	@Autowired
	private PjAnalysisService pjAnalysisService;
	@Autowired
	private PjProjectService pjProjectService;
	@Autowired
	private PjContractService pjContractService;
				
	/**
	 * The bean lookup has to come before the dispatch, because the field has no injected value of
	 * its own. Each call overwrites the field with whatever the context returns at that moment.
	 */
	@RequestMapping(value = "/Oppo.do", method=RequestMethod.POST)
	@ResponseBody
    public Map<String, Object> Oppo(HttpServletRequest request, HttpServletResponse response) throws Exception {
		pjOppoService = WebUtil.getAppCtx().getBean(PjOppoService.class);
		return WebUtil.DynamicCallCURD(request, response, pjOppoService);
	}
	
	/**
	 * Same lookup as Oppo, but the request goes to DynamicCallService instead of DynamicCallCURD.
	 * The controller names no operation; it passes only the request, the response and the bean.
	 */
	@RequestMapping(value = "/OppoService.do", method=RequestMethod.POST)
	@ResponseBody
    public Map<String, Object> OppoService(HttpServletRequest request, HttpServletResponse response) throws Exception {
		pjOppoService = WebUtil.getAppCtx().getBean(PjOppoService.class);
		return WebUtil.DynamicCallService(request, response, pjOppoService);
	}

	/**
	 * From here on, the services are injected once at startup, so the handlers pass the field
	 * directly without any lookup.
	 */
	@RequestMapping(value = "/Ivt.do", method=RequestMethod.POST)
	@ResponseBody
    public Map<String, Object> Ivt(HttpServletRequest request, HttpServletResponse response) throws Exception {
		return WebUtil.DynamicCallCURD(request, response, pjIvtService);
	}
	
	@RequestMapping(value = "/IvtService.do", method=RequestMethod.POST)
	@ResponseBody
    public Map<String, Object> IvtService(HttpServletRequest request, HttpServletResponse response) throws Exception {
		return WebUtil.DynamicCallService(request, response, pjIvtService);
	}
	
	@RequestMapping(value = "/Price.do", method=RequestMethod.POST)
	@ResponseBody
    public Map<String, Object> Price(HttpServletRequest request, HttpServletResponse response) throws Exception {
		return WebUtil.DynamicCallCURD(request, response, pjPriceService);
	}
	
	@RequestMapping(value = "/PriceService.do", method=RequestMethod.POST)
	@ResponseBody
    public Map<String, Object> PriceService(HttpServletRequest request, HttpServletResponse response) throws Exception {		
		return WebUtil.DynamicCallService(request, response, pjPriceService);
	}

	/**
	 * The bean passed here is PjBidService. Its public methods take either a parameter map (the
	 * list query) or a PjBid array (add, update, delete, submit, commit, reject).
	 */
	@RequestMapping(value = "/Bid.do", method=RequestMethod.POST)
	@ResponseBody
    public Map<String, Object> Bid(HttpServletRequest request, HttpServletResponse response) throws Exception {
		return WebUtil.DynamicCallCURD(request, response, pjBidService);
	}
	
	@RequestMapping(value = "/BidService.do", method=RequestMethod.POST)
	@ResponseBody
    public Map<String, Object> BidService(HttpServletRequest request, HttpServletResponse response) throws Exception {
		return WebUtil.DynamicCallService(request, response, pjBidService);
	}

	
	/**
	 * Same CURD dispatch, using the after-bid analysis service.
	 */
	@RequestMapping(value = "/Analysis.do", method=RequestMethod.POST)
	@ResponseBody
    public Map<String, Object> Analysis(HttpServletRequest request, HttpServletResponse response) throws Exception {
		return WebUtil.DynamicCallCURD(request, response, pjAnalysisService);
	}
	
	@RequestMapping(value = "/AnalysisService.do", method=RequestMethod.POST)
	@ResponseBody
    public Map<String, Object> AnalysisService(HttpServletRequest request, HttpServletResponse response) throws Exception {
		return WebUtil.DynamicCallService(request, response, pjAnalysisService);
	}

	@RequestMapping(value = "/Project.do", method=RequestMethod.POST)
	@ResponseBody
    public Map<String, Object> Project(HttpServletRequest request, HttpServletResponse response) throws Exception {
		return WebUtil.DynamicCallCURD(request, response, pjProjectService);
	}
	
	@RequestMapping(value = "/ProjectService.do", method=RequestMethod.POST)
	@ResponseBody
    public Map<String, Object> ProjectService(HttpServletRequest request, HttpServletResponse response) throws Exception {
		return WebUtil.DynamicCallService(request, response, pjProjectService);
	}

	@RequestMapping(value = "/Contract.do", method=RequestMethod.POST)
	@ResponseBody
    public Map<String, Object> Contract(HttpServletRequest request, HttpServletResponse response) throws Exception {
		return WebUtil.DynamicCallCURD(request, response, pjContractService);
	}
	
	/**
	 * Last pair. Adding an area means one more injected service and two handlers in the same
	 * CURD/Service pattern.
	 */
	@RequestMapping(value = "/ContractService.do", method=RequestMethod.POST)
	@ResponseBody
    public Map<String, Object> ContractService(HttpServletRequest request, HttpServletResponse response) throws Exception {
		return WebUtil.DynamicCallService(request, response, pjContractService);
	}	
}
