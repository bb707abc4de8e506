/*
 * Declares the opportunity data operations. List queries take a parameter map and return plain,
 * wrapped or joint rows, and a detail lookup also takes a map. Add, update, delete and submit each
 * take one record; win, lose and assign take maps. It also offers a customer-name count and a
 * joint start keyed by a code string.
 */
package gp.pj.oppo.data;

import gp.pj.oppo.model.PjDetail;
import gp.pj.oppo.model.PjOppo;
import gp.pj.oppo.model.PjOppoJoint;
import gp.pj.oppo.model.PjOppoWrap;

import java.util.List;
import java.util.Map;

public interface PjOppoMapper {
	public List<PjOppo> getPjOppoList(Map<String, Object> params);
	public List<PjOppoWrap> getPjOppoWrapList(Map<String, Object> params);	
	public void addPjOppo(PjOppo entity);
	public void updatePjOppo(PjOppo entity);
	public void deletePjOppo(PjOppo entity);
	public void submitPjOppo(PjOppo entity);
	public List<PjDetail> getPjDetailByOpId(Map<String, Object> params);
	public void winPjOppo(Map<String, Object> params);
	public void losePjOppo(Map<String, Object> params);
	/**
	 * Returns an int count for the exact name passed in.
	 */
	public int countCstName(String cstname);
	public void startJoint(String cstcode);
	public List<PjOppoJoint> getPjOppoJointList(Map<String, Object> params);
	public List<PjOppoJoint> getPjOppoJointListByOu(Map<String, Object> params);
	public void assignPjOppo(Map<String, Object> params);
}
