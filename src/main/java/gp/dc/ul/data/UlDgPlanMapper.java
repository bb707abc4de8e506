/*
 * Declares data access for plans: map-filtered lists, single-record writes, a delete taking an int
 * pid, two queries that return UlDgModel rows rather than plans, and stop and start calls that
 * take a parameter map instead of a plan.
 */
package gp.dc.ul.data;

import gp.dc.ul.model.UlDgModel;
import gp.dc.ul.model.UlDgPlan;

import java.util.List;
import java.util.Map;

public interface UlDgPlanMapper
{
  public List<UlDgPlan> getUlDgPlanList(Map<String, Object> params);

  public void addUlDgPlan(UlDgPlan plan);

  public void updateUlDgPlan(UlDgPlan plan);

  public void deleteUlDgPlan(UlDgPlan plan);

  public void deleteUlDgPlanByPid(int pid);

  public List<UlDgModel> getUlDgPlanListByRoot(Map<String, Object> params);

  public List<UlDgModel> getUlDgTaskListByPlan(Map<String, Object> params);

  public void stopUlDgPlan(Map<String, Object> map);

  public void startUlDgPlan(Map<String, Object> map);
}
