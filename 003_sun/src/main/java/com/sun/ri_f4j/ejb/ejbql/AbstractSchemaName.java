/*
 * Wraps a CMP bean's persistence descriptor as a query expression node. The name and Java type
 * come from the parent bean descriptor, cast to EjbCMPEntityDescriptor, and the table name comes
 * from the persistence descriptor itself. Visitors receive it through visitAbstractSchemaName, and
 * two instances are equal only when they hold the very same descriptor object.
 */
package com.sun.ri_f4j.ejb.ejbql;

import com.sun.ri_f4j.enterprise.deployment.EjbCMPEntityDescriptor;
import com.sun.ri_f4j.enterprise.deployment.PersistenceDescriptor;

/**
 * The abstract schema of a CMP bean, as named in a query.
 */
public class AbstractSchemaName extends ExpressionBase {

    private PersistenceDescriptor persDescriptor_;

    public AbstractSchemaName(PersistenceDescriptor descriptor) {
	persDescriptor_ = descriptor;
    }

    public PersistenceDescriptor getPersDescriptor() {
	return persDescriptor_;
    }

    public EjbCMPEntityDescriptor getEjbDescriptor() {
	return (EjbCMPEntityDescriptor) persDescriptor_.getParentDescriptor();
    }

    public String getName() {
	return getEjbDescriptor().getAbstractSchemaName();
    }

    public String getTableName() {
	return persDescriptor_.getTableName();
    }

    public String getJavaType() {
	String t = getEjbDescriptor().getLocalClassName();
	// Uses the local class name when one is set, otherwise the remote one.
	return (t != null) ? t : getEjbDescriptor().getRemoteClassName();
    }

    public void accept(Visitor visitor) {
	visitor.visitAbstractSchemaName(this);
    }

    public boolean equals(Object o) {
	return (o instanceof AbstractSchemaName)
	    && persDescriptor_ == ((AbstractSchemaName) o).persDescriptor_;
    }

    public String toString() {
	return getName();
    }
}
