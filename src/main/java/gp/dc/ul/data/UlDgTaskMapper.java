/*
 * Declares data access for task records: map-filtered lists, with separate root, parent and plan
 * queries, single-record add, update and delete, a delete taking an int tid, and a same-task
 * check.
 */
package gp.dc.ul.data;

import gp.dc.ul.model.UlDgTask;

import java.util.List;
import java.util.Map;

public interface UlDgTaskMapper
{
  public List<UlDgTask> getUlDgTaskList(Map<String, Object> params);

  public List<UlDgTask> getUlDgTaskListByRoot(Map<String, Object> params);

  public List<UlDgTask> getUlDgTaskListByParent(Map<String, Object> params);

  public List<UlDgTask> getUlDgTaskListByPlan(Map<String, Object> params);

  public void addUlDgTask(UlDgTask task);

  public void updateUlDgTask(UlDgTask task);

  public void deleteUlDgTask(UlDgTask task);

  public void deleteUlDgTaskByTid(int tid);

  /**
   * Returns an int for the params map rather than a boolean.
   */
  public int existsSameTask(Map<String, Object> params);
}
