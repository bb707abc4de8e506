/*
 * Declares the NG database queries, each taking a parameter map and returning an amount, a string,
 * row maps or nothing. NGFinFunc calls getCurdbNameByUcode and getMaxUyear on the NGSoft database.
 * It then switches to the per-year database and calls getAccountPeriod, each time passing the
 * request map, which by then also holds uyear and any two-digit month.
 */
package gp.ext.ng.data;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

/**
 * NG系统的专有函数获取
 */
public interface NGMapper {
	
	public List<Map<String,String>> getAccType(Map<String,String> paramsMap);
	
	/**
	 * Credit and debit counterparts over the same parameters, like getSumTrCr and getSumTrDe
	 * below.
	 */
	public BigDecimal getInitSumTrCr(Map<String,String> paramsMap);
		
	public BigDecimal getInitSumTrDe(Map<String,String> paramsMap);
	
	/**
	 * Returns every matching row, whereas getMaxUyear returns a single year string.
	 */
	public List<Map<String,String>> getUyear(Map<String,String> paramsMap);
	
	/**
	 * Write-style calls declared void, so nothing comes back to the caller.
	 */
	public void addDZJE(Map<String,String> paramsMap);
	
	public void addJZJE(Map<String,String> paramsMap);
	
	/**
	 * 获取汇总贷方值
	 */
	public BigDecimal getCrSum(Map<String,String> paramsMap);
	
	/**
	 * 获取汇总辅助核算贷方累计合计值
	 */
	public BigDecimal getSumTrCr(Map<String,String> paramsMap);
	
	/**
	 * 获取汇总辅助核算借方累计合计
	 */
	public BigDecimal getSumTrDe(Map<String,String> paramsMap);
	
	/**
	 * 返回会计期间对应的实际月份
	 */
	public String getStartMonth(Map<String,String> paramsMap);
	
	/**
	 * 获取借方累计合计金额值
	 */
	public BigDecimal getDeSum(Map<String,String> paramsMap);
	
	/**
	 * 获取账套开启会计区间
	 */
	public List<Map<String,Short>> getAccountPeriod(Map<String,String> paramsMap);
	
	/**
	 * 根据账套号查询对应的数据库
	 */
	public String getCurdbNameByUcode(Map<String,String> paramsMap);
	
	/**
	 * 取对应账套号下最大年度
	 */
	public String getMaxUyear(Map<String,String> paramsMap);
	
	/**
	 * 获取本期借方发生额
	 */
	public BigDecimal getJFE(Map<String,String> paramsMap);
	
	/**
	 * 获取本期贷方发生额
	 */
	public BigDecimal getDFE(Map<String,String> paramsMap);
	
	/**
	 * 获取本期借方累计金额
	 */
	public BigDecimal getJLJE(Map<String,String> paramsMap);
	
	/**
	 * 获取本期贷方累计金额
	 */
	public BigDecimal getDLJE(Map<String,String> paramsMap);
	
	/**
	 * 获取贷方合计金额
	 */
	public BigDecimal getDJE(Map<String,String> paramsMap);
	
	public BigDecimal getDLJJE(Map<String,String> paramsMap);
	
	/**
	 * 获取借方合计金额
	 */
	public BigDecimal getJJE(Map<String,String> paramsMap);
	
	/**
	 * 获取借方累计余额 即 借方累计金额 - 贷方累计金额
	 */
	public BigDecimal getJLJJE(Map<String,String> paramsMap);
	
	/**
	 * 获取本期贷方期初余额
	 */
	public BigDecimal getD_QCYE(Map<String,String> paramsMap);
	
	/**
	 * 获取本期借方期初余额
	 */
	public BigDecimal getJ_QCYE(Map<String,String> paramsMap);
	
	/**
	 * 获取本期贷方期末余额
	 */
	public BigDecimal getD_QMYE(Map<String,String> paramsMap);
	
	/**
	 * 获取本期借方期末余额
	 */
	public BigDecimal getJ_QMYE(Map<String,String> paramsMap);
	
	/**
	 * 获取本期借方累计金额或贷方累计金额
	 */
	public List<Map<String, BigDecimal>> getZJJE(Map<String,String> paramsMap);
	
	/**
	 * 获取ZJJE所需的总计list
	 */
	public List<Map<String, BigDecimal>> getZJJEList(Map<String,String> paramsMap);
	
	/**
	 * 查询单位列表
	 */
	public List<Map<String, Object>> getOrgList(Map<String,Object> paramsMap);
	
	/**
	 * 查询部门列表
	 */
	public List<Map<String,Object>> getDeptList(Map<String,Object> paramsMap);
	
	/**
	 * 查询报告期间列表
	 */
	public List<Map<String, Object>> getMonthList(Map<String,Object> paramsMap);
	
}
