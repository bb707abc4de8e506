/*
 * Serves the NG software branch of a finance function call. doFunc switches the data source first
 * to the NGSoft database and then to a per-account-set, per-year database, and fills in a missing
 * month from the account period flags. It then dispatches by name, through reflection, to a
 * get<NAME> method on NGFuncService. Every step reads and writes one string map, which also
 * carries call_error_msg and call_result back to the caller. Chart functions go through
 * getChartFunc, which calls the looked-up method once per group value on that same map.
 */
package gp.ext.ng.service;

import gp.ext.fin.service.IFinFunc;
import gp.ext.ng.data.NGMapper;
import gp.platform.db.DBUtil;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.ReflectionUtils;

/**
 * Registered under the bean name NGFinFunc, which is also the name FinFuncService builds for
 * software NG.
 */
@Service("NGFinFunc")
public class NGFinFunc implements IFinFunc{

	@Autowired
	private NGMapper ngMapper;

	@Autowired
	private NGFuncService ngFuncService;
	
	@Override
	public boolean doFunc(final Map<String,String> paramsMap) throws Exception {
		
		boolean result = false;
		
		Method fm;

		// Missing keys become empty strings, so the string checks below never meet null.
		String dsCode = paramsMap.get("dscode") == null? "":paramsMap.get("dscode");
		String software = paramsMap.get("software") == null? "":paramsMap.get("software");
		String sFunName = paramsMap.get("funName") == null? "":paramsMap.get("funName");
		String sUcode = paramsMap.get("ucode") == null? "":paramsMap.get("ucode");
		String sOcode = paramsMap.get("ocode") == null? "":paramsMap.get("ocode");
		String sYear = paramsMap.get("year") == null? "":paramsMap.get("year");
		String sMonth = paramsMap.get("month") == null? "":paramsMap.get("month");
		String sAccode = paramsMap.get("ac_code") == null? "":paramsMap.get("ac_code");
		StringBuilder sbErrMsg = new StringBuilder();
		// Initial database for the first switch, where the account set's database name and maximum
		// year are looked up.
		String dbName = "NGSoft";
		
		
		//月份不满2位的，前补0。如3月，实际取03，10月，仍然取10
		if(sMonth.length() == 1){
			// Pads only the map's value, e.g. "3" becomes "03"; the local sMonth keeps the raw
			// value for the empty-month check below.
			paramsMap.put("month", "0" + sMonth);
		}
		
		//先切换到主数据库，查询账套号对应的数据库
		if (DBUtil.setCurDataSource(dsCode, dbName, sbErrMsg) == null) {
			// 数据库连接异常时
			paramsMap.put("call_error_msg", sbErrMsg.toString());
			// When the first switch fails, doFunc returns false and reports the builder's error
			// text.
			return result;
		}else{
			//获取对应账套号的数据库的信息
			String tempdBName = ngMapper.getCurdbNameByUcode(paramsMap);
			//取对应账套号下最大年度
			String tempYear = ngMapper.getMaxUyear(paramsMap);
			int uyear = Integer.parseInt(tempYear);
			// Year 2020 with maximum 2023 and base name ABC gives ABC2020. Year 2025 uses the base
			// name and uyear 2025. An empty or "@" year uses the base name.
			if(sYear != null && !sYear.trim().equals("") && !sYear.trim().equals("@")){
				int yearInt = Integer.parseInt(sYear);
				if(yearInt <= uyear ){
						dbName = tempdBName + String.valueOf(yearInt);
						uyear = yearInt;
				}else{
					dbName = tempdBName;
					uyear = yearInt;
				}
			}else{
				dbName = tempdBName;
			}
			// uyear keeps the maximum year only when no usable year was given.
			paramsMap.put("uyear", String.valueOf(uyear));
			
			//切换到拼接后名称对应的数据库
			if (DBUtil.setCurDataSource(dsCode, dbName, sbErrMsg) == null) {
				// 数据库连接异常时
				paramsMap.put("call_error_msg", sbErrMsg.toString());
				return result;
			}
		}
				
		if(sMonth == null || sMonth.trim().equals("") || sMonth.trim().equals("@")){
			//未指定月份时，取第一个未开启的会计期间
			List<Map<String,Short>> accoutPeriod = ngMapper.getAccountPeriod(paramsMap);
			int i ;
			for(i = 1;i <=14 ;i++){
				String field = "ap";
			    if(i < 10){
			   	    field += "0";
			    }
			    field += i;
			    // Columns are named ap01 through ap14, e.g. i=3 reads ap03. With ap01=1, ap02=1
			    // and ap03=0, the loop breaks at i=3 and month becomes "03".
			    short tempAp = accoutPeriod.get(0).get(field);
			    if(tempAp == 1){
			    	continue;
			    }
			    if (tempAp == 0){
			    	break;
			    }
			}
			// Pads to two digits to match the month format written at the start.
			if(i < 10){
				sMonth = "0" + String.valueOf(i);
			}else{
				sMonth = String.valueOf(i);
			}
			paramsMap.put("month", sMonth);
		}
		
		List<Map<String, String>> accTypeList = ngFuncService.getAccType(paramsMap);
		
		// ac_char is added only when at least one account type row exists; otherwise the key stays
		// absent.
		if(accTypeList.size() > 0){
			paramsMap.put("ac_char", accTypeList.get(0).get("ac_char"));
		}

		// 按照所指定的函数名称组装获取对应的处理方法信息数据
		fm = ReflectionUtils.findMethod(ngFuncService.getClass(), "get" + sFunName.toUpperCase(), new Class[] { Map.class});
		
		// The lookup name is "get" plus the upper-cased function name with a single Map parameter.
		// For example, "jfe" finds getJFE and "OrgList" looks for getORGLIST.
		if (fm == null) {
			// 查询不到对应的处理方法时,以错误退出
			paramsMap.put("call_error_msg", String.format("未能匹配到函数[%s]的对应实现方法", sFunName));
			// 提前退出:查询不到对应的处理方法
			return result;
		}
		// 用反射的方式来进行数据的处理
		try {
			// 增加对不同函数的响应
			if(sFunName.equalsIgnoreCase("OrgList")||sFunName.equalsIgnoreCase("DeptList")||sFunName.equalsIgnoreCase("MonthList"))
			{
				// List results are stored under call_result through unchecked casts, so this
				// string-typed map carries a non-string value back to the caller.
				List<Map<String,Object>> result1 = (List<Map<String, Object>>) ReflectionUtils.invokeMethod(fm,ngFuncService, new Object[]{paramsMap});
				paramsMap.put("call_error_msg", String.format("调用函数[%s]成功!", sFunName));
				((Map<String, Object>) (Map<String, ?>) paramsMap).put("call_result", result1);
				result = true;
			}else if(sFunName.equalsIgnoreCase("chartDFE")||sFunName.equalsIgnoreCase("chartDLJE")||sFunName.equalsIgnoreCase("chartJFE")||sFunName.equalsIgnoreCase("chartJLJE")){
				// Chart functions produce one entry per group value instead of a single amount.
				List<Map<String,String>> result1 = getChartFunc(fm,ngFuncService,paramsMap);
				paramsMap.put("call_error_msg", String.format("调用函数[%s]成功!", sFunName));
				((Map<String, Object>) (Map<String, ?>) paramsMap).put("call_result", result1);
				result = true;
			}
			else{
				// Other functions must return a BigDecimal. For example, 12.345 becomes "12.35"
				// with half-up rounding, and null becomes "0.00".
				BigDecimal result1 = (BigDecimal) ReflectionUtils.invokeMethod(fm,ngFuncService, new Object[]{paramsMap});
				paramsMap.put("call_error_msg", String.format("调用函数[%s]成功!", sFunName));
				paramsMap.put("call_result", result1==null?"0.00":result1.setScale(2, BigDecimal.ROUND_HALF_UP).toString());
				result = true;
			}
		} catch (Exception e) {
			// 函数调用中有异常的时候
			paramsMap.put("call_error_msg", e.getMessage());
		}
		
		// False after any early exit or caught exception, whose message is then in call_error_msg;
		// true after any completed branch.
		return result;
	}
	
	
	/**
	 * chart图的数据获取
	 * @param fm 对应的处理方法
	 * @param ngFuncService 处理方法所在的实例
	 * @param paramsMap 调用参数
	 * @return 按分组类型逐项计算的结果列表
	 */
	public List<Map<String,String>> getChartFunc(Method fm,NGFuncService ngFuncService,Map<String, String> paramsMap){
		
		// These four keys are read without defaults, so the chart path needs all of them present.
		String groupName = paramsMap.get("groupName");
		String groupStr = paramsMap.get("groupStr");
		String groupType = paramsMap.get("groupType");
		String compareType = paramsMap.get("compareType");
		String[] compareArray = compareType.split(":");
		String compareName = "";
		String compareStr= "";
		List<Map<String,String>> mapList = new ArrayList<Map<String,String>>();
		
		// The first and last characters are cut off and single quotes are removed, e.g.
		// "('001','002')" yields 001 and 002.
		groupStr = groupStr.substring(1, groupStr.length()-1);
		String[] arrayGroupStr = groupStr.replaceAll("'", "").split(",");
		
		// compareType has the form name:value. For example, "ou_code:001" sets ocode, "d_code:D1"
		// sets tr_dept, year is set under its own name, and any other name sets month, before
		// grouping overwrites a key.
		if(!compareType.equals("")){
			compareName = compareArray[0];
			compareStr = compareArray[1];
			if(compareName.equals("ou_code")){
				compareName = "ocode";
			    paramsMap.put(compareName, compareStr);
			}else if(compareName.equals("d_code")){
				compareName = "tr_dept";
				paramsMap.put(compareName, compareStr);
			}else if (compareName.equals("year")){
				paramsMap.put(compareName, compareStr);
			}else{
				paramsMap.put("month", compareStr);
			}
				
		}
		
		// An empty groupType returns an empty list without invoking anything.
		if(!groupType.equals("")){
			
			if(groupType.equals("ou_code")){
				for(int i=0;i<arrayGroupStr.length;i++){
					// Each group value overwrites the same key before the call, so the map still
					// holds the last group value afterwards.
					paramsMap.put("ocode", arrayGroupStr[i]);
					Map<String, String> maps = new HashMap<String,String>();
					BigDecimal result1 = (BigDecimal) ReflectionUtils.invokeMethod(fm,ngFuncService, new Object[]{paramsMap});
					maps.put("sum",result1==null?"0.00":result1.setScale(2, BigDecimal.ROUND_HALF_UP).toString());
					maps.put("ou_code", arrayGroupStr[i]);
					mapList.add(maps);
				}
			}else if(groupType.equals("d_code")){
				for(int i = 0;i < arrayGroupStr.length ;i ++){
					paramsMap.put("tr_dept",arrayGroupStr[i]);
					Map<String, String> maps = new HashMap<String,String>();
					BigDecimal result1 = (BigDecimal) ReflectionUtils.invokeMethod(fm,ngFuncService, new Object[]{paramsMap});
					maps.put("sum",result1==null?"0.00":result1.setScale(2, BigDecimal.ROUND_HALF_UP).toString());
					maps.put("d_code",arrayGroupStr[i]);
					mapList.add(maps);
				}
			}else{
				// Any other groupType is treated as months and padded like in doFunc, e.g. "3"
				// queries month 03 while the entry keeps "3".
				for(int i =0;i< arrayGroupStr.length;i++){
					if(arrayGroupStr[i].length() == 1){
					  paramsMap.put("month","0"+arrayGroupStr[i]);
					}else{
						paramsMap.put("month",arrayGroupStr[i]);
					}
					Map<String, String> maps = new HashMap<String,String>();
					BigDecimal result1 = (BigDecimal) ReflectionUtils.invokeMethod(fm,ngFuncService, new Object[]{paramsMap});
					maps.put("sum",result1==null?"0.00":result1.setScale(2, BigDecimal.ROUND_HALF_UP).toString());
					maps.put("month",arrayGroupStr[i]);
					mapList.add(maps);
				}
			
			}
			
		}
		
		// Entries follow the order of the group values.
		return mapList;
	}
	
}
