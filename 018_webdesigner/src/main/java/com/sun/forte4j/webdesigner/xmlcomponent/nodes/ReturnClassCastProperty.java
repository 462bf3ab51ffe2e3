/*
 * Exposes the cast class of a return class node's return value as an editable property. A non-null
 * class name must resolve through Util.getClass and pass Util.canMapToFrom against the value's
 * current datatype. A failure shows an error dialog and leaves the stored cast unchanged. Null
 * bypasses both checks and clears the cast, shown as the no-cast label by the nullable editor.
 * Writability is rechecked from the node's read-only flag on each call.
 */
package com.sun.forte4j.webdesigner.xmlcomponent.nodes;

import com.sun.forte4j.webdesigner.xmlcomponent.Util;
import com.sun.forte4j.webdesigner.xmlcomponent.editors.NullableStringEditor;

import java.beans.PropertyEditor;

import org.openide.NotifyDescriptor;
import org.openide.TopManager;
import org.openide.nodes.PropertySupport;
import org.openide.util.NbBundle;

class ReturnClassCastProperty extends PropertySupport.ReadWrite {
    private final ReturnClassNode node;


    ReturnClassCastProperty(ReturnClassNode node, String propName, Class type, String displayName, String shortDescription) {
        super(propName, type, displayName, shortDescription);
        this.node = node;
    }


    public Object getValue() {
        return node.myReturnValue.getCast();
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
            // The check uses whatever datatype is stored when this runs, so the cast is validated
            // against the datatype chosen earlier.
            if (!Util.canMapToFrom(node.myReturnValue.getDatatype(), value)) {
                NotifyDescriptor.Message mes = new NotifyDescriptor.Message(NbBundle.getMessage(ReturnClassNode.class, "MSG_Class_to_cast_to_is_not_subclass_or_implementation_of_data_type"), NotifyDescriptor.ERROR_MESSAGE);
                TopManager.getDefault().notify(mes);
                return;
            }
        }
        node.myReturnValue.setCast(value);
    }


    public PropertyEditor getPropertyEditor() {
        return new NullableStringEditor(NbBundle.getMessage(ReturnClassNode.class, "LBL_No_cast"));
    }


    public boolean canWrite() {
        return !node.isReadOnly();
    }


}
