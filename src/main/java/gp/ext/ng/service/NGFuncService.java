/*
 * Computes general-ledger report figures by adding per-month sums from monthly tables onto an
 * opening or base amount. The monthly tables are named gl_trn followed by a two-digit month, and
 * every query runs through NGMapper. Every method takes one mutable parameter map and also writes
 * into it: the loops set "tableName", some methods set "deptno" or overwrite "month", and the
 * offset methods remove and replace account keys, so callers see these changes after the call. Net
 * amounts come from calling two summing methods in turn on the same map. The WL and CHART methods
 * forward to the generic ones unchanged.
 */
package gp.ext.ng.service;

import gp.ext.ng.data.NGMapper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 自定义报表函数应用服务类
 */

@Service
public class NGFuncService {

    /**
     * Injected mapper that runs every query; the class holds no other state, so methods share data
     * only through the parameter map passed in.
     */
    @Autowired
    private NGMapper ngMapper;

    /**
     * Each WL method passes the same map straight to its generic counterpart, so it sees and
     * causes the same map changes.
     */
    public BigDecimal getWLJFE(Map<String, String> paramsMap) {
        return getJFE(paramsMap);
    }

    public BigDecimal getWLDFE(Map<String, String> paramsMap) {
        return getDFE(paramsMap);
    }

    public BigDecimal getJ_WLLJE(Map<String, String> paramsMap) {
        return getJLJE(paramsMap);
    }

    public BigDecimal getD_WLLJE(Map<String, String> paramsMap) {
        return getDLJE(paramsMap);
    }

    public BigDecimal getJ_QCWLYE(Map<String, String> paramsMap) {
        return getJ_QCYE(paramsMap);
    }

    public BigDecimal getD_QCWLYE(Map<String, String> paramsMap) {
        return getD_QCYE(paramsMap);
    }

    public BigDecimal getJ_WLYE(Map<String, String> paramsMap) {
        return getJ_QMYE(paramsMap);
    }

    public BigDecimal getD_WLYE(Map<String, String> paramsMap) {
        return getD_QMYE(paramsMap);
    }

    //获取借方发生额
    public BigDecimal getJFE(Map<String, String> paramsMap) {
        return ngMapper.getJFE(paramsMap);
    }

    //获取贷方发生额
    public BigDecimal getDFE(Map<String, String> paramsMap) {
        return ngMapper.getDFE(paramsMap);
    }

    //获取借方累积额
    public BigDecimal getJLJE(Map<String, String> paramsMap) {

        // The base debit query reads the department under "deptno", so it is copied from "tr_dept"
        // first; a missing "tr_dept" stores null there.
        paramsMap.put("deptno", paramsMap.get("tr_dept"));
        BigDecimal de_sumQuery = ngMapper.getDeSum(paramsMap);
        // When the base query yields null, sum starts at zero.
        BigDecimal sum = new BigDecimal("0");
        if (de_sumQuery != null) {
            sum = de_sumQuery;
        }
        //查询起始月份
        int startMonthInt = Integer.parseInt(ngMapper.getStartMonth(paramsMap));

        // Both the start month from the mapper and "month" must be numeric strings, or
        // Integer.parseInt throws NumberFormatException.
        int endMonthInt = Integer.parseInt(paramsMap.get("month"));

        // The end month is exclusive: with start 1 and month "4" the loop reads gl_trn01, gl_trn02
        // and gl_trn03 and skips the requested month; if start is not below month, only the base
        // amount is returned.
        for (int i = startMonthInt; i < endMonthInt; i++) {
            String tr_iTable = "gl_trn";
            // Months below 10 get a leading zero, so month 3 becomes gl_trn03 and month 11 stays
            // gl_trn11.
            if (i < 10) tr_iTable = tr_iTable + "0";
            tr_iTable = tr_iTable + i;
            // "tableName" stays in the caller's map after return, holding the last table queried.
            paramsMap.put("tableName", tr_iTable);
            BigDecimal tr_de = ngMapper.getSumTrDe(paramsMap);
            sum = sum.add(tr_de);

        }

        return sum;
    }

