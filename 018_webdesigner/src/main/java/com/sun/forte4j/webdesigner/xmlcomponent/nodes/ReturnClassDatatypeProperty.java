/*
 * Exposes the datatype class of a return class node's return value as an editable property.
 * setValue stores a non-null name only when Util.getClass resolves it; otherwise it shows an error
 * dialog and keeps the old datatype. Null is stored without a check. Writing follows the node's
 * read-only flag.
 */
package com.sun.forte4j.webdesigner.xmlcomponent.nodes;

import com.sun.forte4j.webdesigner.xmlcomponent.Util;

import org.openide.NotifyDescriptor;
import org.openide.TopManager;
import org.openide.nodes.PropertySupport;
import org.openide.util.NbBundle;

class ReturnClassDatatypeProperty extends PropertySupport.ReadWrite {
    private final ReturnClassNode node;


    ReturnClassDatatypeProperty(ReturnClassNode node, String propName, Class type, String displayName, String shortDescription) {
        super(propName, type, displayName, shortDescription);
        this.node = node;
    }


    public Object getValue() {
        return node.myReturnValue.getDatatype();
    }


    public void setValue(Object val) {
        String value = (String)val;
        if (null != value) {
            Class cl = Util.getClass(value);
            if (cl == null) {
                NotifyDescriptor.Message mes = new NotifyDescriptor.Message(NbBundle.getMessage(ReturnClassNode.class, "MSG_Class_does_not_exist"), NotifyDescriptor.ERROR_MESSAGE);
                TopManager.getDefault().notify(mes);
                return;
            }
        }
        // Reached only for null or a class name that Util.getClass resolved.
        node.myReturnValue.setDatatype(value);
    }


    public boolean canWrite() {
        return !node.isReadOnly();
    }


}
