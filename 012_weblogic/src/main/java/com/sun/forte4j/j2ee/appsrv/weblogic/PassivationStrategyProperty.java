/*
 * Read/write node property for the passivation strategy string held in a bean's Lifecycle element.
 * Values pass between the property and the given Lifecycle unchanged, with null returned as is
 * rather than turned into an empty string. PassivationStrategyEditor receives both that Lifecycle
 * and the owner's bean descriptor.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic;

import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.Lifecycle;
import com.sun.forte4j.j2ee.appsrv.weblogic.editors.PassivationStrategyEditor;

import java.beans.PropertyEditor;

import org.openide.nodes.PropertySupport;

class PassivationStrategyProperty extends PropertySupport.ReadWrite {
    private final Lifecycle lc;
    private final WeblogicEjbItem owner;

    PassivationStrategyProperty(WeblogicEjbItem weblogicEjbItem, Lifecycle lifecycle, String name, Class type, String displayName, String shortDescription) {
        super(name, type, displayName, shortDescription);
        this.owner = weblogicEjbItem;
        this.lc = lifecycle;
    }

    public Object getValue() {
        return this.lc.getPassivationStrategy();
    }

    public void setValue(Object value) {
        this.lc.setPassivationStrategy((String) value);
    }

    public PropertyEditor getPropertyEditor() {
        return new PassivationStrategyEditor(this.owner.beanDescriptor, this.lc);
    }
}
