/*
 * Starts the embedded application once for the class and checks two things. The @Controller
 * classes found under gp must be exactly the bean types with handler methods in three Spring
 * contexts, and startup must have logged no error.
 */
package gp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import gp.util.WebUtil;

import java.util.Set;
import java.util.TreeSet;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.context.ApplicationContext;
import org.springframework.context.annotation.ClassPathScanningCandidateComponentProvider;
import org.springframework.core.type.filter.AnnotationTypeFilter;
import org.springframework.stereotype.Controller;
import org.springframework.web.method.HandlerMethod;
import org.springframework.web.servlet.mvc.method.annotation.RequestMappingHandlerMapping;

public class StartTest {
	@BeforeClass
	public static void start() throws Exception {
		WebApp.start();
	}

	@Test
	public void threeContextsStartWithEveryControllerMappedAndNoError() {
		// With default filters off, only classes carrying @Controller, directly or through an
		// annotation built on it, are found.
		ClassPathScanningCandidateComponentProvider scan = new ClassPathScanningCandidateComponentProvider(false);
		scan.addIncludeFilter(new AnnotationTypeFilter(Controller.class));
		Set<String> controllers = new TreeSet<String>();
		for (BeanDefinition bd : scan.findCandidateComponents("gp"))
			controllers.add(bd.getBeanClassName());

		Set<String> mapped = new TreeSet<String>();
		// A controller counts as mapped if any of the platform, default or GinYer contexts maps
		// it.
		for (ApplicationContext ctx : new ApplicationContext[] { WebUtil.getAppCtxPlatForm(), WebUtil.getAppCtx(),
				WebUtil.getAppCtx("GinYer") }) {
			for (HandlerMethod hm : ctx.getBean(RequestMappingHandlerMapping.class).getHandlerMethods().values())
				mapped.add(hm.getBeanType().getName());
		}
		assertTrue(controllers.size() > 0);
		// Equality fails both for an unmapped controller and for a mapped type that the scan
		// missed.
		assertEquals(controllers, mapped);
		assertEquals("[]", WebApp.startErrors.toString());
	}
}
