package gp.dc.ul.data;

import gp.dc.ul.model.UlDgTask;

import java.util.List;
import java.util.Map;

/**
 * Task rows. Each list query takes a filter map and selects by root, parent or plan.
 */
public abstract interface UlDgTaskMapper
{
  public abstract List<UlDgTask> getUlDgTaskList(Map<String, Object> params);

  public abstract List<UlDgTask> getUlDgTaskListByRoot(Map<String, Object> params);

  public abstract List<UlDgTask> getUlDgTaskListByParent(Map<String, Object> params);

  public abstract List<UlDgTask> getUlDgTaskListByPlan(Map<String, Object> params);

  public abstract void addUlDgTask(UlDgTask task);

  public abstract void updateUlDgTask(UlDgTask task);

  public abstract void deleteUlDgTask(UlDgTask task);

  public abstract void deleteUlDgTaskByTid(int tid);

  /**
   * Returns an int for the parms map rather than a boolean.
   */
  public abstract int existsSameTask(Map<String, Object> parms);
}
