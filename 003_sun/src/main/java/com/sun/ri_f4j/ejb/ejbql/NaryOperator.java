/*
 * Defines the four shared BETWEEN and IN operator instances, which are compared by identity. Each
 * one supplies the keywords printed between its operands and checks the operand count and types
 * before an expression is built.
 */
package com.sun.ri_f4j.ejb.ejbql;

import java.util.Iterator;
import java.util.Vector;

/**
 * [NOT] BETWEEN (three operands) and [NOT] IN (an expression and its list of literals).
 */
public class NaryOperator extends OperatorBase {

    public static final NaryOperator BETWEEN = new NaryOperator("BETWEEN"); // NOI18N
    public static final NaryOperator NOT_BETWEEN = new NaryOperator("NOT BETWEEN"); // NOI18N
    public static final NaryOperator IN = new NaryOperator("IN"); // NOI18N
    public static final NaryOperator NOT_IN = new NaryOperator("NOT IN"); // NOI18N

    private String printString_;

    private NaryOperator(String printString) {
	printString_ = printString;
    }

    public boolean isNary() {
	return true;
    }

    public boolean isBetween() {
	return this == BETWEEN || this == NOT_BETWEEN;
    }

    public String getPrintString() {
	return printString_;
    }

    /**
     * The strings go between the children. For BETWEEN over x, a and b this yields "BETWEEN" and
     * "AND". For IN over x and three literals it yields "IN (", two commas and ")", which is one
     * comma fewer than the list items.
     */
    public Iterator getPrintStrings(Vector children) {
	Vector v = new Vector();
	if (isBetween()) {
	    v.add(printString_);
	    v.add("AND"); // NOI18N
	} else {
	    v.add(printString_ + " ("); // NOI18N
	    for (int i = 2; i < children.size(); i++)
		v.add(","); // NOI18N
	    v.add(")"); // NOI18N
	}
	return v.iterator();
    }

    public String getResultType(Vector children) {
	return BOOLEAN_PRIMITIVE_TYPE_NAME;
    }

    /**
     * BETWEEN needs exactly three operands, each numeric or an input parameter. IN needs the
     * tested expression plus at least one list item, and only the first operand's type is checked.
     */
    public boolean operatesOn(Vector children) {
	if (isBetween()) {
	    if (children.size() != 3)
		return false;
	    for (int i = 0; i < 3; i++) {
		Expression e = (Expression) children.get(i);
		if (!hasNumericType(e) && !e.isInputParam())
		    return false;
	    }
	    return true;
	}
	return children.size() >= 2 && hasStringType((Expression) children.get(0));
    }

    public String toString() {
	return printString_;
    }
}
