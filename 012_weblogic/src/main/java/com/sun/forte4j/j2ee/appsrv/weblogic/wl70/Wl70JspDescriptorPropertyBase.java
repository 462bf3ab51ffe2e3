/*
 * A read-write node property that keeps no value of its own: setValue ignores its argument and
 * getValue returns null. getPropertyEditor builds a new editor around the owning web item's JSP
 * descriptor on each call.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70;

import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.web.JspDescriptor;

import java.beans.PropertyEditor;

import org.openide.nodes.PropertySupport;

class Wl70JspDescriptorPropertyBase extends PropertySupport.ReadWrite {

    Wl70JspDescriptorPropertyBase(Wl70WebItem item, String name, Class type, String displayName, String shortDescription) {
        super(name, type, displayName, shortDescription);
        owner = item;
    }

    public void setValue(Object value) {
    }

    public Object getValue() {
        return null;
    }

    public PropertyEditor getPropertyEditor() {
        JspDescriptor jspDescriptor = owner.getJspDescriptor();
        // The descriptor goes in twice, once with its concrete type and once as the BaseBean the
        // base editor takes.
        return new Wl70JspDescriptorPropertyEditor(this, jspDescriptor, jspDescriptor);
    }

    private final Wl70WebItem owner;
}
