/*
 * Extends PjOppo with one field, ou_name; the mapper's joint list queries return this type.
 */
package gp.pj.oppo.model;

public class PjOppoJoint extends PjOppo {
    private String ou_name;

	public String getOu_name() {
		return ou_name;
	}

	public void setOu_name(String ou_name) {
		this.ou_name = ou_name;
	}
    
    
}
