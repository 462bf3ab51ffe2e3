/*
 * Choice editor for fetch group numbers. It shows empty text while the owning property cannot be
 * written, and otherwise the name matched to the current constant.
 */
package com.sun.forte4j.persistence.internal.ui.modules.mapping.nodes;

import org.openide.explorer.propertysheet.editors.ChoicePropertyEditor;

class FetchGroupEditor extends ChoicePropertyEditor {
    private final FetchGroupProp owner;
    
    
    FetchGroupEditor(final FetchGroupProp owner, final int[] constants, final String[] names) {
        super(constants, names);
        this.owner = owner;
    }
    
    public String getAsText() {
        return (! owner.canWrite())
        ? PersistenceFilterNode.EMPTY_STRING
        : super.getAsText();
    }
}
