/*
 * Turns an EJB QL query string into a tree of the AST node classes by splitting it into tokens and
 * then descending through the grammar with one method per rule. tokenize builds the whole token
 * list first, so lexical errors (TokenMgrError) come before any syntax error. Each rule method
 * creates its node, takes its next id from nodeId and attaches its children through add. The
 * cursor p, the token list and the id counter are instance fields that parseQuery resets, so one
 * instance runs one parse at a time. Parsing mostly looks one token ahead, peeks a second token in
 * a few places and backtracks once, in conditionalPrimary.
 */
package com.sun.forte4j.j2ee.lib.ejbql.ejb2;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Vector;

/**
 * Parser of EJB QL (EJB 2.0): reads a query and returns its syntax tree, or throws a
 * ParseException (query not in the grammar) or TokenMgrError (a character no token starts
 * with). The grammar has no types, so the operands of comparisons are untyped expressions.
 *
 * <pre>
 * query        ::= SELECT [DISTINCT] (OBJECT '(' var ')' | path) FROM decl (',' decl)* [WHERE cond]
 * decl         ::= IN '(' path ')' [AS] var | schema [AS] var
 * cond         ::= term (OR term)*          term ::= factor (AND factor)*
 * factor       ::= [NOT] primary            primary ::= '(' cond ')' | simple
 * simple       ::= expr ( [NOT] BETWEEN expr AND expr | [NOT] IN '(' value (',' value)* ')'
 *                  | [NOT] LIKE (string | param) [ESCAPE (string | param)] | IS [NOT] (NULL | EMPTY)
 *                  | [NOT] MEMBER [OF] path | op expr )
 * expr         ::= aterm (('+' | '-') aterm)*  aterm ::= afactor (('*' | '/') afactor)*
 * afactor      ::= ['+' | '-'] aprimary
 * aprimary     ::= path | literal | param | '(' expr ')' | CONCAT | SUBSTRING | LENGTH | LOCATE | ABS | SQRT
 * </pre>
 */
public class EjbQLParser {

    /**
     * Token kinds. tokenize always ends the list with exactly one EOF token, and neither next nor
     * tok(ahead) moves past it.
     */
    private static final int EOF = 0;
    private static final int IDENT = 1;
    private static final int KEYWORD = 2;
    private static final int STRING = 3;
    private static final int EXACT = 4;
    private static final int APPROX = 5;
    private static final int PARAM = 6;
    private static final int SYMBOL = 7;

    /**
     * Words are matched ignoring case, and any word in this list becomes a KEYWORD and never an
     * IDENT. identifier() therefore rejects a variable or schema name spelled like one of them, in
     * any case.
     */
    private static final String[] KEYWORDS = {
        "SELECT", "FROM", "WHERE", "DISTINCT", "OBJECT", "AS", "IN", "AND", "OR", "NOT", // NOI18N
        "BETWEEN", "LIKE", "ESCAPE", "IS", "NULL", "EMPTY", "MEMBER", "OF", "TRUE", "FALSE", // NOI18N
        "CONCAT", "SUBSTRING", "LENGTH", "LOCATE", "ABS", "SQRT", "UNKNOWN" }; // NOI18N

    /**
     * One lexical token. For STRING the image is the text between the quotes with doubled quotes
     * collapsed. pos is the 0-based offset into the query, and error messages add 1 to it to give
     * a column.
     */
    private static final class Token {
        int kind;
        String image;
        int pos;

        Token(int kind, String image, int pos) {
            this.kind = kind;
            this.image = image;
            this.pos = pos;
        }
    }

    /**
     * tokens is replaced on each parseQuery call. p indexes the current token. nodeId is the id
     * given to the next node created, so ids rise in creation order starting at 0 for the ASTQuery
     * root.
     */
    private Vector tokens;
    private int p;
    private int nodeId;

    /** A parser; the stream is not read (queries come through parseQuery). */
    public EjbQLParser(InputStream in) {
    }

    /**
     * Like the stream constructor, this keeps nothing from the reader.
     */
    public EjbQLParser(Reader in) {
    }

