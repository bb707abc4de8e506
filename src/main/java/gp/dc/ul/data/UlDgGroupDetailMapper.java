package gp.dc.ul.data;

import gp.dc.ul.model.UlDgGroupDetail;
import gp.dc.ul.model.UlDgGroupDetailWrap;

import java.util.List;
import java.util.Map;

/**
 * Group detail rows. The list queries take a filter map. deleteUlDgGroupDetailByGid removes every
 * detail of one group.
 */
public abstract interface UlDgGroupDetailMapper
{
  public abstract List<UlDgGroupDetail> getUlDgGroupDetailList(Map<String, Object> params);

  public abstract List<UlDgGroupDetailWrap> getUlDgGroupDetailWrapList(Map<String, Object> params);

  public abstract void addUlDgGroupDetail(UlDgGroupDetail detail);

  public abstract void updateUlDgGroupDetail(UlDgGroupDetail detail);

  public abstract void deleteUlDgGroupDetail(UlDgGroupDetail detail);

  public abstract void deleteUlDgGroupDetailByGid(int gid);
}
