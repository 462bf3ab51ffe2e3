/*
 * An identification variable whose expression is an abstract schema; the table name and
 * primary-key column names are read through that schema's persistence descriptor.
 */
package com.sun.ri_f4j.ejb.ejbql;

import com.sun.ri_f4j.enterprise.deployment.PersistentFieldInfo;

import java.util.Iterator;
import java.util.Vector;

public class RangeIdentificationVar extends IdentificationVar {

    // --- CONSTRUCTOR ---
    public RangeIdentificationVar( String name, AbstractSchemaName abstractSchemaName ) {
        super( name, abstractSchemaName );
    }

    public boolean isRangeIdentVar() {
        return true;
    }


    public String getTableName() {
	return getAbstractSchema().getTableName();
    }

    public Iterator getFieldNames() {

	// Columns come out in the descriptor's key-field order; a descriptor with no key fields gives
	// an empty iterator.
	PersistentFieldInfo[] pkFields = 
	    getAbstractSchema().getPersDescriptor().getPkeyFieldInfo();

	Vector v = new Vector();
	for (int i = 0; i < pkFields.length; i++) 
	    v.add (pkFields[i].columnName);
	return v.iterator();

     }


    public AbstractSchemaName getAbstractSchema() {
	return (AbstractSchemaName) getExpression();
    }


}