    /** Reads a whole query from a stream. */
    public ASTQuery parseQuery(InputStream in) throws ParseException {
        // Reads the stream through the platform default charset until read returns no more
        // characters, then parses the text as one query. An IOException is rethrown as a
        // ParseException carrying its message.
        try {
            Reader r = new InputStreamReader(in);
            StringBuffer sb = new StringBuffer();
            char[] buf = new char[1024];
            int n;
            while ((n = r.read(buf)) > 0) {
                sb.append(buf, 0, n);
            }
            return parseQuery(sb.toString());
        } catch (IOException e) {
            throw new ParseException(e.getMessage());
        }
    }

    /** The syntax tree of a query. */
    public ASTQuery parseQuery(String query) throws ParseException {
        // Resets all parse state, so an instance can parse several queries one after another. The
        // root gets the select clause, the from clause and an optional where clause as its
        // children, in that order.
        tokens = tokenize(query);
        p = 0;
        nodeId = 0;
        ASTQuery q = new ASTQuery(this, nodeId++);
        add(q, selectClause());
        add(q, fromClause());
        if (isKeyword("WHERE")) { // NOI18N
            add(q, whereClause());
        }
        // Text left after a complete query is an error. For example, in "SELECT OBJECT(o) FROM
        // Order o x", the declaration ends at o, and the leftover IDENT x gives 'Unexpected "x"'.
        if (tok().kind != EOF) {
            throw unexpected();
        }
        return q;
    }

    // ------------------------------------------------------------------ tokens

    private static Vector tokenize(String s) {
        // Each pass of the loop skips whitespace and then emits one token. The branch taken
        // depends only on the first character and sometimes the one after it.
        Vector v = new Vector();
        int i = 0;
        int n = s.length();
        while (true) {
            while (i < n && Character.isWhitespace(s.charAt(i))) {
                i++;
            }
            if (i >= n) {
                // The EOF token's pos is the query length, so an "end of query" message points one
                // column past the last character.
                v.addElement(new Token(EOF, "", i)); // NOI18N
                return v;
            }
            char c = s.charAt(i);
            int start = i;
            // Identifiers follow Java rules, so '_' and '$' may appear in them. A word found in
            // KEYWORDS becomes a KEYWORD token instead.
            if (Character.isJavaIdentifierStart(c)) {
                while (i < n && Character.isJavaIdentifierPart(s.charAt(i))) {
                    i++;
                }
                String w = s.substring(start, i);
                v.addElement(new Token(isKeywordWord(w) ? KEYWORD : IDENT, w, start));
            } else if (Character.isDigit(c) || (c == '.' && i + 1 < n && Character.isDigit(s.charAt(i + 1)))) {
                boolean approx = false;
                while (i < n && Character.isDigit(s.charAt(i))) {
                    i++;
                }
                // A fraction or an exponent makes the literal approximate. For example, "1.5e-3"
                // reads digits "1", the '.', "5", then 'e', '-', "3", and becomes APPROX "1.5e-3".
                // "42" stays EXACT.
                if (i < n && s.charAt(i) == '.') {
                    approx = true;
                    i++;
                    while (i < n && Character.isDigit(s.charAt(i))) {
                        i++;
                    }
                }
                if (i < n && (s.charAt(i) == 'e' || s.charAt(i) == 'E')) {
                    approx = true;
                    i++;
                    if (i < n && (s.charAt(i) == '+' || s.charAt(i) == '-')) {
                        i++;
                    }
                    // The exponent needs at least one digit after its optional sign, so "1e" or
                    // "2e+" throws a TokenMgrError.
                    if (i >= n || !Character.isDigit(s.charAt(i))) {
                        throw new TokenMgrError("Bad number at column " + (start + 1)); // NOI18N
                    }
                    while (i < n && Character.isDigit(s.charAt(i))) {
                        i++;
                    }
                }
                // A single type suffix is kept in the image. L leaves the literal exact ("10L"
                // stays EXACT), while f, F, d and D make it approximate ("2d" becomes APPROX).
                if (i < n && "lLfFdD".indexOf(s.charAt(i)) >= 0) { // NOI18N
                    approx = approx || "fFdD".indexOf(s.charAt(i)) >= 0; // NOI18N
                    i++;
                }
                v.addElement(new Token(approx ? APPROX : EXACT, s.substring(start, i), start));
            } else if (c == '\'') {
                StringBuffer sb = new StringBuffer();
                i++;
                while (true) {
                    if (i >= n) {
                        throw new TokenMgrError("Unterminated string at column " + (start + 1)); // NOI18N
                    }
                    char d = s.charAt(i++);
                    if (d == '\'') {
                        if (i < n && s.charAt(i) == '\'') {
                            sb.append('\'');
                            i++;
                            continue;
                        }
                        break;
                    }
                    sb.append(d);
                }
                v.addElement(new Token(STRING, sb.toString(), start));
            } else if (c == '?') {
                i++;
                while (i < n && Character.isDigit(s.charAt(i))) {
                    i++;
                }
                if (i == start + 1) {
                    throw new TokenMgrError("Input parameter without number at column " + (start + 1)); // NOI18N
                }
                v.addElement(new Token(PARAM, s.substring(start, i), start));
            } else if (c == '<' && i + 1 < n && (s.charAt(i + 1) == '>' || s.charAt(i + 1) == '=')) {
                i += 2;
                v.addElement(new Token(SYMBOL, s.substring(start, i), start));
            } else if (c == '>' && i + 1 < n && s.charAt(i + 1) == '=') {
                i += 2;
                v.addElement(new Token(SYMBOL, ">=", start)); // NOI18N
            } else if ("=<>+-*/(),.".indexOf(c) >= 0) { // NOI18N
                i++;
                v.addElement(new Token(SYMBOL, String.valueOf(c), start));
            } else {
                // Any other character, such as '!' or '"', ends tokenizing with the offending
                // character and its column in the message.
                throw new TokenMgrError("Lexical error at column " + (start + 1) // NOI18N
                    + ": unexpected character '" + c + "'"); // NOI18N
            }
        }
    }

