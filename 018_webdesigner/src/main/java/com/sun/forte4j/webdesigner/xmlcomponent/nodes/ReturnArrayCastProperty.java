/*
 * Exposes the cast class of a return array node's return value as an editable property-sheet
 * entry. Reads and writes go straight to node.myReturnValue. setValue checks a non-null class name
 * first; if the class cannot be found or fails the Collection mapping check, it shows an error
 * dialog and keeps the old cast. Null skips both checks and clears the cast, which the nullable
 * editor offers under its no-cast label. Writability follows the node's read-only flag at each
 * call.
 */
package com.sun.forte4j.webdesigner.xmlcomponent.nodes;

import com.sun.forte4j.webdesigner.xmlcomponent.Util;
import com.sun.forte4j.webdesigner.xmlcomponent.editors.NullableStringEditor;

import java.beans.PropertyEditor;

import org.openide.NotifyDescriptor;
import org.openide.TopManager;
import org.openide.nodes.PropertySupport;
import org.openide.util.NbBundle;

class ReturnArrayCastProperty extends PropertySupport.ReadWrite {
    private final ReturnArrayNode node;


    ReturnArrayCastProperty(ReturnArrayNode node, String propName, Class type, String displayName, String shortDescription) {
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
                NotifyDescriptor.Message mes = new NotifyDescriptor.Message(NbBundle.getMessage(ReturnArrayNode.class, "MSG_Class_does_not_exist"), NotifyDescriptor.ERROR_MESSAGE);
                TopManager.getDefault().notify(mes);
                return;
            }
            String baseCard = java.util.Collection.class.getName();
            // Collection's fully qualified name is passed first and the candidate cast second to
            // Util.canMapToFrom.
            if (!Util.canMapToFrom(baseCard, value)) {
                NotifyDescriptor.Message mes = new NotifyDescriptor.Message(NbBundle.getMessage(ReturnArrayNode.class, "MSG_Class_to_cast_to_is_not_subclass_or_implementation_of_collection"), NotifyDescriptor.ERROR_MESSAGE);
                TopManager.getDefault().notify(mes);
                return;
            }
        }
        node.myReturnValue.setCast(value);
    }


    public PropertyEditor getPropertyEditor() {
        return new NullableStringEditor(NbBundle.getMessage(ReturnArrayNode.class, "LBL_No_cast"));
    }


    public boolean canWrite() {
        return !node.isReadOnly();
    }


}
