/*
 * Declares data access for trees, tree types, system definitions and system nodes. Queries mostly
 * take criteria maps, and tree nodes can also be fetched by int id.
 */
package gp.web.main.data;

import gp.web.main.model.GpTree;
import gp.web.main.model.GpTreeType;
import gp.web.main.model.SysDef;
import gp.web.main.model.SysNode;

import java.util.List;
import java.util.Map;

public interface GpTreeMapper {
	List<GpTree> getGpTreeList(Map<String, Object> map);
	GpTree getGpTreeById(int id);
	void addGpTree(GpTree g);
	void updateGpTree(GpTree g);
	void deleteGpTree(GpTree g);
	/**
	 * Takes a parent_id and returns an int. The name points to leaf checking, but what the number
	 * means is decided by the query.
	 */
	int TreeNodeIsLeaf(int parent_id);
	
	List<GpTreeType> getGpTreeTypeList(Map<String, Object> map);
	void addGpTreeType(GpTreeType g);
	void updateGpTreeType(GpTreeType g);
	void deleteGpTreeType(GpTreeType g);
	
	List<SysDef> getSysDefList(Map<String, Object> map);
	void addSysDef(SysDef s);
	void updateSysDef(SysDef s);
	void deleteSysDef(SysDef s);
	/**
	 * Definitions can be disabled and re-enabled, which is a separate path from deleteSysDef.
	 */
	void disabledSysDef(SysDef s);
	void enabledSysDef(SysDef s);
	/**
	 * Fetches a single SysDef for the given type string.
	 */
	SysDef getNewVersion(String type);
	
	List<SysNode> getSysNodeList(Map<String, Object> map);
	void addSysNode(SysNode s);
	void updateSysNode(SysNode s);
	void deleteSysNode(SysNode s);
	/**
	 * Node lookup that includes parent ids, with the criteria passed in the map.
	 */
	List<SysNode> getSysNodeWithParentId(Map<String, Object> map);
	/**
	 * Updates only the page id of a node.
	 */
	void updatePgId(SysNode s);
	
}
