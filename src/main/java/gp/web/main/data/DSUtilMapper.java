/*
 * Declares data access for external data source records and a read-only list of database version
 * entries.
 */
package gp.web.main.data;

import gp.web.main.model.DBVerList;
import gp.web.main.model.ExtDataSource;

import java.util.List;
import java.util.Map;

public interface DSUtilMapper {
	List<ExtDataSource> getExtDataSourceList(Map<String, Object> map);
	void addExtDataSource(ExtDataSource e);
	void updateExtDataSource(ExtDataSource e);
	void deleteExtDataSource(ExtDataSource e);
	
	List<DBVerList> getDBVerList(Map<String, Object> map);
}
