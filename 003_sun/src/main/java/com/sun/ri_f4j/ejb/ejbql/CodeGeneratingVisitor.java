package com.sun.ri_f4j.ejb.ejbql;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.Vector;

/**
 * Writes the SQL of a parsed query. Each identification variable and each bean reached by a
 * single-valued cmr field gets a table alias (t0, t1, ...); relationships become join
 * conditions on their foreign keys or join tables, ANDed before the query's own condition.
 * Input parameters and boolean literals become '?', in the order the RuntimeInfoVisitor
 * lists them: an entity compared with a parameter takes one '?' per primary key column.
 */
public class CodeGeneratingVisitor extends VisitorAdapter {

    private EjbQLQuery query_;
    private boolean useDelimiters_;
    /** "FROM" entries: table and alias */
    private Vector from_ = new Vector();
    /** join conditions */
    private Vector joins_ = new Vector();
    /** IdentificationVar or path key -> alias */
    private Hashtable aliases_ = new Hashtable();
    private int aliasCount_;
    private StringBuffer sql_;

    public CodeGeneratingVisitor(EjbQLQuery query, boolean useDelimiters) {
	// Left to right, so the '?' in the SQL come in the order the parameters are listed.
	super(Element.LEFT_TO_RIGHT_TRAVERSAL);
	query_ = query;
	useDelimiters_ = useDelimiters;
    }

    public String generateSql() {
	// sql_ is set by visitQuery during accept.
	query_.accept(this);
	return sql_.toString();
    }

    public void visitQuery(EjbQLQuery query) {
	// variables first, so that paths in the select and where clauses join to them
	for (Iterator i = query.getFromClause().getIdentVars(); i.hasNext();)
	    aliasOf((IdentificationVar) i.next());
	// Built before the FROM list is written, because generating them adds aliases to from_ and
	// join conditions to joins_.
	String select = selectList(query.getSelectClause().getExpression());
	String where = query.hasWhereClause() ? condition(query.getWhereClause().getExpression()) : null;

	sql_ = new StringBuffer("SELECT "); // NOI18N
	if (query.hasDistinctResults())
	    sql_.append("DISTINCT "); // NOI18N
	sql_.append(select);
	sql_.append(" FROM "); // NOI18N
	for (int i = 0; i < from_.size(); i++) {
	    if (i > 0)
		sql_.append(", "); // NOI18N
	    sql_.append(from_.get(i));
	}
	// Join conditions come first, then the query's own condition, all joined by AND.
	Vector conds = new Vector(joins_);
	if (where != null)
	    conds.add(where);
	for (int i = 0; i < conds.size(); i++) {
	    sql_.append(i == 0 ? " WHERE " : " AND "); // NOI18N
	    sql_.append(conds.get(i));
	}
    }

    // ---------------------------------------------------------------- names

    private String q(String name) {
	// Only table and column names are quoted. Aliases never are.
	return useDelimiters_ ? "\"" + name + "\"" : name; // NOI18N
    }

    private String col(String alias, String column) {
	return alias + "." + q(column); // NOI18N
    }

    private String newAlias(String table) {
	// The counter is shared with the j aliases of EXISTS subqueries, so no number repeats.
	String alias = "t" + (aliasCount_++); // NOI18N
	from_.add(q(table) + " " + alias); // NOI18N
	return alias;
    }

    /**
     * Each variable gets one alias. A collection variable also joins its table to the bean owning
     * the path's last cmr field.
     */
    private String aliasOf(IdentificationVar var) {
	String alias = (String) aliases_.get(var);
	if (alias != null)
	    return alias;
	if (var.isCollectionIdentVar()) {
	    NavigationExpression path = ((CollectionIdentificationVar) var).getNavigationExpression();
	    Vector steps = path.getSteps();
	    String owner = aliasOfSteps(steps, steps.size() - 1);
	    alias = newAlias(var.getTableName());
	    join(owner, (CmrField) steps.lastElement(), alias);
	} else {
	    alias = newAlias(var.getTableName());
	}
	aliases_.put(var, alias);
	return alias;
    }

    /**
     * @return the alias of the bean reached by the first n steps of a path (the variable,
     * then single-valued cmr fields), joining each step once
     */
    private String aliasOfSteps(Vector steps, int n) {
	String alias = aliasOf((IdentificationVar) steps.get(0));
	// The variable is upper-cased but the cmr names are not, e.g. "E.dept". Every path through
	// e.dept reuses one alias and one join.
	String key = ((IdentificationVar) steps.get(0)).getName().toUpperCase();
	// Steps 1 to n-1 must be single-valued cmr fields. Callers pass size-1 to stop before a final
	// cmp or collection field.
	for (int i = 1; i < n; i++) {
	    CmrField cmr = (CmrField) steps.get(i);
	    key = key + "." + cmr.getName(); // NOI18N
	    String next = (String) aliases_.get(key);
	    if (next == null) {
		next = newAlias(cmr.getTableName());
		join(alias, cmr, next);
		aliases_.put(key, next);
	    }
	    alias = next;
	}
	return alias;
    }

