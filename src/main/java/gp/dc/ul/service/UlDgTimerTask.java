/*
 * Once a day at 02:00, following the Spring cron "0 0 2 * * ?", launches due tasks for plans
 * matched by parentId 0, status "1" and checkPeriod "true". For each plan, it loads the schedules
 * and existing tasks and decides whether today is a launch day. It calls executeUlDgPlan unless a
 * task with the same year and month string already exists. Weekly plans use a week label as the
 * month, and other plans use the matching schedule's month.
 */
package gp.dc.ul.service;

import gp.dc.ul.model.UlDgPlan;
import gp.dc.ul.model.UlDgPlanSchedule;
import gp.dc.ul.model.UlDgTask;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;

@Component
public class UlDgTimerTask{

	@Autowired
	private UlDgTaskService taskService;
	
	@Autowired
	private UlDgPlanService planService;
	
	protected static Logger logger = Logger.getLogger("service");

	@Scheduled(cron = "0 0 2 * * ?" )
	public void process() {
		System.out.println("gp.dc.ul.service.UlDgTimerTask start ...");

		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("parentId", 0);
		paramsMap.put("status", "1");		
		paramsMap.put("checkPeriod", "true");

		// check planlist
		List<UlDgPlan> listPlans = planService.getUlDgPlanList(paramsMap);
		for (int i = 0; i < listPlans.size(); i++) {
			// Each plan has its own try, so one failing plan is logged and the loop goes on to the
			// next.
			try {
				UlDgPlan plan = listPlans.get(i);
				
				Map<String, Object> paramsPid = new HashMap<String, Object>();
				paramsPid.put( "p_id", plan.getP_id());
				List<UlDgPlanSchedule> listSchedules = planService.getUlDgPlanScheduleList( paramsPid );
				List<UlDgTask> listTasks = taskService.getUlDgTaskListByPlan(paramsPid);
				
				Calendar calNow = Calendar.getInstance();
				boolean bStart = false;
				String startYear = String.format("%04d", calNow.get(Calendar.YEAR));
				String startMonth = String.format("%02d", calNow.get(Calendar.MONTH) + 1);
				String period = plan.getPeriod();
				if ( "W".equals(period)) {
					int dayOfWeek = calNow.get(Calendar.DAY_OF_WEEK);
					// Only the first schedule is read. Characters 1–2 of its launch_date are
					// compared with Calendar.DAY_OF_WEEK, where 1 is Sunday and 7 is Saturday.
					String launch_date = listSchedules.get(0).getLaunch_date();
					if ( Integer.parseInt( launch_date.substring(1, 3) ) == dayOfWeek ) {
						// Weekly tasks store the week as their month, so week 7 becomes "W07". The
						// year is the year that week belongs to, so a week 1 that starts in December
						// counts in the next year.
						String executeMonth = String.format("W%02d", calNow.get(Calendar.WEEK_OF_YEAR) );
						startYear = String.format("%04d", calNow.getWeekYear());
						
						boolean isExecuted = false;
						for ( int k = 0; k < listTasks.size(); k++ ) {
							String taskYear = listTasks.get(k).getYear();
							String taskMonth = listTasks.get(k).getMonth();
							if ( taskYear.equals( startYear) && taskMonth.equals( executeMonth ) ) {
								isExecuted = true;
								break;
							}
						}
						if ( !isExecuted ) {
							bStart = true;
							startMonth = executeMonth;
						}
					}
				} else {
					int monthNow = calNow.get(Calendar.MONTH) + 1;
					int dayNow = calNow.get(Calendar.DAY_OF_MONTH);
						
					for ( int j = 0; j < listSchedules.size(); j++ ) {
						// A malformed launch_date skips only this schedule.
						try {							
							String launch_date = listSchedules.get(j).getLaunch_date();

							// Characters 1–2 hold the launch month and characters 4–5 the day. For
							// example, "04" and "15" match only on 15 April.
							int launchMonth = Integer.parseInt( launch_date.substring(1, 3) );
							int launchDay = Integer.parseInt( launch_date.substring(4, 6) );
							if ( launchMonth == monthNow && launchDay == dayNow ) {
								// execute plan
								String executeMonth = listSchedules.get(j).getMonth();

								boolean isExecuted = false;
								for ( int k = 0; k < listTasks.size(); k++ ) {
									String taskYear = listTasks.get(k).getYear();
									String taskMonth = listTasks.get(k).getMonth();
									if ( taskYear.equals( startYear) && taskMonth.equals( executeMonth ) ) {
										isExecuted = true;
										break;
									}
								}
								if ( !isExecuted ) {
									bStart = true;
									startMonth = executeMonth;
								}
								// The first schedule matching today ends the search, whether or
								// not its task already existed.
								break;
							}
						} catch (Exception e) {
							e.printStackTrace();
							logger.debug( e.getMessage() );
						}
					}
				}
								
				// For non-weekly plans, startYear stays the current calendar year.
				if ( bStart ) {
					planService.executeUlDgPlan( plan, startYear, startMonth );
				}
			} catch (Exception e) {
				e.printStackTrace();

				logger.debug( e.getMessage() );
			}
		}

		System.out.println("gp.dc.ul.service.UlDgTimerTask end");
	}

}
