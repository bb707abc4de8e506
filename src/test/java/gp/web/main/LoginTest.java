/*
 * Posts to main/login.do three times: with the right admin password, a wrong one, and none. The
 * right one answers the user with no pwd field and a create_dt of the form yyyy-MM-dd HH:mm:ss.
 * The wrong and missing ones answer failure.
 */
package gp.web.main;

import static gp.WebApp.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import gp.WebApp;

import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

public class LoginTest {
	@BeforeClass
	public static void start() throws Exception {
		WebApp.start();
	}

	@Test
	@SuppressWarnings("unchecked")
	public void loginWithTheRightPasswordThenAWrongOne() throws Exception {
		Map<String, Object> ok = post("main/login.do", "login_id", "admin", "pwd", "admin");
		assertEquals(true, ok.get("success"));
		Map<String, Object> user = (Map<String, Object>) ok.get("data");
		assertEquals("admin", user.get("login_id"));
		// The password column is left out of the returned user.
		assertNull(user.get("pwd"));
		assertTrue(((String) user.get("create_dt")).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));

		Map<String, Object> wrong = post("main/login.do", "login_id", "admin", "pwd", "nope");
		assertEquals(false, wrong.get("success"));
		assertNull(wrong.get("data"));
		// Leaving out pwd altogether also fails.
		assertEquals(false, post("main/login.do", "login_id", "admin").get("success"));
	}
}
