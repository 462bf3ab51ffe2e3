package com.sun.forte4j.webdesigner.xmlservice;

import java.lang.reflect.Method;

import org.openide.nodes.PropertySupport;
import org.openide.util.NbBundle;

/**
 * BaseProperty for the SOAP RPC URL property.  
 *
 */
class SoapRpcUrlProperty extends PropertySupport.Reflection {

    /**
     * The node whose read-only state decides writability; the value itself goes through the
     * reflected getter and setter on the instance.
     */
    private final XMLServiceDataNode dataNode;
    
    /**
     * The value type, getter and setter go to Reflection unchanged; this class overrides only the
     * name and writability.
     */
    SoapRpcUrlProperty(XMLServiceDataNode dataNode,
                           Object instance, Class type, Method getter, Method setter) {
        super(instance, type, getter, setter);
        this.dataNode = dataNode;
    }

    //*************************** Java Docs ******************************
    // docs from Node.Property:
    /**
     *
     *
     * @return display name of the property
     */
    public String getName() {
        // The programmatic name is replaced by a localized label, so it changes with the locale.
        return NbBundle.getMessage(XMLServiceDataNode.class, "LBL_Soap_Rpc_Url");
    }
    
    /**
     *
     *
     * @return is this property writable
     */
    public boolean canWrite() {
        // Writable only while the owning node is not read-only, whatever the setter allows.
        return !dataNode.isReadOnly();
    }


}
