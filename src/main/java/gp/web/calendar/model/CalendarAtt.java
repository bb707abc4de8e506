/*
 * Carries one attachment row of a calendar event. CalendarService builds it from a JSON object
 * whose keys match these field names, sets the event id itself, and passes it to
 * CalendarData.addCalendarAtt.
 */
package gp.web.calendar.model;

public class CalendarAtt {

		private int et_att_id;
	    private int EventId;
	    private String et_att_name;
	    private String description;
	    private String url;
	    /**
	     * Filled with optInt, so it is 0 when the JSON has no pg_id. Deleting an attachment
	     * through CalendarService also removes the GeBytearray record with the pg_id it is given.
	     */
	    private int pg_id;
	    private String att_type;
	    private String valid;

	    
	    public int getEt_att_id() {
			return et_att_id;
		}
		public void setEt_att_id(int et_att_id) {
			this.et_att_id = et_att_id;
		}
		public int getEventId() {
			return EventId;
		}
		public void setEventId(int eventId) {
			EventId = eventId;
		}
		public String getEt_att_name() {
			return et_att_name;
		}
		public void setEt_att_name(String et_att_name) {
			this.et_att_name = et_att_name;
		}
		public String getDescription() {
			return description;
		}
		public void setDescription(String description) {
			this.description = description;
		}
		public String getUrl() {
			return url;
		}
		public void setUrl(String url) {
			this.url = url;
		}
		public int getPg_id() {
			return pg_id;
		}
		public void setPg_id(int pg_id) {
			this.pg_id = pg_id;
		}
		
		public String getAtt_type() {
			return att_type;
		}
		public void setAtt_type(String att_type) {
			this.att_type = att_type;
		}
		public String getValid() {
			return valid;
		}
		public void setValid(String valid) {
			this.valid = valid;
		}

	    
}
