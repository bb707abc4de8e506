package gp.ext.fin.service;

import java.util.Map;

/**
 * Implementations put call_result and call_error_msg into the map they receive; the caller reads
 * both from it afterwards.
 */
public interface IFinFunc {

	/**
	 * 进行远程函数调用,调用结果由paramsMap中的call_error_msg和call_result两个参数返回
	 * @param paramsMap 参数及其说明
	 * <ul>
	 * <li>ucode--用友平台上该账套代码</li>
	 * <li>ocode--用友平台上该账套所属单位代码</li>
	 * <li>year--用友平台上该账套所属的年度</li>
	 * <li>month--用友平台上该账套所属的月度</li>
	 * <li>ac_code--用友平台上该账套的科目编号</li>
	 * <li>call_result--保存函数返回后的处理结果</li>
	 * <li>call_error_msg--保存函数调用中的提示或错误信息</li>
	 * </ul>
	 * @return 函数调用的成功与否状态
	 * @throws Exception 业务使用过程中的异常信息
	 */
	public boolean doFunc(final Map<String,String> paramsMap) throws Exception;
	
}
