// Stand-in for the outside library org.boris.expr (Excel-style formula engine): only the members this project calls.
package org.boris.expr;

public abstract class Expr {
}
