/*
 * Turns an EJB QL string into an EjbQLQuery. It first splits the string into tokens, then reads
 * them by recursive descent using one position into the token list. Operand checks run as each
 * operator expression is built. The SELECT expression is skipped at first; the FROM clause and the
 * WHERE condition are read, and then the position moves back so that SELECT is parsed against the
 * declared variables.
 */
package com.sun.ri_f4j.ejb.ejbql.parser;

import com.sun.forte4j.replacements.Logger;
import com.sun.ri_f4j.ejb.ejbql.AbstractSchemaName;
import com.sun.ri_f4j.ejb.ejbql.ApproximateNumericLiteral;
import com.sun.ri_f4j.ejb.ejbql.BinaryOperator;
import com.sun.ri_f4j.ejb.ejbql.BinaryOperatorExpression;
import com.sun.ri_f4j.ejb.ejbql.BooleanLiteral;
import com.sun.ri_f4j.ejb.ejbql.CmrField;
import com.sun.ri_f4j.ejb.ejbql.CollectionIdentificationVar;
import com.sun.ri_f4j.ejb.ejbql.EjbQLParseException;
import com.sun.ri_f4j.ejb.ejbql.EjbQLQuery;
import com.sun.ri_f4j.ejb.ejbql.ExactIntNumericLiteral;
import com.sun.ri_f4j.ejb.ejbql.ExactLongNumericLiteral;
import com.sun.ri_f4j.ejb.ejbql.Expression;
import com.sun.ri_f4j.ejb.ejbql.IdentificationVar;
import com.sun.ri_f4j.ejb.ejbql.InputParam;
import com.sun.ri_f4j.ejb.ejbql.NaryOperator;
import com.sun.ri_f4j.ejb.ejbql.NaryOperatorExpression;
import com.sun.ri_f4j.ejb.ejbql.NavigationExpression;
import com.sun.ri_f4j.ejb.ejbql.Operator;
import com.sun.ri_f4j.ejb.ejbql.RangeIdentificationVar;
import com.sun.ri_f4j.ejb.ejbql.SelectClause;
import com.sun.ri_f4j.ejb.ejbql.StringLiteral;
import com.sun.ri_f4j.ejb.ejbql.Symbol;
import com.sun.ri_f4j.ejb.ejbql.SymbolTable;
import com.sun.ri_f4j.ejb.ejbql.UnaryOperator;
import com.sun.ri_f4j.ejb.ejbql.UnaryOperatorExpression;
import com.sun.ri_f4j.ejb.ejbql.WhereClause;
import com.sun.ri_f4j.enterprise.deployment.PersistenceDescriptor;

import java.util.Vector;

import org.openide.src.MethodElement;
import org.openide.src.MethodParameter;

/**
 * Parses an EJB QL statement (EJB 2.0) against the schemas of its bundle:
 * <pre>
 * SELECT [DISTINCT] {OBJECT(var) | path} FROM decl {, decl} [WHERE cond]
 * decl  := SchemaName [AS] var | IN (path) [AS] var
 * cond  := cond OR cond | cond AND cond | NOT cond | (cond) | comparison
 * comparison := arith {= | &lt;&gt; | &lt; | &lt;= | &gt; | &gt;=} arith | arith [NOT] BETWEEN arith AND arith
 *     | arith [NOT] LIKE string | arith [NOT] IN (literals) | path IS [NOT] {NULL | EMPTY}
 *     | arith [NOT] MEMBER [OF] path
 * arith := arith {+ | - | * | /} arith | - arith | (arith) | path | var | ?n | literal
 * </pre>
 * Keywords are not case sensitive; the FROM clause is read first, so the SELECT clause may
 * use its variables.
 */
public class EjbQLParser {

    /**
     * These are the token kinds; END marks a single sentinel token placed after the last real one.
     */
    private static final int IDENT = 0, STRING = 1, NUMBER = 2, PARAM = 3, SYMBOL = 4, END = 5;

