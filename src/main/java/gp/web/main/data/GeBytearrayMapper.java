/*
 * Declares data access for byte-array records by int id, including copy and content update by map
 * and a list of page ids.
 */
package gp.web.main.data;

import gp.web.main.model.GeBytearray;

import java.util.List;
import java.util.Map;

public interface GeBytearrayMapper {
	GeBytearray getByteArray(int id);
	
	void addByteArray(GeBytearray b);
	void copyByteArray(Map<String, Object> map);
	void updateByteArray(GeBytearray b);
	void updateGeBytearrayWithContent(Map<String, Object> map);
	void deleteByteArray(int id);
	
	List<Integer> getPgIdList();
}
