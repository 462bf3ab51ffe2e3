/*
 * Property editor that offers a fixed list of import-policy names as drop-down tags and treats an
 * unset or null value as the first name in that list.
 */
package com.sun.forte4j.j2ee.importear;

import java.awt.Component;
import java.beans.PropertyEditorSupport;

import org.openide.explorer.propertysheet.editors.EnhancedPropertyEditor;

public class ImportPolicyEditor extends PropertyEditorSupport implements EnhancedPropertyEditor {
    String[] policies;
    public ImportPolicyEditor(String[] policies) {
        this.policies = policies;
    }
    @Override
    public String[] getTags() {
        return policies;
    }
    @Override
    public void setAsText(String s) throws IllegalArgumentException {
        // Null text selects policies[0], so the list must hold at least one entry.
        if (s == null)
            super.setAsText(policies[0]);
        else super.setAsText(s);
    }
    @Override
    public String getAsText() {
        // An unset value also reads back as policies[0].
        if (super.getAsText() == null)
            return policies[0];
        return super.getAsText();
    }
    public Component getInPlaceCustomEditor() {        
        return null;
    }
    public boolean hasInPlaceCustomEditor() {
        return false;
    }
    public boolean supportsEditingTaggedValues() {
        return false;
    }

}
