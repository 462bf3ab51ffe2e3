package com.sun.forte4j.j2ee.appsrv.weblogic;

import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.MessageDrivenDescriptor;
import com.sun.forte4j.j2ee.appsrv.weblogic.editors.InputValidator;

import org.openide.nodes.PropertySupport;

/**
 * Property-sheet entry for the message-driven bean's JMS polling interval, kept as a string in the
 * descriptor.
 */
class WeblogicEjbItemClosure44 extends PropertySupport.ReadWrite {
    private final MessageDrivenDescriptor desc;
    private final WeblogicEjbItem owner;

    WeblogicEjbItemClosure44(WeblogicEjbItem weblogicEjbItem, MessageDrivenDescriptor messageDrivenDescriptor, String str, Class cls, String str2, String str3) {
        super(str, cls, str2, str3);
        this.owner = weblogicEjbItem;
        this.desc = messageDrivenDescriptor;
    }

    public Object getValue() {
        String jmsPollingIntervalSeconds = this.desc.getJmsPollingIntervalSeconds();
        // A missing value is shown as an empty string so the sheet never displays null.
        if (jmsPollingIntervalSeconds == null) {
            return "";
        }
        return jmsPollingIntervalSeconds;
    }

    public void setValue(Object obj) {
        // Input the validator rejects is dropped silently; the descriptor keeps its previous value
        // and no exception reaches the sheet.
        if (InputValidator.validate("jmsPollingIntervalSeconds", (String) obj)) {
            this.desc.setJmsPollingIntervalSeconds((String) obj);
        }
    }
}
