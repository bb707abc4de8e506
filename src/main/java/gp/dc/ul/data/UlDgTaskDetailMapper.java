/*
 * Declares data access for task detail records: a count and several map-filtered lists,
 * single-record writes, a delete taking an int tid, and commit and back operations driven by a
 * parameter map. Further lookups return index rows, lists of datagrid ids and a single detail.
 */
package gp.dc.ul.data;

import gp.dc.idx.model.DatagridIndex;
import gp.dc.ul.model.UlDgTaskDetail;
import gp.dc.ul.model.UlDgTaskDetailWrap;

import java.util.List;
import java.util.Map;

public interface UlDgTaskDetailMapper
{
  /**
   * Takes a parameter map and returns an int rather than rows.
   */
  public int getUlDgTaskDetailListCount(Map<String, Object> params);

  public List<UlDgTaskDetail> getUlDgTaskDetailList(Map<String, Object> params);

  public List<UlDgTaskDetailWrap> getUlDgTaskDetailWrapList(Map<String, Object> params);

  public List<UlDgTaskDetailWrap> getUlDgTaskDetailWrap2List(Map<String, Object> params);

  public void addUlDgTaskDetail(UlDgTaskDetail detail);

  public void updateUlDgTaskDetail(UlDgTaskDetail detail);

  public void deleteUlDgTaskDetail(UlDgTaskDetail detail);

  public void deleteUlDgTaskDetailByTid(int tid);

  public void commitUlDgTaskDetail(Map<String, Object> map);

  public void backUlDgTaskDetail(Map<String, Object> map);
  
  public List<DatagridIndex> getSimpleSumIndexByTaskId(Map<String, Object> map); 
  
  public List<Integer> getDgIdListByTid(Map<String, Object> params);
  
  public List<Integer> getDgIdListByTidAndOu(Map<String, Object> params);
  
  /**
   * Takes a task detail's td_id and returns a single detail rather than a list.
   */
  public UlDgTaskDetail findForkTaskDetail(int td_id);

}
