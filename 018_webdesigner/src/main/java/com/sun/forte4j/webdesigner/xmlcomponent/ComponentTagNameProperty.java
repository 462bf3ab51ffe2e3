/*
 * Exposes the component's tag name as an editable property. A String value is checked with the
 * tag-name rule: an invalid one only raises an error dialog and changes nothing, while a valid one
 * is stored and the data node then recomputes its binding type. Writes are turned off while the
 * node is read-only.
 */
package com.sun.forte4j.webdesigner.xmlcomponent;

import java.lang.reflect.InvocationTargetException;

import org.openide.NotifyDescriptor;
import org.openide.TopManager;
import org.openide.nodes.PropertySupport;
import org.openide.util.NbBundle;

class ComponentTagNameProperty extends PropertySupport.ReadWrite {
        private final XMLComponentDataNode dataNode;

        ComponentTagNameProperty(XMLComponentDataNode node, String name, Class type, String displayName, String shortDescription) {

            super(name, type, displayName, shortDescription);
            dataNode = node;
        }

        public Object getValue() {
            return dataNode.getXmlComponent().getTagName();
        }

        public void setValue(Object val) throws IllegalArgumentException, IllegalAccessException, InvocationTargetException {
            // Non-String values, null included, throw IllegalArgumentException instead of being
            // validated.
            if (val instanceof String) {
                String newTagNameStr = (String) val;
                boolean isValid = Util.isTagNameValid(newTagNameStr);
                if (!isValid) {
                    NotifyDescriptor.Message notifyDescriptor = new NotifyDescriptor.Message(NbBundle.getMessage(XMLComponentDataNode.class, "MSG_Tag_name_is_not_valid"), NotifyDescriptor.ERROR_MESSAGE);
                    TopManager.getDefault().notify(notifyDescriptor);
                }
                else {
                    // The binding type is recomputed only after a valid name has been stored, and
                    // never on a rejected value.
                    dataNode.getXmlComponent().setTagName(newTagNameStr);
                    dataNode.recomputeBindingType();
                }
            }
            else {
                throw new IllegalArgumentException();
            }
        }

        public boolean canWrite() {
            return !dataNode.isReadOnly();
        }

}