    private SymbolTable symbols_;
    private PersistenceDescriptor descriptor_;
    private MethodElement method_;
    private EjbQLQuery query_;
    private Vector tokens_ = new Vector();   // of Token
    /**
     * Index of the next unread token; reads never go past the END sentinel.
     */
    private int pos_;

    private static class Token {
	int kind;
	String text;
	Token(int kind, String text) {
	    this.kind = kind;
	    this.text = text;
	}
    }

    private EjbQLParser(SymbolTable symbols, PersistenceDescriptor descriptor, MethodElement method) {
	symbols_ = symbols;
	descriptor_ = descriptor;
	method_ = method;
    }

    /**
     * Each call builds a new parser, because the token list and the position are per-query state.
     * Runtime exceptions are wrapped together with the query and the method, while parse errors
     * pass through unchanged.
     */
    public static EjbQLQuery parse(SymbolTable symbolTable, PersistenceDescriptor descriptor,
				   MethodElement method, String query)
	throws EjbQLParseException {
	EjbQLParser p = new EjbQLParser(symbolTable, descriptor, method);
	try {
	    return p.parseQuery(query);
	} catch (EjbQLParseException e) {
	    throw e;
	} catch (RuntimeException e) {
	    throw new EjbQLParseException(e, query, method);
	}
    }

    private EjbQLQuery parseQuery(String query) throws EjbQLParseException {
	tokenize(query);
	query_ = new EjbQLQuery(descriptor_, method_);
	expectKeyword("SELECT"); // NOI18N
	boolean distinct = acceptKeyword("DISTINCT"); // NOI18N
	// Remembers where the SELECT expression starts, so it can be parsed after the FROM variables
	// exist.
	int selectStart = pos_;
	// the FROM clause declares the variables the SELECT clause names
	int depth = 0;
	// Skips ahead to a FROM at parenthesis depth zero. For example, in OBJECT(o) FROM the "("
	// raises the depth to 1 and the ")" brings it back to 0. If there is no FROM, the loop stops
	// at END and the expectKeyword call fails.
	while (peek().kind != END && !(depth == 0 && isKeyword(peek(), "FROM"))) { // NOI18N
	    if (isSymbol(peek(), "(")) depth++; // NOI18N
	    if (isSymbol(peek(), ")")) depth--; // NOI18N
	    pos_++;
	}
	expectKeyword("FROM"); // NOI18N
	parseFrom();
	if (acceptKeyword("WHERE")) { // NOI18N
	    Expression cond = parseOr();
	    checkBoolean(cond);
	    query_.setWhereClause(new WhereClause(cond));
	}
	// Any token left after the optional WHERE condition is an error.
	if (peek().kind != END)
	    throw error("MSG_unexpectedToken", peek().text); // NOI18N
	int end = pos_;
	pos_ = selectStart;
	Expression select;
	// OBJECT(var) must name a declared variable. Otherwise a path is required, a bare variable is
	// refused, and the path may not end in a collection.
	if (acceptKeyword("OBJECT")) { // NOI18N
	    expectSymbol("("); // NOI18N
	    select = variable(ident());
	    expectSymbol(")"); // NOI18N
	} else {
	    select = parsePath();
	    if (!select.isNavigationExpression())
		throw error("MSG_objectNeeded", select.toString()); // NOI18N
	    if (((NavigationExpression) select).endsInCmrField()
		&& ((NavigationExpression) select).getLastExpressionCmr().isCollectionValued())
		throw error("MSG_collectionInSelect", select.toString()); // NOI18N
	}
	// The SELECT expression must be followed directly by FROM, which catches extra tokens that the
	// skip loop passed over.
	if (!isKeyword(peek(), "FROM")) // NOI18N
	    throw error("MSG_unexpectedToken", peek().text); // NOI18N
	pos_ = end;
	query_.setSelectClause(new SelectClause(select, distinct));
	return query_;
    }

