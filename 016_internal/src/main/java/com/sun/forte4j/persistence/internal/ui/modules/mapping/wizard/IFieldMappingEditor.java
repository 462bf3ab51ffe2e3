/*
 * Contract for a custom property editor that supplies its own UI component and is given a field
 * holder state and a persistence field element to edit.
 */
package com.sun.forte4j.persistence.internal.ui.modules.mapping.wizard;

import com.sun.forte4j.persistence.internal.mapping.FieldHolderState;
import com.sun.forte4j.persistence.internal.model.jdo.PersistenceFieldElement;

public interface IFieldMappingEditor extends org.openide.explorer.propertysheet.editors.EnhancedCustomPropertyEditor {
    public java.awt.Component getComponent();
    
    public void setStateObject(FieldHolderState state, PersistenceFieldElement el);
}
