/*
 * Exposes the POST endpoints under "goldgrid" and sends most of them to the injected
 * GoldGridService. Two endpoints answer from WebUtil helpers, and two only report the request URL
 * or the context path. uploadFile builds a Signature from a multipart upload. It stores it through
 * the service, and when a positive id for an existing signature is given, it deletes that one
 * after the new one is stored. It reports the outcome as a literal JSON-like string rather than a
 * map.
 */
package gp.web.goldgrid.controller;

import gp.util.WebUtil;
import gp.web.goldgrid.model.Signature;
import gp.web.goldgrid.service.GoldGridService;

import java.util.Date;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.multipart.MultipartHttpServletRequest;

@Controller
@RequestMapping("goldgrid")
public class GoldGrid {

	@Autowired
	private GoldGridService goldGridService;
	
	protected static Logger logger = Logger.getLogger("service");

	/**
	 * Passes the request, the response and the service to WebUtil.DynamicCallCURD and returns its
	 * map unchanged.
	 */
	@RequestMapping(value = "/goldgrid.do", method = RequestMethod.POST)
	public @ResponseBody
	Map<String, Object> GoldGrids(HttpServletRequest request,
			HttpServletResponse response) throws Exception {

		return WebUtil.DynamicCallCURD(request, response, goldGridService);
	}

	/**
	 * Same hand-off as GoldGrids, but through WebUtil.DynamicCallService.
	 */
	@RequestMapping(value = "/goldService.do", method = RequestMethod.POST)
	public @ResponseBody
	Map<String, Object> GoldService(HttpServletRequest request,
			HttpServletResponse response) throws Exception {

		return WebUtil.DynamicCallService(request, response, goldGridService);
	}

	@RequestMapping(value = "goldUrl.do", method = RequestMethod.POST)
	public @ResponseBody
	Map<String, Object> goldUrl(HttpServletRequest request,
			HttpServletResponse response) throws Exception {

		String ctxPath = request.getRequestURL().toString(); // 完整路径

		Map<String, Object> map = WebUtil.getDefaultResponseMap();
		map.put("ctxPath", ctxPath);
		return map;
	}
	
    @RequestMapping(value="/ueditorUrl.do", method=RequestMethod.POST)
    public @ResponseBody Map<String, Object> getUeditorUrl(HttpServletRequest request, HttpServletResponse response)
            throws Exception {

        // Only the context path, for example "/app", or "" when the application runs at the root
        // context.
        String ctxPath = request.getContextPath();

       Map<String, Object> map = WebUtil.getDefaultResponseMap();
        map.put("ctxPath", ctxPath);
        return  map;
    }

	@RequestMapping(value="/uploadFile.do", method=RequestMethod.POST)
    public @ResponseBody String uploadFile(HttpServletRequest request, HttpServletResponse response)
            throws Exception {

		try
		{
			// 从request中获取File文件标志
			MultipartHttpServletRequest req=(MultipartHttpServletRequest)request;
			// getFile gives null when there is no "file" part, so file.getBytes() below throws and
			// the outer catch reports failure.
			MultipartFile file=req.getFile("file");
			String userName=request.getParameter("userName");
			String passWord=request.getParameter("passWord");
			String markName=request.getParameter("markName");
			
			Signature signature=new Signature();
			signature.setMarkbody(file.getBytes());
			signature.setMarkname(markName);
			signature.setPassword(passWord);
			signature.setUsername(userName);
			// The type is fixed to ".jpg" whatever the uploaded content is.
			signature.setMarktype(".jpg");
			signature.setMarkdate(new Date());
			
			String successMsg;
			try {
				// A missing or non-numeric "Signature" parameter makes parseInt throw
				// NumberFormatException, which falls to the plain add below.
				Integer signatureId=Integer.parseInt(req.getParameter("Signature"));
				// 已有旧签章时，先新增再删除旧签章
				if(signatureId>0)
				{
					// Storing first means a failed add leaves the old signature in place. For
					// example, Signature=12 adds the new row and then deletes id 12, while 0 or -3
					// only adds.
					goldGridService.addSignature(signature);
					
					Signature delSignature=new Signature();
					delSignature.setSignatureid(signatureId);
					goldGridService.delSignature(delSignature);
				}
				else
				{
					goldGridService.addSignature(signature);
				}
			} catch (NumberFormatException e) {
				// A missing or unparsable id counts as "no previous signature".
				goldGridService.addSignature(signature);
			} finally {
				// finally sets the text even when an exception is leaving the try. Exceptions
				// other than NumberFormatException still go to the outer catch, so this value is
				// returned only when nothing escaped.
				successMsg = "{success: true}";
			}
			return successMsg;
				
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, whether in the cast, in reading the bytes or in the service calls, ends
			// here.
			return "{success: false}";
		}
    }
}
