package gp.ext.ng.data;

import java.math.BigDecimal;
import java.util.Map;

/**
 * SE系统的专有函数获取
 */
public interface SEMapper {
	
	/**
	 * 获取本期借方发生额
	 */
	public BigDecimal getJFE(Map<String,String> paramsMap);
	
	/**
	 * 获取本期贷方发生额
	 */
	public BigDecimal getDFE(Map<String,String> paramsMap);

}
