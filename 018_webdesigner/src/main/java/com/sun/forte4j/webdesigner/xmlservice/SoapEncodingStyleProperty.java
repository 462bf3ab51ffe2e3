/*
 * Exposes the SOAP encoding style string of the node's XML service as a read-write property,
 * locked when the node is read-only. Its editor offers a list of choices kept on the data node and
 * shared with it.
 */
package com.sun.forte4j.webdesigner.xmlservice;

import com.sun.forte4j.j2ee.lib.editors.ChoicesEditor;

import java.beans.PropertyEditor;

import org.openide.nodes.PropertySupport;

/**
 * BaseProperty for the SOAP encoding style property.
 *
 */
class SoapEncodingStyleProperty extends PropertySupport.ReadWrite {

    private final XMLServiceDataNode dataNode;
    
    SoapEncodingStyleProperty(XMLServiceDataNode dataNode, 
                          String name, Class type, 
                          String getterName, String setterName) {
        super(name, type, getterName, setterName);
        this.dataNode = dataNode;        
    }

    public Object getValue() {
        return dataNode.getXmlService().getSoapEncodingStyle();
    }

    public void setValue(Object val) {
        dataNode.getXmlService().setSoapEncodingStyle((String)val);
    }
    
    //*************************** Public Methods ******************************
    /**
     * Gets a property editor for this property
     */
    public PropertyEditor getPropertyEditor() {
        // The shared choice list is refreshed first, so each new editor is built from the current
        // choices rather than from an earlier array.
        dataNode.updateSoapStyleUseChoices();
        return new ChoicesEditor(dataNode.soapStyleUseChoices);
    }

    
    public boolean canWrite() {
        return !dataNode.isReadOnly();
    }
}
