package gp.dc.ul.data;

import gp.dc.ul.model.UlDgGroup;

import java.util.List;
import java.util.Map;

/**
 * Group rows. The list query takes a map of filter parameters.
 */
public abstract interface UlDgGroupMapper
{
  public abstract List<UlDgGroup> getUlDgGroupList(Map<String, Object> params);

  public abstract void addUlDgGroup(UlDgGroup group);

  public abstract void updateUlDgGroup(UlDgGroup group);

  public abstract void deleteUlDgGroup(UlDgGroup group);
}
