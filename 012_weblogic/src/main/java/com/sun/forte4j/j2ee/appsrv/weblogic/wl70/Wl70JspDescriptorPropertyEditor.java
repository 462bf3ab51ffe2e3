/*
 * A property editor for a JSP descriptor. Its paint text shows how many parameters the descriptor
 * holds, and its custom editor is a parameter panel on the same descriptor. The count is read from
 * the descriptor on every paint, so it follows later changes to the parameter list.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70;

import com.sun.forte4j.j2ee.appsrv.weblogic.editors.WeblogicPropertyEditor;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.web.JspDescriptor;

import java.awt.Component;

import org.netbeans.modules.schema2beans.BaseBean;
import org.openide.util.NbBundle;

class Wl70JspDescriptorPropertyEditor extends WeblogicPropertyEditor {

    public Component getCustomEditor() {
        return new Wl70JspParamPanel(this, jspDescriptor);
    }

    protected String getPaintableString() {
        int paramCount = jspDescriptor.getJspParam().length;
        // Zero and one both use the singular key. For example, 1 gives TXT_NumberOfJspParameter
        // and 3 gives TXT_NumberOfJspParameters, and the count is passed in as the message
        // argument.
        if (paramCount <= 1) {
            
            return NbBundle.getMessage(com.sun.forte4j.j2ee.appsrv.weblogic.Installer.class, "TXT_NumberOfJspParameter", new Integer(paramCount));
        } else {
            
            return NbBundle.getMessage(com.sun.forte4j.j2ee.appsrv.weblogic.Installer.class, "TXT_NumberOfJspParameters", new Integer(paramCount));
        }
    }

    Wl70JspDescriptorPropertyEditor(Wl70JspDescriptorPropertyBase outer, JspDescriptor jspdescriptor, BaseBean bean) {
        // The same descriptor reaches the base class as a plain BaseBean and is kept here with its
        // concrete type for the count and the panel.
        super(bean);
        owner = outer;
        jspDescriptor = jspdescriptor;
    }

    private final Wl70JspDescriptorPropertyBase owner;
    private final JspDescriptor jspDescriptor;
}
