/*
 * Runs the web application in an embedded Jetty server on a free local port and gives tests a
 * small HTTP client for it. start must be called first, because it fills the port that url, and so
 * every request helper, builds on. send is the single path for requests. It keeps the session
 * cookie in a static field, so all callers share one signed-in session, and it turns any HTTP
 * status of 400 or above into an AssertionError. post and get decode JSON answers through the
 * shared mapper, while sql opens its own JDBC connection from the application's jdbc.properties.
 */
package gp;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;

import org.codehaus.jackson.map.ObjectMapper;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;

/** The web application from src/main/webapp/WEB-INF/web.xml in embedded Jetty, started once per test run. */
public class WebApp {
	private static Server server;
	private static int port;
	private static String cookie;
	public static final ObjectMapper JSON = new ObjectMapper();
	/** What was logged at ERROR or above while the application started. */
	public static final List<String> startErrors = new ArrayList<String>();

	/**
	 * Idempotent under the class lock: a second call finds server set and returns, so every test
	 * class may call it.
	 */
	public static synchronized void start() throws Exception {
		if (server != null)
			return;
		// Collects ERROR and FATAL events into startErrors. The appender sits on the root logger
		// only while the server starts.
		AppenderSkeleton errors = new AppenderSkeleton() {
			protected void append(LoggingEvent e) {
				if (e.getLevel().isGreaterOrEqual(Level.ERROR))
					startErrors.add(e.getLoggerName() + ": " + e.getRenderedMessage());
			}
			public void close() {
			}
			public boolean requiresLayout() {
				return false;
			}
		};
		Logger.getRootLogger().addAppender(errors);
		// Port 0 lets the system pick a free port, and the real port is read back from the
		// connector after start.
		server = new Server(0);
		WebAppContext ctx = new WebAppContext();
		ctx.setDescriptor("src/main/webapp/WEB-INF/web.xml");
		ctx.setResourceBase("src/main/webapp");
		ctx.setContextPath("/");
		// Classes on the test's own classpath win over any the webapp would load itself.
		ctx.setParentLoaderPriority(true);
		// A servlet or listener failing at startup makes server.start throw instead of leaving a
		// half-working context.
		ctx.setThrowUnavailableOnStartupException(true);
		server.setHandler(ctx);
		server.start();
		port = ((ServerConnector) server.getConnectors()[0]).getLocalPort();
		Logger.getRootLogger().removeAppender(errors);
	}

	public static String url(String path) {
		return "http://127.0.0.1:" + port + "/" + path;
	}

	/**
	 * Builds key=value pairs from alternating arguments, URL-encoding values as UTF-8 but not
	 * keys. For example, query("a", 1, "b", "x y") gives a=1&b=x+y, and an odd count of arguments
	 * throws on the missing value.
	 */
	public static String query(Object... kv) throws Exception {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < kv.length; i += 2)
			sb.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(String.valueOf(kv[i + 1]), "UTF-8"));
		return sb.toString();
	}

	/** Sends a request as the browser does (keeping the session cookie) and gives the body. */
	public static byte[] send(String method, String path, String contentType, byte[] body) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(url(path)).openConnection();
		c.setRequestMethod(method);
		if (cookie != null)
			c.setRequestProperty("Cookie", cookie);
		if (body != null) {
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", contentType);
			OutputStream os = c.getOutputStream();
			os.write(body);
			os.close();
		}
		// Reading a header sends the request. Only the name=value part before the first semicolon
		// is kept and sent back on later calls.
		String set = c.getHeaderField("Set-Cookie");
		if (set != null)
			cookie = set.split(";")[0];
		// Error bodies come from the error stream, which may be null, hence the null check in the
		// loop.
		InputStream is = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; is != null && (n = is.read(buf)) > 0;)
			bos.write(buf, 0, n);
		if (c.getResponseCode() >= 400)
			throw new AssertionError(path + " -> HTTP " + c.getResponseCode() + ": " + bos.toString("UTF-8"));
		return bos.toByteArray();
	}

	/** POSTs form parameters and reads the JSON answer. */
	@SuppressWarnings("unchecked")
	public static Map<String, Object> post(String path, Object... kv) throws Exception {
		byte[] body = send("POST", path, "application/x-www-form-urlencoded; charset=UTF-8", query(kv).getBytes("UTF-8"));
		return JSON.readValue(body, Map.class);
	}

	/** GETs with query parameters, as test/DynCallCURD.do and DynCallSrv.do are reached, and reads the JSON answer. */
	@SuppressWarnings("unchecked")
	public static Map<String, Object> get(String path, Object... kv) throws Exception {
		return JSON.readValue(send("GET", path + "?" + query(kv), null, null), Map.class);
	}

	/** Runs SQL straight on the application's database: the first value of a query, or the row count. */
	public static Object sql(String q) throws Exception {
		Properties p = new Properties();
		// The properties are reloaded and a fresh connection opened on every call, and the try
		// block closes both the connection and the statement.
		p.load(WebApp.class.getResourceAsStream("/config/jdbc.properties"));
		try (Connection c = DriverManager.getConnection(p.getProperty("jdbc.databaseurl"), p.getProperty("jdbc.username"), p.getProperty("jdbc.password"));
				Statement s = c.createStatement()) {
			if (!s.execute(q))
				return s.getUpdateCount();
			ResultSet rs = s.getResultSet();
			return rs.next() ? rs.getObject(1) : null;
		}
	}

	/** POSTs one file and text fields as multipart/form-data, as a browser form does. */
	public static String postMultipart(String path, String fileField, byte[] file, Object... kv) throws Exception {
		// The boundary is fixed, so the file bytes must not contain it.
		String b = "----gpBoundary7f3a";
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		for (int i = 0; i < kv.length; i += 2)
			bos.write(("--" + b + "\r\nContent-Disposition: form-data; name=\"" + kv[i] + "\"\r\n\r\n" + kv[i + 1] + "\r\n").getBytes("UTF-8"));
		// Every file is sent as f.jpg with type image/jpeg, whatever its bytes are.
		bos.write(("--" + b + "\r\nContent-Disposition: form-data; name=\"" + fileField
				+ "\"; filename=\"f.jpg\"\r\nContent-Type: image/jpeg\r\n\r\n").getBytes("UTF-8"));
		bos.write(file);
		bos.write(("\r\n--" + b + "--\r\n").getBytes("UTF-8"));
		return new String(send("POST", path, "multipart/form-data; boundary=" + b, bos.toByteArray()), "UTF-8");
	}
}
