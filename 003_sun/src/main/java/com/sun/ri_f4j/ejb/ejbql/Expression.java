package com.sun.ri_f4j.ejb.ejbql;

/**
 * This interface defines the notion of an expression as it is found
 * in the semantic analysis. An expression is either :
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
public interface Expression 
extends Element {

    /**
     * @return true This expression is an identifier
     */
    public boolean isIdentificationVar();

    /**
     * @return true This expression is a navigation expression, that
     * is composed of a list of symbols except the last one can be
     * cmrField
     */
    public boolean isNavigationExpression();

    /**
     * @return true if this expression is an operator expression
     */
    public boolean isOperatorExpression();

    /**
     * @return true if this expression represents a cmrField 
     */
    public boolean isCmrField();

    /**
     * @return true if this expression represents a cmpField 
     */
    public boolean isCmpField();

    /**
     * @return true if this expression represents an input parameter
     */
    public boolean isInputParam();

    /**
     * @return The java type of this Expression
     */
    public String getJavaType();
}
