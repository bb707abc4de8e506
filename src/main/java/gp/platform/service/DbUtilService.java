/*
 * Gives callers generic data access through one parameter Map. Raw SQL queries run over JDBC
 * against a data source picked by code, while row reads and writes and table operations are
 * delegated to DbUtilMapper. The same Map carries inputs in and some results back out: usePaging
 * rewrites start and limit as Integers, and each query path writes the row count into total.
 * executeQuery selects its data source through DBUtil before it opens a connection.
 */
package gp.platform.service;

import gp.platform.data.DbUtilMapper;
import gp.platform.db.DBUtil;
import gp.web.frm.model.FrmFld;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DbUtilService {
	@Autowired
	private DbUtilMapper dbUtilMapper;

	/**
	 * Runs QUERY_SQL on the data source DATASOURCE_CODE (the application's own when empty).
	 * Returns {DATA_FIELDS: List<FrmFld>, DATA_ROWS: List<Map>}; the row count goes to map.total.
	 */
	public Map<String, Object> executeQuery(Map<String, Object> map) throws Exception {
		Object code = map.get("DATASOURCE_CODE");
		StringBuilder err = new StringBuilder();
		// A missing code is passed as the empty string; when no data source comes back, the
		// SQLException carries whatever message setCurDataSource left in err.
		DataSource ds = DBUtil.setCurDataSource(code == null ? "" : code.toString(), err);
		if (ds == null) {
			throw new SQLException(err.toString());
		}
		boolean paging = usePaging(map);
		int start = paging ? (Integer) map.get("start") : 0;
		// Without paging the window is 0 to Integer.MAX_VALUE, so every row is kept; with start 20
		// and limit 10 only rows 20 to 29 are kept.
		int end = paging ? start + (Integer) map.get("limit") : Integer.MAX_VALUE;
		Map<String, Object> result = new HashMap<String, Object>();
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		try (Connection conn = ds.getConnection(); Statement st = conn.createStatement();
				ResultSet rs = st.executeQuery(map.get("QUERY_SQL").toString())) {
			List<FrmFld> fields = DBUtil.getFields(rs.getMetaData());
			int n = 0;
			// Rows outside the window are still read, so n ends as the full row count: 95 rows
			// with start 20 and limit 10 give total 95 but only 10 rows.
			for (; rs.next(); n++) {
				if (n < start || n >= end) {
					continue;
				}
				Map<String, Object> row = new LinkedHashMap<String, Object>();
				for (int i = 0; i < fields.size(); i++) {
					row.put(fields.get(i).getCode(), rs.getObject(i + 1));
				}
				rows.add(row);
			}
			map.put("total", n);
			result.put("DATA_FIELDS", fields);
		}
		result.put("DATA_ROWS", rows);
		return result;
	}

	public List<Map<String, Object>> selectData(Map<String, Object> map) {
		boolean paging = usePaging(map);
		if (paging) {
			// With paging the returned list is only one page, so total needs its own count query;
			// without paging the list size already is the total.
			map.put("total", dbUtilMapper.selectDataCount(map));
		}
		List<Map<String, Object>> rows = dbUtilMapper.selectData(map);
		if (!paging) {
			map.put("total", rows.size());
		}
		return rows;
	}

	public void insertData(Map<String, Object> map) {
		dbUtilMapper.insertData(map);
		Object key = map.get("pk_id");
		// When the insert leaves a numeric pk_id in the map, it is rewritten as a Long so callers
		// see one type whatever Number the mapper produced.
		if (key instanceof Number) {
			map.put("pk_id", ((Number) key).longValue());
		}
	}

	public void updateData(Map<String, Object> map) {
		dbUtilMapper.updateData(map);
	}

	public void deleteData(Map<String, Object> map) {
		dbUtilMapper.deleteData(map);
	}

	/** The name of table tbl_name when it exists, else "". */
	public String showTable(Map<String, Object> map) {
		String name = dbUtilMapper.showTable(map);
		return name == null ? "" : name;
	}

	public void dropTable(Map<String, Object> map) {
		dbUtilMapper.dropTable(map);
	}

	public void createTable(Map<String, Object> map) {
		dbUtilMapper.createTable(map);
	}

	public List<Map<String, Object>> selectChartData(Map<String, Object> map) {
		return dbUtilMapper.selectChartData(map);
	}

	public Object testSelect(Map<String, Object> map) {
		return dbUtilMapper.testSelect(map);
	}

	/** True when usePaging is set; then start and limit are put back as Integers (from page if no start). */
	private boolean usePaging(Map<String, Object> map) {
		// String.valueOf lets both Boolean true and the string "true" turn paging on; null becomes
		// "null" and turns it off.
		if (!"true".equals(String.valueOf(map.get("usePaging")))) {
			return false;
		}
		int limit = toInt(map.get("limit"), 20);
		// An explicit start wins over page: page 3 with limit 20 gives start 40, and page 0 gives
		// -20, which the next line clamps to 0.
		int start = map.get("start") != null ? toInt(map.get("start"), 0) : (toInt(map.get("page"), 1) - 1) * limit;
		map.put("start", Math.max(start, 0));
		map.put("limit", limit);
		return true;
	}

	private static int toInt(Object o, int dflt) {
		try {
			// Null or non-numeric text falls back to dflt, so a limit of "abc" becomes 20.
			return o == null ? dflt : Integer.parseInt(o.toString().trim());
		} catch (NumberFormatException e) {
			return dflt;
		}
	}
}
