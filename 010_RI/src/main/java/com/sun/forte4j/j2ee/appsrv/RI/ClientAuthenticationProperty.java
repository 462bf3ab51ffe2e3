/*
 * Exposes an item's client authentication setting as an editable node property whose reads and
 * writes go straight through to the item, and whose editing uses a choice editor built from the
 * item and its list of allowed strings.
 */
package com.sun.forte4j.j2ee.appsrv.RI;

import java.beans.PropertyEditor;
import java.lang.reflect.InvocationTargetException;

import org.openide.nodes.PropertySupport;

/**
 * Reads and sets the client authentication value of the item as a String.
 * Calls item.getClientAuthentication to get its value.
 */
class ClientAuthenticationProperty extends PropertySupport.ReadWrite {

    private final RIEJBTopItem item;

    ClientAuthenticationProperty(RIEJBTopItem item, String name, Class valueType, 
            String humanName, String description) {
        super(name, valueType, humanName, description);
        this.item = item;
    }

    public Object getValue() {
        String clientAuthValue = item.getClientAuthentication();
        if (Logger.debug) {
            Logger.println(3,
                    150,"createClientAuthenticationProperty:getValue = " +
                            clientAuthValue);
        }
        return clientAuthValue;
    }


    public void setValue(Object newVal)
        throws IllegalArgumentException,
            IllegalAccessException,
            InvocationTargetException
    {
        // Only String values are accepted; anything else, null included, fails with
        // IllegalArgumentException before the item is touched.
        if (newVal instanceof String) {
            item.setClientAuthentication((String)newVal);
        } else {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Editor offering the values mentioned on clientAuthenticationStrings.
     */
    public PropertyEditor getPropertyEditor () {
        // A new editor is made on each call, bound to this property's item.
        return new RIEJBTopItem.ClientAuthenticationEditor(item,
                RIEJBTopItem.clientAuthenticationStrings);
    }
}
