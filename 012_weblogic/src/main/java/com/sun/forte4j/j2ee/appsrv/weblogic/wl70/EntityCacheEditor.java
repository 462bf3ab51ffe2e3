/*
 * Edits the EntityCache element of a descriptor bean through an EntityCachePanel built on the
 * inherited dd bean. The property counts as configured once that element exists.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70;

import com.sun.forte4j.j2ee.appsrv.weblogic.editors.WeblogicPropertyEditor;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.editors.EntityCachePanel;

import java.awt.Component;

import org.netbeans.modules.schema2beans.BaseBean;

class EntityCacheEditor extends WeblogicPropertyEditor {

    private final Wl70EntityCacheProperty owner;

    EntityCacheEditor(Wl70EntityCacheProperty owner, BaseBean obj) {
	super(obj);
	this.owner = owner;
    }

    public Component getCustomEditor() {
        return new EntityCachePanel(dd);
    }

    /**
     * A non-null EntityCache value counts as configured, whatever its contents.
     */
    protected boolean isConfigured() {
        return dd.getValue("EntityCache") != null;
    }
}
