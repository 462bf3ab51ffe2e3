package com.sun.ri_f4j.ejb.ejbql;

import com.sun.forte4j.replacements.Logger;
import com.sun.ri_f4j.enterprise.deployment.CMRFieldInfo;
import com.sun.ri_f4j.enterprise.deployment.PersistenceDescriptor;
import com.sun.ri_f4j.enterprise.deployment.PersistentFieldInfo;
import com.sun.ri_f4j.enterprise.deployment.RelationRoleDescriptor;
import com.sun.ri_f4j.enterprise.deployment.RelationshipDescriptor;

import java.util.Iterator;
import java.util.Vector;

/**
 * This class represents a Cmr field, that is a field used to navigate
 * from a source bean to a target bean of a relationship.
 *
 */
public abstract class CmrField extends ExpressionBase 
implements Symbol {

    private String name_;
    private RelationRoleDescriptor sourceRoleDescriptor_ ;
    private PersistenceDescriptor sinkPersistenceDescriptor_;
    private PersistenceDescriptor sourcePersistenceDescriptor_;
    private CMRFieldInfo cmrFieldInfo_;

    /**
     * @param name The name of the field that represents a cmrfield
     * @param sourceRoleDescriptor The sourceRole of the relationship from where
     * this relation is being navigated
     */
    public CmrField(String name, 
		    RelationRoleDescriptor sourceRoleDescriptor) {
	name_ = name;
	sourceRoleDescriptor_ = sourceRoleDescriptor;
	// Source is the owner of the source role; the sink is the owner of the partner role, so
	// navigation runs source to partner.
	sourcePersistenceDescriptor_ = sourceRoleDescriptor_.getOwner().getPersistenceDescriptor();
	sinkPersistenceDescriptor_ = sourceRoleDescriptor.getPartner().getOwner().getPersistenceDescriptor();
	try {
	    // The CMR field is looked up on the source bean, since that bean declares the navigating
	    // field.
	    cmrFieldInfo_ = sourcePersistenceDescriptor_.getCMRFieldInfoByName(name_);
	} catch (Exception e) {
	    // Any lookup failure is rethrown as IllegalArgumentException naming the field; the cause
	    // is not kept.
	    throw new IllegalArgumentException(Logger.getString(
		  "MSG_noCmrField", new Object[] {name_}));
	}
    }

    /**
     * Can only be done on fields that represent really defined
     * relation fields.
     *
     * @return true the descriptor of the relation field has a join
     * descriptor which in turn has a persistencedescriptor for the
     * table corresponding to this.
     */
    public boolean hasJoinTable() {
	// A relationship stored through a join table has a join descriptor; without one the foreign
	// key columns of the source are used instead.
	return getRelationshipDescriptor().getJoinDescriptor() != null;
    }

    /**
     * @return the RelationshipDescriptor for this cmr field
     */
    public RelationshipDescriptor getRelationshipDescriptor() {
	return sourceRoleDescriptor_.getRelationshipDescriptor();
    }

    /**
     * @return the sourceRoleDescriptor of this relation
     */
    public RelationRoleDescriptor getSourceRoleDescriptor() {
	return sourceRoleDescriptor_;
    }

    /**
     * @return the sourcePersistenceDescriptor of this relation
     */
    public PersistenceDescriptor getSourcePersistenceDescriptor() {
	return sourcePersistenceDescriptor_;
    }

    /**
     * @return the persitence descriptor of the target table
     */
    public PersistenceDescriptor getSinkPersistenceDescriptor() {
	return sinkPersistenceDescriptor_;
    }

    /**
     * Get the CMRFieldInfo for the field whose name is given
     */
    public CMRFieldInfo getCMRFieldInfo() {
	return cmrFieldInfo_;
    }

    /**
     * @return The SQL name of that field
     */
    public String toSql() {
	// Returns the field name itself, unlike CmpField which returns a column name.
	return name_;
    }

    /**
     * @return The name of the table where data may come from
     */
    public String getTableName() {
	// The table is the sink's, because navigating this field lands on rows of the target bean.
	return sinkPersistenceDescriptor_.getTableName();
    }

    /**
     * One field may return several names if stored in a jointable
     *
     * @return The names of the object columns where this field 
     * may be found
     */
    public Iterator getFieldNames() {
	Vector v = new Vector();
	if (hasJoinTable()) {
	    PersistentFieldInfo info[] = getRelationshipDescriptor().
		getJoinDescriptor().getPersistenceDescriptor().
		getPersistentFieldInfo();
	    for (int i=0; i<info.length; i++) {
		PersistentFieldInfo field = info[i];
		// Join table columns with no related object are always included.
		if (field.relatedObj == null) {
		    v.add(field.columnName);
		} else if (sinkPersistenceDescriptor_ != null
			   && field.relatedObj.getTableName().equals(
			   sinkPersistenceDescriptor_.getTableName())) {
		    // This prevents having a field not related to the
		    // sink being added ...
		    v.add(field.columnName);
		}
	    }
	} else {
	    // Without a join table the columns are the foreign key columns recorded for this field.
	    for (int i=0; i < cmrFieldInfo_.fkeyFields.length; i++) {
		v.add(cmrFieldInfo_.fkeyFields[i].columnName);
	    }
	}
	return v.iterator();
    }

    /**
     * @return The name of the field
     */
    public String getName() {
	return name_;
    }

    /**
     * @return The name of the field
     */
    public String toString() {
	return getName();
    }

    /**
     * Call the visitor dedicated to this Element's type
     */
    public void accept(Visitor visitor) {
	visitor.visitSymbol(this);
    }

    /**
     * This object represents a cmr field
     *
     * @return true
     */
    public boolean isCmrField() {
	return true;
    }

    /**
     * @return true if the field is single valued (a 1:1 or m:1)
     */
    public boolean isSingleValued() {
	return !isCollectionValued();
    }

    /**
     * @return true if the right entity is a collection (a 1:m or m:n)
     */
    public boolean isCollectionValued() {
	// Collection-valued exactly when the partner role is many, so 1:m and m:n give true and 1:1
	// and m:1 give false.
	return sourceRoleDescriptor_.getPartner().getIsMany();
    }

    /**
     * @return the simple name of the class that this CmrField points to
     */
    public abstract String getTargetName();

    /**
     * Two cmr fields are the same if they refer to the same class and
     * if they use the same field to navigatio to it
     * @param o Any object
     *
     * @return true if o is a cmr field that refers to the same
     * relation field
     */
    public boolean equals(Object o) {
	    
	boolean b = false;
	if (o instanceof CmrField) {
	    CmrField f = (CmrField) o;
	    // Compared by target name and field name, not by table as in CmpField; hashCode is not
	    // overridden here.
	    b = getTargetName().equals(f.getTargetName()) 
		&& getName().equals(f.getName());
	}
	return b;
    }
}
