/*
 * Target application editor whose custom editor is a TargetApplicationChooser bound to the owning
 * property's bean and to this editor's current string.
 */
package com.sun.forte4j.j2ee.ejb.types;

import com.sun.forte4j.j2ee.ejb.editors.TargetApplicationChooser;
import com.sun.forte4j.j2ee.lib.editors.TargetApplicationEditor;

import java.awt.Component;

class UnusedTargetApplicationChooserEditor extends TargetApplicationEditor {
    private final UnusedBeanTargetApplicationProperty editorOwner;

    UnusedTargetApplicationChooserEditor(UnusedBeanTargetApplicationProperty owner) {
        editorOwner = owner;
    }

    public Component getCustomEditor() {
        // A new chooser is made on every call, starting from curString.
        return (new TargetApplicationChooser(editorOwner.impl, curString));
    }
}
