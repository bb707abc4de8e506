/*
 * Callback contract whose invoke method receives an AuthProxy.AuthSignature together with a map of
 * named objects.
 */
package gp.cp;

import java.util.Map;

public interface ContentAuth {
	public void invoke(AuthProxy.AuthSignature sign, Map<String, Object> map);
}
