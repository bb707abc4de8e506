/*
 * Defines data access for DgIdxDef records: a map-filtered list query plus single-record insert,
 * update and delete.
 */
package gp.dc.idx.data;

import gp.dc.idx.model.DgIdxDef;

import java.util.List;
import java.util.Map;

public interface DgIdxDefMapper {

    public List<DgIdxDef> getDgIdxDefList(Map<String, Object> data);

    public void addDgIdxDef(DgIdxDef data);

    public void updateDgIdxDef(DgIdxDef data);

    public void deleteDgIdxDef(DgIdxDef data);

}
