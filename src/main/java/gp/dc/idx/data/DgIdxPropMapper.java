/*
 * Defines data access for DgIdxProp records: a plain list query, a list of DgIdxPropWrap rows that
 * also carry idx_code, and single-record insert, update and delete.
 */
package gp.dc.idx.data;

import gp.dc.idx.model.DgIdxProp;
import gp.dc.idx.model.DgIdxPropWrap;

import java.util.List;
import java.util.Map;

public interface DgIdxPropMapper {

    public List<DgIdxProp> getDgIdxPropList(Map<String, Object> data);

    public List<DgIdxPropWrap> getDgIdxPropWrapList(Map<String, Object> data);

    public void addDgIdxProp(DgIdxProp data);

    public void updateDgIdxProp(DgIdxProp data);

    public void deleteDgIdxProp(DgIdxProp data);

}
