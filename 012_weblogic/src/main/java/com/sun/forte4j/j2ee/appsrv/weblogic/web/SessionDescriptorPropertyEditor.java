/*
 * Property editor for the session descriptor that opens a SessionParamPanel over the
 * SessionDescriptor bean and paints how many session parameters it holds.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.web;

import com.sun.forte4j.j2ee.appsrv.weblogic.dd.web.SessionDescriptor;
import com.sun.forte4j.j2ee.appsrv.weblogic.editors.WeblogicPropertyEditor;

import java.awt.Component;

import org.netbeans.modules.schema2beans.BaseBean;
import org.openide.util.NbBundle;

class SessionDescriptorPropertyEditor extends WeblogicPropertyEditor {
    private final SessionDescriptorProperty property;
    private final SessionDescriptor sessionDescriptor;

    SessionDescriptorPropertyEditor(SessionDescriptorProperty property, SessionDescriptor sessionDescriptor,
            BaseBean dd) {
        super(dd);
        this.property = property;
        this.sessionDescriptor = sessionDescriptor;
    }
    
    public Component getCustomEditor() {
        // The panel edits the typed bean passed in, not the descriptor held by the base editor,
        // though callers pass the same object for both.
        return new SessionParamPanel(this, sessionDescriptor);
    }

    protected String getPaintableString() {
        // Counts above one use the plural key. For example, 4 gives TXT_NumberOfSessionParameters,
        // while 0 or 1 give TXT_NumberOfSessionParameter, both from WeblogicEjbItem's bundle.
        int noOfSessionParams = sessionDescriptor.getSessionParam().length;
        if (noOfSessionParams > 1)
            return NbBundle.getMessage(com.sun.forte4j.j2ee.appsrv.weblogic.WeblogicEjbItem.class, "TXT_NumberOfSessionParameters",    // NOI18N
                                new Integer(noOfSessionParams));
        else
            return NbBundle.getMessage(com.sun.forte4j.j2ee.appsrv.weblogic.WeblogicEjbItem.class, "TXT_NumberOfSessionParameter",   // NOI18N
                                new Integer(noOfSessionParams));
    }


}
