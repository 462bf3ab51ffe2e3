/*
 * Editor that opens a ContainerDescriptorPanel on the descriptor bean held by the base editor and
 * reports whether a container descriptor is present.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.web;

import com.sun.forte4j.j2ee.appsrv.weblogic.editors.ContainerDescriptorPanel;
import com.sun.forte4j.j2ee.appsrv.weblogic.editors.WeblogicPropertyEditor;

import java.awt.Component;

import org.netbeans.modules.schema2beans.BaseBean;

class ContainerDescriptorPropertyEditor extends WeblogicPropertyEditor {
    private final ContainerDescriptorProperty property;

    ContainerDescriptorPropertyEditor(ContainerDescriptorProperty property, BaseBean dd) {
        super(dd);
        this.property = property;
    }
    
    public Component getCustomEditor() {
        return new ContainerDescriptorPanel(dd);
    }
    
    /**
     * The descriptor counts as configured only when the bean has a non-null value under the
     * ContainerDescriptor property name.
     */
    protected boolean isConfigured() {
        return dd.getValue("ContainerDescriptor") != null;
    }
}
