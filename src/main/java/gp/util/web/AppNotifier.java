/*
 * Listens for every Spring application event. When a context refreshes, it sets up JSON date
 * handling for Spring MVC and fills shared static state in WebUtil: the object mapper, the JDBC
 * properties and the application contexts. It also sets a JNA library path and starts work that
 * depends on which name appears in the context's display name. When a context closes, it stops the
 * GpLogger held in WebUtil. After each handled servlet request, it clears the current DBUtil data
 * source. Several contexts can refresh into the same WebUtil state, so the null checks decide
 * which context's value is kept.
 */
package gp.util.web;

import gp.platform.db.DBUtil;
import gp.util.GpLogger;
import gp.util.WebUtil;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Properties;

import org.apache.log4j.Logger;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.SerializationConfig;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationEvent;
import org.springframework.context.ApplicationListener;
import org.springframework.context.event.ContextClosedEvent;
import org.springframework.context.event.ContextRefreshedEvent;
import org.springframework.core.io.ClassPathResource;
import org.springframework.core.io.support.PropertiesLoaderUtils;
import org.springframework.http.converter.HttpMessageConverter;
import org.springframework.http.converter.json.MappingJacksonHttpMessageConverter;
import org.springframework.stereotype.Component;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.ServletRequestHandledEvent;
import org.springframework.web.servlet.mvc.method.annotation.RequestMappingHandlerAdapter;

// 监听应用上下文的启动与关闭事件，完成应用的初始化设置
@Component
public class AppNotifier implements ApplicationListener<ApplicationEvent> {
	@Autowired
	private ApplicationContext appCtx;

	@Autowired
	private RequestMappingHandlerAdapter requestMappingHandlerAdapter;

	protected static Logger logger = Logger.getLogger("service");

	/**
	 * Builds a mapper that reads and writes dates as "yyyy-MM-dd HH:mm:ss" strings and ignores
	 * unknown JSON properties. It installs that mapper into the first
	 * MappingJacksonHttpMessageConverter of the handler adapter; the break leaves any later
	 * Jackson converter untouched. The same mapper is returned so the caller can also store it in
	 * WebUtil.
	 */
	private ObjectMapper initObjectMapper() {
		ObjectMapper objectMapper = new ObjectMapper();
		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// Date序列化的样式
		SerializationConfig serConfig = objectMapper.getSerializationConfig();
		serConfig.setDateFormat(dateFormat);
		// With timestamps turned off, a Date is written through the format above instead of as
		// epoch milliseconds. HH is the 24-hour field, so 2 pm is written as 14.
		serConfig.set(
				SerializationConfig.Feature.WRITE_DATES_AS_TIMESTAMPS, false);
		// 反序列化时Date使用的样式
		DeserializationConfig deserConfig = objectMapper
				.getDeserializationConfig();
		deserConfig.setDateFormat(dateFormat);
		// 忽略未知属性
		objectMapper.configure(
				DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES,
				false);

		// 让Jackson消息转换器使用上面配置的ObjectMapper
		List<HttpMessageConverter<?>> httpMsgCvts = requestMappingHandlerAdapter
				.getMessageConverters();
		for (HttpMessageConverter<?> cvt : httpMsgCvts) {
			if (cvt instanceof MappingJacksonHttpMessageConverter) {
				((MappingJacksonHttpMessageConverter) cvt)
						.setObjectMapper(objectMapper);
				break;
			}
		}
		return objectMapper;
	}

