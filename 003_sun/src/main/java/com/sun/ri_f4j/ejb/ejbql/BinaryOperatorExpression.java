/*
 * Stores the operator with a two-element children vector holding the first operand at index 0 and
 * the second at index 1, which the getters read back by position.
 */
package com.sun.ri_f4j.ejb.ejbql;

import java.util.Vector;

/**
 * A binary operator with its two operands.
 */
public class BinaryOperatorExpression extends OperatorExpressionBase {

    public BinaryOperatorExpression(BinaryOperator operator, Expression first, Expression second) {
	super(operator, pair(first, second));
    }

    private static Vector pair(Expression first, Expression second) {
	Vector v = new Vector();
	v.add(first);
	v.add(second);
	return v;
    }

    public Expression getFirstExpression() {
	return (Expression) children().get(0);
    }

    public Expression getSecondExpression() {
	return (Expression) children().get(1);
    }
}
