/*
 * Exposes the XML tag name of a return array node's return array as an editable property. setValue
 * rejects anything that is not a String, null included, with IllegalArgumentException. It then
 * stores the name only when Util.isTagNameValid accepts it; otherwise it shows an error dialog and
 * returns normally, leaving the old name in place. Writing is allowed only while the node is not
 * read-only.
 */
package com.sun.forte4j.webdesigner.xmlcomponent.nodes;

import com.sun.forte4j.webdesigner.xmlcomponent.Util;

import java.lang.reflect.InvocationTargetException;

import org.openide.NotifyDescriptor;
import org.openide.TopManager;
import org.openide.nodes.PropertySupport;
import org.openide.util.NbBundle;

class ReturnArrayTagNameProperty extends PropertySupport.ReadWrite {
    private final ReturnArrayNode node;


    ReturnArrayTagNameProperty(ReturnArrayNode node, String propName, Class type, String displayName, String shortDescription) {
        super(propName, type, displayName, shortDescription);
        this.node = node;
    }


    public Object getValue() {
        return node.getReturnArray().getTagName();
    }


    public void setValue(Object val) throws IllegalArgumentException, IllegalAccessException, InvocationTargetException {
        if (!(val instanceof String))
          throw new IllegalArgumentException();
        String value = (String)val;
        if (Util.isTagNameValid(value))
          node.getReturnArray().setTagName(value);
        else {
            NotifyDescriptor.Message mes = new NotifyDescriptor.Message(NbBundle.getMessage(ReturnArrayNode.class, "MSG_Tag_name_is_not_valid"), NotifyDescriptor.ERROR_MESSAGE);
            TopManager.getDefault().notify(mes);
        }
    }


    public boolean canWrite() {
        return !node.isReadOnly();
    }


}
