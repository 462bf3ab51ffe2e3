package com.sun.ri_f4j.ejb.ejbql;

import java.util.Vector;

/**
 * BETWEEN or IN with its operands: the tested expression first.
 */
public class NaryOperatorExpression extends OperatorExpressionBase {

    /**
     * For IN, the list literals follow the tested expression.
     */
    public NaryOperatorExpression(NaryOperator operator, Vector operands) {
	super(operator, operands);
    }
}
