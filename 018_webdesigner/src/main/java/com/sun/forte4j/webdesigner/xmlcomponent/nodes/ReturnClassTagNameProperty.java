/*
 * Exposes the XML tag name of a return class node's return value as an editable property. setValue
 * throws IllegalArgumentException for anything but a String, including null, then stores the name
 * only if Util.isTagNameValid accepts it. An invalid name brings up an error dialog and the method
 * returns without throwing, keeping the old name. Writing is permitted only while the node is not
 * read-only.
 */
package com.sun.forte4j.webdesigner.xmlcomponent.nodes;

import com.sun.forte4j.webdesigner.xmlcomponent.Util;

import java.lang.reflect.InvocationTargetException;

import org.openide.NotifyDescriptor;
import org.openide.TopManager;
import org.openide.nodes.PropertySupport;
import org.openide.util.NbBundle;

class ReturnClassTagNameProperty extends PropertySupport.ReadWrite {
    private final ReturnClassNode node;


    ReturnClassTagNameProperty(ReturnClassNode node, String propName, Class type, String displayName, String shortDescription) {
        super(propName, type, displayName, shortDescription);
        this.node = node;
    }


    public Object getValue() {
        return node.myReturnValue.getTagName();
    }


    public void setValue(Object val) throws IllegalArgumentException, IllegalAccessException, InvocationTargetException {
        if (!(val instanceof String))
          throw new IllegalArgumentException();
        String value = (String)val;
        if (Util.isTagNameValid(value))
          node.myReturnValue.setTagName(value);
        else {
            NotifyDescriptor.Message mes = new NotifyDescriptor.Message(NbBundle.getMessage(ReturnClassNode.class, "MSG_Tag_name_is_not_valid"), NotifyDescriptor.ERROR_MESSAGE);
            TopManager.getDefault().notify(mes);
        }
    }


    public boolean canWrite() {
        return !node.isReadOnly();
    }


}