    //获取贷方累积额
    public BigDecimal getDLJE(Map<String, String> paramsMap) {

        // Same flow as getJLJE but with the credit base query and per-month credit sums, over the
        // same months before the requested one.
        paramsMap.put("deptno", paramsMap.get("tr_dept"));
        BigDecimal cr_sumQuery = ngMapper.getCrSum(paramsMap);
        BigDecimal sum = new BigDecimal("0");
        if (cr_sumQuery != null) {
            sum = cr_sumQuery;
        }
        //查询起始月份
        int startMonthInt = Integer.parseInt(ngMapper.getStartMonth(paramsMap));

        int endMonthInt = Integer.parseInt(paramsMap.get("month"));

        for (int i = startMonthInt; i < endMonthInt; i++) {

            String tr_iTable = "gl_trn";
            if (i < 10) tr_iTable = tr_iTable + "0";
            tr_iTable = tr_iTable + i;
            paramsMap.put("tableName", tr_iTable);
            BigDecimal tr_cr = ngMapper.getSumTrCr(paramsMap);
            sum = sum.add(tr_cr);

        }

        return sum;
    }

    //返回贷方期初余额
    public BigDecimal getD_QCYE(Map<String, String> paramsMap) {
        // One less than "month" with an inclusive loop gives the same range as getJLJE: for month
        // "4" and start 1, tables gl_trn01 to gl_trn03 are added to the opening credit amount.
        int endMonthInt = Integer.parseInt(paramsMap.get("month")) - 1;
        int startMonthInt = Integer.parseInt(ngMapper.getStartMonth(paramsMap));

        // The opening amount from getInitSumTrCr is used as returned, so it must be a number for
        // the add calls in the loop.
        BigDecimal sum = getInitSumTrCr(paramsMap);
        for (int i = startMonthInt; i <= endMonthInt; i++) {

            String tableName;
            if (i < 10) {
                tableName = "gl_trn0" + String.valueOf(i);
            } else {
                tableName = "gl_trn" + String.valueOf(i);
            }
            paramsMap.put("tableName", tableName);
            BigDecimal tr_cr = ngMapper.getD_QCYE(paramsMap);
            sum = sum.add(tr_cr);

        }

        return sum;
    }

    //返回借方期初余额
    public BigDecimal getJ_QCYE(Map<String, String> paramsMap) {

        int endMonthInt = Integer.parseInt(paramsMap.get("month")) - 1;
        int startMonthInt = Integer.parseInt(ngMapper.getStartMonth(paramsMap));

        // Debit mirror of getD_QCYE, starting from getInitSumTrDe and adding the per-month query
        // over the months before "month".
        BigDecimal sum = getInitSumTrDe(paramsMap);
        for (int i = startMonthInt; i <= endMonthInt; i++) {

            String tableName;
            if (i < 10) {
                tableName = "gl_trn0" + String.valueOf(i);
            } else {
                tableName = "gl_trn" + String.valueOf(i);
            }
            paramsMap.put("tableName", tableName);
            BigDecimal tr_de = ngMapper.getJ_QCYE(paramsMap);
            sum = sum.add(tr_de);
        }

        return sum;
    }

    //返回贷方期末余额
    public BigDecimal getD_QMYE(Map<String, String> paramsMap) {
        // The closing balance differs from getD_QCYE only by including the requested month: for
        // month "4" and start 1 the loop covers gl_trn01 to gl_trn04, using the same mapper query
        // getD_QCYE uses.
        int endMonthInt = Integer.parseInt(paramsMap.get("month"));
        int startMonthInt = Integer.parseInt(ngMapper.getStartMonth(paramsMap));

        BigDecimal sum = getInitSumTrCr(paramsMap);
        for (int i = startMonthInt; i <= endMonthInt; i++) {

            String tableName;
            if (i < 10) {
                tableName = "gl_trn0" + String.valueOf(i);
            } else {
                tableName = "gl_trn" + String.valueOf(i);
            }
            paramsMap.put("tableName", tableName);
            BigDecimal tr_cr = ngMapper.getD_QCYE(paramsMap);
            sum = sum.add(tr_cr);

        }
        return sum;
    }

