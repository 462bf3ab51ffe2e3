package com.sun.forte4j.j2ee.appsrv.weblogic.wl70;

import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.web.JspDescriptor;

import java.beans.PropertyEditor;

import org.openide.nodes.PropertySupport;

/**
 * Property used only to open the JSP descriptor editor. setValue ignores its argument and getValue
 * always returns null.
 */
class Wl70WebItem$8 extends PropertySupport.ReadWrite {

    Wl70WebItem$8(Wl70WebItem item, String s, Class class1, String s1, String s2) {
        super(s, class1, s1, s2);
        owner = item;
    }

    public void setValue(Object obj) {
    }

    public Object getValue() {
        return null;
    }

    /**
     * Builds a new editor on every call, bound to the item's current JspDescriptor.
     */
    public PropertyEditor getPropertyEditor() {
        JspDescriptor jspDescriptor = owner.getJspDescriptor();
        return new Wl70WebItem$9(this, jspDescriptor, jspDescriptor);
    }

    private final Wl70WebItem owner;
}
