package com.sun.forte4j.j2ee.appsrv.weblogic;

import org.openide.nodes.PropertySupport;

/**
 * Property-sheet entry for the run-as identity principal of the bean descriptor.
 */
class WeblogicEjbItemClosure5 extends PropertySupport.ReadWrite {
    private final WeblogicEjbItem owner;

    WeblogicEjbItemClosure5(WeblogicEjbItem weblogicEjbItem, String str, Class cls, String str2, String str3) {
        super(str, cls, str2, str3);
        this.owner = weblogicEjbItem;
    }

    public Object getValue() {
        String runAsIdentityPrincipal = this.owner.ejbDD.getRunAsIdentityPrincipal();
        // Null is shown as an empty string.
        if (runAsIdentityPrincipal == null) {
            return "";
        }
        return runAsIdentityPrincipal;
    }

    public void setValue(Object obj) {
        this.owner.ejbDD.setRunAsIdentityPrincipal((String) obj);
    }
}
