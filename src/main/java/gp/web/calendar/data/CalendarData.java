/*
 * Declares the persistence operations for calendar events and their child rows: recipient rules,
 * attachments and per-user recipient details. Each is looked up or deleted by a parameter map, or
 * written from a model object, and CalendarService links every child row to its event through the
 * event id.
 */
package gp.web.calendar.data;

import gp.web.calendar.model.CalendarAtt;
import gp.web.calendar.model.CalendarDetailRcv;
import gp.web.calendar.model.CalendarModel;
import gp.web.calendar.model.CalendarRcv;

import java.util.List;
import java.util.Map;

public interface CalendarData {

	public List<CalendarModel> getCalendarEvent(Map<String, Object> params);
	public void updateCalendarEvent(CalendarModel calendarModel);
	/**
	 * CalendarService reads getId() from the passed model right after this call and uses it as the
	 * event id for all child rows, so the insert is expected to set it there.
	 */
	public void addCalendarEvent(CalendarModel calendarModel);
	public void deleteCalendarEvent(Map<String, Object> params);
	public int getMaxEventId();
	
	
	public void addCalendarRcv(CalendarRcv calendarRcv);
	public void updateCalendarRcv(CalendarRcv calendarRcv);
	public List<CalendarRcv> getCalendarRcv(Map<String, Object> params);
	public void deleteCalendarRcv(CalendarRcv calendarRcv);
	
	 
	public List<CalendarAtt> getCalendarAtt(Map<String, Object> params);
	public void addCalendarAtt(CalendarAtt calendarAtt);
	public void upatateCalendarAtt(Map<String ,Object> param);
	public void deleteCalendarAtt(Map<String ,Object> param);
	
	
	public void updateAttEventId(Map<String, Object> params);
	public void updateRcvEventId(Map<String, Object> params);
	public void deleteTempCalendarEvent(Map<String, Object> params);
	
	
	public List<CalendarDetailRcv> getCalendarDetailRcv(Map<String, Object> params);
	public void updateCalendarDetailRcv(CalendarDetailRcv calendarDetailRcv);
	public void addCalendarDetailRcv(CalendarDetailRcv calendarDetailRcv);
	public void deleteCalendarDetailRcv(Map<String, Object> params);
}
