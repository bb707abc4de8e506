package gp.platform.data;

import java.util.List;
import java.util.Map;

/**
 * Generic statements on the data source DBUtil.setCurDataSource selected. Keys: QUERY_SQL;
 * TABLE_NAME, TABLE_FIELDS [{FIELD_CODE, FIELD_VALUE, FIELD_DATATYPE, FIELD_ATTR}], WHERE_STR;
 * start, limit (Integer, when paging); tbl_name; COMPARE_TYPE, COMPARE_STR, GROUP_STR.
 * insertData puts the generated key under pk_id.
 */
public interface DbUtilMapper {
	List<Map<String, Object>> executeQuery(Map<String, Object> map);

	List<Map<String, Object>> selectData(Map<String, Object> map);

	int selectDataCount(Map<String, Object> map);

	void insertData(Map<String, Object> map);

	void updateData(Map<String, Object> map);

	void deleteData(Map<String, Object> map);

	String showTable(Map<String, Object> map);

	void dropTable(Map<String, Object> map);

	void createTable(Map<String, Object> map);

	List<Map<String, Object>> selectChartData(Map<String, Object> map);

	List<Map<String, Object>> testSelect(Map<String, Object> map);
}
