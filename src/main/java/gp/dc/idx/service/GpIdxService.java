/*
 * Stores index values uploaded as XML for one datagrid instance, and passes create, update, delete
 * and list calls for index definitions, index properties and property definitions straight to
 * their mappers. setDgIdxXml reads dg_id and the XML from a request map and hands them to
 * setDgIdx. setDgIdx loads the instance, its variables, every property wrap and the instance's
 * existing index rows, then walks each sheet and data element of the XML. Each element becomes a
 * column map that is matched against the existing rows by sheet and cell through cmpIndex, giving
 * either a value update or an insert.
 */
package gp.dc.idx.service;

import gp.dc.grid.data.DatagridInstMapper;
import gp.dc.grid.data.DgInstVarMapper;
import gp.dc.grid.model.DatagridInst;
import gp.dc.grid.model.DgInstVar;
import gp.dc.idx.data.DatagridIndexMapper;
import gp.dc.idx.data.DgIdxDefMapper;
import gp.dc.idx.data.DgIdxPropDefMapper;
import gp.dc.idx.data.DgIdxPropMapper;
import gp.dc.idx.model.DatagridIndex;
import gp.dc.idx.model.DgIdxDef;
import gp.dc.idx.model.DgIdxProp;
import gp.dc.idx.model.DgIdxPropDef;
import gp.dc.idx.model.DgIdxPropWrap;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.input.SAXBuilder;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

@Service
public class GpIdxService {

	@Autowired
	private DgIdxDefMapper idxDefMapper;
	
	@Autowired
	private DgIdxPropMapper idxPropMapper;
	
	@Autowired
	private DgIdxPropDefMapper idxPropDefMapper;
	
	@Autowired
	private DgInstVarMapper gridInstVarMapper;
	
	@Autowired
	private DatagridInstMapper gridInstMapper;
	
	@Autowired
	private DatagridIndexMapper gridIndexMapper;
	
	public List<DgIdxDef> getDgIdxDefList(Map<String, Object> params) {
		return idxDefMapper.getDgIdxDefList(params);
	}

	public void addDgIdxDef(DgIdxDef[] col) {
		for (DgIdxDef c : col) {
			idxDefMapper.addDgIdxDef(c);
		}
	}

	public void updateDgIdxDef(DgIdxDef[] col) {
		for (DgIdxDef c : col) {
			idxDefMapper.updateDgIdxDef(c);
		}
	}

	public void deleteDgIdxDef(DgIdxDef[] col) {
		for (DgIdxDef c : col) {
			idxDefMapper.deleteDgIdxDef(c);
		}
	}
	
	public List<DgIdxProp> getDgIdxPropList(Map<String, Object> params) {
		return idxPropMapper.getDgIdxPropList(params);
	}

	public void addDgIdxProp(DgIdxProp[] col) {
		for (DgIdxProp c : col) {
			try {
				idxPropMapper.addDgIdxProp(c);
			} catch (Exception e) {}
		}
	}

	public void updateDgIdxProp(DgIdxProp[] col) {
		for (DgIdxProp c : col) {
			idxPropMapper.updateDgIdxProp(c);
		}
	}

	public void deleteDgIdxProp(DgIdxProp[] col) {
		for (DgIdxProp c : col) {
			idxPropMapper.deleteDgIdxProp(c);
		}
	}
	
	public List<DgIdxPropDef> getDgIdxPropDefList(Map<String, Object> params) {
		return idxPropDefMapper.getDgIdxPropDefList(params);
	}

	public void addDgIdxPropDef(DgIdxPropDef[] col) {
		for (DgIdxPropDef c : col) {
			idxPropDefMapper.addDgIdxPropDef(c);
		}
	}

	public void updateDgIdxPropDef(DgIdxPropDef[] col) {
		for (DgIdxPropDef c : col) {
			idxPropDefMapper.updateDgIdxPropDef(c);
		}
	}

	public void deleteDgIdxPropDef(DgIdxPropDef[] col) {
		for (DgIdxPropDef c : col) {
			idxPropDefMapper.deleteDgIdxPropDef(c);
		}
	}

	public void deleteDatagridIndexByDgId(int dg_id){
		gridIndexMapper.deleteDatagridIndexByDgId(dg_id);
	}
	
	/**
	 * dg_id must arrive as a decimal string. Any failure is caught here: it rolls back the rows
	 * already written, sets call_error_msg and returns false instead of throwing. Success sets
	 * call_result to "success".
	 */
	@Transactional
	public boolean setDgIdxXml(Map<String, Object> params) {
		try{
			int dg_id=Integer.parseInt((String) params.get("dg_id"));
			String xml=(String) params.get("uploadXml");
			setDgIdx(dg_id,xml);
			params.put("call_result","success");
			return true;
		}catch(Exception e){
			e.printStackTrace();
			TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
			params.put("call_error_msg","error");
			return false;
		}
	}
	
