package gp.web.calendar.model;

public class CalendarDetailRcv {

	private int c_detail_id;
	private int EventId;
	private String user_code;
	private String valid;
	
	
	public int getC_detail_id() {
		return c_detail_id;
	}
	public void setC_detail_id(int c_detail_id) {
		this.c_detail_id = c_detail_id;
	}
	public int getEventId() {
		return EventId;
	}
	public void setEventId(int eventId) {
		EventId = eventId;
	}
	public String getUser_code() {
		return user_code;
	}
	public void setUser_code(String user_code) {
		this.user_code = user_code;
	}
	public String getValid() {
		return valid;
	}
	public void setValid(String valid) {
		this.valid = valid;
	}
	
	
}
