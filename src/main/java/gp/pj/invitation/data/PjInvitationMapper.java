/*
 * Declares the invitation data operations: a list query driven by a map of named parameters, and
 * add, update and delete that each take one record.
 */
package gp.pj.invitation.data;

import gp.pj.invitation.model.PjInvitation;

import java.util.List;
import java.util.Map;

public interface PjInvitationMapper {
	public List<PjInvitation> getPjInvitationList(Map<String, Object> params);
	public void addPjInvitation(PjInvitation entity);
	public void updatePjInvitation(PjInvitation entity);
	public void deletePjInvitation(PjInvitation entity);	
}