    /**
     * Reads comma-separated declarations. Each is added to the FROM clause as soon as it is read,
     * so an IN (path) may use variables declared earlier in the list but not later ones.
     */
    private void parseFrom() throws EjbQLParseException {
	do {
	    IdentificationVar var;
	    if (acceptKeyword("IN")) { // NOI18N
		expectSymbol("("); // NOI18N
		Expression path = parsePath();
		expectSymbol(")"); // NOI18N
		// The path of an IN declaration must end in a collection-valued cmr field.
		if (!path.isNavigationExpression() || !((NavigationExpression) path).endsInCmrField()
		    || !((NavigationExpression) path).getLastExpressionCmr().isCollectionValued())
		    throw error("MSG_collectionNeeded", path.toString()); // NOI18N
		acceptKeyword("AS"); // NOI18N
		var = new CollectionIdentificationVar(newVarName(), (NavigationExpression) path);
	    } else {
		String schema = ident();
		// Schema names are looked up without regard to case; an unknown name is an error.
		AbstractSchemaName name = symbols_.getAbstractSchema(schema);
		if (name == null)
		    throw error("MSG_unknownSchema", schema); // NOI18N
		acceptKeyword("AS"); // NOI18N
		var = new RangeIdentificationVar(newVarName(), name);
	    }
	    query_.getFromClause().addIdentVar(var);
	} while (acceptSymbol(",")); // NOI18N
    }

    /**
     * Rejects a reserved word in any case, and any name the FROM clause already returns a variable
     * for.
     */
    private String newVarName() throws EjbQLParseException {
	String name = ident();
	if (isReserved(name) || query_.getFromClause().getIdentVar(name) != null)
	    throw error("MSG_badVariable", name); // NOI18N
	return name;
    }

    private IdentificationVar variable(String name) throws EjbQLParseException {
	IdentificationVar var = query_.getFromClause().getIdentVar(name);
	if (var == null)
	    throw error("MSG_unknownVariable", name); // NOI18N
	return var;
    }

    /** var or var.field.field... */
    private Expression parsePath() throws EjbQLParseException {
	// The first identifier must be a declared variable. A variable with no dot after it is
	// returned as it is, not wrapped in a path.
	IdentificationVar var = variable(ident());
	if (!isSymbol(peek(), ".")) // NOI18N
	    return var;
	NavigationExpression nav = new NavigationExpression(var);
	// owner is the bean whose fields the next step names. It starts as the variable's bean and
	// moves to the target bean after each single-valued cmr step.
	PersistenceDescriptor owner = var.getAbstractSchema().getPersDescriptor();
	while (acceptSymbol(".")) { // NOI18N
	    Expression last = nav.getLastExpression();
	    // Navigation stops at a cmp field or a collection-valued cmr field; for example
	    // o.lineItems.product is refused when lineItems is collection-valued.
	    if (last.isCmpField())
		throw error("MSG_navigationFromCmp", nav.toString()); // NOI18N
	    if (last.isCmrField()) {
		CmrField cmr = (CmrField) last;
		if (cmr.isCollectionValued())
		    throw error("MSG_navigationFromCollection", nav.toString()); // NOI18N
		owner = cmr.getSinkPersistenceDescriptor();
	    }
	    String field = ident();
	    Symbol s;
	    // Any IllegalArgumentException from the lookup becomes a parse error that names the field.
	    try {
		s = symbols_.getField(owner, field);
	    } catch (IllegalArgumentException e) {
		throw error("MSG_unknownField", field); // NOI18N
	    }
	    nav.addStep(s);
	}
	return nav;
    }

    /**
     * OR binds loosest, and chains fold to the left, so a OR b OR c becomes OR(OR(a, b), c).
     */
    private Expression parseOr() throws EjbQLParseException {
	Expression e = parseAnd();
	while (acceptKeyword("OR")) // NOI18N
	    e = binary(BinaryOperator.OR, e, parseAnd());
	return e;
    }

    /**
     * AND binds tighter than OR, so a OR b AND c parses as OR(a, AND(b, c)).
     */
    private Expression parseAnd() throws EjbQLParseException {
	Expression e = parseNot();
	while (acceptKeyword("AND")) // NOI18N
	    e = binary(BinaryOperator.AND, e, parseNot());
	return e;
    }

