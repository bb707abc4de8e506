/*
 * Defines data access for DatagridInst records: a list query filtered by a parameter map, plus
 * insert, update and delete of one record at a time.
 */
package gp.dc.grid.data;

import gp.dc.grid.model.DatagridInst;

import java.util.List;
import java.util.Map;

public interface DatagridInstMapper {

    public List<DatagridInst> getDatagridInstList(Map<String, Object> data);

    public void addDatagridInst(DatagridInst data);

    public void updateDatagridInst(DatagridInst data);

    public void deleteDatagridInst(DatagridInst data);

}
