/*
 * Serializable bean for one grant row: an int sid names the status being granted on, privilege
 * holds the operation, and type says which kind of grantee applies. The grantee is stored across
 * separate fields for the organization unit, department, role, post and user. The public constants
 * list the privilege and type codes, but the setters accept any string, and nothing checks that
 * the field matching type is the one filled in.
 */
package gp.web.bo.model;

import gp.common.Model;

import java.io.Serializable;

public class GpBoStatusAuth extends Model implements Serializable{

	/**
	 * Fixed serialization version; changing it breaks deserializing older instances.
	 */
	private static final long serialVersionUID = 6508527396735427784L;
	
	// 授权操作类型
	public static final String GRANT_EXEC   = "+X"; // 授予执行权限
	// 授权单位类型,分别对应用户、角色、岗位、组织单位对应的CODE
	public static final String PRV_TYPE_USER= "U"; 
	public static final String PRV_TYPE_ROLE= "R";
	public static final String PRV_TYPE_PST= "P";
	public static final String PRV_TYPE_ORG= "O";
	
	protected int id;
	/**
	 * Primitive int, so a row with no status set reads 0.
	 */
	protected int sid; // 授权对象状态id 
	protected String privilege; // 授权操作类型，如+X(授予执行授权)
	protected String type; // 授权单位类型
	protected String ou_code; // 授权给某个组织单位
	protected String d_code; // 授权某个部门下的岗位
	/**
	 * An int defaulting to 0, so an unset role cannot be told apart from a role whose id is 0.
	 */
	protected int role_id; // 授权对象角色
	protected String pst_code; // 授权授权对象岗位
	protected String user_code; // 授权给某个用户
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getSid() {
		return sid;
	}
	public void setSid(int sid) {
		this.sid = sid;
	}
	public String getPrivilege() {
		return privilege;
	}
	public void setPrivilege(String privilege) {
		this.privilege = privilege;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getOu_code() {
		return ou_code;
	}
	public void setOu_code(String ou_code) {
		this.ou_code = ou_code;
	}
	public String getD_code() {
		return d_code;
	}
	public void setD_code(String d_code) {
		this.d_code = d_code;
	}
	public int getRole_id() {
		return role_id;
	}
	public void setRole_id(int role_id) {
		this.role_id = role_id;
	}
	public String getPst_code() {
		return pst_code;
	}
	public void setPst_code(String pst_code) {
		this.pst_code = pst_code;
	}
	public String getUser_code() {
		return user_code;
	}
	public void setUser_code(String user_code) {
		this.user_code = user_code;
	}
	
	
}
