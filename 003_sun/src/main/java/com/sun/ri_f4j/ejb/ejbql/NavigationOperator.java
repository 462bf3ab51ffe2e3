/*
 * A single shared '.' operator joins the steps of a path. It prints one separator for each gap
 * between steps and takes its result type from the last step.
 */
package com.sun.ri_f4j.ejb.ejbql;

import java.util.Iterator;
import java.util.Vector;

/**
 * The '.' between the steps of a path expression.
 */
public class NavigationOperator extends OperatorBase {

    public static final NavigationOperator NAVIGATION = new NavigationOperator();

    private NavigationOperator() {
    }

    public String getPrintString() {
	return EjbQLConstants.CMR_NAVIGATION_OP;
    }

    public boolean isBinary() {
	return true;
    }

    /**
     * The path o.customer.name has three steps and so gives two separators.
     */
    public Iterator getPrintStrings(Vector children) {
	Vector v = new Vector();
	for (int i = 1; i < children.size(); i++)
	    v.add(getPrintString());
	return v.iterator();
    }

    public String getResultType(Vector children) {
	return ((Expression) children.lastElement()).getJavaType();
    }

    public boolean operatesOn(Vector children) {
	return children.size() >= 2;
    }
}
