package com.sun.forte4j.webdesigner.xmlservice;

import com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.ApplicationType;

import java.beans.PropertyEditor;

import org.openide.nodes.PropertySupport;

/**
 * BaseProperty for the application type property.
 *
 */
class ApplicationTypePropertyBase extends PropertySupport.ReadWrite {

    /**
     * Every read and write goes through this node's XML service, fetched anew on each call.
     */
    private final XMLServiceDataNode dataNode;
    
    /**
     * PropertySupport.ReadWrite takes the last two arguments as display name and short
     * description, so getterName and setterName end up there.
     */
    ApplicationTypePropertyBase(XMLServiceDataNode dataNode, 
                            String name, Class type, 
                            String getterName, String setterName) {
        super(name, type, getterName, setterName);
        this.dataNode = dataNode;        
    }

    //*************************** Java Docs ******************************
    /**
     * Gets the value of the property.
     *
     * @return value of the property
     */
    public Object getValue() {
        // May be null if no application type is set; ApplicationTypeEditor.getAsText does not
        // check for that.
        return dataNode.getXmlService().getApplicationType();
    }

    /**
     * Sets the application type *
     *
     * @param val value to set for the property.  Expected to be an ApplicationType.
     */
    public void setValue(Object val) {
        // The cast throws ClassCastException for a non-ApplicationType; null is passed through.
        dataNode.getXmlService().setApplicationType((ApplicationType)val);
    }
    
    //*************************** Public Methods ******************************
    /**
     * Gets a property editor for this property
     */
    public PropertyEditor getPropertyEditor() {
        // The editor keeps this property as its owner.
        return new ApplicationTypeEditor(this);
    }

    
    public boolean canWrite() {
        // Edits are blocked while the owning node is read-only.
        return !dataNode.isReadOnly();
    }
}
