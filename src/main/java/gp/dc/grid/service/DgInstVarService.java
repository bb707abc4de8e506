/*
 * Passes DgInstVar list queries straight to DgInstVarMapper and applies batch add, update and
 * delete by calling the mapper once per array element, in order. An exception from any call stops
 * the loop, so earlier elements are already applied and later ones are not.
 */
package gp.dc.grid.service;

import gp.dc.grid.data.DgInstVarMapper;
import gp.dc.grid.model.DgInstVar;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DgInstVarService {

    @Autowired
    private DgInstVarMapper mapper;

    public List<DgInstVar> getDgInstVarList(Map<String, Object> param){
        return mapper.getDgInstVarList(param);
    }

    /**
     * A null array throws NullPointerException at the loop, and an empty array makes no calls.
     */
    public void addDgInstVar(DgInstVar[] data){
        for(DgInstVar obj : data){
            mapper.addDgInstVar(obj);
        }
    }

    public void updateDgInstVar(DgInstVar[] data){
        for(DgInstVar obj : data){
            mapper.updateDgInstVar(obj);
        }
    }

    public void deleteDgInstVar(DgInstVar[] data){
        for(DgInstVar obj : data){
            mapper.deleteDgInstVar(obj);
        }
    }
}
