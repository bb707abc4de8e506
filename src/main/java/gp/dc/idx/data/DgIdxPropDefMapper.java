/*
 * Defines data access for DgIdxPropDef records: a list query filtered by a map, plus insert,
 * update and delete of one record each.
 */
package gp.dc.idx.data;

import gp.dc.idx.model.DgIdxPropDef;

import java.util.List;
import java.util.Map;

public interface DgIdxPropDefMapper {

    public List<DgIdxPropDef> getDgIdxPropDefList(Map<String, Object> data);

    public void addDgIdxPropDef(DgIdxPropDef data);

    public void updateDgIdxPropDef(DgIdxPropDef data);

    public void deleteDgIdxPropDef(DgIdxPropDef data);

}