    private static boolean isKeywordWord(String w) {
        for (int i = 0; i < KEYWORDS.length; i++) {
            if (KEYWORDS[i].equalsIgnoreCase(w)) {
                return true;
            }
        }
        return false;
    }

    /**
     * elementAt is always in range, because p stops at the final EOF token.
     */
    private Token tok() {
        return (Token) tokens.elementAt(p);
    }

    /**
     * Lookahead past the end returns the EOF token instead of throwing.
     */
    private Token tok(int ahead) {
        return (Token) tokens.elementAt(Math.min(p + ahead, tokens.size() - 1));
    }

    /**
     * Returns the current token and advances, except at EOF. Repeated calls at the end keep
     * returning EOF, so rules can fail with a message instead of an index error.
     */
    private Token next() {
        Token t = tok();
        if (t.kind != EOF) {
            p++;
        }
        return t;
    }

    /**
     * Keyword matching ignores case, so "select" and "Select" both satisfy isKeyword("SELECT").
     */
    private boolean isKeyword(String k) {
        return tok().kind == KEYWORD && tok().image.equalsIgnoreCase(k);
    }

    private boolean isSymbol(String s) {
        return tok().kind == SYMBOL && tok().image.equals(s);
    }

    /**
     * Consumes the required keyword or throws without moving the cursor.
     */
    private void keyword(String k) throws ParseException {
        if (!isKeyword(k)) {
            throw expected(k);
        }
        next();
    }

    private void symbol(String s) throws ParseException {
        if (!isSymbol(s)) {
            throw expected("'" + s + "'"); // NOI18N
        }
        next();
    }

    /**
     * Returns the identifier's text and consumes it. A keyword here fails, because its kind is
     * KEYWORD.
     */
    private String identifier() throws ParseException {
        if (tok().kind != IDENT) {
            throw expected("identifier"); // NOI18N
        }
        return next().image;
    }

    /**
     * Builds messages such as 'Expected FROM at column 20, found "WHERE"', or ends with "(end of
     * query)" when the input ran out.
     */
    private ParseException expected(String what) {
        return new ParseException("Expected " + what + " at column " + (tok().pos + 1) // NOI18N
            + (tok().kind == EOF ? " (end of query)" : ", found \"" + tok().image + "\"")); // NOI18N
    }

