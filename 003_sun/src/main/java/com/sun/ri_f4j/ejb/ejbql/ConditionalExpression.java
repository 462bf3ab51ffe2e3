package com.sun.ri_f4j.ejb.ejbql;

/**
 * An element that represents a boolean expression as defined by the
 * BNF representation of the expression --- That is, a "comparison"
 * operator is an expression that ends in the real comparison
 * operator. An and operator is anexpression of which the two
 * sub-expressions are conditional expressions and the &lt; and
 * operator string is at the top of the derivation tree of this
 * expression.
 */
public interface ConditionalExpression 
extends OperatorExpression {
}
