/*
 * Supplies the display text and custom editor for a JSP descriptor property. The painted text is a
 * localized count of the descriptor's JSP parameters, and the custom editor is a JspParamPanel
 * built over this editor and the same descriptor.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.web;

import com.sun.forte4j.j2ee.appsrv.weblogic.dd.web.JspDescriptor;
import com.sun.forte4j.j2ee.appsrv.weblogic.editors.WeblogicPropertyEditor;

import java.awt.Component;

import org.netbeans.modules.schema2beans.BaseBean;
import org.openide.util.NbBundle;

/**
 * Property editor that shows how many JSP parameters a JspDescriptor holds and opens a
 * JspParamPanel as its custom editor.
 */
class JspDescriptorPropertyEditor
extends WeblogicPropertyEditor
{
    private final JspDescriptor jspDescriptor;
    private final JspDescriptorProperty owner;

    JspDescriptorPropertyEditor(JspDescriptorProperty old, JspDescriptor jspD, BaseBean bb)
    {
        super(bb);
        owner=old;
        jspDescriptor=jspD;
    }

    public Component getCustomEditor() {
        return new JspParamPanel(this, jspDescriptor);
    }

    protected String getPaintableString() {
        int count = jspDescriptor.getJspParam().length;
        // A count of zero or one uses the singular message key, and larger counts use the plural
        // one; for example, 3 parameters select TXT_NumberOfJspParameters with the number 3.
        if (count <= 1) {
            return NbBundle.getMessage(com.sun.forte4j.j2ee.appsrv.weblogic.WeblogicEjbItem.class, "TXT_NumberOfJspParameter", new Integer(count));
        }
        else {
            return NbBundle.getMessage(com.sun.forte4j.j2ee.appsrv.weblogic.WeblogicEjbItem.class, "TXT_NumberOfJspParameters", new Integer(count));
        }
    }

}
