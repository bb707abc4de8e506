/*
 * Turns request maps from the calendar front end into stored events, recipient rules, attachments
 * and per-user recipient rows, and reads them back through CalendarData. Adding or updating an
 * event first writes the event row, then passes JSON strings under that event id to addCalendarRcv
 * and addCalendarAtt, and splits the QuanZi list into detail rows. addCalendarRcv stores each rule
 * and hands the list to sendCalendarRcvToEveryBody, which resolves scoped rules into users through
 * OAService or HRService and stores one detail row per distinct event and user. The attachment and
 * content methods tie calendar data to GeBytearray records through pg_id.
 */
package gp.web.calendar.service;

import gp.web.calendar.data.CalendarData;
import gp.web.calendar.model.CalendarAtt;
import gp.web.calendar.model.CalendarDetailRcv;
import gp.web.calendar.model.CalendarModel;
import gp.web.calendar.model.CalendarRcv;
import gp.web.main.model.EmpPosition;
import gp.web.main.model.GeBytearray;
import gp.web.main.model.UserInfo;
import gp.web.main.service.GeBytearrayService;
import gp.web.main.service.HRService;
import gp.web.main.service.OAService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class CalendarService {
	@Autowired
	private CalendarData calendarData;
	
	/**
	 * Manages the GeBytearray records that attachments and saved content are linked to by pg_id.
	 */
	@Autowired
	private GeBytearrayService byteService;
	
	@Autowired
	private HRService hrService;
	
	@Autowired
	private OAService oaService;
	
	/**
	 * Each bound that is present gets a time appended: a StartDate "yyyy-MM-dd" becomes
	 * "yyyy-MM-dd 00:00:00" and an EndDate becomes "yyyy-MM-dd 24:00:00", so the range covers both
	 * whole days. The caller's map is changed in place.
	 */
	public List<CalendarModel> getCalendarEvent(Map<String, Object> params){
		//去掉传递过来时间的问题，请按照24小时时间格式进行查询
		if(params.get("StartDate")!=null){
			params.put("StartDate", params.get("StartDate")+" "+"00:00:00");
		}
		if(params.get("EndDate")!=null){
			params.put("EndDate", params.get("EndDate")+" "+"24:00:00");
		}
		return calendarData.getCalendarEvent(params);
	}
	
	@Transactional
	public void updateCalendarEvent(Map<String, Object> params) {
		int EventId = (Integer) params.get("EventId");
		String[] startDateTime = ((String)params.get("StartDate")).split("T");
		String[] endDateTime = ((String)params.get("EndDate")).split("T");
		// Dates arrive as dateTtime. The part before T is kept and the time is cut to eight
		// characters, so "dateT10:30:00.000Z" becomes "date 10:30:00". A value without T, or with
		// a shorter time, throws.
		String startDate = startDateTime[0]+" "+startDateTime[1].substring(0, 8); // 指定的开始日期
        String endDate = endDateTime[0]+" "+endDateTime[1].substring(0, 8);   // 指定的结束日期
		CalendarModel calendarModel = new CalendarModel();
		calendarModel.setCid( (Integer) params.get("CalendarId"));
		calendarModel.setTitle((String) params.get("Title"));
		calendarModel.setEnd(endDate);
		calendarModel.setStart(startDate);
		calendarModel.setLoc((String) params.get("Location"));
		calendarModel.setNotes((String) params.get("Notes"));
		calendarModel.setUrl((String) params.get("Url"));
		calendarModel.setAd( (Boolean) params.get("IsAllDay"));
		calendarModel.setRem((String) params.get("Reminder"));
		calendarModel.setN((Boolean) params.get("IsNew"));
		calendarModel.setPg_id((Integer) params.get("Pg_id"));
		calendarModel.setIsFinish((Boolean) params.get("IsFinish"));
		calendarModel.setCreate_user((String) params.get("Create_user"));
		calendarModel.setTypeFlag((String) params.get("TypeFlag"));
		calendarModel.setUser_code((String) params.get("User_code"));
		calendarModel.setId(EventId);
		calendarData.updateCalendarEvent(calendarModel);
		String calendarRcv = (String)params.get("CalendarRcv");
		String calendarAtt = (String)params.get("CalendarAtt");
		String quan_zi= (String)params.get("QuanZi");
		// Only the empty string is skipped here; a null value passes this check and goes on to
		// addCalendarRcv.
		if(!"".equals(calendarRcv)){
			addCalendarRcv(calendarRcv,EventId);
		}
		// Only an empty JSON array "[]" is skipped; any other value is parsed by addCalendarAtt.
		if(!"[]".equals(calendarAtt)){
			addCalendarAtt(calendarAtt,EventId);
		}
		// QuanZi is a semicolon-separated list of user codes with one detail row each, so "u1;u2"
		// gives rows for u1 and u2. A null value passes this check and then fails on split. These
		// rows bypass the de-duplication in sendCalendarRcvToEveryBody.
		if(!"".equals(quan_zi)){
			  String[] array_quan_zi = quan_zi.split(";");
			    for(int i =0;i<array_quan_zi.length;i++){
			    	CalendarDetailRcv calendarDetailRcv = new CalendarDetailRcv();
			    	calendarDetailRcv.setEventId(EventId);
			    	calendarDetailRcv.setUser_code(array_quan_zi[i]);
			    	calendarData.addCalendarDetailRcv(calendarDetailRcv);
			    }
		}
	
	}

	@Transactional
	public int addCalendarEvent(Map<String, Object> params) { 
		String[] startDateTime = ((String)params.get("StartDate")).split("T");
		String[] endDateTime = ((String)params.get("EndDate")).split("T");
		String startDate = startDateTime[0]+" "+startDateTime[1].substring(0, 8); // 指定的开始日期
        String endDate = endDateTime[0]+" "+endDateTime[1].substring(0, 8);   // 指定的结束日期
		CalendarModel calendarModel = new CalendarModel();
		calendarModel.setCid( (Integer) params.get("CalendarId"));
		calendarModel.setTitle((String) params.get("Title"));
		calendarModel.setEnd(endDate);
		calendarModel.setStart(startDate);
		calendarModel.setLoc((String) params.get("Location"));
		calendarModel.setNotes((String) params.get("Notes"));
		calendarModel.setUrl((String) params.get("Url"));
		calendarModel.setAd( (Boolean) params.get("IsAllDay"));
		calendarModel.setRem((String) params.get("Reminder"));
		calendarModel.setN((Boolean) params.get("IsNew"));
		calendarModel.setPg_id((Integer) params.get("Pg_id"));
		calendarModel.setIsFinish((Boolean) params.get("IsFinish"));
		calendarModel.setCreate_user((String) params.get("Create_user"));
		calendarModel.setTypeFlag((String) params.get("TypeFlag"));
		calendarModel.setUser_code((String) params.get("User_code"));
		calendarData.addCalendarEvent(calendarModel);
		// The id is read back from the model after the insert, so the data layer must set it.
		int EventId = calendarModel.getId();
		String calendarRcv = (String)params.get("CalendarRcv");
		String calendarAtt = (String)params.get("CalendarAtt");
		if(calendarRcv!=null){
			addCalendarRcv(calendarRcv,EventId);
		}
		if(calendarAtt!=null){
			addCalendarAtt(calendarAtt,EventId);
		}
		String quan_zi= (String)params.get("QuanZi");
		if(!"".equals(quan_zi)){
			  String[] array_quan_zi = quan_zi.split(";");
			    for(int i =0;i<array_quan_zi.length;i++){
			    	CalendarDetailRcv calendarDetailRcv = new CalendarDetailRcv();
			    	calendarDetailRcv.setEventId(EventId);
			    	calendarDetailRcv.setUser_code(array_quan_zi[i]);
			    	calendarData.addCalendarDetailRcv(calendarDetailRcv);
			    }
		}
		return EventId;
	}

	public void deleteCalendarEvent(Map<String, Object> params) { 
		calendarData.deleteCalendarEvent(params);
	}

	public List<CalendarRcv> getCalendarRcv(Map<String, Object> params) {

		return calendarData.getCalendarRcv(params);
	}
	
	/**
	 * Builds detail rows for every rule in the list, then stores one per distinct event and user.
	 * Any exception is printed and does not reach the caller, so detail rows inserted before the
	 * failure remain.
	 */
	public void sendCalendarRcvToEveryBody(List<CalendarRcv> calendarRcvList) {
		try {
			List<CalendarDetailRcv> calendarDetailRcvList = new ArrayList<CalendarDetailRcv>();
			for(int i=0;i<calendarRcvList.size();i++){
				CalendarRcv calendarRcv = calendarRcvList.get(i);			
				int EventId = calendarRcv.getEventId();		
				String type = calendarRcv.getType();		
				String user_code = calendarRcv.getUser_code();

				//保存收件人明细
				CalendarDetailRcv calendarDetailRcv = new CalendarDetailRcv();
				// This row is added only when the rule names a user; for a scoped rule, a new row
				// is built for each user the lookup returns.
				calendarDetailRcv.setEventId(EventId);
				if("C".equals(type) ){
					// An empty user code means the rule targets a scope. Every id is sent as a
					// string, so an id missing from the JSON is sent as "0".
					if(user_code==null||user_code.equals("")){
						//按组织和角色查出人员，逐个发放
						
						Map<String, Object> map = new HashMap<String, Object>();
						Integer role_id = calendarRcv.getRole_id();
						Integer ou_id = calendarRcv.getOu_id();
						Integer d_id = calendarRcv.getD_id();
						Integer od_id = calendarRcv.getOd_id();
						Integer orv_id = calendarRcv.getOrv_id();
						String ou_code = calendarRcv.getOu_code();
						String d_code = calendarRcv.getD_code();
						map.put("role_id", role_id.toString());
						map.put("ou_id",ou_id.toString());
						map.put("d_id",d_id.toString());
						map.put("od_id",od_id.toString());
						map.put("orv_id",orv_id.toString());
						map.put("ou_code",ou_code);
						map.put("d_code",d_code);
						List<UserInfo> userList = oaService.getUsersByOrg(map);
					    for(int j=0;j<userList.size();j++){
					    	UserInfo user = userList.get(j);
					    	user_code = user.getLogin_id();
					    	CalendarDetailRcv userDetailRcv = new CalendarDetailRcv();
					    	userDetailRcv.setEventId(EventId);
					    	userDetailRcv.setUser_code(user_code);
							calendarDetailRcvList.add(userDetailRcv);
					    }
					}else{
						calendarDetailRcv.setUser_code(user_code);
						calendarDetailRcvList.add(calendarDetailRcv);
					}
				}else if("H".equals(type) ){
					// Same expansion as type C, but through HR position holders and without the
					// role id.
					if(user_code==null||user_code.equals("")){
						//按组织查出岗位人员，逐个发放
						Map<String, Object> map = new HashMap<String, Object>();
						Integer ou_id = calendarRcv.getOu_id();
						Integer d_id = calendarRcv.getD_id();
						Integer od_id = calendarRcv.getOd_id();
						Integer orv_id = calendarRcv.getOrv_id();
						String ou_code = calendarRcv.getOu_code();
						String d_code = calendarRcv.getD_code();
						map.put("ou_id",ou_id.toString());
						map.put("d_id",d_id.toString());
						map.put("od_id",od_id.toString());
						map.put("orv_id",orv_id.toString());
						map.put("ou_code",ou_code);
						map.put("d_code",d_code);
						List<EmpPosition> pstList = hrService.getAllEmpPositionList(map);
						for(int j=0;j<pstList.size();j++){
							EmpPosition user = pstList.get(j);
					    	user_code = user.getLogin_id();
					    	CalendarDetailRcv userDetailRcv = new CalendarDetailRcv();
					    	userDetailRcv.setEventId(EventId);
					    	userDetailRcv.setUser_code(user_code);
							calendarDetailRcvList.add(userDetailRcv);
					    }
					}else{
						calendarDetailRcv.setUser_code(user_code);
						calendarDetailRcvList.add(calendarDetailRcv);
					}
				}			
			}				
			//先把重复的去掉，再保存
			  HashSet<CalendarDetailRcv> calendarDetailRcvSet=new HashSet<CalendarDetailRcv>(calendarDetailRcvList);
			  // The HashSet dedups using CalendarDetailRcv equality on event id and user code, so
			  // a user reached through two rules gets one row. The order after this is not the
			  // input order.
			  List<CalendarDetailRcv> distinctList=new ArrayList<CalendarDetailRcv>(calendarDetailRcvSet);
			  for(int i=0;i<distinctList.size();i++){
				  CalendarDetailRcv calendarDetailRcv = distinctList.get(i);
				  calendarData.addCalendarDetailRcv(calendarDetailRcv);
			  }
	 
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Parses a JSON array of recipient rules and inserts each one as it is read, then expands the
	 * whole list. A missing key gives "" or 0 instead of failing.
	 */
	public void addCalendarRcv(String arrayCalendarRcv, int eventId) {
		try {
			    List<CalendarRcv> calendarRcvList = new ArrayList<CalendarRcv>();
			    JSONArray jsonArray = new JSONArray(arrayCalendarRcv);
				for(int i=0;i<jsonArray.length();i++){
					JSONObject jsonObj = jsonArray.getJSONObject(i);			
					CalendarRcv calendarRcv = new CalendarRcv();
					calendarRcv.setEventId(eventId);
					calendarRcv.setOu_code(jsonObj.optString("ou_code"));
					calendarRcv.setD_code(jsonObj.optString("d_code"));
					calendarRcv.setUser_code(jsonObj.optString("user_code"));
					calendarRcv.setRole_id(jsonObj.optInt("role_id"));
					calendarRcv.setPj_code(jsonObj.optString("pj_code"));
					calendarRcv.setPst_code(jsonObj.optString("pst_code"));
					calendarRcv.setEmp_code(jsonObj.optString("emp_code"));
					calendarRcv.setType(jsonObj.optString("type"));
					calendarRcv.setOu_name(jsonObj.optString("ou_name"));
					calendarRcv.setD_name(jsonObj.optString("d_name"));
					calendarRcv.setPst_name(jsonObj.optString("pst_name"));
					calendarRcv.setRole_name(jsonObj.optString("role_name"));
					calendarRcv.setPj_name(jsonObj.optString("pj_name"));
					calendarRcv.setUser_name(jsonObj.optString("user_name"));
					calendarRcv.setOu_id(jsonObj.optInt("ou_id"));
					calendarRcv.setD_id(jsonObj.optInt("d_id"));
					calendarRcv.setOd_id(jsonObj.optInt("od_id"));
					calendarRcv.setOrv_id(jsonObj.optInt("orv_id"));
					calendarRcv.setType(jsonObj.optString("type"));
					calendarData.addCalendarRcv(calendarRcv);
					calendarRcvList.add(calendarRcv);		
				}
				//发放给每个收件人
				sendCalendarRcvToEveryBody(calendarRcvList);
				
		} catch (Exception e) {
			e.printStackTrace();
			// Wrapping the exception as unchecked lets a @Transactional caller roll back, because
			// Spring rolls back on runtime exceptions by default.
			throw new RuntimeException(e);
		}	
	}
	public void deleteCalendarRcv(CalendarRcv calendarRcv){
		  calendarData.deleteCalendarRcv(calendarRcv);
	  }
	
	/**
	 * 查询会议附件信息表
	 */
	public List<CalendarAtt> getCalendarAtt(Map<String, Object> params) {
		return calendarData.getCalendarAtt(params);
	}
	
	
	/**
	 * Inserts one attachment row per object in the JSON array, all tied to eventId; a missing key
	 * becomes "" or 0.
	 */
	public void addCalendarAtt(String arrayCalendarAtt, int eventId) {
		try {
				    JSONArray jsonArray = new JSONArray(arrayCalendarAtt);
					for(int i=0;i<jsonArray.length();i++){
						JSONObject jsonObj = jsonArray.getJSONObject(i);			
						CalendarAtt calendarAtt = new CalendarAtt();
						calendarAtt.setEventId(eventId);
						calendarAtt.setAtt_type(jsonObj.optString("att_type"));
						calendarAtt.setDescription(jsonObj.optString("description"));
						calendarAtt.setEt_att_name(jsonObj.optString("et_att_name"));
						calendarAtt.setPg_id(jsonObj.optInt("pg_id"));
						calendarAtt.setUrl(jsonObj.optString("url"));
						calendarAtt.setValid(jsonObj.optString("valid"));
						calendarData.addCalendarAtt(calendarAtt);
					}
			} catch (Exception e) {
				e.printStackTrace();
				// Rethrowing unchecked lets the enclosing event transaction roll back instead of
				// keeping part of the attachment list.
				throw new RuntimeException(e);
			}
		
	}
	
	/**
	 * 更新附件信息表
	 */
	 public void upatateCalendarAtt(Map<String ,Object> param){
		 calendarData.upatateCalendarAtt(param);
	  }
	
	
	/**
	 * 删除附件信息
	 */
	  public void deleteCalendarAtt(Map<String ,Object> param){
		  calendarData.deleteCalendarAtt(param);
		  //同时删除bytearray中对应的数据
		  GeBytearray byteArray = new GeBytearray();
		  byteArray.setPg_id((Integer)param.get("pg_id"));
		  byteService.deleteGeBytearray(byteArray);
	  }
	
	/**
	 * 保存内容
	 */
	public Map<String,Object> saveCalendarContext(Map<String ,Object> params){
		String pg_type = (String) params.get("pg_type");
		GeBytearray byteArray = new GeBytearray();
		byteArray.setPg_type(pg_type);
		byteArray.setPg_name("日历");
		byteService.addGeBytearray(byteArray);
		// Read back from the object after the insert, so addGeBytearray must fill it in.
		Integer pg_id = byteArray.getPg_id();
		params.put("pg_id", pg_id);
		byteService.updateGeBytearrayWithContent(params);
		Map<String,Object> maps = new HashMap<String,Object>();
		maps.put("pg_id", pg_id);
		return maps;
	}
	
	/**
	 * 更新内容
	 */
	public void updateCalendarContext(Map<String ,Object> maps){
		byteService.updateGeBytearrayWithContent(maps);
	}


}
