/*
 * Serializable bean with the same grant shape as GpBoStatusAuth, except that sid here names a
 * status transition rather than a status. It also carries four display-name fields for the role,
 * post, grantee and organization unit. These are set independently of the matching codes, and no
 * accessor keeps a name in step with its code. The static getters return the class constants
 * unchanged, so the codes can also be reached through method calls.
 */
package gp.web.bo.model;

import gp.common.Model;

import java.io.Serializable;

public class GpBoStatusSeqAuth extends Model implements Serializable{

	/**
	 * Fixed serialization version; changing it breaks reading older serialized instances.
	 */
	private static final long serialVersionUID = -343032049341715434L;

	// 授权操作类型
	public static final String GRANT_EXEC   = "+X"; // 授予执行权限
	// 授权单位类型,分别对应用户、角色、岗位、组织单位对应的CODE
	public static final String PRV_TYPE_USER= "U"; 
	/**
	 * The role, post and org codes are stored as given; setType does not restrict type to these
	 * values.
	 */
	public static final String PRV_TYPE_ROLE= "R";
	public static final String PRV_TYPE_PST= "P";
	public static final String PRV_TYPE_ORG= "O";
	
	protected int id; //主键
	protected int sid; // 授权对象状态转移id 
	protected String privilege; // 授权操作类型，如+X(授予执行授权)
	protected String type; // 授权单位类型
	protected String ou_code; // 授权给某个组织单位
	protected String d_code; // 授权某个部门下的岗位
	/**
	 * Primitive int, so 0 is what an unset role looks like.
	 */
	protected int role_id; // 授权对象角色
	protected String pst_code; // 授权授权对象岗位
	protected String user_code; // 授权给某个用户
	
	/**
	 * Display-only text; updating role_id does not change it, and neither does the reverse.
	 */
	protected String role_name;
	protected String pst_name;
	/**
	 * Holds a single name regardless of type; which grantee it describes is up to whoever fills
	 * it.
	 */
	protected String name;
	protected String ou_name;
	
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
	/**
	 * Each static getter returns its constant, so the value matches direct field access exactly.
	 */
	public static String getGrantExec() {
		return GRANT_EXEC;
	}
	public static String getPrvTypeUser() {
		return PRV_TYPE_USER;
	}
	public static String getPrvTypeRole() {
		return PRV_TYPE_ROLE;
	}
	public static String getPrvTypePst() {
		return PRV_TYPE_PST;
	}
	public static String getPrvTypeOrg() {
		return PRV_TYPE_ORG;
	}
	public String getRole_name() {
		return role_name;
	}
	public void setRole_name(String role_name) {
		this.role_name = role_name;
	}
	public String getPst_name() {
		return pst_name;
	}
	public void setPst_name(String pst_name) {
		this.pst_name = pst_name;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getOu_name() {
		return ou_name;
	}
	public void setOu_name(String ou_name) {
		this.ou_name = ou_name;
	}

	
}
