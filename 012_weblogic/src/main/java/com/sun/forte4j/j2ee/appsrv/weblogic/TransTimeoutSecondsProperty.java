package com.sun.forte4j.j2ee.appsrv.weblogic;

import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.TransactionDescriptor;
import com.sun.forte4j.j2ee.appsrv.weblogic.editors.InputValidator;

import org.openide.nodes.PropertySupport;

/**
 * Property-sheet entry for the transaction timeout in seconds, stored as a string.
 */
class TransTimeoutSecondsProperty extends PropertySupport.ReadWrite {
    private final TransactionDescriptor tranDesc;
    private final WeblogicEjbItem owner;

    TransTimeoutSecondsProperty(WeblogicEjbItem weblogicEjbItem, TransactionDescriptor transactionDescriptor, String name, Class type, String displayName, String shortDescription) {
        super(name, type, displayName, shortDescription);
        this.owner = weblogicEjbItem;
        this.tranDesc = transactionDescriptor;
    }

    public Object getValue() {
        String transTimeoutSeconds = this.tranDesc.getTransTimeoutSeconds();
        // Null is shown as an empty string.
        if (transTimeoutSeconds == null) {
            return "";
        }
        return transTimeoutSeconds;
    }

    public void setValue(Object value) {
        // Values failing validation are ignored and the old timeout stays in place.
        if (InputValidator.validate("transTimeoutSeconds", (String) value)) {
            this.tranDesc.setTransTimeoutSeconds((String) value);
        }
    }
}
