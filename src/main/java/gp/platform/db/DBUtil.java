/*
 * Static JDBC helpers that pick the data source serving the current thread and map MySQL, SQL
 * Server and Oracle to driver classes, URLs and column DDL. They also read column metadata, check,
 * create and switch databases, and run script files. A choice made by setCurDataSource lives in a
 * thread-local until cleared or replaced, while the pools behind it are shared by all threads
 * until closeDataSources shuts them. The helpers taking a StringBuilder report the failures they
 * catch by appending to it and returning null or false rather than throwing.
 */
package gp.platform.db;

import gp.util.WebUtil;
import gp.web.frm.model.FrmFld;
import gp.web.main.data.DSUtilMapper;
import gp.web.main.model.ExtDataSource;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.sql.DataSource;

import org.apache.commons.dbcp.BasicDataSource;
import org.apache.log4j.Logger;

public class DBUtil {
	protected static Logger logger = Logger.getLogger("service");

	// The data source RoutingDataSource hands out on this thread; null means the application's own.
	private static final ThreadLocal<DataSource> curDataSource = new ThreadLocal<DataSource>();
	// Pools of the external data sources, keyed by driver, URL and user.
	private static final ConcurrentHashMap<String, BasicDataSource> pools = new ConcurrentHashMap<String, BasicDataSource>();

	/**
	 * null unless setCurDataSource has stored an external pool on this thread, as both the
	 * blank-code path and clearCurDataSource remove the entry.
	 */
	public static DataSource getCurDataSource() {
		return curDataSource.get();
	}

	/** Forgets this thread's choice, so that the thread's next request starts on the application's own data source. */
	public static void clearCurDataSource() {
		curDataSource.remove();
	}

	public static DataSource setCurDataSource(String dsCode, StringBuilder err) throws SQLException {
		return setCurDataSource(dsCode, null, err);
	}

	/**
	 * Selects, for this thread, the data source registered under dsCode (on database dbName of the
	 * same server when dbName is given). An empty dsCode selects the application's own data source.
	 * Returns null and fills err on failure.
	 */
	public static DataSource setCurDataSource(String dsCode, String dbName, StringBuilder err) throws SQLException {
		// A blank code with a dbName fails, having no registered server to build a URL on; without
		// one it clears the thread's choice and returns RoutingDataSource's default.
		if (dsCode == null || dsCode.trim().length() == 0) {
			if (dbName != null && dbName.length() > 0) {
				err.append("未指定数据源代码,无法切换到数据库[").append(dbName).append("]");
				return null;
			}
			curDataSource.remove();
			return WebUtil.getAppCtxPlatForm().getBean(RoutingDataSource.class).getDefaultDataSource();
		}
		Map<String, Object> qry = new HashMap<String, Object>();
		qry.put("ds_code", dsCode);
		List<ExtDataSource> list = WebUtil.getAppCtx().getBean(DSUtilMapper.class).getExtDataSourceList(qry);
		if (list == null || list.isEmpty()) {
			err.append("未找到数据源[").append(dsCode).append("]");
			return null;
		}
		ExtDataSource eds = list.get(0);
		// A null db_type becomes empty and any other is upper-cased, so mysql in the registry
		// still matches MYSQL below.
		String dbType = eds.getDb_type() == null ? "" : eds.getDb_type().toUpperCase();
		// Example: registry db_name sales with dbName sales_test gives a URL on the same server
		// and port, with the same login, but for database sales_test.
		String db = dbName == null || dbName.length() == 0 ? eds.getDb_name() : dbName;
		String drv = getDbDrvClassName(dbType);
		String url = getDbSrvUrl(dbType, eds.getDb_srv(), eds.getDb_port(), db);
		if (drv.length() == 0 || url.length() == 0) {
			err.append("尚不支持此种数据库[").append(dbType).append("]");
			return null;
		}
		// Sources with the same driver, URL, user and password share one pool even under different
		// codes; any difference gets a pool of its own.
		String key = drv + "|" + url + "|" + eds.getDb_user() + "|" + eds.getDb_pwd();
		BasicDataSource ds = pools.get(key);
		if (ds == null) {
			ds = new BasicDataSource();
			ds.setDriverClassName(drv);
			ds.setUrl(url);
			ds.setUsername(eds.getDb_user());
			ds.setPassword(eds.getDb_pwd());
			try {
				// Opening and closing one connection makes a bad URL, driver or login fail here,
				// before the pool is put in the map.
				ds.getConnection().close();
			} catch (SQLException e) {
				closeQuietly(ds);
				err.append("连接数据源[").append(dsCode).append("]失败,").append(e.getMessage());
				return null;
			}
			// If another thread stored a pool for this key meanwhile, that one wins and this one
			// is closed, keeping one pool per key.
			BasicDataSource other = pools.putIfAbsent(key, ds);
			if (other != null) {
				closeQuietly(ds);
				ds = other;
			}
		}
		// Only success reaches this set; every failure path above returns before touching the
		// thread-local, leaving the previous choice in place.
		curDataSource.set(ds);
		return ds;
	}