    //返回借方期末余额
    public BigDecimal getJ_QMYE(Map<String, String> paramsMap) {

        // Debit closing balance: the opening debit amount plus getJ_QCYE's per-month query from
        // the start month through "month" inclusive.
        int endMonthInt = Integer.parseInt(paramsMap.get("month"));
        int startMonthInt = Integer.parseInt(ngMapper.getStartMonth(paramsMap));

        BigDecimal sum = getInitSumTrDe(paramsMap);
        for (int i = startMonthInt; i <= endMonthInt; i++) {

            String tableName;
            if (i < 10) {
                tableName = "gl_trn0" + String.valueOf(i);
            } else {
                tableName = "gl_trn" + String.valueOf(i);
            }
            paramsMap.put("tableName", tableName);
            BigDecimal tr_de = ngMapper.getJ_QCYE(paramsMap);
            sum = sum.add(tr_de);

        }

        return sum;
    }

    //返回本月贷方金额
    public BigDecimal getDJE(Map<String, String> paramsMap) {
        // Credit-side net for the month is the credit amount minus the debit amount, so credit 500
        // and debit 300 give 200; getJJE returns the negation, -200 here.
        BigDecimal dfe = this.getDFE(paramsMap);
        BigDecimal jfe = this.getJFE(paramsMap);
        return (dfe.subtract(jfe));
    }


    //返回本月借方金额
    public BigDecimal getJJE(Map<String, String> paramsMap) {
        BigDecimal dfe = this.getDFE(paramsMap);
        BigDecimal jfe = this.getJFE(paramsMap);
        return (jfe.subtract(dfe));
    }

    //返回当月贷方累计金额
    public BigDecimal getDLJJE(Map<String, String> paramsMap) {
        // Net of the two cumulative sums; each call rewrites "deptno" and "tableName" in the
        // shared map, and getJLJE runs second, so its values are the ones left behind.
        BigDecimal dlje = this.getDLJE(paramsMap);
        BigDecimal jlje = this.getJLJE(paramsMap);
        return (dlje.subtract(jlje));
    }

    //返回当月借方累计金额
    public BigDecimal getJLJJE(Map<String, String> paramsMap) {
        // Debit-side mirror of getDLJJE: cumulative debit minus cumulative credit.
        BigDecimal dlje = this.getDLJE(paramsMap);
        BigDecimal jlje = this.getJLJE(paramsMap);
        return (jlje.subtract(dlje));
    }

    //本月借方抵消金额
    public BigDecimal getJZJE(Map<String, String> paramsMap) {
        // The opposite account code is read before the first query because the map is then changed
        // so the second query runs against it.
        String opp_ac_code = paramsMap.get("opp_ac_code");
        List<Map<String, BigDecimal>> jzje_sum_list = ngMapper.getZJJE(paramsMap);
        BigDecimal jzje = null;
        // Removing "opp_ac_code" and "tr_dept" and putting the opposite code under "ac_code" turns
        // the second query into a lookup on the opposite account; these changes stay in the
        // caller's map.
        paramsMap.remove("opp_ac_code");
        paramsMap.remove("tr_dept");
        paramsMap.put("ac_code", opp_ac_code);
        List<Map<String, BigDecimal>> opp_jzje_sum_list = ngMapper.getZJJEList(paramsMap);
        // The opposite account's list only serves as a presence check; the amount comes from the
        // first row of the first query, debit minus credit. If either list is empty the method
        // returns null, not zero.
        if (!opp_jzje_sum_list.isEmpty() && !jzje_sum_list.isEmpty()) {
            jzje = jzje_sum_list.get(0).get("tr_de").subtract(jzje_sum_list.get(0).get("tr_cr"));
        }
        return jzje;
    }

