/*
 * Exposes a message-driven bean's message selector as a read-write string property backed directly
 * by the bean's deployment descriptor, so reads and writes go through the descriptor with no
 * cached copy.
 */
package com.sun.forte4j.j2ee.ejb.types;

import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.MessageDriven;

import java.lang.reflect.InvocationTargetException;

import org.openide.nodes.PropertySupport;

class UnusedMessageSelectorProperty extends PropertySupport.ReadWrite {
    private final EJBMDBean bean;
    UnusedMessageSelectorProperty(final EJBMDBean bean, final String fieldName, final Class        type, final String displayName, 
                         final String propDescription) {
        super(fieldName,type,displayName,propDescription);
        this.bean = bean;
    }
    public Object getValue() {
        final MessageDriven mdd = (MessageDriven) (((EntJavaBeanImpl)bean).getDD());
        String msg = mdd.getMessageSelector();
        // An unset selector shows as "" in the editor, while setting "" stores an empty string
        // rather than null.
        if(msg==null)
            return "";
        return msg;
    }
    public void setValue(final Object val) throws IllegalArgumentException, IllegalAccessException, InvocationTargetException {
        // Only a null value clears the selector in the descriptor.
        if(val == null) {
            ((MessageDriven) (((EntJavaBeanImpl)bean).getDD())).setMessageSelector(null);
            return;
        }
        
        if(!(val instanceof String))
            throw new IllegalArgumentException();
        
        ((MessageDriven) (((EntJavaBeanImpl)bean).getDD())).setMessageSelector((String) val);
    }
 
}