	/**
	 * The listener is typed to ApplicationEvent, so every event reaches this method, including one
	 * per handled request. The name classification below therefore runs on each of them.
	 */
	public void onApplicationEvent(ApplicationEvent appEvent) {
		String AppCtxName = "UnKnown";
		// The checks run in order, so a display name containing both "GinPlus" and "PlatForm" is
		// classed as GinPlus.
		if (appCtx.getDisplayName().indexOf("GinPlus") >= 0) {
			AppCtxName = "GinPlus";
		} else if (appCtx.getDisplayName().indexOf("PlatForm") >= 0){
			AppCtxName = "PlatForm";
		} else if (appCtx.getDisplayName().indexOf("GinYer") >= 0){
			AppCtxName = "GinYer";
		} else {
			AppCtxName = "UnKnown";
		}
		// appName is filled only on a refresh in a web context, so the closing log line always
		// shows an empty path.
		String appName="";
		
		if (appEvent instanceof ContextRefreshedEvent) {
			
			if (appCtx instanceof WebApplicationContext) {
				appName = ((WebApplicationContext) appCtx).getServletContext().getContextPath();
			}
			
			logger.info(String.format("应用程序(CtxName=[%s:%s]启动中...", appName, AppCtxName));
			if (!WebUtil.isEmpty(appCtx)) {
				logger.info(String.format("应用程序(CtxName=[%s:%s]进行初始化设置...", appName, AppCtxName));
				ObjectMapper objMapper = initObjectMapper();
				// The first context to refresh sets the shared mapper. Later contexts only
				// reconfigure their own converters.
				if (WebUtil.getObjectMapper() == null) {
					WebUtil.setObjectMapper(objMapper);
				}
				String loaderPath = Thread.currentThread()
						.getContextClassLoader().getResource("").getPath();
				// Drops the first and last character of the classpath root path, so
				// "/D:/app/WEB-INF/classes/" becomes "D:/app/WEB-INF/classes".
				loaderPath = loaderPath.substring(1, loaderPath.length() - 1);
				System.setProperty("jna.library.path", new StringBuilder()
						.append(System.getProperty("java.class.path"))
						.append(";").append(loaderPath).toString());
				// If loading fails, the failure is only logged. The properties stay null, so the
				// next refresh tries again.
				if (WebUtil.getJdbcProperties() == null) {
					try {
						Properties p = PropertiesLoaderUtils
								.loadProperties(new ClassPathResource(
										"config/jdbc.properties"));
						WebUtil.setJdbcProperties(p);
					} catch (IOException e1) {
						logger.info("无法加载数据库连接参数文件[config/jdbc.properties]!");
					}
				}
				logger.info(String.format("应用程序(CtxName=[%s:%s]启动完成...",
						appName, AppCtxName));
				if (AppCtxName.equals("GinPlus")) {
					// 第一次设置必须为GpApp
					if (WebUtil.getAppCtx() == null) {
						// Only the first GinPlus refresh stores its context; the one set first
						// must be kept.
						WebUtil.setAppCtx(appCtx);
					}
					// Every GinPlus refresh creates and starts a new GpLogger, replacing the one
					// stored before.
					WebUtil.setGplogger(new GpLogger());
					WebUtil.getGplogger().start();
				} else if(AppCtxName.equals("PlatForm")){
					WebUtil.setAppCtxPlatForm(appCtx);
					
					// The inited flag is true exactly when the lock file exists.
					WebUtil.setInited(WebUtil.existsFile("/resources/setup/data/init_lock.lck"));
					WebUtil.doWithKeyEntry();
				} else{
					// Any other context, "UnKnown" included, is registered under its classified
					// name.
					WebUtil.setAppCtx(AppCtxName, appCtx);
				}
			} else {
				logger.info(String.format("应用程序(CtxName=[%s:%s]上下文加载失败！请检查系统配置!", appName, AppCtxName));
			}
		} else if (appEvent instanceof ContextClosedEvent) {
			// Stops whatever GpLogger WebUtil holds; only the GinPlus branch sets one.
			WebUtil.getGplogger().stop();
			logger.info(String.format("应用程序(CtxName=[%s:%s]关闭中...", appName, AppCtxName));
		} else if (appEvent instanceof ServletRequestHandledEvent) {
			// a data source DBUtil.setCurDataSource chose lasts for the request, not for the pooled thread
			DBUtil.clearCurDataSource();
		}
	}
}
