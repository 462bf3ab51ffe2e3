/*
 * Exposes a message-driven bean's destination as a read-write node property that reads and writes
 * straight through to the bean's deployment descriptor, cast to MessageDriven. No value is cached,
 * so each get reflects the descriptor's current state.
 */
package com.sun.forte4j.j2ee.ejb.types;

import com.sun.forte4j.j2ee.ejb.editors.MsgDrivenDestEditor;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.MessageDriven;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.MessageDrivenDestination;

import java.beans.PropertyEditor;
import java.lang.reflect.InvocationTargetException;

import org.openide.nodes.PropertySupport;

class MsgDrivenDestProperty extends PropertySupport.ReadWrite {
    private final EJBMDBean bean;
    MsgDrivenDestProperty(final EJBMDBean bean, final String fieldName, final Class        type, final String displayName, 
                         final String propDescription) {
        super(fieldName,type,displayName,propDescription);
        this.bean = bean;
    }
    public Object getValue() {
        // The bean must be an EntJavaBeanImpl whose descriptor is a MessageDriven, or the casts
        // throw ClassCastException.
        final MessageDriven mdd = (MessageDriven) (((EntJavaBeanImpl)bean).getDD());
        return mdd.getMessageDrivenDestination();
       
    }
    public void setValue(final Object val) throws IllegalArgumentException, IllegalAccessException, InvocationTargetException {
        // Null is accepted and clears the destination in the descriptor.
        if(val == null) {
            ((MessageDriven) (((EntJavaBeanImpl)bean).getDD())).setMessageDrivenDestination(null);
            return;
        }
        if(!(val instanceof MessageDrivenDestination))
            throw new IllegalArgumentException();
        
        ((MessageDriven) (((EntJavaBeanImpl)bean).getDD())).setMessageDrivenDestination((MessageDrivenDestination) val);
    }
    
    /**
     * A new editor instance is built on each call.
     */
    public PropertyEditor getPropertyEditor() {
        return new MsgDrivenDestEditor();
    }
}
