// Stand-in for the outside library org.boris.expr: only the members this project calls.
package org.boris.expr;

public class ExprException extends Exception {

	private static final long serialVersionUID = 1L;

	public ExprException(String message) {
		super(message);
	}
}
