package gp.dc.ul.data;

import gp.dc.ul.model.UlDgPlanSchedule;

import java.util.List;
import java.util.Map;

/**
 * Plan schedule rows. deleteUlDgPlanScheduleByPid clears all schedules of one plan in one call.
 */
public abstract interface UlDgPlanScheduleMapper
{
  public abstract List<UlDgPlanSchedule> getUlDgPlanScheduleList(Map<String, Object> params);

  public abstract void addUlDgPlanSchedule(UlDgPlanSchedule schedule);

  public abstract void updateUlDgPlanSchedule(UlDgPlanSchedule schedule);

  public abstract void deleteUlDgPlanSchedule(UlDgPlanSchedule schedule);

  public abstract void deleteUlDgPlanScheduleByPid(int pid);
}
