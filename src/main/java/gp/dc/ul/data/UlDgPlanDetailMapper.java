/*
 * Declares data access for plan detail records: map-filtered lists in plain and wrapped form,
 * single-record add, update and delete, and a delete taking an int pid.
 */
package gp.dc.ul.data;

import gp.dc.ul.model.UlDgPlanDetail;
import gp.dc.ul.model.UlDgPlanDetailWrap;

import java.util.List;
import java.util.Map;

public interface UlDgPlanDetailMapper
{
  public List<UlDgPlanDetail> getUlDgPlanDetailList(Map<String, Object> params);

  public List<UlDgPlanDetailWrap> getUlDgPlanDetailWrapList(Map<String, Object> params);

  public void addUlDgPlanDetail(UlDgPlanDetail detail);

  public void updateUlDgPlanDetail(UlDgPlanDetail detail);

  public void deleteUlDgPlanDetail(UlDgPlanDetail detail);

  public void deleteUlDgPlanDetailByPid(int pid);
}
