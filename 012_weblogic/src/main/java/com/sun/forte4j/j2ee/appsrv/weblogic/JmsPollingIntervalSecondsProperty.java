/*
 * Read/write node property for a message-driven bean's JMS polling interval, kept as a string in
 * its descriptor. Reads map an unset value to an empty string. Writes go through InputValidator
 * under the key "jmsPollingIntervalSeconds" and are dropped when validation fails, leaving the old
 * value in place.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic;

import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.MessageDrivenDescriptor;
import com.sun.forte4j.j2ee.appsrv.weblogic.editors.InputValidator;

import org.openide.nodes.PropertySupport;

class JmsPollingIntervalSecondsProperty extends PropertySupport.ReadWrite {
    private final MessageDrivenDescriptor desc;
    private final WeblogicEjbItem owner;

    JmsPollingIntervalSecondsProperty(WeblogicEjbItem weblogicEjbItem, MessageDrivenDescriptor messageDrivenDescriptor, String name, Class type, String displayName, String shortDescription) {
        super(name, type, displayName, shortDescription);
        this.owner = weblogicEjbItem;
        this.desc = messageDrivenDescriptor;
    }

    public Object getValue() {
        String jmsPollingIntervalSeconds = this.desc.getJmsPollingIntervalSeconds();
        if (jmsPollingIntervalSeconds == null) {
            return "";
        }
        return jmsPollingIntervalSeconds;
    }

    public void setValue(Object value) {
        // A rejected value raises no exception to the caller.
        if (InputValidator.validate("jmsPollingIntervalSeconds", (String) value)) {
            this.desc.setJmsPollingIntervalSeconds((String) value);
        }
    }
}
