// Stand-in for the outside library org.boris.expr: a parsed expression whose value must be computed
// (operator, function call, cell reference or range), as opposed to a constant.
package org.boris.expr;

public abstract class ExprEvaluatable extends Expr {
}