    private Expression parseNot() throws EjbQLParseException {
	if (acceptKeyword("NOT")) // NOI18N
	    return unary(UnaryOperator.NOT, parseNot());
	if (isSymbol(peek(), "(")) { // NOI18N
	    // a parenthesized condition, unless the parentheses only group arithmetic
	    int save = pos_;
	    pos_++;
	    // A "(" may open either a condition or an arithmetic group, as in (a + b) > 3. The
	    // condition reading is kept only if ")" follows and no comparison continues after it.
	    // Otherwise, or on a parse error, the position is reset and the text is read again as a
	    // comparison.
	    try {
		Expression e = parseOr();
		if (acceptSymbol(")") && !continuesComparison()) // NOI18N
		    return e;
	    } catch (EjbQLParseException ex) {
		// read it again as arithmetic
	    }
	    pos_ = save;
	}
	return parseComparison();
    }

    /**
     * Decides whether the token after ")" shows the parenthesized part was an operand. Any symbol
     * other than ")" or "," does, and so does a comparison keyword. NOT counts unless AND or OR
     * comes right after it.
     */
    private boolean continuesComparison() {
	Token t = peek();
	if (t.kind == SYMBOL)
	    return !t.text.equals(")") && !t.text.equals(","); // NOI18N
	return isKeyword(t, "BETWEEN") || isKeyword(t, "LIKE") || isKeyword(t, "IS") // NOI18N
	    || isKeyword(t, "MEMBER") || isKeyword(t, "IN") // NOI18N
	    || (isKeyword(t, "NOT") && !isKeyword(peek(1), "AND") && !isKeyword(peek(1), "OR")); // NOI18N
    }

    /**
     * Reads an arithmetic expression, then at most one comparison form. If no comparison follows,
     * the arithmetic expression itself is returned, and the whole WHERE condition is checked for
     * boolean type later.
     */
    private Expression parseComparison() throws EjbQLParseException {
	Expression left = parseArith();
	Token t = peek();
	if (t.kind == SYMBOL) {
	    BinaryOperator op = null;
	    if (t.text.equals("=")) op = BinaryOperator.EQUAL; // NOI18N
	    else if (t.text.equals("<>")) op = BinaryOperator.NOT_EQUAL; // NOI18N
	    else if (t.text.equals("<")) op = BinaryOperator.LESS_THAN; // NOI18N
	    else if (t.text.equals("<=")) op = BinaryOperator.LESS_EQUAL; // NOI18N
	    else if (t.text.equals(">")) op = BinaryOperator.GREATER_THAN; // NOI18N
	    else if (t.text.equals(">=")) op = BinaryOperator.GREATER_EQUAL; // NOI18N
	    if (op != null) {
		pos_++;
		return binary(op, left, parseArith());
	    }
	}
	if (acceptKeyword("IS")) { // NOI18N
	    boolean not = acceptKeyword("NOT"); // NOI18N
	    if (acceptKeyword("NULL")) // NOI18N
		return unary(not ? UnaryOperator.IS_NOT_NULL : UnaryOperator.IS_NULL, left);
	    expectKeyword("EMPTY"); // NOI18N
	    return unary(not ? UnaryOperator.IS_NOT_EMPTY : UnaryOperator.IS_EMPTY, left);
	}
	// A NOT here belongs to BETWEEN, LIKE, IN or MEMBER; a NOT followed by none of them is an
	// error.
	boolean not = acceptKeyword("NOT"); // NOI18N
	if (acceptKeyword("BETWEEN")) { // NOI18N
	    Vector v = new Vector();
	    v.add(left);
	    v.add(parseArith());
	    expectKeyword("AND"); // NOI18N
	    v.add(parseArith());
	    return nary(not ? NaryOperator.NOT_BETWEEN : NaryOperator.BETWEEN, v);
	}
	if (acceptKeyword("LIKE")) { // NOI18N
	    // The pattern must be a string literal or an input parameter.
	    Expression pattern = parsePrimary();
	    if (!(pattern instanceof StringLiteral) && !pattern.isInputParam())
		throw error("MSG_badLikePattern", pattern.toString()); // NOI18N
	    return binary(not ? BinaryOperator.NOT_LIKE : BinaryOperator.LIKE, left, pattern);
	}
	if (acceptKeyword("IN")) { // NOI18N
	    Vector v = new Vector();
	    v.add(left);
	    expectSymbol("("); // NOI18N
	    // Each list item must be a string literal; numbers and parameters are refused.
	    do {
		Expression e = parsePrimary();
		if (!(e instanceof StringLiteral))
		    throw error("MSG_badInList", e.toString()); // NOI18N
		v.add(e);
	    } while (acceptSymbol(",")); // NOI18N
	    expectSymbol(")"); // NOI18N
	    return nary(not ? NaryOperator.NOT_IN : NaryOperator.IN, v);
	}
	if (acceptKeyword("MEMBER")) { // NOI18N
	    acceptKeyword("OF"); // NOI18N
	    Expression coll = parsePath();
	    return binary(not ? BinaryOperator.NOT_MEMBER_OF : BinaryOperator.MEMBER_OF, left, coll);
	}
	if (not)
	    throw error("MSG_unexpectedToken", "NOT"); // NOI18N
	return left;
    }

