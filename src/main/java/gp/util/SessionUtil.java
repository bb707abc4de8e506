/*
 * Reads and writes attributes of the current request's HTTP session, found through Spring's
 * RequestContextHolder. From the "user" and "current_org" attributes it derives the login id, the
 * admin check and the current organisation unit code.
 */
package gp.util;

import gp.web.main.model.OrgTreeNode;
import gp.web.main.model.UserInfo;

import javax.servlet.http.HttpSession;

import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

// 当前请求的HTTP会话：登录用户("user")与当前组织机构("current_org")等
public class SessionUtil {

	private static HttpSession getSession() {
		ServletRequestAttributes attrs = (ServletRequestAttributes) RequestContextHolder.getRequestAttributes();
		// Outside a request there are no attributes, so null comes back and every getter below
		// yields null; getSession(true) creates a session when the request has none.
		return attrs == null ? null : attrs.getRequest().getSession(true);
	}

	public static Object getAttribute(String name) {
		HttpSession session = getSession();
		return session == null ? null : session.getAttribute(name);
	}

	public static void setAttribute(String name, Object value) {
		HttpSession session = getSession();
		// Outside a request the value is dropped without any error.
		if (session != null)
			session.setAttribute(name, value);
	}

	public static UserInfo getCurrentUser() {
		return (UserInfo) getAttribute("user");
	}

	public static String getCurrentUserCode() {
		UserInfo user = getCurrentUser();
		return user == null ? null : user.getLogin_id();
	}

	public static boolean isAdmin() {
		// Only a login id of exactly "admin" passes; with no user the code is null, so the result
		// is false.
		return "admin".equals(getCurrentUserCode());
	}

	public static OrgTreeNode getCurrentOrgUnit() {
		return (OrgTreeNode) getAttribute("current_org");
	}

	public static String getCurrentOuCode() {
		OrgTreeNode node = getCurrentOrgUnit();
		return node == null ? null : node.getOu_code();
	}
}
