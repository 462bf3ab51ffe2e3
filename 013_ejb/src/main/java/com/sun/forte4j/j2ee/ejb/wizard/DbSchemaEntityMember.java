package com.sun.forte4j.j2ee.ejb.wizard;

import com.sun.forte4j.modules.dbmodel.ColumnElement;
import com.sun.forte4j.modules.dbmodel.DBElement;
import com.sun.forte4j.modules.dbmodel.DBMemberElement;
import com.sun.forte4j.modules.dbmodel.KeyElement;
import com.sun.forte4j.modules.dbmodel.TableElement;
import com.sun.forte4j.modules.dbmodel.UniqueKeyElement;

import java.util.Arrays;
import java.util.List;

import org.openide.src.Type;

// A dbschema-backed entity bean member, delegated to a ColumnElement
// instance.
//
public class DbSchemaEntityMember extends EntityMember {
    
    private boolean	  isPrimaryKey;
    private SQLType       sqlType;
    private List          validClasses;
    private ColumnElement columnElement;
    
    public DbSchemaEntityMember (ColumnElement columnElement) {
	this.columnElement = columnElement;
	// columnElement must be assigned first, because setPrimaryKey reads it.
	setPrimaryKey ();
	sqlType = SQLType.getSQLType (columnElement.getType ());
	super.setColumnName (
	    ((DBElement) columnElement).getName ().getName ()
	);
	super.setColumnType (sqlType.toString ());
	// Derive a Java field name from the column name.
	super.setMemberName (makeFieldName (getColumnName ()));
	Type elementClass = null;
	// The column has no specific Java class mapping. All serializable
	// subclasses and, only serializable subclasses, are assignable
	// to this member element.
	if (sqlType.getValidClasses ().isEmpty ()) {
	    elementClass = // DB columns map to serializable classes only.
		Type.parse (java.io.Serializable.class.getName ());
	    validClasses = Arrays.asList (
		new Class [] {
		    java.io.Serializable.class
		}
	    );
	}
	// The first valid class is used as the member type.
	else {
	    elementClass = Type.parse (
		Type.createFromClass (
		    (Class) (sqlType.getValidClasses ().get (0))
		).getFullString ()
	    );
	    validClasses = sqlType.getValidClasses ();
	}
	super.setMemberType (elementClass);
    }
    
    /**
     * Returns the primary key if the table has one. Otherwise it returns the unique key with the
     * fewest columns, or null if there are no unique keys.
     */
    public static UniqueKeyElement getPrimaryOrCandidateKey (TableElement table) {
	UniqueKeyElement primaryKey = table.getPrimaryKey ();
	// There is a primary key. We have found a key.
	if (primaryKey != null) return primaryKey;
	UniqueKeyElement [] candidateKeys = table.getUniqueKeys ();
	// There are no candidate keys. We cannot find a primary or a
	// candidate key.
	if (candidateKeys == null || candidateKeys.length == 0) return null;
	UniqueKeyElement shortestCandidateKey = candidateKeys [0];
	// Scan the candidate keys for the shortest key.
	for (int i = 1; i < candidateKeys.length; i++) {
	    KeyElement candidateKey = candidateKeys [i];
	    // The strict less-than means that among keys of equal length, the earliest one found is
	    // kept.
	    if (candidateKey.getColumns ().length < 
	        shortestCandidateKey.getColumns ().length) {
		shortestCandidateKey = candidateKeys [i];
	    }
	}
	return shortestCandidateKey;
    }
    
    public void accept (EMVisitor visitor) { visitor.visit (this);}
    
    public boolean isPrimaryKey () { return isPrimaryKey; }
    
    // If the schema element is a candidate key or the primary key, then
    // it must be represented as a primary key. Otherwise, it is just
    // a simple field.
    private void setPrimaryKey () {
	KeyElement primaryKey = getPrimaryOrCandidateKey (
	    ((DBMemberElement) columnElement).getDeclaringTable ()
	);
	// True only when the column belongs to the chosen key. For a table with no primary key and
	// unique keys (A, B) and (C), only C counts as primary; A and B are plain fields.
	isPrimaryKey =
	primaryKey != null &&
	primaryKey.getColumn (
	    ((DBElement) columnElement).getName ()
	) != null;
    }
    
    public Object clone () throws CloneNotSupportedException {
	DbSchemaEntityMember member = (DbSchemaEntityMember) super.clone ();
	// super.clone shares every field with the original. This replaces only the column element with
	// a clone, so sqlType and validClasses stay shared.
	member.columnElement = (ColumnElement) columnElement.clone ();
	return member;
    }
    
    /**
     * Only a nullable column may be left unmapped.
     */
    public boolean canUnmap () { return columnElement.isNullable (); }
    
    public List getValidClass () { return validClasses; }
    
    public ColumnElement getColumnElement () { return columnElement; }

    public boolean isNullable () { return columnElement.isNullable (); }

    public Integer getLength () { return columnElement.getLength (); }

    public Integer getPrecision () { return columnElement.getPrecision (); }

    public Integer getScale () { return columnElement.getScale (); }
}
