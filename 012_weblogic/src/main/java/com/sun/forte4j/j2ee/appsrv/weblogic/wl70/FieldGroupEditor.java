package com.sun.forte4j.j2ee.appsrv.weblogic.wl70;

import com.sun.forte4j.j2ee.appsrv.weblogic.editors.WeblogicPropertyEditor;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.editors.FieldGroupPanel;

import java.awt.Component;

import org.netbeans.modules.schema2beans.BaseBean;
import org.openide.util.NbBundle;

class FieldGroupEditor extends WeblogicPropertyEditor {
    private final Wl70FieldGroupProperty owner;

    FieldGroupEditor(Wl70FieldGroupProperty owner, BaseBean obj) {
	super(obj);
	this.owner = owner;
    }

    public Component getCustomEditor() {
	return new FieldGroupPanel(owner.item.cmpDD, owner.ejb);
    }

    /**
     * Picks the singular message key for 0 or 1 groups and the plural key for more; for example, 2
     * groups uses the plural key.
     */
    protected String getPaintableString() {
        int n = owner.item.cmpDD.getFieldGroup().length;
        if (n<=1) {
            return NbBundle.getMessage(com.sun.forte4j.j2ee.appsrv.weblogic.Installer.class,
                "TXT_NumberOfFieldGroup", new Integer(n)); // NOI18N
        } else {
            return NbBundle.getMessage(com.sun.forte4j.j2ee.appsrv.weblogic.Installer.class,
                "TXT_NumberOfFieldGroups", new Integer(n)); //NOI18N
        }
    }

}