    /**
     * + and - bind looser than * and /, and both levels fold to the left, so a - b - c is
     * MINUS(MINUS(a, b), c).
     */
    private Expression parseArith() throws EjbQLParseException {
	Expression e = parseTerm();
	while (true) {
	    if (acceptSymbol("+")) e = binary(BinaryOperator.PLUS, e, parseTerm()); // NOI18N
	    else if (acceptSymbol("-")) e = binary(BinaryOperator.MINUS, e, parseTerm()); // NOI18N
	    else return e;
	}
    }

    private Expression parseTerm() throws EjbQLParseException {
	Expression e = parseFactor();
	while (true) {
	    if (acceptSymbol("*")) e = binary(BinaryOperator.TIMES, e, parseFactor()); // NOI18N
	    else if (acceptSymbol("/")) e = binary(BinaryOperator.DIVIDE, e, parseFactor()); // NOI18N
	    else return e;
	}
    }

    /**
     * A leading minus becomes a unary MINUS node and may repeat; a leading plus is dropped without
     * creating a node.
     */
    private Expression parseFactor() throws EjbQLParseException {
	if (acceptSymbol("-")) // NOI18N
	    return unary(UnaryOperator.MINUS, parseFactor());
	acceptSymbol("+"); // NOI18N
	return parsePrimary();
    }

    private Expression parsePrimary() throws EjbQLParseException {
	Token t = peek();
	switch (t.kind) {
	case STRING:
	    pos_++;
	    return new StringLiteral(t.text);
	case NUMBER:
	    pos_++;
	    return number(t.text);
	case PARAM:
	    pos_++;
	    return param(t.text);
	case IDENT:
	    // TRUE and FALSE are matched in any case before path parsing, so they are never taken for
	    // variables.
	    if (isKeyword(t, "TRUE") || isKeyword(t, "FALSE")) { // NOI18N
		pos_++;
		return new BooleanLiteral(isKeyword(t, "TRUE")); // NOI18N
	    }
	    return parsePath();
	case SYMBOL:
	    if (t.text.equals("(")) { // NOI18N
		pos_++;
		Expression e = parseArith();
		expectSymbol(")"); // NOI18N
		return e;
	    }
	    // fall through
	default:
	    throw error("MSG_unexpectedToken", t.text); // NOI18N
	}
    }

    /**
     * Picks the literal kind from the text. A dot, an E, or a trailing F or D makes a double; a
     * trailing L makes a long; otherwise the value fits an int or stays a long. For example 42
     * becomes an int and 3000000000 stays a long. Text that fails to parse gives a parse error.
     */
    private Expression number(String text) throws EjbQLParseException {
	try {
	    String t = text.toUpperCase();
	    if (t.indexOf('.') >= 0 || t.indexOf('E') >= 0 || t.endsWith("F") || t.endsWith("D")) // NOI18N
		return new ApproximateNumericLiteral(Double.parseDouble(text));
	    if (t.endsWith("L")) // NOI18N
		return new ExactLongNumericLiteral(Long.parseLong(text.substring(0, text.length() - 1)));
	    // The text never carries a sign, because minus is a separate token, so only the upper
	    // bound is tested.
	    long l = Long.parseLong(text);
	    if (l > Integer.MAX_VALUE)
		return new ExactLongNumericLiteral(l);
	    return new ExactIntNumericLiteral((int) l);
	} catch (NumberFormatException e) {
	    throw error("MSG_badNumber", text); // NOI18N
	}
    }

