/*
 * Node property for the service's architecture, read from and written to the service model held by
 * the node. setDefaultArchitecture builds a multi-tier, non-web-centric Architecture and stores it
 * through setValue. The ArchitectureEditor is given this property object itself. Writing is
 * refused while the node is read-only.
 */
package com.sun.forte4j.webdesigner.xmlservice;

import com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.Architecture;

import java.beans.PropertyEditor;

import org.openide.nodes.PropertySupport;

/**
 * Get Architecture type.
 */
class architectureTypeProperty extends PropertySupport.ReadWrite {
    
    private final XMLServiceDataNode node;
    
    architectureTypeProperty(XMLServiceDataNode n, String f, Class c, 
                             String displayName, String description) {
        super(f, c, displayName, description);
        node = n;
    }
            
    public Object getValue() {
        return node.getXmlService().getArchitecture();
    }
    
    public void setValue(Object val) {
        node.getXmlService().setArchitecture((Architecture)val);
    }
    
    /**
     * Replaces the current architecture with a new object rather than changing the existing one in
     * place.
     */
    final void setDefaultArchitecture() {
        Architecture arch = new Architecture();
        arch.setMultiTier( true );
        arch.setWebCentric(false);
        setValue(arch);
    }
            
    public PropertyEditor getPropertyEditor() {
        return new ArchitectureEditor(this);
    }
    
    public boolean canWrite() {
        return !node.isReadOnly();
    }
}