    private ParseException unexpected() {
        return new ParseException("Unexpected \"" + tok().image + "\" at column " + (tok().pos + 1)); // NOI18N
    }

    /**
     * Appends the child after the existing children and links it back to the parent. It returns
     * the parent, not the child, so calls nest, as in add(a, add(sf, c)).
     */
    private static SimpleNode add(SimpleNode parent, SimpleNode child) {
        child.jjtSetParent(parent);
        parent.jjtAddChild(child, parent.jjtGetNumChildren());
        return parent;
    }

    /**
     * Stores the token text (variable, field, operator or literal) as the node's name and returns
     * the same node for use inside add calls.
     */
    private SimpleNode named(SimpleNode n, String name) {
        n.setName(name);
        return n;
    }

    // ------------------------------------------------------------------ clauses

    private SimpleNode selectClause() throws ParseException {
        // DISTINCT is recorded on the select node itself, through setNot(true) and the name
        // "DISTINCT". Without OBJECT the selection must be a path with at least one dot, so a bare
        // "SELECT o" fails at symbol(".").
        keyword("SELECT"); // NOI18N
        ASTSelectClause s = new ASTSelectClause(this, nodeId++);
        if (isKeyword("DISTINCT")) { // NOI18N
            next();
            s.setNot(true);
            s.setName("DISTINCT"); // NOI18N
        }
        if (isKeyword("OBJECT")) { // NOI18N
            next();
            symbol("("); // NOI18N
            add(s, named(new ASTIdentificationVar(this, nodeId++), identifier()));
            symbol(")"); // NOI18N
        } else {
            add(s, singleValuedPath());
        }
        return s;
    }

    /**
     * Collects one or more comma-separated declarations as children, in source order.
     */
    private SimpleNode fromClause() throws ParseException {
        keyword("FROM"); // NOI18N
        ASTFromClause f = new ASTFromClause(this, nodeId++);
        add(f, declaration());
        while (isSymbol(",")) { // NOI18N
            next();
            add(f, declaration());
        }
        return f;
    }

    /**
     * IN is a keyword and can never be a schema name, so checking for it first decides between the
     * two forms. The IN form gives IdentificationVarDecl, then CollectionMemberDecl, then the path
     * and a NewIdentificationVar. The other form gives IdentificationVarDecl, then RangeVarDecl,
     * then AbstractSchemaName and NewIdentificationVar. AS is optional in both.
     */
    private SimpleNode declaration() throws ParseException {
        ASTIdentificationVarDecl d = new ASTIdentificationVarDecl(this, nodeId++);
        if (isKeyword("IN")) { // NOI18N
            next();
            ASTCollectionMemberDecl c = new ASTCollectionMemberDecl(this, nodeId++);
            symbol("("); // NOI18N
            add(c, collectionValuedPath());
            symbol(")"); // NOI18N
            if (isKeyword("AS")) { // NOI18N
                next();
            }
            add(c, named(new ASTNewIdentificationVar(this, nodeId++), identifier()));
            add(d, c);
        } else {
            ASTRangeVarDecl r = new ASTRangeVarDecl(this, nodeId++);
            add(r, named(new ASTAbstractSchemaName(this, nodeId++), identifier()));
            if (isKeyword("AS")) { // NOI18N
                next();
            }
            add(r, named(new ASTNewIdentificationVar(this, nodeId++), identifier()));
            add(d, r);
        }
        return d;
    }

    private SimpleNode whereClause() throws ParseException {
        keyword("WHERE"); // NOI18N
        ASTWhereClause w = new ASTWhereClause(this, nodeId++);
        add(w, conditionalExpr());
        return w;
    }

    // ------------------------------------------------------------------ paths

    /** var.field(.field)*: the last field is a cmp (or cmr) field, the others cmr fields. */
    private SimpleNode singleValuedPath() throws ParseException {
        // Each field name is held in f until the code knows whether another dot follows. For
        // example, "o.customer.address.city" yields var o, SingleValuedCmrField customer and
        // address, and CmpField city.
        ASTSingleValuedPathExpr e = new ASTSingleValuedPathExpr(this, nodeId++);
        add(e, named(new ASTIdentificationVar(this, nodeId++), identifier()));
        symbol("."); // NOI18N
        String f = identifier();
        while (isSymbol(".")) { // NOI18N
            next();
            add(e, named(new ASTSingleValuedCmrField(this, nodeId++), f));
            f = identifier();
        }
        add(e, named(new ASTCmpField(this, nodeId++), f));
        return e;
    }

