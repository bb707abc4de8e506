/*
 * Maps the attachment endpoints under "att". Generic CRUD and service calls go through WebUtil
 * with AttachmentService. Upload and download hand the raw request to the service, and download
 * also hands it the response. Deletion is driven by the "aid" request parameter.
 */
package gp.web.main.controller;

import gp.util.WebUtil;
import gp.web.main.service.AttachmentService;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("att")
public class Att {
	@Autowired
	private AttachmentService attachmentService;
		
	/**
	 * Hands the request, the response and attachmentService to WebUtil.DynamicCallCURD.
	 */
	@RequestMapping(value = "/Attachment.do", method = RequestMethod.POST)
	public @ResponseBody Map<String, Object> Attachments(HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		return WebUtil.DynamicCallCURD(request, response, attachmentService);
	}
	
	/**
	 * Same as above, but through WebUtil.DynamicCallService.
	 */
	@RequestMapping(value = "/AttachmentService.do", method = RequestMethod.POST)
	public @ResponseBody Map<String, Object> AttachmentService(HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		return WebUtil.DynamicCallService(request, response, attachmentService);
	}
	
	/**
	 * Only the request is passed, so the service reads the upload from it. The method returns
	 * nothing, so any response body must come from elsewhere.
	 */
	@RequestMapping(value = "/Attachment/upload.do", method = RequestMethod.POST)
	public @ResponseBody void AttachmentUL(HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		
		attachmentService.doUploadAttachment(request);
	}
	
	/**
	 * A GET endpoint. The response is passed so the service can write the file content to it
	 * directly.
	 */
	@RequestMapping(value = "/Attachment/download.do", method = RequestMethod.GET)
	public @ResponseBody void AttachmentDL(HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		
		attachmentService.doDownloadAttachment(request, response);
	}
	
	@RequestMapping(value = "/Attachment/delete.do", method = RequestMethod.POST)
	public @ResponseBody Map<String, Object> AttachmentDelete(HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		
		// Starts from the default response map, so a request without "aid" still gets the base
		// map, with no "data" entry.
		Map<String, Object> ret = WebUtil.getDefaultResponseMap();
		String aid=request.getParameter("aid");
		// Only a missing parameter is skipped. An empty "aid" string is still passed to the
		// service.
		if(aid!=null){
			int deleted=attachmentService.deleteAttachmentByAid(aid);
			
			// "data" carries the int that deleteAttachmentByAid returned.
			ret.put("data", deleted);
		}
		
		return ret;
	}
}