    //本月贷方抵消金额
    public BigDecimal getDZJE(Map<String, String> paramsMap) {
        // Same steps as getJZJE, and it leaves the map changed the same way; only the sign of the
        // result differs.
        String opp_ac_code = paramsMap.get("opp_ac_code");
        List<Map<String, BigDecimal>> dzje_sum_list = ngMapper.getZJJE(paramsMap);
        BigDecimal dzje = null;
        paramsMap.remove("opp_ac_code");
        paramsMap.remove("tr_dept");
        paramsMap.put("ac_code", opp_ac_code);
        List<Map<String, BigDecimal>> opp_dzje_sum_list = ngMapper.getZJJEList(paramsMap);
        if (!opp_dzje_sum_list.isEmpty() && !dzje_sum_list.isEmpty()) {
            // The sign here is the reverse of getJZJE: credit minus debit.
            dzje = dzje_sum_list.get(0).get("tr_cr").subtract(dzje_sum_list.get(0).get("tr_de"));
        }
        return dzje;
    }

    //借方累计抵消金额
    public BigDecimal getLJJZJE(Map<String, String> paramsMap) {
        // Cumulative form of getJZJE; the account and department keys are saved before the loop
        // because each pass overwrites them along with "month".
        int endMonthInt = Integer.parseInt(paramsMap.get("month"));
        int startMonthInt = Integer.parseInt(ngMapper.getStartMonth(paramsMap));
        String ac_code = paramsMap.get("ac_code");
        String opp_ac_code = paramsMap.get("opp_ac_code");
        String tr_dept = paramsMap.get("tr_dept");
        //抵消分录差额
        BigDecimal jzje_meta = new BigDecimal("0");
        //抵消分录差额总计
        BigDecimal jzje_sum = new BigDecimal("0");
        // Includes the requested month: start 1 and month "3" run the offset queries for "01",
        // "02" and "03".
        for (int i = startMonthInt; i <= endMonthInt; i++) {
            String month;
            if (i < 10) {
                month = "0" + String.valueOf(i);
            } else {
                month = String.valueOf(i);
            }
            // The zero-padded month is written into the map, so after return "month" holds the
            // padded end month, such as "03" for an input of "3".
            paramsMap.put("month", month);
            List<Map<String, BigDecimal>> jzje_sum_list = ngMapper.getZJJE(paramsMap);
            // As in getJZJE, each month's second query runs against the opposite account with no
            // department.
            paramsMap.remove("opp_ac_code");
            paramsMap.remove("tr_dept");
            paramsMap.put("ac_code", opp_ac_code);
            List<Map<String, BigDecimal>> opp_jzje_sum_list = ngMapper.getZJJEList(paramsMap);
            // A month adds to the total only when both lists are non-empty; otherwise it adds
            // nothing, so with no matching month the result is zero rather than null.
            if (!opp_jzje_sum_list.isEmpty() && !jzje_sum_list.isEmpty()) {
                jzje_meta = jzje_sum_list.get(0).get("tr_de").subtract(jzje_sum_list.get(0).get("tr_cr"));
                jzje_sum = jzje_sum.add(jzje_meta);
            }
            // These are put back because the changes above would otherwise reach the next
            // month's first query.
            paramsMap.put("ac_code", ac_code);
            paramsMap.put("opp_ac_code", opp_ac_code);
            paramsMap.put("tr_dept", tr_dept);
        }

        return jzje_sum;
    }

