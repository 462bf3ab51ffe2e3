/*
 * Exposes the component's security role as an editable property, edited through a string editor
 * that accepts null. A non-null value is stored only if it passes the same tag-name check used for
 * tag names; otherwise an error dialog is shown and the role is left unchanged. Writes are turned
 * off while the data node is read-only.
 */
package com.sun.forte4j.webdesigner.xmlcomponent;

import com.sun.forte4j.webdesigner.xmlcomponent.editors.NullableStringEditor;

import java.beans.PropertyEditor;

import org.openide.NotifyDescriptor;
import org.openide.TopManager;
import org.openide.nodes.PropertySupport;
import org.openide.util.NbBundle;

class ComponentSecurityRoleProperty extends PropertySupport.ReadWrite {
        private final XMLComponentDataNode dataNode;

        ComponentSecurityRoleProperty(XMLComponentDataNode node, String name, Class type, String displayName, String shortDescription) {
            super(name, type, displayName, shortDescription);
            dataNode = node;
        }

        public Object getValue() {
            return dataNode.getXmlComponent().getSecurityRole();
        }

        public void setValue(Object val) {
            // A non-String value fails at this cast with ClassCastException; null skips validation
            // and is stored directly.
            String newSecurityRoleStr = (String) val;
            if (newSecurityRoleStr == null || Util.isTagNameValid(newSecurityRoleStr)) {
                dataNode.getXmlComponent().setSecurityRole(newSecurityRoleStr);
            }
            else {
                NotifyDescriptor.Message notifyDescriptor = new NotifyDescriptor.Message(NbBundle.getMessage(XMLComponentDataNode.class, "MSG_Tag_name_is_not_valid"), NotifyDescriptor.ERROR_MESSAGE);
                TopManager.getDefault().notify(notifyDescriptor);
            }
        }

        public PropertyEditor getPropertyEditor() {
            // A new editor is built on each call, with its label text taken from the resource
            // bundle.
            return new NullableStringEditor(NbBundle.getMessage(XMLComponentDataNode.class, "LBL_No_security_role"));
        }

        public boolean canWrite() {
            return !dataNode.isReadOnly();
        }

}
