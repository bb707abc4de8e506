/*
 * Passes invitation calls through to the injected mapper. The list query goes straight through
 * with its parameter map. Add, update and delete call the matching mapper method once per array
 * element, in array order. Submit, commit and reject first set each element's status to B, C or D,
 * then update it.
 */
package gp.pj.invitation.service;

import gp.pj.invitation.data.PjInvitationMapper;
import gp.pj.invitation.model.PjInvitation;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PjInvitationService {	
	@Autowired
	private PjInvitationMapper mapper;
	
	public List<PjInvitation> getPjInvitationList(Map<String, Object> params)
	{
		return mapper.getPjInvitationList(params);
	}	
	/**
	 * A null array throws NullPointerException at the loop, and an empty one does nothing; each
	 * method below behaves the same way.
	 */
	public void addPjInvitation(PjInvitation[] arr)
	{
		for(PjInvitation obj : arr){
			mapper.addPjInvitation(obj);
		}
	}	
	public void updatePjInvitation(PjInvitation[] arr)
	{
		for(PjInvitation obj : arr){
			mapper.updatePjInvitation(obj);
		}		
	}	
	public void deletePjInvitation(PjInvitation[] arr)
	{
		for(PjInvitation obj : arr){
			mapper.deletePjInvitation(obj);
		}		
	}	
	
	public void submitPjIvt(PjInvitation[] arr)
	{
		for(PjInvitation obj : arr){
			// The status is written into the caller's own object, so the caller sees B even if the
			// update that follows throws.
			obj.setStatus("B");
			mapper.updatePjInvitation(obj);
		}			
	}
	
	public void commitPjIvt(PjInvitation[] arr)
	{
		for(PjInvitation obj : arr){
			obj.setStatus("C");
			mapper.updatePjInvitation(obj);
		}		
	}	
	
	public void rejectPjIvt(PjInvitation[] arr)
	{
		for(PjInvitation obj : arr){
			obj.setStatus("D");
			mapper.updatePjInvitation(obj);
		}		
	}		
}
