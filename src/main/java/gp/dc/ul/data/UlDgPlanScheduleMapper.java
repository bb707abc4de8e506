/*
 * Declares list, add, update and delete operations for plan schedule records, plus a delete taking
 * an int pid.
 */
package gp.dc.ul.data;

import gp.dc.ul.model.UlDgPlanSchedule;

import java.util.List;
import java.util.Map;

public interface UlDgPlanScheduleMapper
{
  public List<UlDgPlanSchedule> getUlDgPlanScheduleList(Map<String, Object> params);

  public void addUlDgPlanSchedule(UlDgPlanSchedule schedule);

  public void updateUlDgPlanSchedule(UlDgPlanSchedule schedule);

  public void deleteUlDgPlanSchedule(UlDgPlanSchedule schedule);

  public void deleteUlDgPlanScheduleByPid(int pid);
}
