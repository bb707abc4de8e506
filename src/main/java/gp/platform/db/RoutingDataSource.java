package gp.platform.db;

import java.util.HashMap;

import javax.sql.DataSource;

import org.springframework.beans.factory.DisposableBean;
import org.springframework.jdbc.datasource.lookup.AbstractRoutingDataSource;

/**
 * The PlatForm data source: hands out connections of the data source DBUtil.setCurDataSource
 * selected on the current thread, else of defaultDataSource (the application's own).
 */
public class RoutingDataSource extends AbstractRoutingDataSource implements DisposableBean {
	private DataSource defaultDataSource;

	public RoutingDataSource() {
		setTargetDataSources(new HashMap<Object, Object>());
	}

	public DataSource getDefaultDataSource() {
		return defaultDataSource;
	}

	public void setDefaultDataSource(DataSource ds) {
		defaultDataSource = ds;
		setDefaultTargetDataSource(ds);
	}

	@Override
	protected Object determineCurrentLookupKey() {
		return null;
	}

	@Override
	protected DataSource determineTargetDataSource() {
		DataSource ds = DBUtil.getCurDataSource();
		return ds != null ? ds : defaultDataSource;
	}

	@Override
	public void destroy() {
		DBUtil.closeDataSources();
	}
}
