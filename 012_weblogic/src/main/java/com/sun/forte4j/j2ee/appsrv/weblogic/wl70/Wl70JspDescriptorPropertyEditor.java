package com.sun.forte4j.j2ee.appsrv.weblogic.wl70;

import com.sun.forte4j.j2ee.appsrv.weblogic.editors.WeblogicPropertyEditor;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.web.JspDescriptor;

import java.awt.Component;

import org.netbeans.modules.schema2beans.BaseBean;
import org.openide.util.NbBundle;

/**
 * Editor whose text is the number of JSP parameters and whose custom panel edits them.
 */
class Wl70JspDescriptorPropertyEditor extends WeblogicPropertyEditor {

    public Component getCustomEditor() {
        return new Wl70JspParamPanel(this, jspDescriptor);
    }

    protected String getPaintableString() {
        // A null array from getJspParam would throw NullPointerException here.
        int paramCount = jspDescriptor.getJspParam().length;
        // Zero or one parameter uses the singular key TXT_NumberOfJspParameter. Two or more, e.g.
        // 3, use TXT_NumberOfJspParameters.
        if (paramCount <= 1) {
            
            return NbBundle.getMessage((class$com$sun$forte4j$j2ee$appsrv$weblogic$Installer == null) ? (class$com$sun$forte4j$j2ee$appsrv$weblogic$Installer = class$("com.sun.forte4j.j2ee.appsrv.weblogic.Installer")) : class$com$sun$forte4j$j2ee$appsrv$weblogic$Installer, "TXT_NumberOfJspParameter", new Integer(paramCount));
        } else {
            
            return NbBundle.getMessage((class$com$sun$forte4j$j2ee$appsrv$weblogic$Installer == null) ? (class$com$sun$forte4j$j2ee$appsrv$weblogic$Installer = class$("com.sun.forte4j.j2ee.appsrv.weblogic.Installer")) : class$com$sun$forte4j$j2ee$appsrv$weblogic$Installer, "TXT_NumberOfJspParameters", new Integer(paramCount));
        }
    }

    Wl70JspDescriptorPropertyEditor(Wl70JspDescriptorPropertyBase outer, JspDescriptor jspdescriptor, BaseBean bean) {
        super(bean);
        owner = outer;
        jspDescriptor = jspdescriptor;
    }

    private final Wl70JspDescriptorPropertyBase owner;
    private final JspDescriptor jspDescriptor;
    
    /**
     * Looks a class up by name. A missing class surfaces as NoClassDefFoundError carrying the
     * original message.
     */
    static Class class$(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException classnotfoundexception) {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }
    
    /**
     * Cache for the lookup above; null until first use.
     */
    static Class class$com$sun$forte4j$j2ee$appsrv$weblogic$Installer;
}
