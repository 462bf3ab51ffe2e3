/*
 * Edits the EntityClustering element of a descriptor bean through an EntityClusteringPanel built
 * on the inherited dd bean. The property counts as configured once that element has a value.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70;

import com.sun.forte4j.j2ee.appsrv.weblogic.editors.WeblogicPropertyEditor;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.editors.EntityClusteringPanel;

import java.awt.Component;

import org.netbeans.modules.schema2beans.BaseBean;

class EntityClusteringEditor extends WeblogicPropertyEditor {

    private final Wl70EntityClusteringProperty owner;

    EntityClusteringEditor(Wl70EntityClusteringProperty owner, BaseBean obj) {
	super(obj);
	this.owner = owner;
    }

    public Component getCustomEditor() {
        return new EntityClusteringPanel(dd);
    }

    /**
     * Checks presence only: any non-null EntityClustering value counts as configured.
     */
    protected boolean isConfigured() {
        return dd.getValue("EntityClustering") != null;
    }
}
