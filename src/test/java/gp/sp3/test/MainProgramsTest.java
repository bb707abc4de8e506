/*
 * Starts each main program in a child JVM using the current java home and class path, captures its
 * merged output, and checks both the exit code and what was printed. The Test and TestEhCache runs
 * share one check: both application contexts logged start and shutdown, and the platform context
 * finished starting before the second one began. One test instead calls two of Test's static
 * helpers inside this JVM.
 */
package gp.sp3.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import org.junit.Test;

/** Each main() program run once in a java process of its own, on this test run's class path. */
public class MainProgramsTest {
	static String run(String main, String... opts) throws Exception {
		// --add-opens opens java.lang to unnamed modules in the child, and the file encoding is
		// fixed so the output can be read as UTF-8.
		List<String> cmd = new ArrayList<String>(Arrays.asList(System.getProperty("java.home") + "/bin/java",
				"--add-opens", "java.base/java.lang=ALL-UNNAMED", "-Dfile.encoding=UTF-8", "-cp", System.getProperty("java.class.path")));
		cmd.addAll(Arrays.asList(opts));
		cmd.add("gp.sp3.test." + main);
		Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
		// The \A delimiter makes next() return the whole stream at once, and the output is read
		// before waitFor so the child cannot block on a full pipe.
		String out = new Scanner(p.getInputStream(), "UTF-8").useDelimiter("\\A").next();
		// The output serves as the failure message, so a non-zero exit shows what the program
		// printed.
		assertEquals(out, 0, p.waitFor());
		return out;
	}

	static void contextsStartedAndStopped(String out) {
		for (String line : new String[] { "[:PlatForm]启动完成", "[:GinPlus]启动完成", "[:GinPlus]关闭中", "[:PlatForm]关闭中" })
			assertTrue(out, out.contains("应用程序(CtxName=" + line));
		assertTrue(out, out.indexOf("[:PlatForm]启动完成") < out.indexOf("[:GinPlus]启动中"));
	}

	@Test
	public void testRefreshesBothContextsRunsItsServiceTestAndStops() throws Exception {
		contextsStartedAndStopped(run("Test"));
	}

	@Test
	public void testEhCacheStartsAndStopsBothContexts() throws Exception {
		contextsStartedAndStopped(run("TestEhCache"));
	}

	/** Two of Test's helpers: the finance function's parameters parse, and a paging keyword is found on any line. */
	@Test
	public void finFunParametersAndPagingOverLines() throws Exception {
		gp.WebApp.start();
		gp.sp3.test.Test.testFinFun();
		assertTrue(gp.sp3.test.Test.isPagingedSql("MYSQL", "select *\nfrom module\nlimit 10"));
	}

	@Test
	public void testJdbcListsTheModuleTable() throws Exception {
		// The log level is passed to the child as a system property.
		String out = run("TestJDBC", "-Dlog.service=DEBUG");
		assertTrue(out, out.contains("连接成功!"));
		assertTrue(out, out.contains("pk_name=[PRIMARY],pk_cols=[mod_id],pk_seq=[1]"));
		assertTrue(out, out.contains("name=[mod_code],\ttype=[VARCHAR],\tlen=[64]"));
		assertTrue(out, out.contains("fields in result"));
		assertTrue(out, out.contains("name=[mod_name],\ttype=[varchar],\tlen=[100],\tprec=[0],\tnullable=[true]"));
	}
}
