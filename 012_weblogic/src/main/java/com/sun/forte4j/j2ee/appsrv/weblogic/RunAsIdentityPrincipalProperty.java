package com.sun.forte4j.j2ee.appsrv.weblogic;

import org.openide.nodes.PropertySupport;

/**
 * Property-sheet entry for the run-as identity principal of the bean descriptor.
 */
class RunAsIdentityPrincipalProperty extends PropertySupport.ReadWrite {
    private final WeblogicEjbItem owner;

    RunAsIdentityPrincipalProperty(WeblogicEjbItem weblogicEjbItem, String name, Class type, String displayName, String shortDescription) {
        super(name, type, displayName, shortDescription);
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

    public void setValue(Object value) {
        this.owner.ejbDD.setRunAsIdentityPrincipal((String) value);
    }
}
