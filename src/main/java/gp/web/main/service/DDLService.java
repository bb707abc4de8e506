/*
 * Produces drop-down list definitions and sample list data as text in a StringBuilder. getDDL
 * loads a list header and its columns by code through CodeService. It renders them either as a
 * Supcan TreeList XML definition or as a JavaScript object literal. The XML's dataURL names a
 * method called get plus the capitalised code, the same pattern as getCountry, getCity and
 * getCustomer here. getCustomer returns the contents of a bundled text file, and getCountry and
 * getCity return fixed lists.
 */
package gp.web.main.service;

import gp.util.WebUtil;
import gp.web.main.model.Ddlst;
import gp.web.main.model.Ddlstcol;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DDLService
{
	@Autowired
	private CodeService	codeService;

	protected static Logger	logger	= Logger.getLogger("service");

	/**
	 * Returns an empty builder when no header matches the code or when the header has no columns.
	 * If several headers match, only the first is rendered.
	 */
	public StringBuilder getDDL(String ddlcode, boolean is4Supcan) {
		StringBuilder sb = new StringBuilder();
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("ddl_code", ddlcode);
		List<Ddlst> ddlList = codeService.getDdlstList(params);
		if (ddlList.size() > 0) {
			List<Ddlstcol> ddlcols = codeService.getDdlstcolList(params);
			if (ddlcols.size() > 0) {
				if (is4Supcan) {
					getDDL4Supcan(sb, ddlList.get(0), ddlcols);
				} else {
					getDDL4JS(sb, ddlList.get(0), ddlcols);
				}
			}
			logger.debug(sb);
		}
		return sb;
	}

	// Builds the Supcan TreeList XML definition for the drop-down list
	private void getDDL4Supcan(StringBuilder sb, Ddlst ddl, List<Ddlstcol> ddlcols) {
		// The width is formatted with %d, so getCol_width must yield an integral value, or
		// String.format throws IllegalFormatConversionException.
		String colTpl = "\t\t<Col name=\"%s\"  width=\"%d\" align=\"left\">%s</Col>\r\n";
		StringBuilder sb2 = new StringBuilder();
		String props = "\t<Properties ";
		// isTree is added only when istree is exactly the string "true", which is case-sensitive.
		if (!WebUtil.isEmpty(ddl.getIstree()) && ddl.getIstree().equals("true")) {
			props += " isTree=\"true\" ";
		}
		String ddlCode = ddl.getDdl_code();
		// The first letter of the code is upper-cased to form the method name. For example, code
		// country gives DDLDatas.do?method=getCountry&is4sup=true. A zero-length code would throw
		// from substring(0, 1).
		String dataUrl = new StringBuilder("DDLDatas.do?method=get")
			.append(ddlCode.substring(0, 1).toUpperCase())
			.append(ddlCode.substring(1))
			.append("&is4sup=true")
			.toString();
		props += new StringBuilder("dataURL=\"").append(dataUrl).append("\"").toString();
		for (Ddlstcol ddlcol : ddlcols) {
			sb2.append(String.format(colTpl, 
				ddlcol.getCol_code(), 
				ddlcol.getCol_width(), 
				ddlcol.getCol_name()));
			// Every column flagged "true" as a sort column appends its own sort attribute to the
			// Properties tag.
			if (!WebUtil.isEmpty(ddlcol.getIssortcol()) && ddlcol.getIssortcol().equals("true"))
				props += new StringBuilder(" sort=\"").append(ddlcol.getCol_code()).append("\" ").toString();
		}

		// This closes the Properties start tag, and the element is left with an empty body.
		props += "\t>\r\n </Properties >\r\n";
		sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>\r\n")
			.append("<TreeList>\r\n")
			.append(props)
			.append("\t<Cols>\r\n")
			.append(sb2)
			.append("\t</Cols>\r\n")
			.append("</TreeList>\r\n");
	}

	/**
	 * Writes a literal shaped like
	 * {ddl_code:'c',ddl_name:'n',ddl_cols:[{col_code:'a',col_name:'A',col_width:'80'}],data_col:'a',disp_col:'a',sort_cols:'a'}.
	 * Values are placed between single quotes as they are.
	 */
	private void getDDL4JS(StringBuilder sb, Ddlst ddl, List<Ddlstcol> ddlcols) {
		sb.append("{");
		sb.append("ddl_code:'").append(ddl.getDdl_code()).append("',");
		sb.append("ddl_name:'").append(ddl.getDdl_name()).append("',");
		sb.append("ddl_cols:[");
		String strDataCol = "";
		String strDispCol = "";
		String sortCols = "sort_cols:'";
		// Boolean.parseBoolean ignores case, so any non-"true" value or a null isdict gives false.
		// Dictionary lists get a fixed key/value column pair instead of their configured columns.
		boolean isDict = (ddl.getIsdict() != null) ? Boolean.parseBoolean(ddl.getIsdict()) : false;
		if (!isDict) {
			for (Ddlstcol ddlcol : ddlcols) {
				// A comma is needed only between column objects. Before the first one the builder
				// ends with "[", and after each one it ends with "}".
				if (sb.toString().endsWith("}"))
					sb.append(",");
				sb.append("{");
				sb.append("col_code:'").append(ddlcol.getCol_code()).append("',");
				sb.append("col_name:'").append(ddlcol.getCol_name()).append("',");
				sb.append("col_width:'").append(ddlcol.getCol_width()).append("'");
				sb.append("}");
				// data_col and disp_col are overwritten on each flagged column, so the last
				// flagged column wins.
				if (!WebUtil.isEmpty(ddlcol.getIsdatacol()) && ddlcol.getIsdatacol().equals("true"))
					strDataCol = new StringBuilder("data_col:'").append(ddlcol.getCol_code()).append("'").toString();
				if (!WebUtil.isEmpty(ddlcol.getIsdispcol()) && ddlcol.getIsdispcol().equals("true"))
					strDispCol = new StringBuilder("disp_col:'").append(ddlcol.getCol_code()).append("'").toString();
				if (!WebUtil.isEmpty(ddlcol.getIssortcol()) && ddlcol.getIssortcol().equals("true")) {
					// Sort columns are joined with commas. Columns a and b both flagged give
					// sort_cols:'a,b'.
					if (!sortCols.endsWith("sort_cols:'"))
						sortCols += ",";
					sortCols += ddlcol.getCol_code();
				}
			}
			sb.append("]");
		} else {
			sb.append("{col_code:'key',col_name:'key'}");
			sb.append(",{col_code:'value',col_name:'value'}");
			strDataCol = "data_col:'key'";
			strDispCol = "disp_col:'value'";
			sortCols += "value";
			sb.append("]");

		}
		// data_col and disp_col are left out when no column was flagged. sort_cols is always
		// written and can come out as sort_cols:''.
		if (!WebUtil.isEmpty(strDataCol))
			sb.append(",").append(strDataCol);
		if (!WebUtil.isEmpty(strDispCol))
			sb.append(",").append(strDispCol);
		sb.append(",").append(sortCols).append("'");
		sb.append("}");
	}

	/**
	 * Reads the file line by line and ends every line with \r\n, whatever the file used. paramsMap
	 * is not used. Any I/O error is not thrown but appended as its message text, so callers get a
	 * normal result either way. Closing the BufferedReader also closes the wrapped
	 * InputStreamReader.
	 */
	public StringBuilder getCustomer(Map<String, Object> paramsMap) {
		String custFile = WebUtil.getServerRealPath("/resources/supcan/treelistdata/customer.txt");
		logger.debug(custFile);
		StringBuilder sb = new StringBuilder();
		try {
			InputStreamReader fr = new InputStreamReader(new FileInputStream(custFile), "UTF-8");
			try (BufferedReader br = new BufferedReader(fr)) {
				String sTmp = br.readLine();
				while (sTmp != null) {
					sb.append(sTmp).append("\r\n");
					sTmp = br.readLine();
				}

			} catch (IOException e) {
				sb.append(e.getMessage());
			}
		} catch (FileNotFoundException e) {
			sb.append(e.getMessage());
		} catch (UnsupportedEncodingException e) {
			sb.append(e.getMessage());
		}

		return sb;
	}

	public StringBuilder getCountry(Map<String, Object> paramsMap) {
		StringBuilder sb = new StringBuilder();
		// is4sup is read through toString and parseBoolean, and is false when absent. True gives
		// XML root/item elements, and otherwise an array literal with the same twelve keys and
		// names is returned.
		boolean is4sup = (paramsMap.get("is4sup") != null) ? Boolean.parseBoolean(paramsMap.get("is4sup").toString()) : false;
		if (is4sup) {
			sb.append("<root>");
			sb.append("<item key='1'>France</item>");
			sb.append("<item key='2'>Germany</item>");
			sb.append("<item key='3'>Brazil</item>");
			sb.append("<item key='4'>Belgium</item>");
			sb.append("<item key='8'>Switzerland</item>");
			sb.append("<item key='11'>Venezuela</item>");
			sb.append("<item key='23'>Austria</item>");
			sb.append("<item key='21'>Mexico</item>");
			sb.append("<item key='9'>USA</item>");
			sb.append("<item key='0'>Sweden</item>");
			sb.append("<item key='34'>Finland</item>");
			sb.append("<item key='35'>意大利</item>");
			sb.append("</root>");
		} else {
			sb.append("[");
			sb.append("{key:'1',value:'France'},");
			sb.append("{key:'2',value:'Germany'},");
			sb.append("{key:'3',value:'Brazil'},");
			sb.append("{key:'4',value:'Belgium'},");
			sb.append("{key:'8',value:'Switzerland'},");
			sb.append("{key:'11',value:'Venezuela'},");
			sb.append("{key:'23',value:'Austria'},");
			sb.append("{key:'21',value:'Mexico'},");
			sb.append("{key:'9',value:'USA'},");
			sb.append("{key:'0',value:'Sweden'},");
			sb.append("{key:'34',value:'Finland'},");
			sb.append("{key:'35',value:'意大利'}");
			sb.append("]");
		}
		return sb;
	}

	/**
	 * paramsMap is ignored here and in getCity, so both names return the same fixed list.
	 */
	public StringBuilder getCitys(Map<String, Object> paramsMap) {
		return getCity(paramsMap);
	}

	/**
	 * Builds a fixed array literal of country/city pairs, grouped by country. Only the final entry
	 * has no trailing comma.
	 */
	public StringBuilder getCity(Map<String, Object> paramsMap) {
		StringBuilder sb = new StringBuilder();
		sb.append("[");
		sb.append("{country:'Argentina',city:'Buenos Aires'},");
		sb.append("{country:'Austria',city:'Graz'},");
		sb.append("{country:'Austria',city:'Salzburg'},");
		sb.append("{country:'Belgium',city:'Bruxelles'},");
		sb.append("{country:'Belgium',city:'Charleroi'},");
		sb.append("{country:'Brazil',city:'Campinas'},");
		sb.append("{country:'Brazil',city:'Resende'},");
		sb.append("{country:'Brazil',city:'Rio de Janeiro'},");
		sb.append("{country:'Brazil',city:'Sao Paulo'},");
		sb.append("{country:'Canada',city:'Montreal'},");
		sb.append("{country:'Canada',city:'Tsawassen'},");
		sb.append("{country:'Canada',city:'Vancouver'},");
		sb.append("{country:'中国',city:'北京'},");
		sb.append("{country:'中国',city:'上海'},");
		sb.append("{country:'中国',city:'杭州'},");
		sb.append("{country:'Denmark',city:'Rrhus'},");
		sb.append("{country:'Denmark',city:'Kobenhavn'},");
		sb.append("{country:'Finland',city:'Helsinki'},");
		sb.append("{country:'Finland',city:'Oulu'},");
		sb.append("{country:'France',city:'Lille'},");
		sb.append("{country:'France',city:'Lyon'},");
		sb.append("{country:'France',city:'Marseille'},");
		sb.append("{country:'France',city:'Nantes'},");
		sb.append("{country:'France',city:'Paris'},");
		sb.append("{country:'France',city:'Reims'},");
		sb.append("{country:'France',city:'Strasbourg'},");
		sb.append("{country:'France',city:'Toulouse'},");
		sb.append("{country:'France',city:'Versailles'},");
		sb.append("{country:'Germany',city:'Aachen'},");
		sb.append("{country:'Germany',city:'Berlin'},");
		sb.append("{country:'Germany',city:'Brandenburg'},");
		sb.append("{country:'Germany',city:'Cunewalde'},");
		sb.append("{country:'Germany',city:'Frankfurt a.M.'},");
		sb.append("{country:'Germany',city:'Koeln'},");
		sb.append("{country:'Germany',city:'Leipzig'},");
		sb.append("{country:'Germany',city:'Mannheim'},");
		sb.append("{country:'Germany',city:'Munchen'},");
		sb.append("{country:'Germany',city:'Munster'},");
		sb.append("{country:'Germany',city:'Stuttgart'},");
		sb.append("{country:'Ireland',city:'Cork'},");
		sb.append("{country:'Italy',city:'Bergamo'},");
		sb.append("{country:'Italy',city:'Reggio Emilia'},");
		sb.append("{country:'Italy',city:'Torino'},");
		sb.append("{country:'Mexico',city:'Mexico D.F.'},");
		sb.append("{country:'Norway',city:'Stavern'},");
		sb.append("{country:'Poland',city:'Warszawa'},");
		sb.append("{country:'Portugal',city:'Lisboa'},");
		sb.append("{country:'Spain',city:'Barcelona'},");
		sb.append("{country:'Spain',city:'Madrid'},");
		sb.append("{country:'Spain',city:'Sevilla'},");
		sb.append("{country:'Sweden',city:'Bracke'},");
		sb.append("{country:'Sweden',city:'Lulea'},");
		sb.append("{country:'Switzerland',city:'Bern'},");
		sb.append("{country:'Switzerland',city:'Geneve'},");
		sb.append("{country:'UK',city:'Colchester'},");
		sb.append("{country:'UK',city:'Cowes'},");
		sb.append("{country:'UK',city:'London'},");
		sb.append("{country:'USA',city:'Albuquerque'},");
		sb.append("{country:'USA',city:'Anchorage'},");
		sb.append("{country:'USA',city:'Boise'},");
		sb.append("{country:'USA',city:'Butte'},");
		sb.append("{country:'USA',city:'Elgin'},");
		sb.append("{country:'USA',city:'Eugene'},");
		sb.append("{country:'USA',city:'Kirkland'},");
		sb.append("{country:'USA',city:'Lander'},");
		sb.append("{country:'USA',city:'Portland'},");
		sb.append("{country:'USA',city:'San Francisco'},");
		sb.append("{country:'USA',city:'Seattle'},");
		sb.append("{country:'USA',city:'Walla Walla'},");
		sb.append("{country:'Venezuela',city:'Barquisimeto'},");
		sb.append("{country:'Venezuela',city:'Caracas'},");
		sb.append("{country:'Venezuela',city:'I. de Margarita'},");
		sb.append("{country:'Venezuela',city:'San Cristobal'}");
		sb.append("]");

		return sb;
	}

}
