package com.sun.forte4j.j2ee.appsrv.weblogic;

import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.MessageDrivenDescriptor;

import org.openide.nodes.PropertySupport;

/**
 * Property-sheet entry for the message-driven bean's provider URL.
 */
class WeblogicEjbItemClosure45 extends PropertySupport.ReadWrite {
    private final MessageDrivenDescriptor desc;
    private final WeblogicEjbItem owner;

    WeblogicEjbItemClosure45(WeblogicEjbItem weblogicEjbItem, MessageDrivenDescriptor messageDrivenDescriptor, String str, Class cls, String str2, String str3) {
        super(str, cls, str2, str3);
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

    public void setValue(Object obj) {
        // Stored without validation, so an empty string is written as is.
        this.desc.setProviderUrl((String) obj);
    }
}
