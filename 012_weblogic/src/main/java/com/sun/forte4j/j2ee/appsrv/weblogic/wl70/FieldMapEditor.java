/*
 * Edits the CMP field-to-column mapping. The custom editor opens a FieldMapPanel on the owner's
 * CMP descriptor and bean, and the painted summary counts mapped fields against all CMP fields of
 * the bean.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70;

import com.sun.forte4j.j2ee.appsrv.weblogic.editors.WeblogicPropertyEditor;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.cmp.TableMap;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.editors.FieldMapPanel;

import java.awt.Component;

import org.netbeans.modules.j2ee.server.datamodel.EjbStandardData;
import org.netbeans.modules.schema2beans.BaseBean;
import org.openide.util.NbBundle;

class FieldMapEditor extends WeblogicPropertyEditor {
    private final Wl70FieldMapProperty owner;

    FieldMapEditor(Wl70FieldMapProperty owner, BaseBean obj) {
	super(obj);
	this.owner = owner;
    }

    public Component getCustomEditor() {
	return new FieldMapPanel(owner.item.cmpDD, owner.ejb);
    }

     /**
      * For example, 3 field-map entries and 5 CMP fields pass 3 and 5 to the message. A missing
      * table map counts as 0 mapped, and the cast requires theEjb to be an entity bean.
      */
     protected String getPaintableString() {
        int totalFields = ((EjbStandardData.EntityEjb) owner.item.theEjb).getCmpFieldCategory().getCmpFields().length;
        TableMap tm = owner.item.myTableMap();
        int mappedFields = (tm == null) ? 0 : tm.getFieldMap().length;

        return NbBundle.getMessage(com.sun.forte4j.j2ee.appsrv.weblogic.Installer.class,
            "TXT_NumberOfFieldsMapped", new Integer(mappedFields), new Integer(totalFields)); // NOI18N
    }

}
