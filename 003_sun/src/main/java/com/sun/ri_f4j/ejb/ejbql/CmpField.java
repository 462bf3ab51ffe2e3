package com.sun.ri_f4j.ejb.ejbql;

import com.sun.forte4j.replacements.Logger;
import com.sun.ri_f4j.enterprise.deployment.PersistenceDescriptor;
import com.sun.ri_f4j.enterprise.deployment.PersistentFieldInfo;

import java.util.Iterator;
import java.util.Vector;

/**
 * This class represents a Cmp field. An object of this class declares
 * a field of a bean. An instance of this field contains the
 * information about the field declared. This class does not allow
 * navigation through Cmr fields. A Cmr field is defined as one that
 * begins with singleValCmrField ::= FieldName which derives to the
 * field that refers to the same class in a 1:1 or many:1
 * relationship. A FieldName for cmrField ::= CollectionFieldName ::=
 * FieldName specifies a field that refers to the same bean in a 1:n
 * or m:n relationship. To avoid confusion with cmr field, object of
 * type CmpField represents only the field names that belong to the
 * same bean. Navigating through a cmrField is done using a cmrField
 * Navigation expression
 */
public class CmpField extends ExpressionBase 
implements Symbol {

    private String name_;
    private PersistenceDescriptor descriptor_;
    private PersistentFieldInfo persistentFieldInfo_;
    private String javaType_;

    /** 
     * @param name The name as a string of the field
     *
     * @param descriptor The PersistentDescriptor which owns 
     * this CMP field 
     */
    public CmpField(String name, PersistenceDescriptor descriptor) {
	name_ = name;
	descriptor_ = descriptor;
	try {
	    // Any exception from the lookup, not just a missing name, is turned into an
	    // IllegalArgumentException carrying only the field name; the original cause is dropped.
	    persistentFieldInfo_ = descriptor_.getPersistentFieldInfoByName(name_);
	} catch (Exception e) {
	    throw new IllegalArgumentException(Logger.getString(
	          "MSG_NoCmpField", new Object[] {name_}));
	}
	// Runs after the lookup succeeded, so a name that passed the field-info check is assumed to
	// have a type; the full string is cached once here.
	javaType_ = descriptor_.getTypeFor(name_).getFullString();
    }

    /**
     * @return true
     */
    public boolean isCmpField() {
	return true;
    }

    /**
     * Every instance of this class has only one field name
     *
     * @return an iterator, the iterator contains exactly one 
     * element whose value is the column name of the field
     */
    public Iterator getFieldNames() {
	Vector result = new Vector();
	// Exactly one element: a CMP field maps to the single column of its own table.
	result.add(persistentFieldInfo_.columnName);
	return result.iterator();
    }
    
    /**
     * Return the SQL string that represents the field name
     *
     * @return the SQL name associated with the field name
     */
    public String toSql() {
	// Emits the column name, not the bean field name, so SQL uses the mapped column.
	return persistentFieldInfo_.columnName;
    }

    /**
     * To resolve names correctly in the SQL that is generated, the
     * table name is required.
     *
     * @return the table that contains the data associated to this 
     * Cmp field
     */
    public String getTableName() {
	return descriptor_.getTableName();
    }

    /**
     * @return the PersistentFieldInfo structure for this CmpField
     */
    public PersistentFieldInfo getPersistentFieldInfo() {
	return persistentFieldInfo_;
    }

    /**
     * @return the name of the Cmp field
     */
    public String getName() {
	return name_;
    }

    /**
     * @return the Java type of the field
     */
    public String getJavaType() {
	return javaType_;
    }

    /**
     * Call back the event handler corresponding to this concrete type
     * of visitor
     */
    public void accept(Visitor visitor) {
	visitor.visitSymbol(this);
    }

    /**
     * @return The name of the field
     */
    public String toString() {
	return getName();
    }
    
    /**
     * Two cmp fields are equal if they refer to the same symbol (field
     * name) in the same table
     *
     * @param o Any object
     *
     * @return true if o is a cmp field with the same table and field
     * name, false otherwise
     */
    public boolean equals(Object o) {
	boolean b = false;
	if (o instanceof CmpField) {
	    CmpField f = (CmpField) o;
	    // Equality uses the table and field name only, so the same field built from two distinct
	    // descriptors over one table compares equal. hashCode is not overridden here.
	    b = getTableName().equals(f.getTableName()) 
		&& getName().equals(f.getName());
	}
	return b;
    }

}
