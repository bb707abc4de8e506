/*
 * Both handlers send their result through write, which sets a UTF-8 plain-text type and prints the
 * value.
 */
package gp.web.main.controller;

import gp.util.WebUtil;
import gp.web.main.service.DDLService;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;

// 下拉框：定义(DDL.do?ddl_code=&is4sup=)与数据(DDLDatas.do?method=get...&is4sup=)，以文本返回
@Controller
public class DDL {
	@Autowired
	private DDLService ddlService;

	@RequestMapping("/DDL.do")
	public void ddl(HttpServletRequest request, HttpServletResponse response) throws Exception {
		// Boolean.parseBoolean gives true only for "true" in any case: is4sup=TRUE gives true,
		// while is4sup=1 or a missing parameter gives false.
		write(response, ddlService.getDDL(request.getParameter("ddl_code"), Boolean.parseBoolean(request.getParameter("is4sup"))));
	}

	@RequestMapping("/DDLDatas.do")
	public void datas(HttpServletRequest request, HttpServletResponse response) throws Exception {
		// WebUtil.DynamicCallCURD calls a method on ddlService chosen from the request, and only
		// the "data" entry of its result map is written.
		write(response, WebUtil.DynamicCallCURD(request, response, ddlService).get("data"));
	}

	private void write(HttpServletResponse response, Object text) throws Exception {
		// Set before getWriter so the writer uses UTF-8; a null value prints as an empty string,
		// and anything else prints through its toString.
		response.setContentType("text/plain;charset=UTF-8");
		response.getWriter().print(text == null ? "" : text);
	}
}
