package com.sun.ri_f4j.ejb.ejbql;

import java.util.ListIterator;
import java.util.Vector;

/**
 * Base class of the expressions found in the semantic analysis. An
 * expression is either :
 *
 * <LI> An operator
 *
 * <LI> An unary operator
 *
 * <LI> An identfication variable
 *
 * <LI> A literal of any type : string, number, boolean, temporal and
 * collection
 *
 * <LI> A single terminal cmp expression
 *
 * <LI> A single terminal cmr expression
 *
 * <LI> An input parameter
 */
public abstract class ExpressionBase 
implements Expression {
    
    /**
     * @return false This expression is not an identifier
     */
    public boolean isIdentificationVar() {
	// Subclasses override only the test that applies to them, so every type test defaults to
	// false.
	return false;
    }

    /**
     * @return false not a path navigation expression
     */
    public boolean isNavigationExpression() {
	return false;
    }

    /**
     * @return false
     */
    public boolean isOperatorExpression() {
	return false;
    }

    /**
     * @return false
     */
    public boolean isCmrField() {
	return false;
    }

    /**
     * @return false
     */
    public boolean isCmpField() {
	return false;
    }

    /**
     * @return false
     */
    public boolean isInputParam() {
	return false;
    }

    /**
     * @param direction
     *
     * @return The children of this expression, none by default
     */
    public ListIterator getChildren(int direction) {
	// A fresh empty iterator each call, so leaves have no children and callers can't share state
	// through it.
	return new Vector().listIterator();
    }

    /**
     * @return The java type of this Expression
     */
    public abstract String getJavaType();

    /**
     * Depending on the expression type, the accept method defaults to
     * different functions in the visitor.
     *
     * @param visitor The Visitor corresponding to this wrapping type
     */
    public abstract void accept(Visitor visitor);
}
