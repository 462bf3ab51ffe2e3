package com.sun.ri_f4j.ejb.ejbql;

import java.util.ListIterator;
import java.util.Vector;

/**
 * A path: an identification variable followed by cmr fields, possibly ending in a cmp
 * field (o.customer.name).
 */
public class NavigationExpression extends ExpressionBase {

    /** the variable, then the fields in order */
    private Vector steps_ = new Vector();

    /**
     * The variable is always the first step; getIdentificationVar casts it back.
     */
    public NavigationExpression(IdentificationVar var) {
	steps_.add(var);
    }

    public void addStep(Symbol field) {
	steps_.add(field);
    }

    public IdentificationVar getIdentificationVar() {
	return (IdentificationVar) steps_.firstElement();
    }

    /** @return the variable and the fields, without the navigation operators */
    public Vector getSteps() {
	// A copy, so callers cannot change the path by editing the result.
	return (Vector) steps_.clone();
    }

    public Expression getLastExpression() {
	return (Expression) steps_.lastElement();
    }

    public boolean endsInCmrField() {
	return getLastExpression().isCmrField();
    }

    public boolean endsInCmpField() {
	return getLastExpression().isCmpField();
    }

    public CmrField getLastExpressionCmr() {
	return (CmrField) getLastExpression();
    }

    public CmpField getLastExpressionCmp() {
	return (CmpField) getLastExpression();
    }

    /**
     * @return the schema of the bean the path ends on: the target of its last cmr field
     * (for a path ending in a cmp field, of the last cmr field before it), or the variable's
     */
    public AbstractSchemaName getAbstractSchema() {
	// Walks back from the end and stops before index 0, the variable; for o.customer.name it finds
	// customer and returns the schema of the bean it leads to.
	for (int i = steps_.size() - 1; i > 0; i--) {
	    Expression e = (Expression) steps_.get(i);
	    if (e.isCmrField())
		return new AbstractSchemaName(((CmrField) e).getSinkPersistenceDescriptor());
	}
	return getIdentificationVar().getAbstractSchema();
    }

    public boolean isNavigationExpression() {
	return true;
    }

    public String getJavaType() {
	Expression last = getLastExpression();
	if (last.isCmrField()) {
	    CmrField f = (CmrField) last;
	    if (f.isCollectionValued())
		return "java.util.Collection"; // NOI18N
	    return new AbstractSchemaName(f.getSinkPersistenceDescriptor()).getJavaType();
	}
	return last.getJavaType();
    }

    /** @return the steps with a navigation operator between each two */
    public ListIterator getChildren(int direction) {
	// For o.customer.name this yields o, '.', customer, '.', name; the direction argument is
	// ignored.
	Vector v = new Vector();
	for (int i = 0; i < steps_.size(); i++) {
	    if (i > 0)
		v.add(NavigationOperator.NAVIGATION);
	    v.add(steps_.get(i));
	}
	return v.listIterator();
    }

    public void accept(Visitor visitor) {
	visitor.visitNavigationExpression(this);
    }

    public boolean equals(Object o) {
	// Equal when the steps are equal in order: the same variable followed by the same fields.
	return (o instanceof NavigationExpression) && steps_.equals(((NavigationExpression) o).steps_);
    }

    public String toString() {
	StringBuffer sb = new StringBuffer();
	for (int i = 0; i < steps_.size(); i++) {
	    if (i > 0)
		sb.append('.');
	    sb.append(steps_.get(i));
	}
	return sb.toString();
    }
}