    /** var(.field)+ whose last field is a collection-valued cmr field. */
    private SimpleNode collectionValuedPath() throws ParseException {
        // Same walk as singleValuedPath, except that the last field becomes a
        // CollectionValuedCmrField.
        ASTCollectionValuedPathExpr e = new ASTCollectionValuedPathExpr(this, nodeId++);
        add(e, named(new ASTIdentificationVar(this, nodeId++), identifier()));
        symbol("."); // NOI18N
        String f = identifier();
        while (isSymbol(".")) { // NOI18N
            next();
            add(e, named(new ASTSingleValuedCmrField(this, nodeId++), f));
            f = identifier();
        }
        add(e, named(new ASTCollectionValuedCmrField(this, nodeId++), f));
        return e;
    }

    // ------------------------------------------------------------------ conditions

    private SimpleNode conditionalExpr() throws ParseException {
        // OR operands are collected flat as children, so "a OR b OR c" gives one node with three
        // ConditionalTerm children. AND binds tighter because each term is parsed by
        // conditionalTerm first.
        ASTConditionalExpr e = new ASTConditionalExpr(this, nodeId++);
        add(e, conditionalTerm());
        while (isKeyword("OR")) { // NOI18N
            next();
            add(e, conditionalTerm());
        }
        return e;
    }

    /**
     * AND operands are likewise collected flat under one node.
     */
    private SimpleNode conditionalTerm() throws ParseException {
        ASTConditionalTerm t = new ASTConditionalTerm(this, nodeId++);
        add(t, conditionalFactor());
        while (isKeyword("AND")) { // NOI18N
            next();
            add(t, conditionalFactor());
        }
        return t;
    }

    private SimpleNode conditionalFactor() throws ParseException {
        ASTConditionalFactor f = new ASTConditionalFactor(this, nodeId++);
        // Only one NOT is taken as a flag. In "NOT NOT x" the second NOT reaches arithmeticPrimary
        // and fails with "Expected expression".
        if (isKeyword("NOT")) { // NOI18N
            next();
            f.setNot(true);
        }
        add(f, conditionalPrimary());
        return f;
    }

    /**
     * A '(' may open a nested condition or an arithmetic operand, as in "(o.a + 1) > 2". The code
     * first tries a condition. It keeps the result only if the ')' is not followed by something
     * that continues an expression. Otherwise it rewinds and parses the whole thing as a simple
     * condition.
     */
    private SimpleNode conditionalPrimary() throws ParseException {
        ASTConditionalPrimary c = new ASTConditionalPrimary(this, nodeId++);
        if (isSymbol("(")) { // NOI18N
            // either a parenthesized condition or an expression that starts with '('
            int save = p;
            // Restoring nodeId too lets the reparse reuse the ids of the discarded attempt, so ids
            // stay consecutive. The discarded nodes were never attached to c.
            int saveId = nodeId;
            try {
                next();
                SimpleNode inner = conditionalExpr();
                symbol(")"); // NOI18N
                // For "(o.a > 1) AND o.b = 2", the AND after ')' is not an operator here, so the
                // parenthesized condition is kept.
                if (!startsOperator()) {
                    add(c, inner);
                    return c;
                }
            } catch (ParseException e) {
                // not a condition: read it as an expression
            }
            // Reached both when the inner parse threw, as "o.a + 1" does when no comparison
            // follows, and when an operator followed the ')'.
            p = save;
            nodeId = saveId;
        }
        add(c, simpleConditionalExpr());
        return c;
    }

