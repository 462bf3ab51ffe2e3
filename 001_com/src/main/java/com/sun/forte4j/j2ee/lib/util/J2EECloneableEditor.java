/*
 * Provides a CloneableEditor whose editor pane is read-only when it is built around a given editor
 * support.
 */
package com.sun.forte4j.j2ee.lib.util;

import org.openide.text.CloneableEditor;
import org.openide.text.CloneableEditorSupport;

public class J2EECloneableEditor extends CloneableEditor {

    public J2EECloneableEditor() {
        super();
    }

    public J2EECloneableEditor(CloneableEditorSupport s) {
        super(s);
        super.pane.setEditable(false);
    }

}
