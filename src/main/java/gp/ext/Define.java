/*
 * Software codes that FinFuncService compares against to choose a handler bean.
 */
package gp.ext;

public class Define {

	public static final String EXT_SOFTWARE_SE = "SE";
	public static final String EXT_SOFTWARE_NG = "NG";
	
}
