/*
 * Wraps the conditional expression of a WHERE clause. It is the clause's only child, visits go to
 * visitWhereClause, and equality compares the expressions.
 */
package com.sun.ri_f4j.ejb.ejbql;

import java.util.ListIterator;
import java.util.Vector;

/**
 * WHERE with its conditional expression.
 */
public class WhereClause implements Clause {

    private Expression expression_;

    public WhereClause(Expression expression) {
	expression_ = expression;
    }

    public Expression getExpression() {
	return expression_;
    }

    public void accept(Visitor visitor) {
	visitor.visitWhereClause(this);
    }

    /**
     * The direction is ignored because there is only one child.
     */
    public ListIterator getChildren(int direction) {
	Vector v = new Vector();
	v.add(expression_);
	return v.listIterator();
    }

    public boolean equals(Object o) {
	return (o instanceof WhereClause) && expression_.equals(((WhereClause) o).expression_);
    }
}
