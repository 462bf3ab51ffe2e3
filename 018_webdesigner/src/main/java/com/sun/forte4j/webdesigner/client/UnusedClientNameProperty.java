/*
 * Exposes a web service client's simple name as a node property. Reading takes the name from the
 * client, while writing renames the node itself. Writability needs both the constructor flag and a
 * node that is not read-only.
 */
package com.sun.forte4j.webdesigner.client;

import java.lang.reflect.InvocationTargetException;

import org.openide.nodes.PropertySupport;

    class UnusedClientNameProperty
    extends PropertySupport.ReadWrite {
        private final boolean canWrite;
        private final com.sun.forte4j.webdesigner.client.WebServiceClientDataNode node;

        UnusedClientNameProperty(WebServiceClientDataNode node, java.lang.String name, Class type, java.lang.String displayName, java.lang.String shortDescription, boolean canWrite) {
            super(name, type, displayName, shortDescription);
            this.node = node;
            this.canWrite = canWrite;
        }

        public Object getValue() {
            return node.getWebServiceClient().getSimpleName();
        }

        public void setValue(Object val)
        throws IllegalArgumentException, IllegalAccessException, InvocationTargetException {
            // Non-String values, null included, are rejected before anything changes.
            if (!(val instanceof String)) {
                throw new IllegalArgumentException();
            } else {
                // The new name is applied to the node, not to the client that getValue reads.
                node.setName((String)val);
                return;
            }
        }

        public boolean canWrite() {
            // For example, a property built with canWrite true still reports false once the node
            // becomes read-only.
            return this.canWrite && !node.isReadOnly();
        }
    }
