package com.sun.ri_f4j.ejb.ejbql;

import java.util.Iterator;

/**
 * See EJB 2.0 for details about what identification variables
 * are. This more accurately represents a collection identification
 * variable which is an identifcation variable whose navigation
 * expression ends in a collection valued fields. Such identification
 * variables refer to all rows created from joining the tables used in
 * the path, minus duplicates -- duplicates should be removed only
 * when DISTINCT is used.
 */
public class CollectionIdentificationVar 
extends IdentificationVar {

   /**
    * @param name Name of the collection identification variable
    *
    * @param navExpr The navigation expression used to define this
    * collection identification variable
    */
    public CollectionIdentificationVar(String name, NavigationExpression navExpr) {
	super(name, navExpr);
    }

    /**
     * @return The table name where the last field used in the navigation is
     */
    public String getTableName() {
	// Assumes the last expression of the path is a Symbol; anything else fails with
	// ClassCastException.
	return ((Symbol) getNavigationExpression().getLastExpression()).getTableName();
    }

    /**
     * @return An iterator over the fieldnames 
     */
    public Iterator getFieldNames() {
	// Assumes the path ends in a CmrField, as a collection variable's path must; otherwise
	// ClassCastException.
	return ((CmrField) getNavigationExpression().getLastExpression()).getFieldNames();
    }

   /**
     * @return true
     */
    public boolean isCollectionIdentVar() {
	return true;
    }

    /**
     * @return The {@link NavigationExpression} associated to this identifier
     */
    public NavigationExpression getNavigationExpression() {
	// The stored expression is always the navigation expression passed to the constructor.
	return (NavigationExpression) getExpression();
    }

    /**
     * @return The abstract schema name from where expression may be evaluated
     */
    public AbstractSchemaName getAbstractSchema() {
	return getNavigationExpression().getAbstractSchema();
    }
}
