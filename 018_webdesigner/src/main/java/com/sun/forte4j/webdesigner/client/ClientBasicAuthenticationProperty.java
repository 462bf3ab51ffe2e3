/*
 * Exposes a reflection-backed basic-authentication property on a web service client node, with its
 * label taken from the AuthenticationEditor bundle and its editability decided by where the
 * client's first source comes from.
 */
package com.sun.forte4j.webdesigner.client;

import com.sun.forte4j.webdesigner.client.dd.client.Source;

class ClientBasicAuthenticationProperty extends org.openide.nodes.PropertySupport.Reflection {
    
    ClientBasicAuthenticationProperty(WebServiceClientDataNode node, java.lang.Object instance, java.lang.Class valueType, java.lang.reflect.Method getter, java.lang.reflect.Method setter) {
        super(instance, valueType, getter, setter);
        this.node = node;
    }
    private final WebServiceClientDataNode node;
    
    public java.lang.String getName() {
        return org.openide.util.NbBundle.getMessage(com.sun.forte4j.webdesigner.xmlservice.editors.AuthenticationEditor.class, "Authentication_Basic_label");
    }
    
    /**
     * Editable unless the first source names a local web service; a null or empty source array
     * leaves it editable.
     */
    public boolean canWrite() {
        Source[] sources = node.getWebServiceClient().getSource();
        if (sources != null && sources.length > 0)
            return sources[0].getLocalWebService() == null;
        else
            return true;
    }
}