    /**
     * The number after ? is a 1-based index into the method's parameters, and the parameter's
     * declared type becomes the literal's type. ?0, an index past the count, or a lone ? with no
     * digits is an error; with two parameters, ?2 takes the second one's type.
     */
    private Expression param(String text) throws EjbQLParseException {
	int n;
	try {
	    n = Integer.parseInt(text);
	} catch (NumberFormatException e) {
	    throw error("MSG_badParam", "?" + text); // NOI18N
	}
	MethodParameter[] params = method_.getParameters();
	if (n < 1 || n > params.length)
	    throw error("MSG_badParam", "?" + text); // NOI18N
	return new InputParam(n, params[n - 1].getType().getFullString());
    }

    private Expression binary(BinaryOperator op, Expression a, Expression b) throws EjbQLParseException {
	BinaryOperatorExpression e = new BinaryOperatorExpression(op, a, b);
	check(op, e);
	return e;
    }

    private Expression unary(UnaryOperator op, Expression a) throws EjbQLParseException {
	UnaryOperatorExpression e = new UnaryOperatorExpression(op, a);
	check(op, e);
	return e;
    }

    private Expression nary(NaryOperator op, Vector v) throws EjbQLParseException {
	NaryOperatorExpression e = new NaryOperatorExpression(op, v);
	check(op, e);
	return e;
    }

    /**
     * Collects the operands through getChildren and asks the operator to accept them. Because this
     * runs as each node is built, the innermost type error is reported first.
     */
    private void check(Operator op, Expression e) throws EjbQLParseException {
	Vector children = new Vector();
	for (java.util.Iterator i = e.getChildren(1); i.hasNext();)
	    children.add(i.next());
	if (!op.operatesOn(children))
	    throw error("MSG_typeMismatch", op + " " + children); // NOI18N
    }

    /**
     * The whole WHERE condition must be boolean, either primitive or boxed; for example WHERE
     * o.price + 1 is refused.
     */
    private void checkBoolean(Expression e) throws EjbQLParseException {
	String t = e.getJavaType();
	if (!"boolean".equals(t) && !"java.lang.Boolean".equals(t)) // NOI18N
	    throw error("MSG_notConditional", e.toString()); // NOI18N
    }

    // ---------------------------------------------------------------- tokens

