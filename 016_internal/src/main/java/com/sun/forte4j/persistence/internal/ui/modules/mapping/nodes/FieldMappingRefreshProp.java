/*
 * Field mapping property that, after delegating the change to the superclass, refreshes the
 * owner's property sheet when the field goes from unmapped to mapped.
 */
package com.sun.forte4j.persistence.internal.ui.modules.mapping.nodes;

import com.sun.forte4j.persistence.internal.model.ModelException;
import com.sun.forte4j.persistence.internal.model.jdo.PersistenceFieldElement;

import org.openide.nodes.Node;

class FieldMappingRefreshProp extends ClassFilterNode.FieldMappingProp {
    private final FieldFilterNode owner;
    
    FieldMappingRefreshProp(final FieldFilterNode owner, final PersistenceFieldElement el,
    final String type, final String displayName, final String shortDescription,
    final boolean webref) {
        super(el, type, displayName, shortDescription, webref);
        this.owner = owner;
    }
    
    
    public void setModelValue(final Object value) throws ModelException {
        // Both the sets and the mapped state are sampled before the superclass changes the model.
        // Unmapping, or remapping a field that was already mapped, fires nothing here.
        Node.PropertySet[] oldSets = ((PersistenceFilterNode)owner).getPropertySets();
        final boolean wasMapped = owner.getMappingFieldElement() != null;
        
        super.setModelValue(value);
        
        final boolean isMapped = owner.getMappingFieldElement() != null;
        
        if (wasMapped == false && isMapped == true) {
            // Field has been mapped,
            // refresh property view
            Node.PropertySet[] newSets = ((PersistenceFilterNode)owner).getPropertySets();
            owner.firePropertySetsChangeFor(oldSets, newSets);
        }
    }
}
