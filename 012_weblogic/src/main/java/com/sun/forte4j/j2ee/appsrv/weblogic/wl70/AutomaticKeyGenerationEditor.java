/*
 * Edits the AutomaticKeyGeneration element of a descriptor bean: the custom editor is a panel on
 * the inherited dd bean, and the property counts as configured once that element exists.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70;

import com.sun.forte4j.j2ee.appsrv.weblogic.editors.WeblogicPropertyEditor;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.editors.AutomaticKeyGenerationPanel;

import java.awt.Component;

import org.netbeans.modules.schema2beans.BaseBean;

class AutomaticKeyGenerationEditor extends WeblogicPropertyEditor {

    private final Wl70AutomaticKeyGenerationProperty owner;

    AutomaticKeyGenerationEditor(Wl70AutomaticKeyGenerationProperty owner, BaseBean obj) {
	super(obj);
	this.owner = owner;
    }

    public Component getCustomEditor() {
        return new AutomaticKeyGenerationPanel(dd);
    }

    /**
     * Checks presence only, so any non-null AutomaticKeyGeneration value counts as configured,
     * whatever its contents.
     */
    protected boolean isConfigured() {
        return dd.getValue("AutomaticKeyGeneration") != null;
    }

}
