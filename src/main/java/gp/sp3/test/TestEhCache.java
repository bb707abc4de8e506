/*
 * Builds the platform and GinPlus Spring contexts from their XML files, then stops and closes them
 * straight away. A run that ends without an exception shows that both configurations load and shut
 * down. It uses the same start and stop sequence as Test, with no routine in between.
 */
package gp.sp3.test;

import org.apache.log4j.Logger;
import org.springframework.context.support.ClassPathXmlApplicationContext;

public class TestEhCache {

	private static ClassPathXmlApplicationContext appContext = null;
	private static ClassPathXmlApplicationContext platFormContext = null;
	protected static Logger logger = org.apache.log4j.Logger
			.getLogger("service");

	// 应用程序初始化代码
	public static void startAppContext() {

		// PlatForm context
		platFormContext = new ClassPathXmlApplicationContext();
		platFormContext.setId("PlatForm");
		platFormContext.setDisplayName("PlatForm");
		platFormContext
				.setConfigLocation("classpath:config/platform-servlet.xml");
		platFormContext.refresh();
		platFormContext.start();

		// GinPlus context
		appContext = new ClassPathXmlApplicationContext();
		appContext.setId("GinPlus");
		appContext.setDisplayName("GinPlus");
		appContext.setConfigLocation("classpath:config/ginplus-servlet.xml");
		appContext.refresh();
		appContext.start();
	}

	// 应用程序停止代码
	public static void stopAppContext() {
		// Stops the GinPlus context before the platform one, the reverse of start order, and only
		// then closes both.
		if (appContext != null) {

			appContext.stop();
		}
		platFormContext.stop();

		if (appContext != null) {
			appContext.close();
		}
		platFormContext.close();

	}

	public static void main(String[] args) {

		// Only start and stop run here; nothing is called between them.
		startAppContext();
		stopAppContext();

	}

}
