package com.sun.ri_f4j.ejb.ejbql;

import java.util.Iterator;

/**
 * A variable declared in the FROM clause: over an abstract schema (range variable) or over
 * a collection reached by a path (collection variable).
 */
public abstract class IdentificationVar extends ExpressionBase {

    private String name_;
    private Expression expression_;

    protected IdentificationVar(String name, Expression expression) {
	name_ = name;
	expression_ = expression;
    }

    public String getName() {
	return name_;
    }

    /** @return the abstract schema name or the path the variable ranges over */
    public Expression getExpression() {
	return expression_;
    }

    public boolean isIdentificationVar() {
	return true;
    }

    public boolean isRangeIdentVar() {
	return false;
    }

    public boolean isCollectionIdentVar() {
	return false;
    }

    public abstract String getTableName();

    /** @return the primary key columns of the rows the variable stands for */
    public abstract Iterator getFieldNames();

    public abstract AbstractSchemaName getAbstractSchema();

    /** @return the local interface of the bean, or its remote one when it has no local view */
    public String getJavaType() {
	AbstractSchemaName schema = getAbstractSchema();
	String t = schema.getEjbDescriptor().getLocalClassName();
	return (t != null) ? t : schema.getEjbDescriptor().getRemoteClassName();
    }

    public void accept(Visitor visitor) {
	visitor.visitIdentificationVar(this);
    }

    public boolean equals(Object o) {
	if (!(o instanceof IdentificationVar))
	    return false;
	IdentificationVar v = (IdentificationVar) o;
	// Names match ignoring case, so o and O over the same schema or path are equal; the expression
	// must be equal too.
	return name_.equalsIgnoreCase(v.name_) && expression_.equals(v.expression_);
    }

    public String toString() {
	return name_;
    }
}
