package com.sun.ri_f4j.ejb.ejbql;

import com.sun.forte4j.replacements.Logger;
import com.sun.ri_f4j.enterprise.deployment.EjbBundleDescriptor;
import com.sun.ri_f4j.enterprise.deployment.EjbCMPEntityDescriptor;
import com.sun.ri_f4j.enterprise.deployment.PersistenceDescriptor;
import com.sun.ri_f4j.enterprise.deployment.RelationRoleDescriptor;
import com.sun.ri_f4j.enterprise.deployment.RelationshipDescriptor;

import java.util.Hashtable;
import java.util.Iterator;

/**
 * The names a query of the bundle may use: the abstract schema names of its CMP beans, and
 * for each bean its cmp and cmr fields.
 */
public class SymbolTable {

    /**
     * Relationships are read from the bundle each time a field is looked up, not at construction.
     */
    private EjbBundleDescriptor bundle_;
    /** upper-cased abstract schema name -> PersistenceDescriptor */
    private Hashtable schemas_ = new Hashtable();

    public SymbolTable(EjbBundleDescriptor bundle) throws EjbQLParseException {
	bundle_ = bundle;
	for (Iterator i = bundle.getEjbs().iterator(); i.hasNext();) {
	    Object o = i.next();
	    if (!(o instanceof EjbCMPEntityDescriptor))
		continue;
	    EjbCMPEntityDescriptor ejb = (EjbCMPEntityDescriptor) o;
	    // Only CMP 2.x entities with a persistence descriptor get a schema; no other bean can be
	    // named in a query.
	    if (!ejb.isCMP2() || ejb.getPersistenceDescriptor() == null)
		continue;
	    String name = ejb.getAbstractSchemaName();
	    // Keys are upper-cased, so two schema names differing only in case clash and fail
	    // construction.
	    if (schemas_.put(name.toUpperCase(), ejb.getPersistenceDescriptor()) != null)
		throw new EjbQLParseException(Logger.getString("MSG_duplicateSchema", new Object[] {name}));
	}
    }

    /** @return the schema of that name (case ignored), or null */
    public AbstractSchemaName getAbstractSchema(String name) {
	// A new wrapper on each call, around the stored persistence descriptor.
	PersistenceDescriptor pers = (PersistenceDescriptor) schemas_.get(name.toUpperCase());
	return (pers == null) ? null : new AbstractSchemaName(pers);
    }

    /**
     * @return the cmr field of that name of the bean, or else its cmp field
     * @throws IllegalArgumentException when the bean has neither
     */
    public Symbol getField(PersistenceDescriptor owner, String name) {
	for (Iterator i = bundle_.getRelationships().iterator(); i.hasNext();) {
	    RelationshipDescriptor rel = (RelationshipDescriptor) i.next();
	    RelationRoleDescriptor[] roles = {rel.getSource(), rel.getSink()};
	    for (int j = 0; j < 2; j++) {
		// The owner is matched by identity and the name case-sensitively, on either role of every
		// relationship.
		if (roles[j] != null && roles[j].getPersistenceDescriptor() == owner
		    && name.equals(roles[j].getCMRField()))
		    return new RoleCmrField(name, roles[j]);
	    }
	}
	// Any name that is not a cmr field of the owner becomes a cmp field of that name.
	return new CmpField(name, owner);
    }

    /** A cmr field, named after the bean it leads to. */
    static class RoleCmrField extends CmrField {

	RoleCmrField(String name, RelationRoleDescriptor role) {
	    super(name, role);
	}

	public String getTargetName() {
	    return getSourceRoleDescriptor().getPartner().getOwner().getAbstractSchemaName();
	}

	public String getJavaType() {
	    if (isCollectionValued())
		return "java.util.Collection"; // NOI18N
	    return new AbstractSchemaName(getSinkPersistenceDescriptor()).getJavaType();
	}
    }
}
