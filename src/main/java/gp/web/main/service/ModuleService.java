/*
 * Passes a caller's parameter map straight to the mapper for the two lookups and returns the
 * mapper's lists unchanged, and deletes modules inside one transaction.
 */
package gp.web.main.service;

import gp.web.main.data.ModuleMapper;
import gp.web.main.model.Module;
import gp.web.main.model.ModuleTree;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class ModuleService {
	@Autowired
	private ModuleMapper moduleMapper;

	public List<Module> getModuleWithParent(Map<String, Object> paramMap) {
		return moduleMapper.getModuleWithParent(paramMap);
	}

	public List<ModuleTree> getAllModuleFuncsTree(Map<String, Object> paramMap) {
		return moduleMapper.getAllModuleFuncsTree(paramMap);
	}

	/**
	 * A runtime exception from any delete rolls back every delete made in this call.
	 */
	@Transactional
	public void deleteModule(Module[] modules) {
		for (Module module : modules) {
			deleteModuleTree(module);
		}
	}

	// children first, as UsersService.deleteUserMenu does
	private void deleteModuleTree(Module module) {
		// Only the exact text "false" counts as non-leaf, so a null or any other value skips the
		// child lookup.
		if ("false".equals(module.getLeaf())) {
			Map<String, Object> paramMap = new HashMap<String, Object>();
			// Children are the rows whose parentId equals this module's id, and each level builds
			// its own map.
			paramMap.put("parentId", module.getId());
			for (Module child : moduleMapper.getModuleList(paramMap)) {
				deleteModuleTree(child);
			}
		}
		// The parent is deleted only after all of its descendants.
		moduleMapper.deleteModule(module);
	}
}