	@Transactional
	public void setDgIdx(int dg_id,String xml) throws Exception{
		// One map holding only dg_id serves as the filter for the instance, variable and
		// existing-index lookups below.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("dg_id", dg_id);
		List<DatagridInst> dgs=gridInstMapper.getDatagridInstList(params);
		DatagridInst dg=dgs.get(0);
		if(dg==null){
			throw new Exception();
		}
		List<DgInstVar>vars=gridInstVarMapper.getDgInstVarList(params);
		// No filter is passed here, unlike the other lookups; the loop below picks wraps by the
		// element's idx_code and the property code.
		List<DgIdxPropWrap>idxps=idxPropMapper.getDgIdxPropWrapList(null);			
		List<DatagridIndex> dgis=gridIndexMapper.getDatagridIndexList(params);
		// The four instance codes go in first, so an instance variable with the same name, say
		// b_code, replaces the instance's own value.
		Map<String, Object> varmap = new HashMap<String, Object>();
		varmap.put("ou_code", dg.getOu_code());
		varmap.put("d_code", dg.getD_code());
		varmap.put("b_code", dg.getB_code());
		varmap.put("b_inst", dg.getB_inst());
		for(DgInstVar v:vars){
			varmap.put(v.getName(), v.getValue());
		}
		SAXBuilder builder = new SAXBuilder();
		// These three features keep the parser from reading external entities or an external DTD
		// named in the uploaded XML.
		builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
		builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		InputStream xmlStream;
		xmlStream = new ByteArrayInputStream(xml.getBytes("UTF-8"));				
		Document doc = builder.build(xmlStream);
		// The XML is read as root, then sheet elements with a name attribute, then data elements
		// with name, Cell and optional attr attributes, whose text content is the value.
		List<Element> workSheetList=doc.getRootElement().getChildren();
		for(Element sheet:workSheetList){
			String sheetName=sheet.getAttributeValue("name");
			List<Element> dataList=sheet.getChildren();
			for(Element data:dataList){
				String name=data.getAttributeValue("name");
				String unit=data.getAttributeValue("Cell");
				String attr=data.getAttributeValue("attr");
				String value=data.getValue();
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("dg_id", dg_id);
				map.put("idx_code", name);
				map.put("value", value);
				map.put("sheet", sheetName);
				map.put("unit", unit);
				// Variables are added after the element's own keys, so a variable named value,
				// sheet, unit, idx_code or dg_id overrides what the element gave.
				map.putAll(varmap);
				// attr holds "code=value" pairs separated by ';'; a value of "@" takes the variable of that code
				if(attr!=null){
					String[] attrList=attr.split(";");
					for(int i=0;i<attrList.length;i++){
						// The limit of 2 keeps any later '=' in the value: "f1=a=b" gives code f1
						// and value "a=b". A pair without '=' has no second part and throws, which
						// ends setDgIdx and fails the whole upload.
						String[] attrCodeValue=attrList[i].split("=",2);
						String attrCode=attrCodeValue[0];
						String attrValue=attrCodeValue[1];
						for(DgIdxPropWrap idxp:idxps){
							// Only the first wrap whose idx_code equals the element name and whose
							// code equals the pair's code is used; its field names the key set in
							// map, and the break skips later wraps.
							if(name.equals(idxp.getIdx_code())&&attrCode.equals(idxp.getCode())){
								String col=idxp.getField();
								try{
									// The lookup is in map, so it finds instance codes, variables
									// and the element's own keys. For "b_inst=@" with a wrap
									// mapping b_inst to f2, f2 gets the instance's b_inst; if map
									// has nothing under the code, the column stays unset.
									if("@".equals(attrValue)){
										Object v=map.get(attrCode);
										if(v!=null){
											map.put(col, v);}
									}else{
										map.put(col, attrValue);
									}

								}catch (Exception e) {
									
									e.printStackTrace();
								}
								break;
							}
						}
					}
				}
				// dgis is loaded once before the loop, so rows inserted during this call are not
				// matched and two elements with the same sheet and Cell both insert. A match
				// updates only the value column, and only when it differs.
				boolean newFlag=true;
				for(DatagridIndex dgi:dgis){
					if(cmpIndex(dgi,map,true)){
						if(!dgi.getValue().equals(value)){
							Map<String, Object> p = new HashMap<String, Object>();
							p.put("dgi_id", dgi.getDgi_id());
							p.put("value", value);
							gridIndexMapper.updateDatagridIndexValue(p);
						}
						newFlag=false;
						break;
					}
				}
				if(newFlag){
					gridIndexMapper.addDatagridIndex(map);
				}
				
			}
			
		}
	}
	
	// simple mode matches on sheet and cell only
	private boolean cmpIndex(DatagridIndex datagridIndex, Map<String, Object> conditions, boolean simple) {
		// Any exception, such as a stored row with a null sheet or unit, returns false, so
		// setDgIdx treats that row as not matching.
		try {
		if(simple){		
			if(datagridIndex.getSheet().equals(conditions.get("sheet"))&&datagridIndex.getUnit().equals(conditions.get("unit"))){
				return true;
			}
			return false;
		}else{
			// In this mode a condition is checked only when its key is present and non-null in the
			// map.
			if(conditions.get("idx_code")!=null && !datagridIndex.getIdx_code().equals(conditions.get("idx_code")))
				return false;
			if(conditions.get("year")!=null && !datagridIndex.getYear().equals(conditions.get("year")))
				return false;
			if(conditions.get("month")!=null && !datagridIndex.getMonth().equals(conditions.get("month")))
				return false;
			if(conditions.get("b_code")!=null && !datagridIndex.getB_code().equals(conditions.get("b_code")))
				return false;
			if(conditions.get("b_inst")!=null && !datagridIndex.getB_inst().equals(conditions.get("b_inst")))
				return false;
			if(conditions.get("f1")!=null && !datagridIndex.getF1().equals(conditions.get("f1")))
				return false;
			if(conditions.get("f2")!=null && !datagridIndex.getF2().equals(conditions.get("f2")))
				return false;
			if(conditions.get("f3")!=null && !datagridIndex.getF3().equals(conditions.get("f3")))
				return false;
			if(conditions.get("f4")!=null && !datagridIndex.getF4().equals(conditions.get("f4")))
				return false;
			if(conditions.get("f4")!=null && !datagridIndex.getF4().equals(conditions.get("f4")))
				return false;
			if(conditions.get("f3")!=null && !datagridIndex.getF4().equals(conditions.get("f4")))
				return false;
		
		return true;
		}	
		} catch (Exception e) {
			return false;
		}
			
	}

	
}
