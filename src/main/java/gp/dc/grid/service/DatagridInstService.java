/*
 * Passes DatagridInst list queries straight to DatagridInstMapper and applies batch add, update
 * and delete by calling the mapper once per array element, in array order. Deleting an element
 * first removes index rows for its dg_id through DatagridIndexMapper, then removes the instance
 * itself.
 */
package gp.dc.grid.service;

import gp.dc.grid.data.DatagridInstMapper;
import gp.dc.grid.data.DatagridTplMapper;
import gp.dc.grid.model.DatagridInst;
import gp.dc.idx.data.DatagridIndexMapper;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DatagridInstService {

    @Autowired
    private DatagridInstMapper mapper;

    @Autowired
    private DatagridTplMapper tplmapper;

    @Autowired
    private DatagridIndexMapper idxmapper;

    public List<DatagridInst> getDatagridInstList(Map<String, Object> param){
        return mapper.getDatagridInstList(param);
    }

    /**
     * A null array throws NullPointerException at the loop, and an empty array makes no mapper
     * calls.
     */
    public void addDatagridInst(DatagridInst[] data){
        for(DatagridInst obj : data){
            mapper.addDatagridInst(obj);
        }
    }

    public void updateDatagridInst(DatagridInst[] data){
        for(DatagridInst obj : data){
            mapper.updateDatagridInst(obj);
        }
    }

    public void deleteDatagridInst(DatagridInst[] data){
        for(DatagridInst obj : data){
            // Runs before the instance delete, so this dg_id's index rows go first. If this call
            // throws, the loop stops and this instance and later ones stay undeleted.
            idxmapper.deleteDatagridIndexByDgId(obj.getDg_id());
            mapper.deleteDatagridInst(obj);
        }
    }
}
