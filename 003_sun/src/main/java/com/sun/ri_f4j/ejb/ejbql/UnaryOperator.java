/*
 * Defines six shared one-operand operators. Each records its printed text, whether it is written
 * before the operand, and whether its result is boolean; operatesOn picks its rule by identity
 * comparison.
 */
package com.sun.ri_f4j.ejb.ejbql;

import java.util.Iterator;
import java.util.Vector;

/**
 * Operators of one operand: NOT and unary minus come before it, the IS [NOT] NULL and
 * IS [NOT] EMPTY tests after it.
 */
public class UnaryOperator extends OperatorBase {

    public static final UnaryOperator NOT = new UnaryOperator("NOT", true, true); // NOI18N
    public static final UnaryOperator MINUS = new UnaryOperator("-", true, false); // NOI18N
    public static final UnaryOperator IS_NULL = new UnaryOperator("IS NULL", false, true); // NOI18N
    public static final UnaryOperator IS_NOT_NULL = new UnaryOperator("IS NOT NULL", false, true); // NOI18N
    public static final UnaryOperator IS_EMPTY = new UnaryOperator("IS EMPTY", false, true); // NOI18N
    public static final UnaryOperator IS_NOT_EMPTY = new UnaryOperator("IS NOT EMPTY", false, true); // NOI18N

    private String printString_;
    /**
     * True for NOT and minus, and false for the IS tests, which are written after the operand.
     */
    private boolean pre_;
    /**
     * When true the result type is primitive boolean; otherwise it is the operand's own type, as
     * for minus applied to an int.
     */
    private boolean conditional_;

    private UnaryOperator(String printString, boolean pre, boolean conditional) {
	printString_ = printString;
	pre_ = pre;
	conditional_ = conditional;
    }

    public boolean isUnary() {
	return true;
    }

    /** @return true when the operator is written before its operand */
    public boolean isPreOperator() {
	return pre_;
    }

    public String getPrintString() {
	return printString_;
    }

    public Iterator getPrintStrings(Vector children) {
	Vector v = new Vector();
	v.add(printString_);
	return v.iterator();
    }

    public String getResultType(Vector children) {
	if (conditional_)
	    return BOOLEAN_PRIMITIVE_TYPE_NAME;
	return ((Expression) children.get(0)).getJavaType();
    }

    /**
     * Exactly one operand is required. NOT needs a boolean operand and minus a numeric one. The
     * EMPTY tests need a path that ends in a collection-valued cmr field. The NULL tests accept
     * any operand.
     */
    public boolean operatesOn(Vector children) {
	if (children.size() != 1)
	    return false;
	Expression e = (Expression) children.get(0);
	if (this == NOT)
	    return hasBooleanType(e);
	if (this == MINUS)
	    return hasNumericType(e);
	if (this == IS_EMPTY || this == IS_NOT_EMPTY)
	    return e.isNavigationExpression()
		&& ((NavigationExpression) e).endsInCmrField()
		&& ((NavigationExpression) e).getLastExpressionCmr().isCollectionValued();
	return true;
    }

    public String toString() {
	return printString_;
    }
}
