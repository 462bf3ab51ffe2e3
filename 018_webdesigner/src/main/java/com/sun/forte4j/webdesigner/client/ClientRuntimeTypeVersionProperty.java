/*
 * Exposes the runtime type of the web service client behind a node as an editable node property.
 * Reads and writes go straight to that client, and editing is handed to a dedicated property
 * editor. Writes are allowed only while the node is not read-only.
 */
package com.sun.forte4j.webdesigner.client;

import com.sun.forte4j.webdesigner.client.dd.client.RuntimeType;

import java.beans.PropertyEditor;

import org.openide.nodes.PropertySupport;

    class ClientRuntimeTypeVersionProperty
    extends PropertySupport.ReadWrite {
        final String ksoapLabel;
        final com.sun.forte4j.webdesigner.client.WebServiceClientDataNode node;

        ClientRuntimeTypeVersionProperty(WebServiceClientDataNode node, java.lang.String name, Class type, java.lang.String displayName, java.lang.String shortDescription, java.lang.String ksoapLabel) {
            super(name, type, displayName, shortDescription);
            this.node = node;
            this.ksoapLabel = ksoapLabel;
        }

        public Object getValue() {
            return node.getWebServiceClient().getRuntimeType();
        }

        public void setValue(Object val) {
            // The cast throws ClassCastException for any value that is not a RuntimeType, so only
            // editor-supplied values should reach this method.
            node.getWebServiceClient().setRuntimeType((RuntimeType)val);
        }

        public boolean canWrite() {
            return !node.isReadOnly();
        }

        public PropertyEditor getPropertyEditor() {
            // A fresh editor bound to this property is built on each call.
            return new ClientRuntimeTypeVersionEditor(this);
        }
    }
