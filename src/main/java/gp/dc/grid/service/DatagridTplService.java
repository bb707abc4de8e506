/*
 * Passes template list queries and per-element batch add, update and delete straight through to
 * DatagridTplMapper. The two XML methods use the caller's map for both input and output. They
 * write the outcome under call_result, or the exception message under call_error_msg, and return
 * true or false instead of throwing.
 */
package gp.dc.grid.service;

import gp.dc.grid.data.DatagridTplMapper;
import gp.dc.grid.model.DatagridTpl;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DatagridTplService {

    @Autowired
    private DatagridTplMapper mapper;

    public List<DatagridTpl> getDatagridTplList(Map<String, Object> param){
        return mapper.getDatagridTplList(param);
    }

    public List<DatagridTpl> getDatagridTplWithXml(Map<String, Object> param){
        return mapper.getDatagridTplWithXml(param);
    }

    public void addDatagridTpl(DatagridTpl[] data){
        for(DatagridTpl obj : data){
            mapper.addDatagridTpl(obj);
        }
    }

    public void updateDatagridTpl(DatagridTpl[] data){
        for(DatagridTpl obj : data){
            mapper.updateDatagridTpl(obj);
        }
    }

    public void deleteDatagridTpl(DatagridTpl[] data){
        for(DatagridTpl obj : data){
            mapper.deleteDatagridTpl(obj);
        }
    }

    /**
     * call_result is written only after the mapper returns. When the mapper throws, that key is
     * left as it was, the message goes under call_error_msg, and false is returned.
     */
    public boolean getDatagridTplXml(Map<String, Object> param){
        // null或xml，
        try{
            param.put("call_result", mapper.getDatagridTplXml(param));
            return true;
        }catch(Exception e){
            param.put("call_error_msg", e.getMessage());
            return false;
        }
    }

    /**
     * The mapper reads its inputs from param. Only when it returns without an exception is
     * call_result set to the string success.
     */
    public boolean setDatagridTplXml(Map<String, Object> param){
        try{
            mapper.setDatagridTplXml(param);
            param.put("call_result", "success");
            return true;
        }catch(Exception e){
            param.put("call_error_msg", e.getMessage());
            return false;
        }
    }
}
