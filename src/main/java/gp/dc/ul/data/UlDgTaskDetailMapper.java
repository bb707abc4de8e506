package gp.dc.ul.data;

import gp.dc.idx.model.DatagridIndex;
import gp.dc.ul.model.UlDgTaskDetail;
import gp.dc.ul.model.UlDgTaskDetailWrap;

import java.util.List;
import java.util.Map;

public abstract interface UlDgTaskDetailMapper
{
  /**
   * Returns only a row count for the given filter map.
   */
  public abstract int getUlDgTaskDetailListCount(Map<String, Object> params);

  public abstract List<UlDgTaskDetail> getUlDgTaskDetailList(Map<String, Object> params);

  public abstract List<UlDgTaskDetailWrap> getUlDgTaskDetailWrapList(Map<String, Object> params);

  public abstract List<UlDgTaskDetailWrap> getUlDgTaskDetailWrap2List(Map<String, Object> params);

  public abstract void addUlDgTaskDetail(UlDgTaskDetail detail);

  public abstract void updateUlDgTaskDetail(UlDgTaskDetail detail);

  public abstract void deleteUlDgTaskDetail(UlDgTaskDetail detail);

  public abstract void deleteUlDgTaskDetailByTid(int tid);

  public abstract void commitUlDgTaskDetail(Map<String, Object> map);

  public abstract void backUlDgTaskDetail(Map<String, Object> map);
  
  /**
   * Returns DatagridIndex rows, not task detail rows, for the task in the map.
   */
  public abstract List<DatagridIndex> getSimpleSumIndexByTaskId(Map<String, Object> map); 
  
  /**
   * These two return grid ids only, not full rows.
   */
  public abstract List<Integer> getDgIdListByTid(Map<String, Object> params);
  
  public abstract List<Integer> getDgIdListByTidAndOu(Map<String, Object> params);
  
  /**
   * Takes a dg_id and returns a single detail rather than a list.
   */
  public abstract UlDgTaskDetail findForkTaskDetail(int dg_id);

}
