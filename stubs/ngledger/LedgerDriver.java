// Stand-in for the JDBC driver of the outside NG ledger server (a SQL Server, reached as "<url> DatabaseName=<db>"), which these
// machines lack: it takes the URL that ReportService.JDFUNBasic builds from the jdbc.*_ng settings, "jdbc:ngledger://host:port;"
// followed by " DatabaseName=<db>", and opens that database of the stand-in ledgers (stubs/sql/ledgers.sql) on the MariaDB there.
package ngledger;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

public class LedgerDriver implements Driver {
	private static final String PREFIX = "jdbc:ngledger://";

	static {
		try {
			DriverManager.registerDriver(new LedgerDriver());
		} catch (SQLException e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	public Connection connect(String url, Properties info) throws SQLException {
		if (!acceptsURL(url))
			return null;
		String[] hostAndDb = url.substring(PREFIX.length()).split(";\\s*DatabaseName=", 2);
		String db = hostAndDb.length > 1 ? hostAndDb[1].trim() : "";
		return DriverManager.getConnection("jdbc:mysql://" + hostAndDb[0].trim() + "/" + db + "?useSSL=false&useUnicode=true&characterEncoding=UTF-8", info);
	}

	public boolean acceptsURL(String url) {
		return url != null && url.startsWith(PREFIX);
	}

	public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
		return new DriverPropertyInfo[0];
	}

	public int getMajorVersion() {
		return 1;
	}

	public int getMinorVersion() {
		return 0;
	}

	public boolean jdbcCompliant() {
		return false;
	}

	public Logger getParentLogger() throws SQLFeatureNotSupportedException {
		throw new SQLFeatureNotSupportedException();
	}
}
