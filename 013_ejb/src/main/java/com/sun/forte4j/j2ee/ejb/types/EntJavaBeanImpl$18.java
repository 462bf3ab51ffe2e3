package com.sun.forte4j.j2ee.ejb.types;

import com.sun.forte4j.j2ee.ejb.editors.TargetApplicationChooser;
import com.sun.forte4j.j2ee.lib.editors.TargetApplicationEditor;

import java.awt.Component;

class EntJavaBeanImpl$18 extends TargetApplicationEditor {
    private final EntJavaBeanImpl$17 editorOwner;

    EntJavaBeanImpl$18(EntJavaBeanImpl$17 owner) {
        editorOwner = owner;
    }

    /**
     * Opens the chooser on the owning bean, starting from curString.
     */
    public Component getCustomEditor() {
        return (new TargetApplicationChooser(editorOwner.impl, curString));
    }
}
