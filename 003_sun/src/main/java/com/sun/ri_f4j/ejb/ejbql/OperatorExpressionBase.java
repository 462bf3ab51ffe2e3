/*
 * Holds an operator and its operand vector. Printing, result type and type checking are delegated
 * to the operator with these operands, and a visit is routed through the operator so that each
 * kind picks its visitor method.
 */
package com.sun.ri_f4j.ejb.ejbql;

import java.util.Iterator;
import java.util.ListIterator;
import java.util.Vector;

/**
 * An operator applied to its operands; the Java type is the operator's result type.
 */
public abstract class OperatorExpressionBase extends ExpressionBase
implements ConditionalExpression {

    private Operator operator_;
    private Vector children_;
    /**
     * Stays false until setIsSimpleCondition is called from outside.
     */
    private boolean simpleCondition_;

    protected OperatorExpressionBase(Operator operator, Vector children) {
	operator_ = operator;
	children_ = children;
    }

    public Operator getOperator() {
	return operator_;
    }

    public boolean isOperatorExpression() {
	return true;
    }

    public Iterator getPrintStrings() {
	return operator_.getPrintStrings(children_);
    }

    /**
     * Returns an iterator over a copy, so a caller walking it cannot alter the operands; the
     * direction argument is ignored.
     */
    public ListIterator getChildren(int direction) {
	return ((Vector) children_.clone()).listIterator();
    }

    /**
     * Gives subclasses the live vector, not a copy.
     */
    protected Vector children() {
	return children_;
    }

    public String getJavaType() {
	return operator_.getResultType(children_);
    }

    public boolean isSimpleCondition() {
	return simpleCondition_;
    }

    public void setIsSimpleCondition(boolean b) {
	simpleCondition_ = b;
    }

    public void accept(Visitor visitor) {
	operator_.acceptOperatorExpression(visitor, this);
    }

    public boolean equals(Object o) {
	if (!(o instanceof OperatorExpressionBase))
	    return false;
	OperatorExpressionBase e = (OperatorExpressionBase) o;
	return operator_.equals(e.operator_) && children_.equals(e.children_);
    }

    public String toString() {
	return operator_ + children_.toString();
    }
}
