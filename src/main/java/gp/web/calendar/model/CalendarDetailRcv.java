/*
 * Holds one resolved recipient of an event: a single user code tied to an event id, stored through
 * CalendarData.addCalendarDetailRcv.
 */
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
	
	/** one detail row per event and user */
	public boolean equals(Object o) {
		if (!(o instanceof CalendarDetailRcv))
			return false;
		CalendarDetailRcv r = (CalendarDetailRcv) o;
		// c_detail_id and valid take no part in equality, and two null user codes count as equal,
		// so a HashSet keeps one row per event and user.
		return EventId == r.EventId && (user_code == null ? r.user_code == null : user_code.equals(r.user_code));
	}
	public int hashCode() {
		// Consistent with equals: event 5 with a null user code hashes to 31*5+0 = 155.
		return 31 * EventId + (user_code == null ? 0 : user_code.hashCode());
	}
}