    /** Whether the next token continues an expression (so a parenthesized part was an operand). */
    private boolean startsOperator() {
        // A substring test against the joined operator text, which holds every one- and
        // two-character comparison and arithmetic symbol. '(', ')', ',' and '.' are not in it.
        if (tok().kind == SYMBOL) {
            return "=<><=>=+-*/".indexOf(tok().image) >= 0; // NOI18N
        }
        // NOT counts only before another keyword (NOT BETWEEN, NOT IN, and so on), and IN only
        // before a symbol (its '('). This keeps a following NOT or IN from being mistaken for one
        // that starts a new clause.
        return isKeyword("BETWEEN") || isKeyword("LIKE") || isKeyword("IS") // NOI18N
            || isKeyword("MEMBER") || (isKeyword("NOT") && tok(1).kind == KEYWORD) // NOI18N
            || (isKeyword("IN") && tok(1).kind == SYMBOL); // NOI18N
    }

    private SimpleNode simpleConditionalExpr() throws ParseException {
        ASTSimpleConditionalExpr s = new ASTSimpleConditionalExpr(this, nodeId++);
        // The left operand is always read first, wrapped as an UntypedExpr. The keyword or symbol
        // after it then picks the node type, which receives that operand as its first child.
        SimpleNode left = untyped();
        boolean not = false;
        if (isKeyword("NOT")) { // NOI18N
            next();
            not = true;
        }
        SimpleNode e;
        // The AND between the bounds is consumed here. In "x BETWEEN 1 AND 5 AND y = 2", only the
        // second AND reaches conditionalTerm's loop.
        if (isKeyword("BETWEEN")) { // NOI18N
            next();
            e = new ASTBetweenExpr(this, nodeId++);
            add(e, left);
            add(e, arithmeticExpr());
            keyword("AND"); // NOI18N
            add(e, arithmeticExpr());
        } else if (isKeyword("IN")) { // NOI18N
            next();
            e = new ASTInExpr(this, nodeId++);
            add(e, left);
            symbol("("); // NOI18N
            add(e, inValue());
            while (isSymbol(",")) { // NOI18N
                next();
                add(e, inValue());
            }
            symbol(")"); // NOI18N
        } else if (isKeyword("LIKE")) { // NOI18N
            next();
            e = new ASTLikeExpr(this, nodeId++);
            add(e, left);
            add(e, stringOrParam());
            if (isKeyword("ESCAPE")) { // NOI18N
                next();
                add(e, stringOrParam());
            }
        } else if (isKeyword("MEMBER")) { // NOI18N
            next();
            if (isKeyword("OF")) { // NOI18N
                next();
            }
            e = new ASTCollectionMemberExpr(this, nodeId++);
            add(e, left);
            add(e, collectionValuedPath());
        } else if (!not && isKeyword("IS")) { // NOI18N
            next();
            if (isKeyword("NOT")) { // NOI18N
                next();
                not = true;
            }
            if (isKeyword("NULL")) { // NOI18N
                next();
                e = new ASTNullComparisonExpr(this, nodeId++);
                add(e, left);
            } else if (isKeyword("EMPTY")) { // NOI18N
                next();
                e = new ASTEmptyCollectionComparisonExpr(this, nodeId++);
                add(e, left);
            } else {
                throw expected("NULL or EMPTY"); // NOI18N
            }
        } else if (!not && (isSymbol("=") || isSymbol("<>") || isSymbol("<") || isSymbol("<=") // NOI18N
                || isSymbol(">") || isSymbol(">="))) { // NOI18N
            // The operator text ("=", "<>", ...) becomes the node's name, and the right side is
            // another untyped expression.
            e = new ASTComparisonExpr(this, nodeId++);
            e.setName(next().image);
            add(e, left);
            add(e, untyped());
        } else {
            throw expected(not ? "BETWEEN, IN, LIKE or MEMBER" // NOI18N
                : "comparison, BETWEEN, IN, LIKE, IS or MEMBER"); // NOI18N
        }
        // The flag goes on the specific node rather than on the SimpleConditionalExpr wrapper.
        e.setNot(not);
        add(s, e);
        return s;
    }

    /**
     * A path or a nested expression is not accepted here. literal() returns null for them, which
     * becomes the error.
     */
    private SimpleNode inValue() throws ParseException {
        if (tok().kind == PARAM) {
            return named(new ASTInputParam(this, nodeId++), next().image);
        }
        SimpleNode l = literal();
        if (l == null) {
            throw expected("literal or input parameter"); // NOI18N
        }
        return l;
    }

