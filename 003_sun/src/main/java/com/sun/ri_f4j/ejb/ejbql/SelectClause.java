/*
 * Holds the single SELECT expression and the DISTINCT flag. A visit goes to visitSelectClause, and
 * the expression is the clause's only child.
 */
package com.sun.ri_f4j.ejb.ejbql;

import java.util.ListIterator;
import java.util.Vector;

/**
 * SELECT [DISTINCT] with its single expression: a variable or a path.
 */
public class SelectClause implements Clause {

    private Expression expression_;
    private boolean distinct_;

    public SelectClause(Expression expression, boolean distinct) {
	expression_ = expression;
	distinct_ = distinct;
    }

    public Expression getExpression() {
	return expression_;
    }

    public boolean isDistinct() {
	return distinct_;
    }

    public void accept(Visitor visitor) {
	visitor.visitSelectClause(this);
    }

    public ListIterator getChildren(int direction) {
	Vector v = new Vector();
	v.add(expression_);
	return v.listIterator();
    }

    /**
     * Two clauses are equal only when both the DISTINCT flag and the selected expression match.
     */
    public boolean equals(Object o) {
	return (o instanceof SelectClause) && distinct_ == ((SelectClause) o).distinct_
	    && expression_.equals(((SelectClause) o).expression_);
    }
}
