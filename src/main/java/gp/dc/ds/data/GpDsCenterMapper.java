/*
 * Declares list, add, update and delete operations for GpDsCenter, GpDsDesc and GpDsParam records;
 * list methods take a criteria map, the others take a record.
 */
package gp.dc.ds.data;

import gp.dc.ds.model.GpDsCenter;
import gp.dc.ds.model.GpDsDesc;
import gp.dc.ds.model.GpDsParam;

import java.util.List;
import java.util.Map;

public interface GpDsCenterMapper {

	public List<GpDsCenter> getDsCenterList(Map<String, Object> params);

	public void addGpDsCenter(GpDsCenter data);

	public void updateGpDsCenter(GpDsCenter data);

	public void deleteDsCenter(GpDsCenter data);

	/**
	 * This method and deleteGpDsDescByDs take only an int ds_id rather than a record.
	 */
	public void deleteGpDsParamByDs(int ds_id);

	public void deleteGpDsDescByDs(int ds_id);

	public List<GpDsDesc> getDsDescList(Map<String, Object> params);

	public void addGpDsDesc(GpDsDesc data);

	public void updateGpDsDesc(GpDsDesc data);

	public void deleteGpDsDesc(GpDsDesc data);

	public List<GpDsParam> getDsParamList(Map<String, Object> params);

	public void addGpDsParam(GpDsParam data);

	public void updateGpDsParam(GpDsParam data);

	public void deleteGpDsParam(GpDsParam data);
}
