/*
 * Declares list, add, update and delete access for content permissions. There are two delete
 * variants, both taking a ContentPermit.
 */
package gp.web.main.data;

import gp.web.main.model.ContentPermit;

import java.util.List;
import java.util.Map;

public interface ContentMapper {
	List<ContentPermit> getCPList(Map<String, Object> map);
	
	void addCP(ContentPermit c);
	void updateCP(ContentPermit c);
	void deleteCP(ContentPermit c);
	void deleteCPById(ContentPermit c);
}
