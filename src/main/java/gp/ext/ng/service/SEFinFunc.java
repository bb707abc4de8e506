/*
 * Runs one named report function against a ledger database. It switches the current data source
 * first to PUBDATA and then to the database named by "ucode" followed by "year", finds a SEMapper
 * method by name and invokes it with the parameter map. The outcome is reported through the map:
 * "call_error_msg" on every path and "call_result" only on success, with the boolean return
 * telling which.
 */
package gp.ext.ng.service;

import gp.ext.fin.service.IFinFunc;
import gp.ext.ng.data.SEMapper;
import gp.platform.db.DBUtil;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.ReflectionUtils;

/**
 * SE自定义报表函数实现类，帐套库名为 ucode + 年份
 */

@Service("SEFinFunc")
public class SEFinFunc implements IFinFunc {

    @Autowired
    SEMapper seMapper;

    @Override
    public boolean doFunc(Map<String, String> paramsMap) throws Exception {
        // Missing keys become empty strings, so an absent ucode and year give an empty database
        // name.
        String dsCode = paramsMap.get("dscode") == null ? "" : paramsMap.get("dscode");
        String sFunName = paramsMap.get("funName") == null ? "" : paramsMap.get("funName");
        String sUcode = paramsMap.get("ucode") == null ? "" : paramsMap.get("ucode");
        String sYear = paramsMap.get("year") == null ? "" : paramsMap.get("year"); //年份
        String sMonth = paramsMap.get("month") == null ? "" : paramsMap.get("month"); //月份
        String sAccode = paramsMap.get("ac_code") == null ? "" : paramsMap.get("ac_code"); //科目
        StringBuilder sbErrMsg = new StringBuilder();
        //1.先得到PUBDATA数据源
        String dbName = "PUBDATA";
        if (DBUtil.setCurDataSource(dsCode, dbName, sbErrMsg) == null) {
            paramsMap.put("call_error_msg", sbErrMsg.toString());
            return false;
        }
        //2.取得帐套库的数据源
        dbName = sUcode + sYear;
        // "ucode" and "year" are joined with no separator to name the ledger database.
        if (DBUtil.setCurDataSource(dsCode, dbName, sbErrMsg) == null) {
            paramsMap.put("call_error_msg", sbErrMsg.toString());
            return false;
        }

        //3.按函数名反射调用映射器中的对应方法
        Method fm = ReflectionUtils.findMethod(seMapper.getClass(), "get" + sFunName.toUpperCase(), Map.class);
        // The lookup is "get" plus the upper-cased function name with one Map parameter, so "jfe"
        // finds getJFE; no match stops before any call.
        if (fm == null) {
            paramsMap.put("call_error_msg", String.format("未能匹配到函数[%s]的对应实现方法", sFunName));
            return false;
        }
        try {
            BigDecimal result = (BigDecimal) ReflectionUtils.invokeMethod(fm, seMapper, paramsMap);
            paramsMap.put("call_error_msg", String.format("调用函数[%s]成功!", sFunName));
            paramsMap.put("call_result", result.toString());
            return true;
        } catch (Exception e) {
            // Any exception from the call, the cast or the result's toString is reported by its
            // message, and the method returns false.
            paramsMap.put("call_error_msg", e.getMessage());
            return false;
        }

    }

}
