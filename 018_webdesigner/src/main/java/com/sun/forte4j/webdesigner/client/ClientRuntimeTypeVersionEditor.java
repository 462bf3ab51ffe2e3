/*
 * Property editor for a client's runtime type that folds the JAX-RPC wscompile version and the
 * KSOAP runtime into one choice list. getTags offers registered JAX-RPC short descriptions plus
 * the property's KSOAP label. setAsText maps the chosen text back to a RuntimeType with one of its
 * four runtime flags true and, for JAX-RPC, stores the matching version on the client. getAsText
 * reverses that mapping using the client's stored version.
 */
package com.sun.forte4j.webdesigner.client;

import com.sun.forte4j.webdesigner.basecomponent.LogFlags;
import com.sun.forte4j.webdesigner.client.dd.client.RuntimeType;
import com.sun.tools.jaxrpc.JAXRPCRegistry;

class ClientRuntimeTypeVersionEditor extends java.beans.PropertyEditorSupport {
    
    ClientRuntimeTypeVersionEditor(ClientRuntimeTypeVersionProperty property) {
        this.property = property;
    }
    
    private final ClientRuntimeTypeVersionProperty property;

    /**
     * Runtime types that are neither JAX-RPC nor KSOAP render as empty text.
     */
    public java.lang.String getAsText() {
        RuntimeType runtimeType = (RuntimeType)getValue();
        if (runtimeType.isJaxrpc()) {
            try {
                return JAXRPCRegistry.versionToShortDescription(property.node.getWebServiceClient().getWscompileVersion());
            } catch (java.util.NoSuchElementException e) {
                // unregistered version: show the raw version string
                return property.node.getWebServiceClient().getWscompileVersion();
            }
        } else if (runtimeType.isKsoap()) {
            return property.ksoapLabel;
        } else
            return "";
    }
    
    /**
     * Any text that matches neither the KSOAP label nor the Apache SOAP bundle label is treated as
     * a JAX-RPC short description. Only that branch writes the wscompile version, and it does so
     * on the client model before setValue, so getAsText then resolves the new version.
     */
    public void setAsText(java.lang.String text) throws java.lang.IllegalArgumentException {
        RuntimeType runtimeType = new RuntimeType();
        if (text.equals(property.ksoapLabel)) {
            runtimeType.setApacheSoap(false);
            runtimeType.setAxis(false);
            runtimeType.setKsoap(true);
            runtimeType.setJaxrpc(false);
        } else if (text.equals(org.openide.util.NbBundle.getMessage(WebServiceClientDataNode.class, "LBL_APACHE_SOAP"))) {
            runtimeType.setApacheSoap(true);
            runtimeType.setAxis(false);
            runtimeType.setKsoap(false);
            runtimeType.setJaxrpc(false);
        } else {
            java.lang.String jaxrpcVersion = JAXRPCRegistry.shortDescriptionToVersion(text);
            runtimeType.setApacheSoap(false);
            runtimeType.setAxis(false);
            runtimeType.setKsoap(false);
            runtimeType.setJaxrpc(true);
            property.node.getWebServiceClient().setWscompileVersion(jaxrpcVersion);
        }
        setValue(runtimeType);
    }
    
    public java.lang.String[] getTags() {
        String [] registeredVersions = JAXRPCRegistry.getShortDescriptionsWithArgument("-gen:client");

        // Arrays.asList is fixed-size, so it is copied into an ArrayList before removal; remove
        // drops the first equal entry and ignores missing ones.
        if (!LogFlags.testConfig(LogFlags.CFG_ENABLE_JAXRPC_1_3)) {
            java.util.List descList = new java.util.ArrayList(java.util.Arrays.asList(registeredVersions));
            // these versions are offered only when config flag 9 is set
            descList.remove(JAXRPCRegistry.versionToShortDescription("1.3"));
            descList.remove(JAXRPCRegistry.versionToShortDescription("J2ME Web Service 1.0"));
            registeredVersions = (String[])descList.toArray(new String[descList.size()]);
        }
        
        // add KSOAP runtime at the end
        int registeredSize = registeredVersions.length;
        // Example: four registered descriptions with two removed leave two, so tags has length
        // three with the KSOAP label at index 2.
        String [] tags = new String [registeredSize+1];
        System.arraycopy(registeredVersions, 0, tags, 0, registeredSize);
        tags[registeredSize] = property.ksoapLabel;

        return tags;
    }
}
