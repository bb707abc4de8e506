/*
 * Declares test operations: a map-based select, two TestModel inserts, map-driven table insert and
 * create, and a String lookup by table name.
 */
package gp.web.main.data;

import gp.web.main.model.TestModel;

import java.util.List;
import java.util.Map;

public interface TestMapper {
	public List<Map<String,Object>> selectData(Map<String,Object> m);
	public void addTest(TestModel model);
	public void addTest2(TestModel model);

	public void insertTable(Map<String,Object> m);
	public void createTable(Map<String,Object> m);
	public String showTable(String tableName);
}