	static void closeDataSources() {
		for (BasicDataSource ds : pools.values()) {
			closeQuietly(ds);
		}
		pools.clear();
	}

	private static void closeQuietly(BasicDataSource ds) {
		try {
			ds.close();
		} catch (SQLException e) {
			logger.warn("close data source failed: " + e.getMessage());
		}
	}

	/** "MYSQL", "MSSQLSERVER", "ORACLE", or "" when unknown or unreachable. */
	public static String getDbType(DataSource ds) {
		try (Connection conn = ds.getConnection()) {
			String name = conn.getMetaData().getDatabaseProductName().toUpperCase();
			if (name.contains("MYSQL")) {
				return "MYSQL";
			}
			if (name.contains("SQL SERVER")) {
				return "MSSQLSERVER";
			}
			if (name.contains("ORACLE")) {
				return "ORACLE";
			}
		} catch (SQLException e) {
			logger.warn("getDbType: " + e.getMessage());
		}
		return "";
	}

	public static String makeDataTypeStr(String dbType, FrmFld fld) {
		String type = fld.getDatatype() == null ? "varchar" : fld.getDatatype().toLowerCase();
		boolean oracle = "ORACLE".equals(dbType);
		if (type.equals("int") || type.equals("integer")) {
			return oracle ? "number(10)" : "int";
		}
		if (type.equals("decimal")) {
			// Example: decimal with len 0 and prec 2 gives decimal(18,2), or number(18,2) on
			// Oracle; prec is used as it is.
			int len = fld.getLen() > 0 ? fld.getLen() : 18;
			return (oracle ? "number(" : "decimal(") + len + "," + fld.getPrec() + ")";
		}
		if (type.equals("varchar")) {
			// Example: varchar with len 50 gives varchar(50), or varchar2(50) on Oracle; a len of
			// 0 or less becomes 255.
			int len = fld.getLen() > 0 ? fld.getLen() : 255;
			return (oracle ? "varchar2(" : "varchar(") + len + ")";
		}
		if (type.equals("datetime")) {
			return oracle ? "date" : "datetime";
		}
		return type;
	}

	/** Null-ability, and for pk_id the clause that makes the key generated on insert. */
	public static String makeFieldAttrStr(String dbType, FrmFld fld) {
		// Only the exact string "false" gives not null; null or any other value allows nulls.
		String attr = "false".equals(fld.getNullable()) ? "not null" : "null";
		// pk_id, in any letter case, gets a clause on the three known types that ignores nullable;
		// on other types it gets the plain null-ability.
		if ("pk_id".equalsIgnoreCase(fld.getCode())) {
			if ("MYSQL".equals(dbType)) {
				return "not null auto_increment";
			}
			if ("MSSQLSERVER".equals(dbType)) {
				return "identity(1,1) not null";
			}
			if ("ORACLE".equals(dbType)) {
				return "generated by default as identity not null";
			}
		}
		return attr;
	}

	public static String getDbDrvClassName(String dbType) {
		if ("MYSQL".equals(dbType)) {
			return "com.mysql.jdbc.Driver";
		}
		if ("MSSQLSERVER".equals(dbType)) {
			return "com.microsoft.sqlserver.jdbc.SQLServerDriver";
		}
		if ("ORACLE".equals(dbType)) {
			return "oracle.jdbc.driver.OracleDriver";
		}
		return "";
	}

