/*
 * Describes one side of a relationship. The role reaches its bean only through the persistence
 * descriptor, whose parent must be the CMP entity. The partner and relationship links are set on
 * each role separately, so the caller must wire both sides.
 */
package com.sun.ri_f4j.enterprise.deployment;

/**
 * One side of a relationship: the bean on that side (through its persistence descriptor),
 * its multiplicity, its CMR field and the other side.
 */
public class RelationRoleDescriptor extends Descriptor {

    private PersistenceDescriptor persistenceDescriptor;
    private boolean isMany;
    private boolean cascadeDelete;
    private String cmrField;
    private String cmrFieldType;
    private RelationRoleDescriptor partner;
    private RelationshipDescriptor relationship;

    public PersistenceDescriptor getPersistenceDescriptor() {
	return persistenceDescriptor;
    }

    public void setPersistenceDescriptor(PersistenceDescriptor pers) {
	persistenceDescriptor = pers;
    }

    /** @return the bean on this side */
    public EjbCMPEntityDescriptor getOwner() {
	// The parent must be an EjbCMPEntityDescriptor, which its setPersistenceDescriptor records, or
	// the cast throws ClassCastException; the result is null when no descriptor is set.
	return (persistenceDescriptor == null) ? null
	    : (EjbCMPEntityDescriptor) persistenceDescriptor.getParentDescriptor();
    }

    public boolean getIsMany() {
	return isMany;
    }

    public void setIsMany(boolean many) {
	isMany = many;
    }

    public boolean getCascadeDelete() {
	return cascadeDelete;
    }

    public void setCascadeDelete(boolean cascade) {
	cascadeDelete = cascade;
    }

    public String getCMRField() {
	return cmrField;
    }

    public void setCMRField(String field) {
	cmrField = field;
    }

    public String getCMRFieldType() {
	return cmrFieldType;
    }

    public void setCMRFieldType(String type) {
	cmrFieldType = type;
    }

    public RelationRoleDescriptor getPartner() {
	return partner;
    }

    /**
     * Sets only this side's link; the partner must be linked back, as EjbQLDriverTest.setUp does.
     */
    public void setPartner(RelationRoleDescriptor partner) {
	this.partner = partner;
    }

    public RelationshipDescriptor getRelationshipDescriptor() {
	return relationship;
    }

    public void setRelationshipDescriptor(RelationshipDescriptor rel) {
	relationship = rel;
    }
}
