/*
 * Declares list, add, update and delete operations for group records, with lists filtered by a
 * parameter map.
 */
package gp.dc.ul.data;

import gp.dc.ul.model.UlDgGroup;

import java.util.List;
import java.util.Map;

public interface UlDgGroupMapper
{
  public List<UlDgGroup> getUlDgGroupList(Map<String, Object> params);

  public void addUlDgGroup(UlDgGroup group);

  public void updateUlDgGroup(UlDgGroup group);

  public void deleteUlDgGroup(UlDgGroup group);
}
