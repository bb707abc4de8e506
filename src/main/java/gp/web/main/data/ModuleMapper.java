/*
 * Declares module queries that take a parameter map, a module tree query, and a delete that takes
 * a Module bean.
 */
package gp.web.main.data;

import gp.web.main.model.Module;
import gp.web.main.model.ModuleTree;

import java.util.List;
import java.util.Map;

public interface ModuleMapper {
	List<Module> getModuleList(Map<String, Object> map);
	List<Module> getModuleWithParent(Map<String, Object> map);
	List<ModuleTree> getAllModuleFuncsTree(Map<String, Object> map);
	void deleteModule(Module module);
}
