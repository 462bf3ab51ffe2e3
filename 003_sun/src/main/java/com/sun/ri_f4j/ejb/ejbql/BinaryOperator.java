/*
 * Provides a fixed set of singleton operators, each with a print string and a kind. The kind
 * decides which operand types operatesOn accepts, what type getResultType reports, and whether
 * MEMBER OF dispatch replaces the inherited visitor call. The constructor is private, so all
 * instances are the constants below and can be compared with ==, as operatesOn does for EQUAL and
 * NOT_EQUAL.
 */
package com.sun.ri_f4j.ejb.ejbql;

import java.util.Iterator;
import java.util.Vector;

/**
 * Operators of two operands: comparisons, AND, OR, arithmetic, LIKE and MEMBER OF.
 */
public class BinaryOperator extends OperatorBase {

    /**
     * Private kinds that group the constants below; only kind_ is compared, never the print
     * string.
     */
    private static final int LOGICAL = 0, COMPARISON = 1, ARITHMETIC = 2, STRING = 3, MEMBER = 4;

    public static final BinaryOperator AND = new BinaryOperator("AND", LOGICAL); // NOI18N
    public static final BinaryOperator OR = new BinaryOperator("OR", LOGICAL); // NOI18N
    public static final BinaryOperator EQUAL = new BinaryOperator("=", COMPARISON); // NOI18N
    public static final BinaryOperator NOT_EQUAL = new BinaryOperator("<>", COMPARISON); // NOI18N
    public static final BinaryOperator LESS_THAN = new BinaryOperator("<", COMPARISON); // NOI18N
    public static final BinaryOperator LESS_EQUAL = new BinaryOperator("<=", COMPARISON); // NOI18N
    public static final BinaryOperator GREATER_THAN = new BinaryOperator(">", COMPARISON); // NOI18N
    public static final BinaryOperator GREATER_EQUAL = new BinaryOperator(">=", COMPARISON); // NOI18N
    public static final BinaryOperator PLUS = new BinaryOperator("+", ARITHMETIC); // NOI18N
    public static final BinaryOperator MINUS = new BinaryOperator("-", ARITHMETIC); // NOI18N
    public static final BinaryOperator TIMES = new BinaryOperator("*", ARITHMETIC); // NOI18N
    public static final BinaryOperator DIVIDE = new BinaryOperator("/", ARITHMETIC); // NOI18N
    public static final BinaryOperator LIKE = new BinaryOperator("LIKE", STRING); // NOI18N
    public static final BinaryOperator NOT_LIKE = new BinaryOperator("NOT LIKE", STRING); // NOI18N
    public static final BinaryOperator MEMBER_OF = new BinaryOperator("MEMBER OF", MEMBER); // NOI18N
    public static final BinaryOperator NOT_MEMBER_OF = new BinaryOperator("NOT MEMBER OF", MEMBER); // NOI18N

    private String printString_;
    private int kind_;

    private BinaryOperator(String printString, int kind) {
	printString_ = printString;
	kind_ = kind;
    }

    public boolean isBinary() {
	return true;
    }

    public boolean isComparison() {
	return kind_ == COMPARISON;
    }

    public boolean isArithmetic() {
	return kind_ == ARITHMETIC;
    }

    public String getPrintString() {
	return printString_;
    }

    /**
     * The children are ignored: a binary operator always prints as its single string.
     */
    public Iterator getPrintStrings(Vector children) {
	Vector v = new Vector();
	v.add(printString_);
	return v.iterator();
    }

    /** MEMBER OF expressions go to the visitor's visitMemberOfExpression. */
    public void acceptOperatorExpression(Visitor visitor, OperatorExpression operatorExpression) {
	// MEMBER OF and NOT MEMBER OF both reach visitMemberOfExpression; the visitor tells them apart
	// through the operator.
	if (kind_ == MEMBER)
	    visitor.visitMemberOfExpression(operatorExpression);
	else
	    super.acceptOperatorExpression(visitor, operatorExpression);
    }

    /**
     * Every kind but arithmetic yields boolean. For arithmetic, the result takes b's type when
     * hasSmallerNumericType(a, b's type) holds, and a's type otherwise.
     */
    public String getResultType(Vector children) {
	if (kind_ != ARITHMETIC)
	    return BOOLEAN_PRIMITIVE_TYPE_NAME;
	Expression a = (Expression) children.get(0);
	Expression b = (Expression) children.get(1);
	return hasSmallerNumericType(a, b.getJavaType()) ? b.getJavaType() : a.getJavaType();
    }

    public boolean operatesOn(Vector children) {
	// Anything but exactly two operands is rejected before the casts below.
	if (children.size() != 2)
	    return false;
	Expression a = (Expression) children.get(0);
	Expression b = (Expression) children.get(1);
	switch (kind_) {
	case LOGICAL:
	    return hasBooleanType(a) && hasBooleanType(b);
	case ARITHMETIC:
	    // An input parameter passes as either operand in place of a numeric value.
	    return (hasNumericType(a) || a.isInputParam()) && (hasNumericType(b) || b.isInputParam());
	case STRING:
	    // Only the first operand is checked; the pattern side is not.
	    return hasStringType(a);
	case MEMBER:
	    // Only the collection side is checked: it must be a navigation ending in a cmr field, and
	    // the member side is not tested.
	    return b.isNavigationExpression() && ((NavigationExpression) b).endsInCmrField();
	default:
	    // The default branch covers the comparison kind. Parameters on either side, pairs of
	    // numbers and pairs of booleans all pass.
	    if (a.isInputParam() || b.isInputParam())
		return true;
	    if (hasNumericType(a) && hasNumericType(b))
		return true;
	    if (hasBooleanType(a) && hasBooleanType(b))
		return true;
	    // = and <> accept any two operands of the same Java type, identification variables
	    // included, so two entities can be compared.
	    if (this == EQUAL || this == NOT_EQUAL) {
		return a.getJavaType().equals(b.getJavaType());
	    }
	    // Ordering comparisons also need equal types, but reject identification variables on
	    // either side.
	    return a.getJavaType().equals(b.getJavaType())
		&& !a.isIdentificationVar() && !b.isIdentificationVar();
	}
    }

    public String toString() {
	return printString_;
    }
}
