/*
 * Defines data access for DgInstVar records: a list query filtered by a map, plus insert, update
 * and delete of one record each.
 */
package gp.dc.grid.data;

import gp.dc.grid.model.DgInstVar;

import java.util.List;
import java.util.Map;

public interface DgInstVarMapper {

    public List<DgInstVar> getDgInstVarList(Map<String, Object> data);

    public void addDgInstVar(DgInstVar data);

    public void updateDgInstVar(DgInstVar data);

    public void deleteDgInstVar(DgInstVar data);

}
