package com.sun.ri_f4j.ejb.ejbql;

import com.sun.forte4j.replacements.Logger;
import com.sun.ri_f4j.enterprise.deployment.CMRFieldInfo;
import com.sun.ri_f4j.enterprise.deployment.PersistenceDescriptor;
import com.sun.ri_f4j.enterprise.deployment.PersistentFieldInfo;

import java.util.Iterator;
import java.util.Vector;

/**
 * Holds a description of a "relationship" between two EJBs.
 * This is used by query processing to map one EJB to another
 * for joins, join nodes, etc.
 */
public class RelationshipInfo {

    // The cmr field this object manages
    private CmrField cmrField_;

    // The list of fields that form the join
    // between the source and sink.
    private Vector sourceFields_;
    /**
     * sourceFields_ and sinkFields_ are parallel lists: the entry at index i on each side forms
     * one column pair of the join.
     */
    private Vector sinkFields_;

    // If a join table is required, the lists for joinSourceFields_
    // and joinSinkFields corresponds to the join table columns
    // for the source and sink joins.
    private Vector joinSourceFields_;
    /**
     * These stay empty unless a join table is used; then joinSourceFields_[i] pairs with
     * sourceFields_[i], and likewise for the sink side.
     */
    private Vector joinSinkFields_;


    public RelationshipInfo( CmrField field ) {
        cmrField_ = field;

        sourceFields_ = new Vector();
        sinkFields_ = new Vector();
        joinSourceFields_ = new Vector();
        joinSinkFields_ = new Vector();

        // The lists must exist before init() fills them, so all join data is fixed when
        // construction ends.
        init();
    }


    // Initialize the join information from the cmrField
    private void init() {
        // Are we using a join table?
        if( cmrField_.hasJoinTable() ) {
            // Get the persistence descriptor of the join table
            PersistenceDescriptor pers = cmrField_.getRelationshipDescriptor()
                .getJoinDescriptor().getPersistenceDescriptor();
            // Get the fieldinfo for the columns in the join table.
            PersistentFieldInfo[] persistentFieldInfo = pers.getPersistentFieldInfo();


            // Get the persistence descriptors matching the two sides of the
            // join.
            PersistenceDescriptor sourceDescriptor = cmrField_.getSourcePersistenceDescriptor();
            PersistenceDescriptor sinkDescriptor = cmrField_.getSinkPersistenceDescriptor();


            // Loop through the fields in the join table and sort individual
            // fields
            for( int i = 0; i < persistentFieldInfo.length; i++ ) {
                PersistentFieldInfo fieldInfo = persistentFieldInfo[i];

                // PersistentFieldInfo for join field columns do not have a CmrInfo, but
                // do have a related object.
                PersistenceDescriptor related = fieldInfo.relatedObj;

                // Join table columns that have no related object are skipped, so a column that is
                // not a key reference adds nothing.
                if( related != null ) {
                    // Get the field info for the related column in the active side of the
                    // join
                    PersistentFieldInfo relatedFieldInfo =
                        related.getPkeyFieldInfoByName(fieldInfo.relatedName);

                    // Is the relationship info for the source field?
                    if( related.getTableName().equals(sourceDescriptor.getTableName()) ) {
                        // Source side of join
                        sourceFields_.add(relatedFieldInfo.columnName);
                        joinSourceFields_.add(fieldInfo.columnName);

                    } else if( sinkDescriptor != null && related.getTableName().equals(sinkDescriptor.getTableName()) ) {
                        // Sink side of join
                        sinkFields_.add(relatedFieldInfo.columnName);
                        joinSinkFields_.add(fieldInfo.columnName);

                    } else {
                        // This is an error. We couldn't match a join table column
                        // with the source or sink
                        String msg = Logger.getString("MSG_badJoinTableField",
                            new Object[] { pers.getTableName(), fieldInfo.columnName } );
                        // A join table column that points at neither side aborts construction
                        // instead of producing a partial join.
                        throw new IllegalArgumentException(msg);
                    }
                }
            }
        } else {
            // This is using fkey fields as the join
            CMRFieldInfo cmrInfo = cmrField_.getCMRFieldInfo();
            // Without a join table, each foreign key column on the source is paired with the sink
            // primary key column it names through relatedName.
            for( int i = 0; i < cmrInfo.fkeyFields.length; i++ ) {
                PersistentFieldInfo fkeyInfo = cmrInfo.fkeyFields[i];

                // The fkeyInfo describes the columns on the source
                // side of the join.
                sourceFields_.add(fkeyInfo.columnName);

                // Find the pk fk for the sink column that matches this fkey
                PersistenceDescriptor persDesc = cmrField_.getSinkPersistenceDescriptor();
                // If relatedName does not name a sink key field, this lookup's result is
                // dereferenced on the next line.
                PersistentFieldInfo pkeyFieldInfo = persDesc.getPkeyFieldInfoByName(fkeyInfo.relatedName);
                sinkFields_.add(pkeyFieldInfo.columnName);
            }
        }
    }


    // Get an iterator for the fields used by the source side of the join.
    // These fields are an immediate part of the source persistence
    // descriptor.
    public Iterator getSourceFields() {
        return sourceFields_.iterator();
    }


    // Get an iterator for the fields used by the sink side of the join.
    // These fields are immediate fields of the sink persistence
    // descriptor.
    public Iterator getSinkFields() {
        return sinkFields_.iterator();
    }


    // Is a join table used for this relationship?
    public boolean hasJoinTable() {
        return cmrField_.hasJoinTable();
    }


    // Get the name of the join table for this relationship
    public String getJoinTableName() {
        if( hasJoinTable() ) {
            PersistenceDescriptor persDesc = cmrField_.getRelationshipDescriptor()
                .getJoinDescriptor().getPersistenceDescriptor();

            return persDesc.getTableName();
        } else {
            // Calling this without a join table is a usage error and throws instead of returning
            // null.
            throw new IllegalArgumentException( Logger.getString( "MSG_noJoinTable", new Object[] { cmrField_.getName() } ) );
        }
    }


    // Get the names of the columns on the source side of the
    // join table.
    public Iterator getJoinSourceFields() {
        return joinSourceFields_.iterator();
    }


    // Get the names of the columns on the sink side of the join table.
    public Iterator getJoinSinkFields() {
        return joinSinkFields_.iterator();
    }


}
