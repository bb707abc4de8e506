/*
 * Handles a POST sign-in and answers with a response map from WebUtil. Missing input or a failed
 * password check sets success false and a message. Otherwise the user is looked up, stored in a
 * fresh session, five org and dept caches are loaded through OrgsService, and the user is returned
 * as data.
 */
package gp.web.main.controller;

import gp.util.SessionUtil;
import gp.util.WebUtil;
import gp.web.main.model.UserInfo;
import gp.web.main.service.OrgsService;
import gp.web.main.service.UsersService;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("main")
public class Login {
	@Autowired
	private UsersService usersService;
	@Autowired
	private OrgsService orgsService;

	// 登录：校验login_id/pwd，成功后当前用户放入Session，并载入其组织机构与部门缓存
	@RequestMapping(value = "/login.do", method = RequestMethod.POST)
	public @ResponseBody Map<String, Object> login(HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		Map<String, Object> ret = WebUtil.getDefaultResponseMap();
		Map<String, Object> params = WebUtil.getDefaultParamsMap(request);
		// Short-circuits: an empty login_id or a null pwd is rejected before
		// usersService.chkUserPwd runs, so the service only sees both values present.
		if (WebUtil.isEmpty(params.get("login_id")) || params.get("pwd") == null || !usersService.chkUserPwd(params)) {
			ret.put("success", false);
			ret.put("message", "用户名或密码错误!");
			return ret;
		}
		Map<String, Object> userParams = new HashMap<String, Object>();
		userParams.put("login_id", params.get("login_id"));
		// Looked up by login_id alone and the first row taken; this happens before the old session
		// is invalidated.
		UserInfo user = usersService.getUserInfo(userParams).get(0);
		// a new session, so that nothing of an earlier sign-in (its current unit ...) stays
		request.getSession(true).invalidate();
		SessionUtil.setAttribute("user", user);
		// These cache loads take no user argument and run after SessionUtil.setAttribute, so keep
		// them after the user is stored.
		orgsService.initUserOrgCache();
		orgsService.initOrTypeTreeCache("0004");
		orgsService.initOrgCache();
		orgsService.initUserDeptCache();
		orgsService.initDeptCache();
		ret.put("data", user);
		return ret;
	}
}