	public static String getDbSrvUrl(String dbType, String srv, int port, String db) {
		if ("MYSQL".equals(dbType)) {
			return "jdbc:mysql://" + srv + ":" + port + "/" + db + "?useUnicode=true&characterEncoding=UTF-8";
		}
		if ("MSSQLSERVER".equals(dbType)) {
			return "jdbc:sqlserver://" + srv + ":" + port + ";DatabaseName=" + db;
		}
		if ("ORACLE".equals(dbType)) {
			return "jdbc:oracle:thin:@" + srv + ":" + port + ":" + db;
		}
		return "";
	}

	public static Connection openDbConn(String dbType, String srv, int port, String db, String user, String pwd,
			StringBuilder err) {
		// Unlike setCurDataSource, this opens one unpooled connection through DriverManager; the
		// caller owns it and should close it, for instance with closeDbConn.
		String drv = getDbDrvClassName(dbType);
		if (drv.length() == 0) {
			err.append("尚不支持此种数据库[").append(dbType).append("]");
			return null;
		}
		try {
			Class.forName(drv);
			return DriverManager.getConnection(getDbSrvUrl(dbType, srv, port, db), user, pwd);
		} catch (ClassNotFoundException e) {
			err.append("未找到数据库驱动[").append(drv).append("]");
		} catch (SQLException e) {
			err.append("连接数据库失败,").append(e.getMessage());
		}
		return null;
	}

	public static void closeDbConn(Connection conn) {
		if (conn == null) {
			return;
		}
		try {
			conn.close();
		} catch (SQLException e) {
			logger.warn("closeDbConn: " + e.getMessage());
		}
	}

	/** The columns of the result of sql, as FrmFld: code, datatype, len, prec, nullable. */
	public static List<FrmFld> getFieldsBySQL(Connection conn, String sql) throws SQLException {
		try (Statement st = conn.createStatement()) {
			st.setMaxRows(1);
			try (ResultSet rs = st.executeQuery(sql)) {
				return getFields(rs.getMetaData());
			}
		}
	}

	public static List<FrmFld> getFields(ResultSetMetaData md) throws SQLException {
		List<FrmFld> list = new ArrayList<FrmFld>();
		for (int i = 1; i <= md.getColumnCount(); i++) {
			FrmFld fld = new FrmFld();
			fld.setCode(md.getColumnLabel(i));
			fld.setName(md.getColumnLabel(i));
			fld.setDatatype(dataTypeOf(md.getColumnType(i), md.getColumnTypeName(i)));
			// Precision and scale become len and prec, which makeDataTypeStr reads, so a column
			// read here can be turned back into DDL.
			fld.setLen(md.getPrecision(i));
			fld.setPrec(md.getScale(i));
			// Only columnNoNulls gives "false"; columnNullable and columnNullableUnknown both give
			// "true", the strings makeFieldAttrStr tests.
			fld.setNullable(md.isNullable(i) == ResultSetMetaData.columnNoNulls ? "false" : "true");
			fld.setOrder_seq(i);
			list.add(fld);
		}
		return list;
	}

	private static String dataTypeOf(int sqlType, String typeName) {
		// Folds JDBC type codes into the four names makeDataTypeStr knows; any other code keeps
		// its driver's type name, lower-cased.
		switch (sqlType) {
		case Types.TINYINT: case Types.SMALLINT: case Types.INTEGER: case Types.BIGINT:
			return "int";
		case Types.DECIMAL: case Types.NUMERIC: case Types.FLOAT: case Types.REAL: case Types.DOUBLE:
			return "decimal";
		case Types.CHAR: case Types.VARCHAR: case Types.NCHAR: case Types.NVARCHAR:
		case Types.LONGVARCHAR: case Types.LONGNVARCHAR: case Types.CLOB:
			return "varchar";
		case Types.DATE: case Types.TIME: case Types.TIMESTAMP:
			return "datetime";
		default:
			return typeName == null ? "" : typeName.toLowerCase();
		}
	}

