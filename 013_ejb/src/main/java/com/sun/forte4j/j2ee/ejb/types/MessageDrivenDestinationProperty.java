/*
 * Exposes the message-driven destination held in a bean's deployment descriptor as a read-write
 * node property. Each read and write goes straight through bean.getDD(), cast to MessageDriven, so
 * the descriptor is the only store and this class caches no value. getPropertyEditor hands out a
 * new MsgDrivenDestEditor on every call.
 */
package com.sun.forte4j.j2ee.ejb.types;

import com.sun.forte4j.j2ee.ejb.editors.MsgDrivenDestEditor;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.MessageDriven;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.MessageDrivenDestination;

import java.beans.PropertyEditor;
import java.lang.reflect.InvocationTargetException;

import org.openide.nodes.PropertySupport;

/**
 * Property class representing <code>MessageDrivenDestination</code> object.
 */
class MessageDrivenDestinationProperty extends PropertySupport.ReadWrite {
    
    /**
     * Its getDD result must be a MessageDriven, or the casts in getValue and setValue throw
     * ClassCastException.
     */
    private final EJBMDBean bean;
    
    MessageDrivenDestinationProperty(EJBMDBean bean,
        String name, Class valueType, String displayName, String description) {
        
        super(name, valueType, displayName, description);
        this.bean = bean;
    }
    
    public Object getValue() {
        return ((MessageDriven) bean.getDD()).getMessageDrivenDestination();
    }
    
    public void setValue(Object val) throws IllegalArgumentException,
            IllegalAccessException, InvocationTargetException {
        
        // Null is accepted and clears the destination instead of being rejected.
        if (val == null) {
            ((MessageDriven) bean.getDD()).setMessageDrivenDestination(null);
            return;
        }
        // Any other type throws IllegalArgumentException before the descriptor is touched, so the
        // old destination stays in place.
        if (!(val instanceof MessageDrivenDestination))
            throw new IllegalArgumentException();
        ((MessageDriven) bean.getDD()).setMessageDrivenDestination(
            (MessageDrivenDestination) val);
    }
    
    public PropertyEditor getPropertyEditor() {
        return new MsgDrivenDestEditor();
    }
    
}
