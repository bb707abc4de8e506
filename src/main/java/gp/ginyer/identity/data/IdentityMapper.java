/*
 * Declares the data-access call that returns Atee records matching a parameter map.
 */
package gp.ginyer.identity.data;

import gp.ginyer.identity.model.Atee;

import java.util.List;
import java.util.Map;

public interface IdentityMapper {
	List<Atee> getAtList(Map<String, Object> paramsMap);	
}
