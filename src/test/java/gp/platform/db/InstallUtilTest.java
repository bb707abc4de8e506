/*
 * Checks the installer helpers that write and read the database connection file, the init lock
 * file and file copy, and the DBUtil helpers for connections, SQL scripts, field lists and
 * switching databases. Files go in a per-test temporary folder that JUnit removes. The last test
 * reads the project's own jdbc.properties, uses the server it points to, and drops the table it
 * creates.
 */
package gp.platform.db;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import gp.platform.model.DbInfo;
import gp.web.frm.model.FrmFld;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The installer's helpers and the database helpers under them, on files in a temporary folder and this machine's MariaDB. */
public class InstallUtilTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void databaseSettingsWrittenAreReadBack() throws Exception {
		// Each supported type is written and then read back. For ORACLE the database name returns
		// as the main database, and for the other two as the business database.
		for (String type : new String[] { "MYSQL", "MSSQLSERVER", "ORACLE" }) {
			String f = tmp.newFile().getPath();
			StringBuilder err = new StringBuilder();
			assertTrue(InstallUtil.saveDbInfo(type, "dbhost", 3307, "gp", "u", "p", f, err));
			DbInfo i = new DbInfo();
			assertTrue(err.toString(), InstallUtil.getDbInfo(f, i, err));
			assertEquals(type + " dbhost 3307 gp u p", i.getDbType() + " " + i.getDbSrv() + " " + i.getPort() + " "
					+ ("ORACLE".equals(type) ? i.getMainDb() : i.getBizDb()) + " " + i.getUser() + " " + i.getPwd());
		}
		File f = tmp.newFile();
		Files.write(f.toPath(), "jdbc.driverClassName=com.mysql.jdbc.Driver\njdbc.databaseurl=jdbc:mysql://dbhost:3307/gp\n".getBytes());
		DbInfo i = new DbInfo();
		assertTrue(InstallUtil.getDbInfo(f.getPath(), i, new StringBuilder()));
		assertEquals("gp", i.getBizDb());
	}

	@Test
	public void unsupportedDatabasesAndMissingFiles() throws Exception {
		File f = tmp.newFile("jdbc.properties");
		StringBuilder err = new StringBuilder();
		assertFalse(InstallUtil.saveDbInfo("DB2", "dbhost", 50000, "gp", "u", "p", f.getPath(), err));
		assertEquals("尚不支持此种数据库[DB2]!", err.toString());
		// A refused save leaves the file empty.
		assertEquals(0, f.length());
		Files.write(f.toPath(), "jdbc.driverClassName=org.h2.Driver\njdbc.databaseurl=jdbc:h2:mem:gp\n".getBytes());
		err.setLength(0);
		// The driver class is upper-cased in the message, so org.h2.Driver is reported as
		// ORG.H2.DRIVER.
		assertFalse(InstallUtil.getDbInfo(f.getPath(), new DbInfo(), err));
		assertEquals("尚不支持此种数据库![ORG.H2.DRIVER]", err.toString());
		err.setLength(0);
		// Only the prefix of the missing-file message is checked.
		assertFalse(InstallUtil.getDbInfo(tmp.getRoot() + "/none.properties", new DbInfo(), err));
		assertTrue(err.toString(), err.toString().startsWith("未能找到数据库连接配置文件"));
		err.setLength(0);
		// An unsupported type gives a null connection and a message without the exclamation mark
		// that saveDbInfo adds.
		assertNull(DBUtil.openDbConn("DB2", "dbhost", 50000, "gp", "u", "p", err));
		assertEquals("尚不支持此种数据库[DB2]", err.toString());
	}

	@Test
	public void initLockFileAndCopy() throws Exception {
		File lock = new File(tmp.getRoot(), "init_lock.lck"), copy = new File(tmp.getRoot(), "copy.lck");
		StringBuilder err = new StringBuilder();
		assertTrue(InstallUtil.makeInitLockFile(lock.getPath(), err));
		assertTrue(lock.length() > 0);
		assertTrue(InstallUtil.copyFile(lock.getPath(), copy.getPath(), err));
		assertArrayEquals(Files.readAllBytes(lock.toPath()), Files.readAllBytes(copy.toPath()));
		// err was not cleared before this call, yet it holds only this message, so the lock and
		// the first copy wrote nothing to it.
		assertFalse(InstallUtil.copyFile(tmp.getRoot() + "/none", copy.getPath(), err));
		assertEquals("文件[" + tmp.getRoot() + "/none]不存在!", err.toString());
	}

	@Test
	public void connectionScriptsAndDatabasesOnThisServer() throws Exception {
		DbInfo i = new DbInfo();
		StringBuilder err = new StringBuilder(), log = new StringBuilder();
		assertTrue(InstallUtil.getDbInfo("src/main/resources/config/jdbc.properties", i, err));
		Connection c = DBUtil.openDbConn(i.getDbType(), i.getDbSrv(), i.getPort(), i.getBizDb(), i.getUser(), i.getPwd(), err);
		// The clock in base 36 gives each run its own table name.
		String t = "tmp_" + Long.toString(System.nanoTime(), 36);
		File f = tmp.newFile();
		// The script holds a comment line, a statement ended by a semicolon, one spread over
		// several lines and ended by a GO line, and a select on a column that does not exist.
		Files.write(f.toPath(), ("-- a table\ncreate table " + t + " (pk_id int not null, name varchar(20));\ninsert into " + t
				+ "\nvalues (1, 'a')\nGO\nselect nosuch from " + t + ";\n").getBytes("UTF-8"));
		try {
			// With true as the last argument, the failing statement is logged and the run still
			// reports true; with false, a failure makes it report false.
			assertTrue(DBUtil.runSqlFile(c, f.getPath(), "UTF-8", "MYSQL", "test", log, true));
			assertTrue(log.toString(), log.toString().contains("Unknown column 'nosuch'"));
			assertFalse(DBUtil.runSqlFile(c, f.getPath(), "UTF-8", "MYSQL", "test", log, false));
			List<FrmFld> flds = DBUtil.getFieldsBySQL(c, "select * from " + t);
			// pk_id reads back as int and not nullable; name reads back as varchar of length 20
			// and nullable.
			assertEquals("pk_id int false, name varchar 20 true", flds.get(0).getCode() + " " + flds.get(0).getDatatype() + " " + flds.get(0).getNullable()
					+ ", " + flds.get(1).getCode() + " " + flds.get(1).getDatatype() + " " + flds.get(1).getLen() + " " + flds.get(1).getNullable());
		} finally {
			// The drop is in finally, so the table goes even when an assertion above fails.
			c.createStatement().execute("drop table if exists " + t);
		}
		assertTrue(DBUtil.existsDb(c, "MYSQL", "ng00012012", err));
		assertFalse(DBUtil.existsDb(c, "MYSQL", t, err));
		assertEquals("", err.toString());
		assertTrue(DBUtil.switchDb(c, "MYSQL", "ng00012012", err));
		assertEquals("ng00012012", c.getCatalog());
		// closeDbConn closes the connection, and it also takes null without throwing.
		DBUtil.closeDbConn(c);
		assertTrue(c.isClosed());
		DBUtil.closeDbConn(null);
	}
}
