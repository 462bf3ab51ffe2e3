package com.sun.forte4j.j2ee.appsrv.weblogic;

import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.TransactionDescriptor;
import com.sun.forte4j.j2ee.appsrv.weblogic.editors.InputValidator;

import org.openide.nodes.PropertySupport;

/**
 * Property-sheet entry for the transaction timeout in seconds, stored as a string.
 */
class WeblogicEjbItemClosure6 extends PropertySupport.ReadWrite {
    private final TransactionDescriptor tranDesc;
    private final WeblogicEjbItem owner;

    WeblogicEjbItemClosure6(WeblogicEjbItem weblogicEjbItem, TransactionDescriptor transactionDescriptor, String str, Class cls, String str2, String str3) {
        super(str, cls, str2, str3);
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

    public void setValue(Object obj) {
        // Values failing validation are ignored and the old timeout stays in place.
        if (InputValidator.validate("transTimeoutSeconds", (String) obj)) {
            this.tranDesc.setTransTimeoutSeconds((String) obj);
        }
    }
}
