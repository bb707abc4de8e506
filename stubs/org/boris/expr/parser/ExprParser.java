// Stand-in for the outside library org.boris.expr.parser: a small recursive-descent parser of
// Excel-style formulas (numbers, strings, TRUE/FALSE, cell references and ranges, function calls,
// + - * / ^ & = <> < > <= >=, unary minus and parentheses). Only parse(String) is provided.
package org.boris.expr.parser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.boris.expr.Expr;
import org.boris.expr.ExprEvaluatable;
import org.boris.expr.ExprException;

public class ExprParser {

	private static final class Constant extends Expr {
		final Object value;

		Constant(Object value) {
			this.value = value;
		}
	}

	private static final class Node extends ExprEvaluatable {
		final String op;
		final List<Expr> args;

		Node(String op, Expr... args) {
			this(op, Arrays.asList(args));
		}

		Node(String op, List<Expr> args) {
			this.op = op;
			this.args = args;
		}
	}

	private static final String[][] LEVELS = { { "<=", ">=", "<>", "=", "<", ">" }, { "&" }, { "+", "-" }, { "*", "/" }, { "^" } };
	private static final String CELL = "\\$?[A-Za-z]{1,3}\\$?[0-9]+";

	private final String s;
	private int pos;

	private ExprParser(String s) {
		this.s = s;
	}

	/**
	 * This stub builds its tree only from the private classes Constant and Node (tagged with an
	 * operator, an upper-cased function name, "ref", "range", "neg" or "()"), so callers get an
	 * Expr they cannot inspect or evaluate. The library's parser instead returns its own public
	 * typed expression classes, such as ExprDouble, ExprString and ExprFunction.
	 */
	public static Expr parse(String formula) throws IOException, ExprException {
		if (formula == null) {
			throw new ExprException("formula is null");
		}
		String text = formula.trim();
		if (text.startsWith("=")) {
			text = text.substring(1);
		}
		ExprParser p = new ExprParser(text);
		Expr e = p.binary(0);
		p.skip();
		if (p.pos < p.s.length()) {
			throw p.error("unexpected '" + p.s.charAt(p.pos) + "'");
		}
		return e;
	}

	private Expr binary(int level) throws ExprException {
		if (level == LEVELS.length) {
			return unary();
		}
		Expr left = binary(level + 1);
		for (String op = operator(level); op != null; op = operator(level)) {
			// ^ is right-associative, the others left-associative
			Expr right = level == LEVELS.length - 1 ? binary(level) : binary(level + 1);
			left = new Node(op, left, right);
		}
		return left;
	}

	private String operator(int level) {
		skip();
		for (String op : LEVELS[level]) {
			if (s.startsWith(op, pos)) {
				pos += op.length();
				return op;
			}
		}
		return null;
	}

	private Expr unary() throws ExprException {
		skip();
		if (eat('-')) {
			return new Node("neg", unary());
		}
		if (eat('+')) {
			return unary();
		}
		return primary();
	}

	private Expr primary() throws ExprException {
		skip();
		if (pos >= s.length()) {
			throw error("unexpected end of formula");
		}
		char c = s.charAt(pos);
		if (eat('(')) {
			Expr inner = binary(0);
			expect(')');
			return new Node("()", inner);
		}
		if (c == '"') {
			return string();
		}
		if (Character.isDigit(c) || c == '.') {
			return number();
		}
		if (Character.isLetter(c) || c == '$' || c == '_') {
			return name();
		}
		throw error("unexpected '" + c + "'");
	}

	private Expr string() throws ExprException {
		StringBuilder sb = new StringBuilder();
		pos++;
		while (pos < s.length()) {
			char c = s.charAt(pos++);
			if (c == '"') {
				if (pos < s.length() && s.charAt(pos) == '"') {
					sb.append('"');
					pos++;
				} else {
					return new Constant(sb.toString());
				}
			} else {
				sb.append(c);
			}
		}
		throw error("unterminated string");
	}

	private Expr number() throws ExprException {
		int start = pos;
		while (pos < s.length() && (Character.isDigit(s.charAt(pos)) || s.charAt(pos) == '.')) {
			pos++;
		}
		if (pos < s.length() && (s.charAt(pos) == 'e' || s.charAt(pos) == 'E')) {
			pos++;
			if (pos < s.length() && (s.charAt(pos) == '+' || s.charAt(pos) == '-')) {
				pos++;
			}
			while (pos < s.length() && Character.isDigit(s.charAt(pos))) {
				pos++;
			}
		}
		try {
			return new Constant(Double.valueOf(s.substring(start, pos)));
		} catch (NumberFormatException e) {
			throw error("bad number '" + s.substring(start, pos) + "'");
		}
	}

	private Expr name() throws ExprException {
		int start = pos;
		while (pos < s.length() && (Character.isLetterOrDigit(s.charAt(pos)) || "$_.".indexOf(s.charAt(pos)) >= 0)) {
			pos++;
		}
		String word = s.substring(start, pos);
		skip();
		if (eat('(')) {
			List<Expr> args = new ArrayList<>();
			skip();
			if (!eat(')')) {
				do {
					args.add(binary(0));
				} while (eat(','));
				expect(')');
			}
			return new Node(word.toUpperCase(), args);
		}
		if (word.matches(CELL)) {
			Expr ref = new Node("ref", new Constant(word.toUpperCase()));
			if (eat(':')) {
				skip();
				int end = pos;
				while (pos < s.length() && (Character.isLetterOrDigit(s.charAt(pos)) || s.charAt(pos) == '$')) {
					pos++;
				}
				String to = s.substring(end, pos);
				if (!to.matches(CELL)) {
					throw error("bad range end '" + to + "'");
				}
				return new Node("range", ref, new Node("ref", new Constant(to.toUpperCase())));
			}
			return ref;
		}
		if (word.equalsIgnoreCase("TRUE") || word.equalsIgnoreCase("FALSE")) {
			return new Constant(Boolean.valueOf(word));
		}
		throw error("unknown name '" + word + "'");
	}

	private void skip() {
		while (pos < s.length() && Character.isWhitespace(s.charAt(pos))) {
			pos++;
		}
	}

	private boolean eat(char c) {
		skip();
		if (pos < s.length() && s.charAt(pos) == c) {
			pos++;
			return true;
		}
		return false;
	}

	private void expect(char c) throws ExprException {
		if (!eat(c)) {
			throw error("expected '" + c + "'");
		}
	}

	private ExprException error(String message) {
		return new ExprException(message + " at position " + pos + " in: " + s);
	}
}
