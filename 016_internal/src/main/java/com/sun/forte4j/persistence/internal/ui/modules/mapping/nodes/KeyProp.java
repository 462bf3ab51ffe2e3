/*
 * Boolean property for whether a persistence field is part of the key. A change is written to the
 * field element, and the owner is then told how its property sets differ.
 */
package com.sun.forte4j.persistence.internal.ui.modules.mapping.nodes;

import com.sun.forte4j.persistence.internal.model.ModelException;
import com.sun.forte4j.persistence.internal.model.jdo.PersistenceFieldElement;

import org.openide.nodes.Node;

class KeyProp extends PersistenceFilterNode.ModelProp {
    private final FieldFilterNode owner;
    
    KeyProp(final FieldFilterNode owner, final String name, final Class type, final boolean writable) {
        super(name, type, writable);
        this.owner = owner;
    }
    
    public Object getValue() {
        final PersistenceFieldElement persistenceFieldElement = owner.getPersistenceFieldElement();
        // Reports false when the owner has no persistence field element.
        return persistenceFieldElement != null ? new Boolean (persistenceFieldElement.isKey()) : Boolean.FALSE;
    }
    
    /**
     * Writes only when an element exists and the value really changes. Equality uses
     * Boolean.equals, so the incoming value must be a Boolean for the cast.
     */
    public void setModelValue(final Object value) throws ModelException {
        final PersistenceFieldElement persistenceFieldElement = owner.getPersistenceFieldElement();
        final Boolean acceptedValue = (Boolean)value;
        final Boolean preValue = (Boolean)getValue();
        
        if (persistenceFieldElement != null && !preValue.equals(acceptedValue)) {
            // Snapshots are taken on each side of setKey so that firePropertySetsChangeFor
            // receives both states.
            final Node.PropertySet[] oldSets = ((PersistenceFilterNode)owner).getPropertySets();
            
            // Set it!
            persistenceFieldElement.setKey(acceptedValue);
            
            final Node.PropertySet[] newSets = ((PersistenceFilterNode)owner).getPropertySets();
            
            owner.firePropertySetsChangeFor(oldSets, newSets);
        }
    }
}