    /** Adds the conditions joining the source bean's row to the rows its cmr field reaches. */
    private void join(String source, CmrField cmr, String target) {
	RelationshipInfo info = new RelationshipInfo(cmr);
	// With a join table, two sets of conditions are added: source to join table, then join table
	// to target. The join table gets its own alias in FROM.
	if (info.hasJoinTable()) {
	    String j = newAlias(info.getJoinTableName());
	    equalColumns(source, info.getSourceFields(), j, info.getJoinSourceFields(), joins_);
	    equalColumns(j, info.getJoinSinkFields(), target, info.getSinkFields(), joins_);
	} else {
	    equalColumns(source, info.getSourceFields(), target, info.getSinkFields(), joins_);
	}
    }

    private void equalColumns(String a, Iterator ca, String b, Iterator cb, Vector into) {
	// Columns are paired by position. Extra columns on the longer side are ignored.
	while (ca.hasNext() && cb.hasNext())
	    into.add(col(a, (String) ca.next()) + " = " + col(b, (String) cb.next())); // NOI18N
    }

    /** @return the primary key columns of the entity an expression stands for */
    private Vector entityColumns(Expression e) {
	String alias;
	Iterator cols;
	if (e.isIdentificationVar()) {
	    IdentificationVar var = (IdentificationVar) e;
	    alias = aliasOf(var);
	    cols = pkColumns(var.getAbstractSchema());
	} else {
	    NavigationExpression nav = (NavigationExpression) e;
	    Vector steps = nav.getSteps();
	    // All steps are used, since the path itself ends at the entity.
	    alias = aliasOfSteps(steps, steps.size());
	    cols = pkColumns(nav.getAbstractSchema());
	}
	Vector v = new Vector();
	while (cols.hasNext())
	    v.add(col(alias, (String) cols.next()));
	return v;
    }

    private Iterator pkColumns(AbstractSchemaName schema) {
	Vector v = new Vector();
	com.sun.ri_f4j.enterprise.deployment.PersistentFieldInfo[] pk =
	    schema.getPersDescriptor().getPkeyFieldInfo();
	for (int i = 0; i < pk.length; i++)
	    v.add(pk[i].columnName);
	return v.iterator();
    }

    private boolean isEntity(Expression e) {
	return e.isIdentificationVar()
	    || (e.isNavigationExpression() && ((NavigationExpression) e).endsInCmrField());
    }

    // ---------------------------------------------------------------- clauses

    private String selectList(Expression e) {
	// An entity selects its primary key columns, e.g. "t0.ID".
	if (isEntity(e))
	    return join(entityColumns(e), ", "); // NOI18N
	return value(e);
    }

    private static String join(Vector v, String sep) {
	StringBuffer sb = new StringBuffer();
	for (int i = 0; i < v.size(); i++) {
	    if (i > 0)
		sb.append(sep);
	    sb.append(v.get(i));
	}
	return sb.toString();
    }

    /** @return the SQL of a scalar expression */
    private String value(Expression e) {
	if (e instanceof Literal)
	    return ((Literal) e).toSql();
	if (e.isNavigationExpression()) {
	    NavigationExpression nav = (NavigationExpression) e;
	    Vector steps = nav.getSteps();
	    String alias = aliasOfSteps(steps, steps.size() - 1);
	    // The last step is the cmp field, read from the alias of the bean that owns it.
	    return col(alias, nav.getLastExpressionCmp().toSql());
	}
	if (e.isOperatorExpression())
	    return condition(e);
	// Anything else has no SQL form here.
	throw new IllegalStateException(e.toString());
    }

    /** @return the SQL of an operator expression or a boolean value */
    private String condition(Expression e) {
	if (!e.isOperatorExpression())
	    return value(e);
	OperatorExpression oe = (OperatorExpression) e;
	Operator op = oe.getOperator();
	Vector c = new Vector();
	for (ListIterator i = oe.getChildren(getTraversalType()); i.hasNext();)
	    c.add(i.next());
	if (op instanceof UnaryOperator)
	    return unary((UnaryOperator) op, (Expression) c.get(0));
	if (op instanceof NaryOperator) {
	    NaryOperator n = (NaryOperator) op;
	    // BETWEEN takes children 1 and 2 as bounds. Otherwise children 1 onward form the list in
	    // parentheses.
	    StringBuffer sb = new StringBuffer("(" + value((Expression) c.get(0)) + " " + n.getPrintString()); // NOI18N
	    if (n.isBetween())
		return sb.append(" " + value((Expression) c.get(1)) + " AND " // NOI18N
				 + value((Expression) c.get(2)) + ")").toString(); // NOI18N
	    sb.append(" ("); // NOI18N
	    for (int i = 1; i < c.size(); i++) {
		if (i > 1)
		    sb.append(", "); // NOI18N
		sb.append(value((Expression) c.get(i)));
	    }
	    return sb.append("))").toString(); // NOI18N
	}
	BinaryOperator b = (BinaryOperator) op;
	Expression left = (Expression) c.get(0);
	Expression right = (Expression) c.get(1);
	if (b == BinaryOperator.MEMBER_OF || b == BinaryOperator.NOT_MEMBER_OF)
	    return memberOf(left, (NavigationExpression) right, b == BinaryOperator.NOT_MEMBER_OF);
	if (b == BinaryOperator.AND || b == BinaryOperator.OR)
	    return "(" + condition(left) + " " + b.getPrintString() + " " + condition(right) + ")"; // NOI18N
	// Entity (in)equality becomes a column-by-column test, with the entity on the left.
	if ((b == BinaryOperator.EQUAL || b == BinaryOperator.NOT_EQUAL) && (isEntity(left) || isEntity(right)))
	    return isEntity(left) ? entityComparison(left, right, b == BinaryOperator.NOT_EQUAL)
		: entityComparison(right, left, b == BinaryOperator.NOT_EQUAL);
	return "(" + value(left) + " " + b.getPrintString() + " " + value(right) + ")"; // NOI18N
    }

