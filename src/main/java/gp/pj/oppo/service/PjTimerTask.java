/*
 * Runs a nightly check that reclassifies project opportunities by age and notifies the creators of
 * those close to expiry. Rows are fetched through PjOppoService with a checkWarning flag, each
 * gets a validity code from the days elapsed since its qdate, and the whole list is written back
 * in one updatePjOppo batch.
 */
package gp.pj.oppo.service;

import gp.pj.oppo.model.PjOppo;
import gp.util.WebUtil;
import gp.web.main.data.NCMapper;
import gp.web.main.model.NC;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;

@Component
public class PjTimerTask {
	private PjOppoService oppoService;
	
	@Autowired
	private NCMapper ncMapper;
	
	@Scheduled(cron = "0 0 1 * * ?")	//每天晚上1点执行
	public void process() {
		System.out.println("gp.pj.oppo.service.PjTimerTask start ...");
		
		oppoService = WebUtil.getAppCtx().getBean(PjOppoService.class);
		
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("checkWarning", "true");
		
		List<PjOppo> list = oppoService.getPjOppoList(paramsMap);
		
		if (list.size() > 0) {
			for (PjOppo obj : list) {
				Date qdate = obj.getQdate();
				Calendar nowCal = Calendar.getInstance();
				Calendar qdateCal = Calendar.getInstance();
				qdateCal.setTime(qdate);
				// Day-of-year difference alone goes negative across a year boundary; e.g. qdate on
				// day 360 of a 365-day year and today on day 20 of the next gives 20 − 360 + 365 =
				// 25 after the loop.
				int days = nowCal.get(Calendar.DAY_OF_YEAR) - qdateCal.get(Calendar.DAY_OF_YEAR);
				//跨年时加上中间各年的天数
				Calendar yearCal = (Calendar) qdateCal.clone();
				while (yearCal.get(Calendar.YEAR) < nowCal.get(Calendar.YEAR)) {
					days += yearCal.getActualMaximum(Calendar.DAY_OF_YEAR);
					yearCal.add(Calendar.YEAR, 1);
				}
				// Up to 55 days gives 01, 56 to 60 gives 02 plus a notice to the creator, and
				// anything older gives 03; e.g. 58 days gives 02.
				if (days <= 55) {
					obj.setValid_status("01");
				} else if (days <= 60) {
					obj.setValid_status("02");
					
					NC nc = new NC();
					nc.setUser_code(obj.getCreator());
					nc.setNotified("0");
					nc.setTitle("工程信息申请到期预警");
					nc.setName("工程信息申请有效期限到期预警");
					nc.setDescription("您申请的工程 " + obj.getPj_name() + " 已快过有效期，请及时处理!");
					nc.setNotify_date(new Date());
					ncMapper.addNC(nc);
				} else {
					obj.setValid_status("03");
				}
			}
			
			// Every fetched row is written back, including those whose code did not change.
			oppoService.updatePjOppo(list.toArray(new PjOppo[list.size()]));
		}
	}
}
