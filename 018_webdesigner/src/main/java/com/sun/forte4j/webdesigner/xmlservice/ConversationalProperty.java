package com.sun.forte4j.webdesigner.xmlservice;

import java.lang.reflect.Method;

import org.openide.nodes.PropertySupport;
import org.openide.util.NbBundle;

/**
 * BaseProperty for the conversational property.
 *
 */
class ConversationalProperty extends PropertySupport.Reflection {

    private final XMLServiceDataNode dataNode;
    
    /**
     * getName returns a localized label, so anything finding this property by name must use that
     * label for the current locale. The node is used only for writability.
     */
    ConversationalProperty(XMLServiceDataNode dataNode,  
                           Object instance, Class type, Method getter, Method setter) {
        super(instance, type, getter, setter);
        // Kept only for the read-only check; get and set go through the reflected methods.
        this.dataNode = dataNode;
    }

    //*************************** Java Docs ******************************
    // docs from Node.Property:
    /**
     * Gets the display name of the property.
     *
     * @return display name of the property
     */
    public String getName() {
        // A localized label replaces the programmatic name, so it varies with the locale.
        return NbBundle.getMessage(XMLServiceDataNode.class,"LBL_Conversational");
    }
    
    /**
     * Test whether the BaseProperty value can be written.
     * @return <CODE>true</CODE> if this property can be written to.
     */
    public boolean canWrite() {
        // Writability follows the owning node's read-only state.
        return !dataNode.isReadOnly();
    }

}
