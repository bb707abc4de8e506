/*
 * Defines data access for DatagridIndex records: a plain list query, a DgIndexWrap list query, and
 * a simple-sum list query. It also covers inserts from a parameter map, updates of a whole record
 * or only its value, and deletes by record or by grid id.
 */
package gp.dc.idx.data;

import gp.dc.idx.model.DatagridIndex;
import gp.dc.idx.model.DgIndexWrap;

import java.util.List;
import java.util.Map;

public interface DatagridIndexMapper {

    public List<DatagridIndex> getDatagridIndexList(Map<String, Object> data);

    public List<DgIndexWrap> getDatagridIndexWrapList(Map<String, Object> data);

    public void addDatagridIndex(Map<String, Object> data);

    public void updateDatagridIndex(DatagridIndex data);

    public void updateDatagridIndexValue(Map<String, Object> data);

    public void deleteDatagridIndex(DatagridIndex data);

    public List<DatagridIndex> getSimpleSumIndexList(Map<String, Object> data);

    /**
     * DatagridInstService calls this to clear a grid's index rows before it deletes the grid
     * itself.
     */
    public void deleteDatagridIndexByDgId(int dg_id);
}