    private void tokenize(String s) throws EjbQLParseException {
	int i = 0;
	int n = s.length();
	while (i < n) {
	    char c = s.charAt(i);
	    if (Character.isWhitespace(c)) {
		i++;
	    } else if (Character.isJavaIdentifierStart(c)) {
		int j = i + 1;
		while (j < n && Character.isJavaIdentifierPart(s.charAt(j)))
		    j++;
		tokens_.add(new Token(IDENT, s.substring(i, j)));
		i = j;
	    } else if (Character.isDigit(c) || (c == '.' && i + 1 < n && Character.isDigit(s.charAt(i + 1)))) {
		int j = i + 1;
		while (j < n && (Character.isLetterOrDigit(s.charAt(j)) || s.charAt(j) == '.'
				 || ((s.charAt(j) == '-' || s.charAt(j) == '+')
				     && Character.toUpperCase(s.charAt(j - 1)) == 'E')))
		    j++;
		tokens_.add(new Token(NUMBER, s.substring(i, j)));
		i = j;
	    } else if (c == '?') {
		int j = i + 1;
		while (j < n && Character.isDigit(s.charAt(j)))
		    j++;
		tokens_.add(new Token(PARAM, s.substring(i + 1, j)));
		i = j;
	    } else if (c == '\'') {
		// Inside quotes a doubled quote stands for one quote, so 'it''s' yields the text it's. A
		// missing closing quote is an error.
		StringBuffer sb = new StringBuffer();
		int j = i + 1;
		while (true) {
		    if (j >= n)
			throw error("MSG_unterminatedString", s.substring(i)); // NOI18N
		    char d = s.charAt(j);
		    if (d == '\'') {
			if (j + 1 < n && s.charAt(j + 1) == '\'') {
			    sb.append('\'');
			    j += 2;
			    continue;
			}
			break;
		    }
		    sb.append(d);
		    j++;
		}
		tokens_.add(new Token(STRING, sb.toString()));
		i = j + 1;
	    } else if ((c == '<' || c == '>') && i + 1 < n
		       && (s.charAt(i + 1) == '=' || (c == '<' && s.charAt(i + 1) == '>'))) {
		// The two-character operators <=, >= and <> are matched before single characters so they
		// are not split.
		tokens_.add(new Token(SYMBOL, s.substring(i, i + 2)));
		i += 2;
	    } else if ("=<>+-*/(),.".indexOf(c) >= 0) { // NOI18N
		tokens_.add(new Token(SYMBOL, String.valueOf(c)));
		i++;
	    } else {
		throw error("MSG_unexpectedToken", String.valueOf(c)); // NOI18N
	    }
	}
	tokens_.add(new Token(END, "")); // NOI18N
    }

    private Token peek() {
	return peek(0);
    }

    private Token peek(int ahead) {
	// A position past the end is clamped to the END sentinel, so lookahead at the end keeps
	// returning END instead of failing.
	int i = Math.min(pos_ + ahead, tokens_.size() - 1);
	return (Token) tokens_.get(i);
    }

    /**
     * Only IDENT tokens can match, ignoring case, so a string 'FROM' is never a keyword.
     */
    private static boolean isKeyword(Token t, String kw) {
	return t.kind == IDENT && t.text.equalsIgnoreCase(kw);
    }

    private static boolean isSymbol(Token t, String sym) {
	return t.kind == SYMBOL && t.text.equals(sym);
    }

    private boolean acceptKeyword(String kw) {
	if (isKeyword(peek(), kw)) {
	    pos_++;
	    return true;
	}
	return false;
    }

    private boolean acceptSymbol(String sym) {
	if (isSymbol(peek(), sym)) {
	    pos_++;
	    return true;
	}
	return false;
    }

    private void expectKeyword(String kw) throws EjbQLParseException {
	if (!acceptKeyword(kw))
	    throw error("MSG_expected", kw, peek().text); // NOI18N
    }

    private void expectSymbol(String sym) throws EjbQLParseException {
	if (!acceptSymbol(sym))
	    throw error("MSG_expected", sym, peek().text); // NOI18N
    }

    private static final String[] RESERVED = {
	"SELECT", "FROM", "WHERE", "DISTINCT", "OBJECT", "NULL", "TRUE", "FALSE", "NOT", "AND", "OR", // NOI18N
	"BETWEEN", "LIKE", "IN", "AS", "UNKNOWN", "EMPTY", "MEMBER", "OF", "IS" // NOI18N
    };

    private static boolean isReserved(String s) {
	for (int i = 0; i < RESERVED.length; i++)
	    if (RESERVED[i].equalsIgnoreCase(s))
		return true;
	return false;
    }

    /**
     * Consumes any identifier token, including a keyword; the callers that need it check for
     * reserved words.
     */
    private String ident() throws EjbQLParseException {
	Token t = peek();
	if (t.kind != IDENT)
	    throw error("MSG_identifierExpected", t.text); // NOI18N
	pos_++;
	return t.text;
    }

    private EjbQLParseException error(String key, String arg) {
	return new EjbQLParseException(Logger.getString(key, new Object[] {arg}));
    }

    private EjbQLParseException error(String key, String arg, String arg2) {
	return new EjbQLParseException(Logger.getString(key, new Object[] {arg, arg2}));
    }
}
