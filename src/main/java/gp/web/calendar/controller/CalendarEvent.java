/*
 * Spring MVC controller that exposes two POST endpoints under calendarEvent. Each one hands the
 * raw request, the response and the injected CalendarService to a WebUtil helper and returns that
 * helper's map as the response body. The controller reads no parameters itself, so what runs on
 * the service is decided inside the WebUtil call.
 */
package gp.web.calendar.controller;

import gp.util.WebUtil;
import gp.web.calendar.service.CalendarService;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 日历事件控制器
 */
@Controller
@RequestMapping("calendarEvent")
public class CalendarEvent {
	@Autowired
	private CalendarService calendarService;
	/**
	 * Looked up by the name "service" rather than by this class, so its output follows that
	 * logger's configuration.
	 */
	protected static Logger logger = Logger.getLogger("service");

	@RequestMapping(value = "/calendarEvent.do", method = RequestMethod.POST)
	@ResponseBody
	public Map<String, Object> CalendarEvents(HttpServletRequest request, HttpServletResponse response) throws Exception {
		// Declares throws Exception, so any failure in the helper reaches Spring's exception
		// handling unchanged.
		return WebUtil.DynamicCallCURD(request, response, calendarService);
	}
	
	@RequestMapping(value = "/calendarEventService.do", method = RequestMethod.POST)
	@ResponseBody
	public Map<String, Object> CalendarEventService(HttpServletRequest request, HttpServletResponse response) throws Exception {
		// Unlike the endpoint above, it delegates to DynamicCallService; both use the same service
		// instance.
		return WebUtil.DynamicCallService(request, response, calendarService);
	}
	
}
