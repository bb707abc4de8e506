/*
 * Holds one recipient rule of a calendar event as sent by the client: either a single user code,
 * or an organisational scope given by ids, codes and a role, plus display names. CalendarService
 * fills it from JSON with optString and optInt, so a missing text key becomes an empty string and
 * a missing number becomes 0. The service stores the rule and then expands it into per-user
 * CalendarDetailRcv rows.
 */
package gp.web.calendar.model;

public class CalendarRcv {
	
	private int eventr_id;
	private int eventId;
	private String ou_code;
	private String d_code;
	/**
	 * A non-empty value makes CalendarService store a detail row for this user alone instead of
	 * querying the organisation.
	 */
	private String user_code;
	/**
	 * Used only for type C lookups, where it is converted with toString, so an absent role is sent
	 * as "0".
	 */
	private int role_id;
	private String pj_code;
	private String pst_code;
	private String emp_code;
	/**
	 * Type C expands by organisation and role through OAService, and type H expands by
	 * organisation through HRService without the role. Any other value produces no detail rows.
	 */
	private String type;
	
	/**
	 * These names are copied in from JSON, but the expansion in CalendarService reads only the
	 * codes and ids.
	 */
	private String ou_name;
	private String d_name;
	private String pst_name;
	private String role_name;
	private String pj_name;
	private String user_name;
	private int ou_id;
	private int d_id;
	private int od_id;
	private int orv_id;
	private int temp_event_id;
	
	public int getTemp_event_id() {
		return temp_event_id;
	}
	public void setTemp_event_id(int temp_event_id) {
		this.temp_event_id = temp_event_id;
	}

	public int getEventr_id() {
		return eventr_id;
	}
	public void setEventr_id(int eventr_id) {
		this.eventr_id = eventr_id;
	}
	public int getEventId() {
		return eventId;
	}
	public void setEventId(int eventId) {
		this.eventId = eventId;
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
	public String getUser_code() {
		return user_code;
	}
	public void setUser_code(String user_code) {
		this.user_code = user_code;
	}
	public int getRole_id() {
		return role_id;
	}
	public void setRole_id(int role_id) {
		this.role_id = role_id;
	}
	public String getPj_code() {
		return pj_code;
	}
	public void setPj_code(String pj_code) {
		this.pj_code = pj_code;
	}
	public String getPst_code() {
		return pst_code;
	}
	public void setPst_code(String pst_code) {
		this.pst_code = pst_code;
	}
	public String getEmp_code() {
		return emp_code;
	}
	public void setEmp_code(String emp_code) {
		this.emp_code = emp_code;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getOu_name() {
		return ou_name;
	}
	public void setOu_name(String ou_name) {
		this.ou_name = ou_name;
	}
	public String getD_name() {
		return d_name;
	}
	public void setD_name(String d_name) {
		this.d_name = d_name;
	}
	public String getPst_name() {
		return pst_name;
	}
	public void setPst_name(String pst_name) {
		this.pst_name = pst_name;
	}
	public String getRole_name() {
		return role_name;
	}
	public void setRole_name(String role_name) {
		this.role_name = role_name;
	}
	public String getPj_name() {
		return pj_name;
	}
	public void setPj_name(String pj_name) {
		this.pj_name = pj_name;
	}
	public String getUser_name() {
		return user_name;
	}
	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}
	public int getOu_id() {
		return ou_id;
	}
	public void setOu_id(int ou_id) {
		this.ou_id = ou_id;
	}
	public int getD_id() {
		return d_id;
	}
	public void setD_id(int d_id) {
		this.d_id = d_id;
	}
	public int getOd_id() {
		return od_id;
	}
	public void setOd_id(int od_id) {
		this.od_id = od_id;
	}
	public int getOrv_id() {
		return orv_id;
	}
	public void setOrv_id(int orv_id) {
		this.orv_id = orv_id;
	}
	
	

}
