/*
 * Defines data access for DatagridTpl records: list queries with or without template XML,
 * single-record insert, update and delete, and reading or writing one template's XML through a
 * parameter map.
 */
package gp.dc.grid.data;

import gp.dc.grid.model.DatagridTpl;

import java.util.List;
import java.util.Map;

public interface DatagridTplMapper {

    public List<DatagridTpl> getDatagridTplList(Map<String, Object> data);

    public List<DatagridTpl> getDatagridTplWithXml(Map<String, Object> data);

    public void addDatagridTpl(DatagridTpl data);

    public void updateDatagridTpl(DatagridTpl data);

    public void deleteDatagridTpl(DatagridTpl data);

    public String getDatagridTplXml(Map<String, Object> data);

    public void setDatagridTplXml(Map<String, Object> data);

}
