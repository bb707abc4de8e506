package gp.dc.ul.data;

import gp.dc.ul.model.UlDgPlanDetail;
import gp.dc.ul.model.UlDgPlanDetailWrap;

import java.util.List;
import java.util.Map;

/**
 * Plan detail rows. The wrap list returns UlDgPlanDetailWrap objects. deleteUlDgPlanDetailByPid
 * removes every detail of one plan.
 */
public abstract interface UlDgPlanDetailMapper
{
  public abstract List<UlDgPlanDetail> getUlDgPlanDetailList(Map<String, Object> params);

  public abstract List<UlDgPlanDetailWrap> getUlDgPlanDetailWrapList(Map<String, Object> params);

  public abstract void addUlDgPlanDetail(UlDgPlanDetail detail);

  public abstract void updateUlDgPlanDetail(UlDgPlanDetail detail);

  public abstract void deleteUlDgPlanDetail(UlDgPlanDetail detail);

  public abstract void deleteUlDgPlanDetailByPid(int pid);
}
