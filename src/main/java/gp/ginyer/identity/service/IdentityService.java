/*
 * A thin service that passes the caller's parameter map unchanged to the identity mapper and
 * returns the mapper's Atee list.
 */
package gp.ginyer.identity.service;

import gp.ginyer.identity.data.IdentityMapper;
import gp.ginyer.identity.model.Atee;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class IdentityService {
	@Autowired
	private IdentityMapper identityMapper;
	
	public List<Atee> getAtList(Map<String, Object> paramsMap) {
		return identityMapper.getAtList(paramsMap);
	}
}
