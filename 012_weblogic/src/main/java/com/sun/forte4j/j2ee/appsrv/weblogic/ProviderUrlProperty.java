package com.sun.forte4j.j2ee.appsrv.weblogic;

import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.MessageDrivenDescriptor;

import org.openide.nodes.PropertySupport;

/**
 * Property-sheet entry for the message-driven bean's provider URL.
 */
class ProviderUrlProperty extends PropertySupport.ReadWrite {
    private final MessageDrivenDescriptor desc;
    private final WeblogicEjbItem owner;

    ProviderUrlProperty(WeblogicEjbItem weblogicEjbItem, MessageDrivenDescriptor messageDrivenDescriptor, String name, Class type, String displayName, String shortDescription) {
        super(name, type, displayName, shortDescription);
        this.owner = weblogicEjbItem;
        this.desc = messageDrivenDescriptor;
    }

    public Object getValue() {
        String providerUrl = this.desc.getProviderUrl();
        // Null is shown as an empty string.
        if (providerUrl == null) {
            return "";
        }
        return providerUrl;
    }

    public void setValue(Object value) {
        // Stored without validation, so an empty string is written as is.
        this.desc.setProviderUrl((String) value);
    }
}