    //贷方累计抵消金额
    public BigDecimal getLJDZJE(Map<String, String> paramsMap) {
        // Credit mirror of getLJJZJE: the same per-month switching and restoring of keys, with
        // each month's first row adding credit minus debit.
        int endMonthInt = Integer.parseInt(paramsMap.get("month"));
        int startMonthInt = Integer.parseInt(ngMapper.getStartMonth(paramsMap));
        String ac_code = paramsMap.get("ac_code");
        String opp_ac_code = paramsMap.get("opp_ac_code");
        String tr_dept = paramsMap.get("tr_dept");
        //抵消分录差额
        BigDecimal dzje_meta = new BigDecimal("0");
        //抵消分录差额总计
        BigDecimal dzje_sum = new BigDecimal("0");
        for (int i = startMonthInt; i <= endMonthInt; i++) {
            String month;
            if (i < 10) {
                month = "0" + String.valueOf(i);
            } else {
                month = String.valueOf(i);
            }
            // Same month padding and overwrite of "month" as in getLJJZJE.
            paramsMap.put("month", month);
            List<Map<String, BigDecimal>> dzje_sum_list = ngMapper.getZJJE(paramsMap);
            paramsMap.remove("opp_ac_code");
            paramsMap.remove("tr_dept");
            paramsMap.put("ac_code", opp_ac_code);
            List<Map<String, BigDecimal>> opp_dzje_sum_list = ngMapper.getZJJEList(paramsMap);
            if (!opp_dzje_sum_list.isEmpty() && !dzje_sum_list.isEmpty()) {
                dzje_meta = dzje_sum_list.get(0).get("tr_cr").subtract(dzje_sum_list.get(0).get("tr_de"));
                dzje_sum = dzje_sum.add(dzje_meta);
            }
            // Restoring the three keys on each pass keeps the next month's first query on the
            // original account and department.
            paramsMap.put("ac_code", ac_code);
            paramsMap.put("opp_ac_code", opp_ac_code);
            paramsMap.put("tr_dept", tr_dept);
        }

        return dzje_sum;
    }

    //获取公司年期初期末余额 贷方期初期末
    private BigDecimal getInitSumTrCr(Map<String, String> paramsMap) {
        // Opening credit amount, used as the starting value of getD_QCYE and getD_QMYE.
        return ngMapper.getInitSumTrCr(paramsMap);
    }

    //获取公司年期初期末余额 借方期初期末
    private BigDecimal getInitSumTrDe(Map<String, String> paramsMap) {
        // Opening debit amount, used as the starting value of getJ_QCYE and getJ_QMYE.
        return ngMapper.getInitSumTrDe(paramsMap);
    }

    //获取科目信息
    public List<Map<String, String>> getAccType(Map<String, String> paramsMap) {
        return ngMapper.getAccType(paramsMap);
    }

    /**
     * Unlike the summing methods, the organisation and department lists take a Map<String, Object>
     * and pass it straight to the mapper.
     */
    public List<Map<String, Object>> getORGLIST(Map<String, Object> paramsMap) {
        return ngMapper.getOrgList(paramsMap);
    }

    public List<Map<String, Object>> getDEPTLIST(Map<String, Object> paramsMap) {
        return ngMapper.getDeptList(paramsMap);
    }

    /**
     * Lists month numbers from the mapper's start month through 12 inclusive, each as a map with
     * an Integer under "month"; a start of 10 gives 10, 11 and 12, and a start above 12 gives an
     * empty list.
     */
    public List<Map<String, Object>> getMONTHLIST(Map<String, String> paramsMap) {
        String month = ngMapper.getStartMonth(paramsMap);
        List<Map<String, Object>> mapList = new ArrayList<>();
        for (int i = Integer.parseInt(month); i <= 12; i++) {
            Map<String, Object> maps = new HashMap<String, Object>();
            maps.put("month", i);
            mapList.add(maps);
        }
        return mapList;
    }

    /**
     * The CHART methods forward unchanged to getDFE, getDLJE, getJFE and getJLJE.
     */
    public BigDecimal getCHARTDFE(Map<String, String> params) {
        return getDFE(params);
    }

    public BigDecimal getCHARTDLJE(Map<String, String> params) {
        return getDLJE(params);
    }

    public BigDecimal getCHARTJFE(Map<String, String> params) {
        return getJFE(params);
    }

    public BigDecimal getCHARTJLJE(Map<String, String> params) {
        return getJLJE(params);
    }


}
