/*
 * Wraps one operand in a one-element vector so that the shared operator-expression base can hold
 * it; getExpression returns that operand.
 */
package com.sun.ri_f4j.ejb.ejbql;

import java.util.Vector;

/**
 * A unary operator with its operand.
 */
public class UnaryOperatorExpression extends OperatorExpressionBase {

    public UnaryOperatorExpression(UnaryOperator operator, Expression operand) {
	super(operator, one(operand));
    }

    private static Vector one(Expression e) {
	Vector v = new Vector();
	v.add(e);
	return v;
    }

    public Expression getExpression() {
	return (Expression) children().get(0);
    }
}
