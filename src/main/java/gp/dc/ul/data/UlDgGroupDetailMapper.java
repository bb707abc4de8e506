/*
 * Declares data access for group detail records: map-filtered lists in plain and wrapped form,
 * single-record add, update and delete, and a delete taking an int gid.
 */
package gp.dc.ul.data;

import gp.dc.ul.model.UlDgGroupDetail;
import gp.dc.ul.model.UlDgGroupDetailWrap;

import java.util.List;
import java.util.Map;

public interface UlDgGroupDetailMapper
{
  public List<UlDgGroupDetail> getUlDgGroupDetailList(Map<String, Object> params);

  public List<UlDgGroupDetailWrap> getUlDgGroupDetailWrapList(Map<String, Object> params);

  public void addUlDgGroupDetail(UlDgGroupDetail detail);

  public void updateUlDgGroupDetail(UlDgGroupDetail detail);

  public void deleteUlDgGroupDetail(UlDgGroupDetail detail);

  public void deleteUlDgGroupDetailByGid(int gid);
}
