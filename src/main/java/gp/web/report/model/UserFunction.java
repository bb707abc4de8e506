/*
 * Two-field holder pairing a function name with a text block, each stored and returned unchanged.
 */
package gp.web.report.model;

public class UserFunction {
	private String funcName;
	private String funcBlock;

	public String getFuncName() {
		return funcName;
	}

	public void setFuncName(String funcName) {
		this.funcName = funcName;
	}

	public String getFuncBlock() {
		return funcBlock;
	}

	public void setFuncBlock(String funcBlock) {
		this.funcBlock = funcBlock;
	}

}
