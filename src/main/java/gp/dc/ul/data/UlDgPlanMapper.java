package gp.dc.ul.data;

import gp.dc.ul.model.UlDgModel;
import gp.dc.ul.model.UlDgPlan;

import java.util.List;
import java.util.Map;

/**
 * Plan rows, with plain CRUD plus queries by root returning UlDgModel.
 */
public abstract interface UlDgPlanMapper
{
  public abstract List<UlDgPlan> getUlDgPlanList(Map<String, Object> params);

  public abstract void addUlDgPlan(UlDgPlan plan);

  public abstract void updateUlDgPlan(UlDgPlan plan);

  public abstract void deleteUlDgPlan(UlDgPlan plan);

  public abstract void deleteUlDgPlanByPid(int pid);

  public abstract List<UlDgModel> getUlDgPlanListByRoot(Map<String, Object> params);

  public abstract List<UlDgModel> getUlDgTaskListByPlan(Map<String, Object> params);

  /**
   * Stopping and starting a plan take a parameter map rather than a plan object.
   */
  public abstract void stopUlDgPlan(Map<String, Object> map);

  public abstract void startUlDgPlan(Map<String, Object> map);
}
