package com.sun.forte4j.webdesigner.xmlservice;

import com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.Architecture;

import java.beans.PropertyEditor;

import org.openide.nodes.PropertySupport;

/**
 * Property sheet entry for the XML service's architecture; null means none has been set.
 */
class ArchitecturePropertyBase extends PropertySupport.ReadWrite {

    private final XMLServiceDataNode dataNode;
 
    /**
     * The last two arguments reach the superclass as display name and short description, despite
     * their names.
     */
    ArchitecturePropertyBase(XMLServiceDataNode dataNode, String name, Class type, String getterName, String setterName) {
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
        // May be null when none is set; ArchitectureEditor replaces null with the default when it
        // displays it.
        return dataNode.getXmlService().getArchitecture();
    }

    /**
     * Sets the architecture *
     *
     * @param val value to set for the property.  Expected to be an Architecture.
     */
    public void setValue(Object val) {
        // The cast throws ClassCastException for a non-Architecture; null is passed through.
        dataNode.getXmlService().setArchitecture((Architecture)val);
    }
    
    /** Set the default architecture. The default is multi-tier without
     * web-centric.
     */
    final void setDefaultArchitecture() {
        // Multi-tier on and web-centric off, matching what ArchitectureEditor shows for a null
        // value.
        Architecture archType = new Architecture();
        archType.setMultiTier(true);
        archType.setWebCentric(false);        
        // Stored through setValue, the same path an edit from the editor takes.
        setValue(archType);
    }
    
    //*************************** Public Methods ******************************
    /**
     * Gets a property editor for this property
     */
    public PropertyEditor getPropertyEditor() {
        // The editor keeps this property so it can write the default through
        // setDefaultArchitecture.
        return new ArchitectureEditor(this);
    }

    public boolean canWrite() {
        // Writable only while the owning node is not read-only.
        return !dataNode.isReadOnly();
    }
}