    private String entityComparison(Expression left, Expression right, boolean not) {
	Vector l = entityColumns(left);
	Vector r = new Vector();
	// One '?' per primary key column, e.g. two for a two-column key.
	if (right.isInputParam()) {
	    for (int i = 0; i < l.size(); i++)
		r.add("?"); // NOI18N
	} else {
	    // Both sides must have at least as many key columns as the left side.
	    r = entityColumns(right);
	}
	Vector eq = new Vector();
	for (int i = 0; i < l.size(); i++)
	    eq.add(l.get(i) + " = " + r.get(i)); // NOI18N
	String s = "(" + join(eq, " AND ") + ")"; // NOI18N
	// NOT wraps the whole AND, so <> holds when any key column differs.
	return not ? "(NOT " + s + ")" : s; // NOI18N
    }

    private String unary(UnaryOperator op, Expression e) {
	if (op == UnaryOperator.NOT)
	    return "(NOT " + condition(e) + ")"; // NOI18N
	if (op == UnaryOperator.MINUS)
	    return "(-" + value(e) + ")"; // NOI18N
	if (op == UnaryOperator.IS_EMPTY || op == UnaryOperator.IS_NOT_EMPTY)
	    return exists((NavigationExpression) e, null, op == UnaryOperator.IS_EMPTY);
	boolean isNull = (op == UnaryOperator.IS_NULL);
	// A single-valued cmr without a join table is null when all of the owner's foreign key columns
	// are null. With a join table it becomes [NOT] EXISTS.
	if (isEntity(e) && e.isNavigationExpression()) {
	    NavigationExpression nav = (NavigationExpression) e;
	    if (nav.getLastExpressionCmr().hasJoinTable())
		return exists(nav, null, isNull);
	    Vector steps = nav.getSteps();
	    String alias = aliasOfSteps(steps, steps.size() - 1);
	    Vector v = new Vector();
	    for (Iterator i = new RelationshipInfo(nav.getLastExpressionCmr()).getSourceFields(); i.hasNext();)
		v.add(col(alias, (String) i.next()) + (isNull ? " IS NULL" : " IS NOT NULL")); // NOI18N
	    return "(" + join(v, " AND ") + ")"; // NOI18N
	}
	return "(" + value(e) + (isNull ? " IS NULL)" : " IS NOT NULL)"); // NOI18N
    }

    /**
     * [NOT] EXISTS over the join table of a cmr path, optionally for one given member.
     * @param member an entity expression or input parameter, or null for any member
     */
    private String exists(NavigationExpression nav, Expression member, boolean not) {
	Vector steps = nav.getSteps();
	String owner = aliasOfSteps(steps, steps.size() - 1);
	RelationshipInfo info = new RelationshipInfo(nav.getLastExpressionCmr());
	// The j alias is not added to FROM. It exists only inside the subquery.
	String j = "j" + (aliasCount_++); // NOI18N
	Vector conds = new Vector();
	String table;
	Iterator sinkCols;
	if (info.hasJoinTable()) {
	    table = info.getJoinTableName();
	    equalColumns(owner, info.getSourceFields(), j, info.getJoinSourceFields(), conds);
	    sinkCols = info.getJoinSinkFields();
	} else {
	    table = nav.getLastExpressionCmr().getTableName();
	    equalColumns(owner, info.getSourceFields(), j, info.getSinkFields(), conds);
	    sinkCols = info.getSinkFields();
	}
	if (member != null) {
	    // For a parameter every sink column gets '?'. Otherwise the member's key columns are
	    // matched by position.
	    Vector m = member.isInputParam() ? null : entityColumns(member);
	    int k = 0;
	    while (sinkCols.hasNext()) {
		String c = col(j, (String) sinkCols.next());
		conds.add(c + " = " + (m == null ? "?" : (String) m.get(k++))); // NOI18N
	    }
	}
	return "(" + (not ? "NOT " : "") + "EXISTS (SELECT * FROM " + q(table) + " " + j // NOI18N
	    + " WHERE " + join(conds, " AND ") + "))"; // NOI18N
    }

    /**
     * MEMBER OF is EXISTS of a matching row for the given member.
     */
    private String memberOf(Expression member, NavigationExpression coll, boolean not) {
	return exists(coll, member, not);
    }
}