    private SimpleNode stringOrParam() throws ParseException {
        if (tok().kind == PARAM) {
            return named(new ASTInputParam(this, nodeId++), next().image);
        }
        if (tok().kind == STRING) {
            return named(new ASTStringLiteral(this, nodeId++), next().image);
        }
        throw expected("string literal or input parameter"); // NOI18N
    }

    // ------------------------------------------------------------------ expressions

    private SimpleNode untyped() throws ParseException {
        // Wraps an arithmetic expression because comparison operands carry no type in this
        // grammar.
        ASTUntypedExpr u = new ASTUntypedExpr(this, nodeId++);
        add(u, arithmeticExpr());
        return u;
    }

    /**
     * Each ArithmeticExpr holds at most one operator, kept as its name, and two terms. A null name
     * means it has a single term. Chains are folded to the left.
     */
    private SimpleNode arithmeticExpr() throws ParseException {
        ASTArithmeticExpr e = new ASTArithmeticExpr(this, nodeId++);
        add(e, arithmeticTerm());
        while (isSymbol("+") || isSymbol("-")) { // NOI18N
            String op = next().image;
            // For "a - b + c", the first pass names e '-' over terms a and b. At '+' the name is
            // already set, so e is wrapped as a term inside a new expression named '+', whose
            // second term is c. The result is (a - b) + c.
            if (e.getName() != null) {
                // left-associative: the expression so far becomes the first operand
                ASTArithmeticExpr outer = new ASTArithmeticExpr(this, nodeId++);
                add(outer, asTerm(e));
                e = outer;
            }
            e.setName(op);
            add(e, arithmeticTerm());
        }
        return e;
    }

    private SimpleNode arithmeticTerm() throws ParseException {
        ASTArithmeticTerm t = new ASTArithmeticTerm(this, nodeId++);
        add(t, arithmeticFactor());
        while (isSymbol("*") || isSymbol("/")) { // NOI18N
            String op = next().image;
            // A term only nests inside a primary through an expression, so the term so far is
            // first put in a new ArithmeticExpr. For "a / b * c" the result is Term(*) over the
            // factor (a / b) and c.
            if (t.getName() != null) {
                // left-associative: the term so far becomes the first operand
                ASTArithmeticExpr inner = new ASTArithmeticExpr(this, nodeId++);
                add(inner, t);
                ASTArithmeticTerm outer = new ASTArithmeticTerm(this, nodeId++);
                add(outer, asFactor(inner));
                t = outer;
            }
            t.setName(op);
            add(t, arithmeticFactor());
        }
        return t;
    }

    /** An expression wrapped as a factor, as if it were parenthesized. */
    private SimpleNode asFactor(SimpleNode expr) {
        // Builds Factor over Primary over expr, the same shape a parenthesized expression gets
        // from arithmeticPrimary.
        ASTArithmeticPrimary a = new ASTArithmeticPrimary(this, nodeId++);
        add(a, expr);
        ASTArithmeticFactor f = new ASTArithmeticFactor(this, nodeId++);
        return add(f, a);
    }

    /** An expression wrapped as a term, as if it were parenthesized. */
    private SimpleNode asTerm(SimpleNode expr) {
        ASTArithmeticTerm t = new ASTArithmeticTerm(this, nodeId++);
        return add(t, asFactor(expr));
    }

    private SimpleNode arithmeticFactor() throws ParseException {
        ASTArithmeticFactor f = new ASTArithmeticFactor(this, nodeId++);
        // At most one sign is taken. In "--1" the second '-' reaches arithmeticPrimary and fails
        // with "Expected expression".
        if (isSymbol("+") || isSymbol("-")) { // NOI18N
            f.setName(next().image);
        }
        add(f, arithmeticPrimary());
        return f;
    }