	/** false with an empty err: the database is absent. */
	public static boolean existsDb(Connection conn, String dbType, String db, StringBuilder err) {
		String sql;
		if ("MYSQL".equals(dbType)) {
			sql = "select schema_name from information_schema.schemata where schema_name=?";
		} else if ("MSSQLSERVER".equals(dbType)) {
			sql = "select name from master.dbo.sysdatabases where name=?";
		} else if ("ORACLE".equals(dbType)) {
			sql = "select username from all_users where username=upper(?)";
		} else {
			err.append("尚不支持此种数据库[").append(dbType).append("]");
			return false;
		}
		try (PreparedStatement ps = conn.prepareStatement(sql)) {
			ps.setString(1, db);
			try (ResultSet rs = ps.executeQuery()) {
				return rs.next();
			}
		} catch (SQLException e) {
			err.append("查询数据库[").append(db).append("]失败,").append(e.getMessage());
			return false;
		}
	}

	public static boolean createDb(Connection conn, String dbType, String db, StringBuilder err) {
		String sql;
		if ("MYSQL".equals(dbType)) {
			sql = "create database `" + db + "` default character set utf8";
		} else if ("MSSQLSERVER".equals(dbType)) {
			sql = "create database [" + db + "]";
		} else {
			err.append("不支持在此种数据库上创建数据库[").append(dbType).append("]");
			return false;
		}
		return execute(conn, sql, err);
	}

	public static boolean switchDb(Connection conn, String dbType, String db, StringBuilder err) {
		try {
			// Oracle switches the session's schema with a statement whose error execute reports;
			// the others use setCatalog, whose SQLException is caught below.
			if ("ORACLE".equals(dbType)) {
				return execute(conn, "alter session set current_schema=" + db, err);
			}
			conn.setCatalog(db);
			return true;
		} catch (SQLException e) {
			err.append("切换到数据库[").append(db).append("]失败,").append(e.getMessage());
			return false;
		}
	}

	private static boolean execute(Connection conn, String sql, StringBuilder err) {
		try (Statement st = conn.createStatement()) {
			st.execute(sql);
			return true;
		} catch (SQLException e) {
			// The message comes first, then the failing SQL on its own bracketed lines; runSqlFile
			// passes its log here, so each failed statement is recorded with its text.
			err.append(e.getMessage()).append("\n[").append(sql).append("]\n");
			return false;
		}
	}

	/**
	 * Runs the statements of a script file. A statement ends with ";" at the end of a line, or at a
	 * line holding only "GO" or "/"; lines starting with "--" or "#" are skipped. Errors go to log;
	 * with continueOnError the run goes on after a failed statement, otherwise it stops and returns
	 * false. ddlType names the kind of script and is only written to log.
	 */
	public static boolean runSqlFile(Connection conn, String file, String charset, String dbType, String ddlType,
			StringBuilder log, boolean continueOnError) {
		log.append("run [").append(file).append("] type[").append(ddlType).append("] on ").append(dbType).append("\n");
		try (BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(file), charset))) {
			StringBuilder stmt = new StringBuilder();
			String line;
			while ((line = in.readLine()) != null) {
				String t = line.trim();
				if (t.length() == 0 || t.startsWith("--") || t.startsWith("#")) {
					continue;
				}
				// A GO or / line only ends the statement and is not added to it.
				boolean end = t.equalsIgnoreCase("GO") || t.equals("/");
				if (!end) {
					end = t.endsWith(";");
					// Example: "  insert into t values(1);  " ends the statement and adds "
					// insert into t values(1)"; a ";" inside a line not ending with one stays in
					// the text.
					stmt.append(end ? line.substring(0, line.lastIndexOf(';')) : line).append("\n");
				}
				// A terminator with nothing collected, such as GO after a line ending in ";", runs
				// nothing.
				if (end && stmt.toString().trim().length() > 0) {
					if (!execute(conn, stmt.toString(), log) && !continueOnError) {
						return false;
					}
					// Reached also after a failure under continueOnError, so the next statement
					// starts from an empty buffer.
					stmt.setLength(0);
				}
			}
			if (stmt.toString().trim().length() > 0 && !execute(conn, stmt.toString(), log) && !continueOnError) {
				return false;
			}
			// true even when statements failed under continueOnError; their errors are only in
			// log.
			return true;
		} catch (IOException e) {
			// A read failure, including a missing file, ends the run with false; statements
			// already executed are not undone here.
			log.append("读取文件[").append(file).append("]出错,").append(e.getMessage());
			return false;
		}
	}
}
