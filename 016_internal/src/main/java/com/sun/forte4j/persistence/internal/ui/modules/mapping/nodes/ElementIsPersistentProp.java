/*
 * Exposes a field node's persistent flag as a boolean property, and after a change notifies the
 * owning FieldFilterNode so that its property sets and icon are redrawn. Turning the flag off
 * first asks the user to confirm, and leaves everything untouched unless the answer is yes.
 */
package com.sun.forte4j.persistence.internal.ui.modules.mapping.nodes;

import com.sun.forte4j.persistence.internal.model.ModelException;
import com.sun.forte4j.persistence.internal.ui.modules.mapping.Util;

import java.text.MessageFormat;

import org.openide.NotifyDescriptor;
import org.openide.TopManager;
import org.openide.nodes.Node;

class ElementIsPersistentProp extends PersistenceFilterNode.ModelProp {
    private final FieldFilterNode owner;
    
    ElementIsPersistentProp(final FieldFilterNode owner, String name, Class type, boolean writable) {
        super(name, type, writable);
        this.owner = owner;
    }
    
    
    public Object getValue() {
        return new Boolean(owner.getElementIsPersistent());
    }
    
    /**
     * Nothing happens when the new value equals the current one, so repeated sets fire no events.
     * The cast requires a Boolean value.
     */
    public void setModelValue(final Object value) throws ModelException {
        final boolean acceptedValue = ((Boolean)value).booleanValue();
        final boolean preValue = ((Boolean)getValue()).booleanValue();
        
        if (acceptedValue != preValue) {
            // The sets are captured before the change so that the before/after pair describes what
            // the toggle altered.
            final Node.PropertySet[] oldSets = ((PersistenceFilterNode)owner).getPropertySets();
            
            // Set it!
            if (acceptedValue) {
                owner.setElementIsPersistent(true);
            } else {
                if (preValue) {
                    // Declining returns before any model change or event.
                    if (!confirm())
                        return;
                }
                owner.setElementIsPersistent(false);
            }
            
            final Node.PropertySet[] newSets = ((PersistenceFilterNode)owner).getPropertySets();
            owner.firePropertySetsChangeFor(oldSets, newSets);
            owner.fireIconChangeFor();
        }
    }
    
    
    /**
     * Formats the resource message with the field's name as argument {0}. It returns true only for
     * YES_OPTION, so NO or closing the dialog both give false.
     */
    private boolean confirm() {
        MessageFormat format = new MessageFormat(Util.getString("MSG_ConfirmNonPersistentField"));
        NotifyDescriptor.Confirmation confirm = new NotifyDescriptor.Confirmation(format.format(new Object[]{owner.getFieldElementName()}), NotifyDescriptor.YES_NO_OPTION);
        return NotifyDescriptor.YES_OPTION.equals(TopManager.getDefault().notify(confirm));
    }
}