    private SimpleNode arithmeticPrimary() throws ParseException {
        ASTArithmeticPrimary a = new ASTArithmeticPrimary(this, nodeId++);
        Token t = tok();
        if (t.kind == PARAM) {
            add(a, named(new ASTInputParam(this, nodeId++), next().image));
        } else if (t.kind == IDENT) {
            // The second token of lookahead tells a path (an identifier followed by '.') from a
            // bare identification variable.
            if (tok(1).kind == SYMBOL && tok(1).image.equals(".")) { // NOI18N
                add(a, singleValuedPath());
            } else {
                // an identification variable as an entity value
                ASTEntityValue ev = new ASTEntityValue(this, nodeId++);
                add(ev, named(new ASTIdentificationVar(this, nodeId++), next().image));
                add(a, ev);
            }
        } else if (isSymbol("(")) { // NOI18N
            next();
            add(a, arithmeticExpr());
            symbol(")"); // NOI18N
        } else if (isKeyword("CONCAT")) { // NOI18N
            next();
            ASTStringFunctions sf = new ASTStringFunctions(this, nodeId++);
            ASTConcat c = new ASTConcat(this, nodeId++);
            symbol("("); // NOI18N
            add(c, arithmeticExpr());
            symbol(","); // NOI18N
            add(c, arithmeticExpr());
            symbol(")"); // NOI18N
            add(a, add(sf, c));
        } else if (isKeyword("SUBSTRING")) { // NOI18N
            next();
            ASTStringFunctions sf = new ASTStringFunctions(this, nodeId++);
            ASTSubstring c = new ASTSubstring(this, nodeId++);
            symbol("("); // NOI18N
            add(c, arithmeticExpr());
            symbol(","); // NOI18N
            add(c, arithmeticExpr());
            symbol(","); // NOI18N
            add(c, arithmeticExpr());
            symbol(")"); // NOI18N
            add(a, add(sf, c));
        } else if (isKeyword("LENGTH") || isKeyword("ABS") || isKeyword("SQRT")) { // NOI18N
            // The keyword may be in any case, so it is uppercased before choosing the node. Only
            // LENGTH, ABS or SQRT get here, so anything that is neither LENGTH nor ABS is SQRT.
            String k = next().image.toUpperCase();
            ASTNumericFunctions nf = new ASTNumericFunctions(this, nodeId++);
            SimpleNode c = k.equals("LENGTH") ? (SimpleNode) new ASTLength(this, nodeId++) // NOI18N
                : k.equals("ABS") ? (SimpleNode) new ASTAbs(this, nodeId++) // NOI18N
                : (SimpleNode) new ASTSqrt(this, nodeId++);
            symbol("("); // NOI18N
            add(c, arithmeticExpr());
            symbol(")"); // NOI18N
            add(a, add(nf, c));
        } else if (isKeyword("LOCATE")) { // NOI18N
            next();
            ASTNumericFunctions nf = new ASTNumericFunctions(this, nodeId++);
            ASTLocate c = new ASTLocate(this, nodeId++);
            symbol("("); // NOI18N
            add(c, arithmeticExpr());
            symbol(","); // NOI18N
            add(c, arithmeticExpr());
            // LOCATE takes two arguments or, with a further comma, three.
            if (isSymbol(",")) { // NOI18N
                next();
                add(c, arithmeticExpr());
            }
            symbol(")"); // NOI18N
            add(a, add(nf, c));
        } else {
            // Anything else must be a literal. A keyword such as NULL here gives "Expected
            // expression".
            SimpleNode l = literal();
            if (l == null) {
                throw expected("expression"); // NOI18N
            }
            add(a, l);
        }
        return a;
    }

    /** A literal at the current token, or null. */
    private SimpleNode literal() {
        // Returns null without consuming the token, so each caller can report its own expected
        // text. Numeric and string images are kept as read, such as "10L". TRUE and FALSE are
        // uppercased, so "true" becomes "TRUE". Any other keyword gives null.
        Token t = tok();
        switch (t.kind) {
        case STRING:
            next();
            return named(new ASTStringLiteral(this, nodeId++), t.image);
        case EXACT:
            next();
            return named(new ASTExactNumericLiteral(this, nodeId++), t.image);
        case APPROX:
            next();
            return named(new ASTApproxNumericLiteral(this, nodeId++), t.image);
        case KEYWORD:
            if (t.image.equalsIgnoreCase("TRUE") || t.image.equalsIgnoreCase("FALSE")) { // NOI18N
                next();
                return named(new ASTBooleanLiteral(this, nodeId++), t.image.toUpperCase());
            }
            return null;
        default:
            return null;
        }
    }
}
