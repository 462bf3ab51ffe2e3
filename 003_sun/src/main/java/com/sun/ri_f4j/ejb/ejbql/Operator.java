/*
 * Contract for operators: arity and function flags, the tokens printed between operands, the
 * result type and operand check, and dispatch of a visitor on the owning expression.
 */
package com.sun.ri_f4j.ejb.ejbql;

import java.util.Iterator;
import java.util.Vector;

/**
 * An operator of an operator expression.
 */
public interface Operator extends Element {

    public boolean isUnary();

    public boolean isBinary();

    public boolean isNary();

    public boolean isFunction();

    public Iterator getPrintStrings(Vector children);

    public String getResultType(Vector children);

    public boolean operatesOn(Vector children);

    public void acceptOperatorExpression(Visitor visitor, OperatorExpression operatorExpression);
}
