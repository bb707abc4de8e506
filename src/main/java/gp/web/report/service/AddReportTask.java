/*
 * Runs once a day on a Spring cron schedule and reads the task definitions matching type A, valid
 * 1 and run 1. It checks each definition's schedule entries against today's date. On a match it
 * inserts a task group, reads back the largest group id, and inserts a task tied to that group for
 * the current month and year. One HashMap is reused for every query and insert, so it is cleared
 * before each new set of parameters.
 */
package gp.web.report.service;

import gp.web.report.model.ReportTaskCron;
import gp.web.report.model.ReportTaskDef;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;

@Component
public class AddReportTask { 

	@Autowired    
    private ReportService reportService;

	// 每天执行一次
	@Scheduled(cron = "0 00 15 * * ?")
	public void process() {
		// Spring cron fields are second, minute, hour, day, month and weekday, so "0 00 15 * * ?"
		// fires at 15:00:00 every day in the server's default time zone.
		System.out.print("开始运行! ! !");
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		// 查询自动生成任务的定义
		paramsMap.put("type", "A");
		paramsMap.put("valid", "1");
		paramsMap.put("run", "1");
		List<ReportTaskDef> reportTaskDefs = reportService.getAutoReportTaskDef(paramsMap);
		if (reportTaskDefs.size() > 0) {
			for (ReportTaskDef reportTaskDef : reportTaskDefs) {
				int tdef_id = reportTaskDef.getTdef_id();
				// Cleared because the map still holds the definition query or the previous pass's
				// insert parameters.
				paramsMap.clear();
				// 查询生成时间
				paramsMap.put("tdef_id", tdef_id);
				List<ReportTaskCron> reportTaskCrons = reportService.getReportTaskCronList(paramsMap);
				if (reportTaskCrons.size() > 0) {
					for (ReportTaskCron reportTaskCron : reportTaskCrons) {
						boolean flag = false;
						Calendar cal = Calendar.getInstance();// 使用日历类
						int year = cal.get(Calendar.YEAR);// 得到年
						int month = cal.get(Calendar.MONTH) + 1;// 得到月，因为从0开始的，所以要加1
						int day = cal.get(Calendar.DAY_OF_MONTH);// 得到天
						// Calendar numbers Sunday 1 through Saturday 7; subtracting 1 and mapping
						// 0 to 7 gives Monday 1 through Sunday 7, e.g. Sunday: 1-1=0, so 7;
						// Wednesday: 4-1=3.
						int weekday = cal.get(Calendar.DAY_OF_WEEK) - 1; 
						if (weekday == 0) {
							weekday = 7;
						}
						// Any period other than "W" is matched as a fixed month and day, e.g.
						// month 3, day 15 matches only on 15 March; a null period throws
						// NullPointerException here.
						if (reportTaskCron.getPeriod().equals("W")) {// 周
							if (reportTaskCron.getWeekday() == weekday) {
								flag = true;
							}
						} else {
							if (reportTaskCron.getMonth() == month && reportTaskCron.getDay() == day) {
								flag = true;
							}
						}
						if (flag) {
							paramsMap.clear();
							paramsMap.put("gt_id", 0);
							paramsMap.put("gt_name", reportTaskDef.getName());
							paramsMap.put("description", reportTaskDef.getDescription());
							paramsMap.put("ou_code", reportTaskDef.getOu_code());
							paramsMap.put("d_code", reportTaskDef.getD_code());
							paramsMap.put("module_type", "A");
							paramsMap.put("task_type", "A");
							// 新增任务组
							reportService.addReportGroupTask(paramsMap);
							// 查询最大的gt_id
							int gt_id = reportService.getMaxGtId(paramsMap);
							// gt_id is the largest group id read back after the group insert, and
							// it links the task below to that group; clearing drops the group
							// fields first.
							paramsMap.clear();
							// The month is not zero-padded, so March gives "M3" and December
							// "M12"; fiscal_year is the current calendar year.
							paramsMap.put("acc_period", "M" + String.valueOf(month));
							paramsMap.put("app_code", "AllBudget");
							paramsMap.put("description", reportTaskDef.getDescription());
							paramsMap.put("fiscal_year", year);
							paramsMap.put("gt_id", gt_id);
							paramsMap.put("ou_code", reportTaskDef.getOu_code());
							paramsMap.put("rt_id", reportTaskDef.getRt_id());
							paramsMap.put("task_name", reportTaskDef.getName());
							paramsMap.put("tdef_id", reportTaskDef.getTdef_id());
							paramsMap.put("user_code", "admin");
							// 新增任务
							reportService.addReportTask(paramsMap);
						}
					}
				}
			}

		}
	}


}
